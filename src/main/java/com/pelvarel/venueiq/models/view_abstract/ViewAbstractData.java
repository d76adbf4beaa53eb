/*
 * An abstract entry read by Gson: a type string, a url, a title and a description, each reached
 * only through a getter. It uses the same JSON keys as ViewAbstractForSessionAttachment.
 */
package com.pelvarel.venueiq.models.view_abstract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewAbstractData {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
