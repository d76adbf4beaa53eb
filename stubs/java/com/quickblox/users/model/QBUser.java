// Stand-in for QuickBlox's QBUser: a chat user account of the QuickBlox stand-in.
package com.quickblox.users.model;

public class QBUser {

	private Integer id;
	private String login;
	private String password;
	private String fullName;
	private String externalId;
	private String website;

	public QBUser() {
	}

	public QBUser(String login, String password) {
		this.login = login;
		this.password = password;
	}

	public QBUser(QBUser other) {
		this(other.login, other.password);
		id = other.id;
		fullName = other.fullName;
		externalId = other.externalId;
		website = other.website;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
