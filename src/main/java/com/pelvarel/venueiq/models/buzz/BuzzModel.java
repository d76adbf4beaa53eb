/*
 * Wraps one twitter4j Status with two flags, favourited and retweeted, that the app sets itself;
 * both start false because the constructor takes only the status.
 */
package com.pelvarel.venueiq.models.buzz;

import java.io.Serializable;

import twitter4j.Status;

public class BuzzModel implements Serializable{

	/**
	 * Fixed at construction since there is no setter, and a null status is stored without any
	 * check.
	 */
	private Status status;
	private boolean isFavourited;
	private boolean isRetweeted;

	public boolean isFavourited() {
		return isFavourited;
	}

	public void setFavourited(boolean isFavourited) {
		this.isFavourited = isFavourited;
	}

	public boolean isRetweeted() {
		return isRetweeted;
	}

	public void setRetweeted(boolean isRetweeted) {
		this.isRetweeted = isRetweeted;
	}

	public BuzzModel(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}


}
