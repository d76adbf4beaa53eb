/*
 * Holds two settings read from the "app_settings" JSON object, one for delegate chat and one for
 * delegate meeting creation. Both are boxed Integers, so a missing key leaves the field null.
 * Unboxing a null value into an int throws NullPointerException, so callers must check for null
 * before comparing.
 */
package com.pelvarel.venueiq.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettings {

    @SerializedName("delegate_can_chat")
    @Expose
    private Integer delegateCanChat;
    @SerializedName("delegate_can_create_meeting")
    @Expose
    private Integer delegateCanCreateMeeting;

    public Integer getDelegateCanChat() {
        return delegateCanChat;
    }

    public void setDelegateCanChat(Integer delegateCanChat) {
        this.delegateCanChat = delegateCanChat;
    }

    public Integer getDelegateCanCreateMeeting() {
        return delegateCanCreateMeeting;
    }

    public void setDelegateCanCreateMeeting(Integer delegateCanCreateMeeting) {
        this.delegateCanCreateMeeting = delegateCanCreateMeeting;
    }

}
