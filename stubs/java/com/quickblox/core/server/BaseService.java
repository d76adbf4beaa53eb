// Stand-in for QuickBlox's BaseService: the app's QuickBlox session (token and its expiry), set when
// the app's chat client (QBChatService.c()) signs in and dropped when it signs out.
package com.quickblox.core.server;

import com.quickblox.core.exception.BaseServiceException;

import java.util.Date;

public class BaseService {

	static BaseService baseService;

	private final String token;
	private final Date tokenExpirationDate;

	public BaseService(String token, Date tokenExpirationDate) {
		this.token = token;
		this.tokenExpirationDate = tokenExpirationDate;
	}

	public static synchronized BaseService getBaseService() throws BaseServiceException {
		if (baseService == null) {
			throw new BaseServiceException("No QuickBlox session, sign in first");
		}
		return baseService;
	}

	public static synchronized void setBaseService(BaseService service) {
		baseService = service;
	}

	public String getToken() {
		return token;
	}

	public Date getTokenExpirationDate() {
		return tokenExpirationDate;
	}
}
