// Stand-in for QuickBlox's QBResponseException: the error a QuickBlox request answers with.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {

	public QBResponseException(String message) {
		super(message);
	}
}
