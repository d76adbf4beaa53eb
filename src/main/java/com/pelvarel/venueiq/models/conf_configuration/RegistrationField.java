/*
 * Gson model of one field of the registration form: name, label, type, whether it is required and
 * its option strings.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegistrationField {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * A missing "required" leaves the primitive at false.
     */
    @SerializedName("required")
    @Expose
    private boolean required;

    /**
     * Stays null, not empty, when the JSON has no "options", so callers check before iterating.
     */
    @SerializedName("options")
    @Expose
    private List<String> options = null;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public boolean getRequired() {
        return required;
    }

    public List<String> getOptions() {
        return options;
    }

}
