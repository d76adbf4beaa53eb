/*
 * A session attachment entry with type, title, description and url strings under the same JSON
 * keys as ViewAbstractData; Gson fills it and only getters read it, and any key missing from the
 * reply leaves its field null.
 */
package com.pelvarel.venueiq.models.view_abstract_session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewAbstractForSessionAttachment {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("url")
    @Expose
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

}
