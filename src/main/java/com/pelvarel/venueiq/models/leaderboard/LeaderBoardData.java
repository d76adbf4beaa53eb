/*
 * One leaderboard row: name, an "image" URL and a "linkedin_profile_image" URL, level and elapsed
 * time. Level and elapsed time are boxed, so they stay null when absent and must be checked before
 * unboxing.
 */
package com.pelvarel.venueiq.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardData {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("linkedin_profile_image")
    @Expose
    private String linkedInProfileImage;

    @SerializedName("level")
    @Expose
    private Integer level;

    /**
     * A Double, so a fractional "elapsed_time" such as 12.5 is kept whole.
     */
    @SerializedName("elapsed_time")
    @Expose
    private Double elapsedTime;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLinkedInProfileImage() {
        return linkedInProfileImage;
    }

    public Integer getLevel() {
        return level;
    }

    public Double getElapsedTime() {
        return elapsedTime;
    }

}
