// Stand-in for QuickBlox's QBPagedRequestBuilder (page size of a users request); a(int) is the
// SDK's obfuscated name for the page size.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {

	private int perPage = 10;

	public QBPagedRequestBuilder a(int perPage) {
		this.perPage = perPage;
		return this;
	}

	public int getPerPage() {
		return perPage;
	}
}
