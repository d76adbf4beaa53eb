/*
 * Payload of the session abstract reply. It combines a message, an Integer read from
 * "attachment_left_after_session", and the list of attachments parsed from "attachment". Each
 * field is filled independently from its JSON key and stays null when that key is absent.
 */
package com.pelvarel.venueiq.models.view_abstract_session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewAbstractForSessionData {
    /**
     * Text taken as-is from "left_attachment_message"; the class neither builds nor checks it.
     */
    @SerializedName("left_attachment_message")
    @Expose
    private String leftAttachmentMessage;

    /**
     * Boxed Integer, so it is null when the key is absent. Null-check it before unboxing or
     * comparing, to avoid a NullPointerException.
     */
    @SerializedName("attachment_left_after_session")
    @Expose
    private Integer attachmentLeftAfterSession;

    /**
     * Defaults to null, not an empty list, so a reply without "attachment" makes getAttachment()
     * return null.
     */
    @SerializedName("attachment")
    @Expose
    private List<ViewAbstractForSessionAttachment> attachment = null;


    public String getLeftAttachmentMessage() {
        return leftAttachmentMessage;
    }

    public void setLeftAttachmentMessage(String leftAttachmentMessage) {
        this.leftAttachmentMessage = leftAttachmentMessage;
    }

    public Integer getAttachmentLeftAfterSession() {
        return attachmentLeftAfterSession;
    }

    public void setAttachmentLeftAfterSession(Integer attachmentLeftAfterSession) {
        this.attachmentLeftAfterSession = attachmentLeftAfterSession;
    }

    public List<ViewAbstractForSessionAttachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<ViewAbstractForSessionAttachment> attachment) {
        this.attachment = attachment;
    }

}
