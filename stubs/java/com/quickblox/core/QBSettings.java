// Stand-in for QuickBlox's QBSettings (SDK settings): keeps the application credentials that the
// in-memory QuickBlox stand-in (QBServer) checks when a session is created.
package com.quickblox.core;

import android.content.Context;

public class QBSettings {

	private static final QBSettings instance = new QBSettings();

	private String applicationId;
	private String authorizationKey;
	private String authorizationSecret;
	private String accountKey;

	public static QBSettings getInstance() {
		return instance;
	}

	public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
		this.applicationId = applicationId;
		this.authorizationKey = authorizationKey;
		this.authorizationSecret = authorizationSecret;
		return this;
	}

	public QBSettings setAccountKey(String accountKey) {
		this.accountKey = accountKey;
		return this;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getAuthorizationKey() {
		return authorizationKey;
	}

	public String getAuthorizationSecret() {
		return authorizationSecret;
	}

	public String getAccountKey() {
		return accountKey;
	}
}
