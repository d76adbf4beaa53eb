// Stand-in for QuickBlox's QBDialog: a chat dialog as the QuickBlox stand-in returns it to one
// user (name, unread count and last message time are that user's view).
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.List;

public class QBDialog {

	private String dialogId;
	private String name;
	private String photo;
	private String roomJid;
	private QBDialogType type;
	private final ArrayList<Integer> occupants = new ArrayList<>();
	private Integer unreadMessageCount = 0;
	private long lastMessageDateSent;

	public QBDialog() {
	}

	public QBDialog(QBDialog other) {
		dialogId = other.dialogId;
		name = other.name;
		photo = other.photo;
		roomJid = other.roomJid;
		type = other.type;
		occupants.addAll(other.occupants);
		unreadMessageCount = other.unreadMessageCount;
		lastMessageDateSent = other.lastMessageDateSent;
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRoomJid() {
		return roomJid;
	}

	public void setRoomJid(String roomJid) {
		this.roomJid = roomJid;
	}

	public QBDialogType getType() {
		return type;
	}

	public void setType(QBDialogType type) {
		this.type = type;
	}

	public List<Integer> getOccupants() {
		return occupants;
	}

	public void setOccupantsIds(List<Integer> occupantsIds) {
		occupants.clear();
		occupants.addAll(occupantsIds);
	}

	public Integer getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(Integer unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}

	/** Time of the last message kept in the dialog's history, in seconds; 0 when it has none. */
	public long getLastMessageDateSent() {
		return lastMessageDateSent;
	}

	public void setLastMessageDateSent(long lastMessageDateSent) {
		this.lastMessageDateSent = lastMessageDateSent;
	}

	@Override
	public String toString() {
		return "QBDialog{id=" + dialogId + ", name=" + name + ", type=" + type + ", occupants=" + occupants
				+ ", unread=" + unreadMessageCount + "}";
	}
}
