/*
 * Gson target for one JSON object holding two string lists of interests, lists of CommonHandshakes
 * and CommonCommunity entries, a CommonIndustry object and a PotentialHandshake object. Each part
 * is read and written only through its own getter and setter.
 */
package com.pelvarel.venueiq.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RtmRaw {

	/**
	 * Every list starts null and stays null if its key is missing, so a caller must tell an absent
	 * list from an empty one.
	 */
	@SerializedName("subject_interests")
	@Expose
	private List<String> subjectInterests = null;
	/**
	 * Each entry carries only a thing_id number.
	 */
	@SerializedName("common_handshakes")
	@Expose
	private List<CommonHandshakes> commonHandshakes = null;
	@SerializedName("common_communities")
	@Expose
	private List<CommonCommunity> commonCommunities = null;
	@SerializedName("common_industry")
	@Expose
	private CommonIndustry commonIndustry;
	/**
	 * PotentialHandshake declares no fields, so whatever object arrives here is kept as an empty
	 * instance whose presence, not its content, can be checked.
	 */
	@SerializedName("potential_handshake")
	@Expose
	private PotentialHandshake potentialHandshake;
	@SerializedName("match_interests")
	@Expose
	private List<String> matchInterests = null;

	public List<String> getSubjectInterests() {
		return subjectInterests;
	}

	public void setSubjectInterests(List<String> subjectInterests) {
		this.subjectInterests = subjectInterests;
	}

	public List<CommonHandshakes> getCommonHandshakes() {
		return commonHandshakes;
	}

	public void setCommonHandshakes(List<CommonHandshakes> commonHandshakes) {
		this.commonHandshakes = commonHandshakes;
	}

	public List<CommonCommunity> getCommonCommunities() {
		return commonCommunities;
	}

	public void setCommonCommunities(List<CommonCommunity> commonCommunities) {
		this.commonCommunities = commonCommunities;
	}

	public CommonIndustry getCommonIndustry() {
		return commonIndustry;
	}

	public void setCommonIndustry(CommonIndustry commonIndustry) {
		this.commonIndustry = commonIndustry;
	}

	public PotentialHandshake getPotentialHandshake() {
		return potentialHandshake;
	}

	public void setPotentialHandshake(PotentialHandshake potentialHandshake) {
		this.potentialHandshake = potentialHandshake;
	}

	public List<String> getMatchInterests() {
		return matchInterests;
	}

	public void setMatchInterests(List<String> matchInterests) {
		this.matchInterests = matchInterests;
	}

}
