// Stand-in for QuickBlox's QBChatMessage: a chat message as the QuickBlox stand-in sends, stores
// and returns it (dates in seconds).
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QBChatMessage {

	private String id;
	private String dialogId;
	private String body;
	private long dateSent;
	private Integer senderId;
	private Integer recipientId;
	private boolean markable;
	private final Map<String, String> properties = new HashMap<>();
	private final List<QBAttachment> attachments = new ArrayList<>();

	public QBChatMessage() {
	}

	public QBChatMessage(QBChatMessage other) {
		id = other.id;
		dialogId = other.dialogId;
		body = other.body;
		dateSent = other.dateSent;
		senderId = other.senderId;
		recipientId = other.recipientId;
		markable = other.markable;
		properties.putAll(other.properties);
		attachments.addAll(other.attachments);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getDateSent() {
		return dateSent;
	}

	public void setDateSent(long dateSent) {
		this.dateSent = dateSent;
	}

	public Integer getSenderId() {
		return senderId;
	}

	public void setSenderId(Integer senderId) {
		this.senderId = senderId;
	}

	public void setRecipientId(Integer recipientId) {
		this.recipientId = recipientId;
	}

	public void setMarkable(boolean markable) {
		this.markable = markable;
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public void addAttachment(QBAttachment attachment) {
		attachments.add(attachment);
	}

	@Override
	public String toString() {
		return "QBChatMessage{id=" + id + ", dialogId=" + dialogId + ", senderId=" + senderId
				+ ", recipientId=" + recipientId + ", dateSent=" + dateSent + ", body=" + body + "}";
	}
}
