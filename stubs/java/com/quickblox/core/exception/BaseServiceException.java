// Stand-in for QuickBlox's BaseServiceException: thrown when no QuickBlox session exists.
package com.quickblox.core.exception;

public class BaseServiceException extends Exception {

	public BaseServiceException(String message) {
		super(message);
	}
}
