// Stand-in for QuickBlox's QBRequestGetBuilder (paging and sorting of a list request). Callers use
// the SDK's obfuscated member names: a(int) skips, b(int) limits, a(String) sorts by that field,
// newest first.
package com.quickblox.core.request;

public class QBRequestGetBuilder {

	private int skip;
	private int limit = 100;
	private String sortDesc;

	public QBRequestGetBuilder a(int skip) {
		this.skip = skip;
		return this;
	}

	public QBRequestGetBuilder b(int limit) {
		this.limit = limit;
		return this;
	}

	public QBRequestGetBuilder a(String sortDescField) {
		this.sortDesc = sortDescField;
		return this;
	}

	public int getSkip() {
		return skip;
	}

	public int getLimit() {
		return limit;
	}

	public String getSortDesc() {
		return sortDesc;
	}
}
