/*
 * Gson-mapped group of five text values from the configuration payload, each read from its own
 * snake_case key and exposed through a plain getter and setter pair. No defaults are set, so any
 * key the server leaves out reads back as null.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMessages {
	
	@SerializedName("received_meeting_no_data_found")
	@Expose
	private String receivedMeetingNoDataFound;
	
	@SerializedName("sent_meeting_no_data_found")
	@Expose
	private String sentMeetingNoDataFound;
	
	@SerializedName("booked_meeting_no_data_found")
	@Expose
	private String bookedMeetingNoDataFound;
	
	@SerializedName("my_agenda_no_data_found")
	@Expose
	private String myAgendaNoDataFound;
	
	@SerializedName("chat_history_no_data_found")
	@Expose
	private String chatHistoryNoDataFound;

	public String getReceivedMeetingNoDataFound() {
		return receivedMeetingNoDataFound;
	}

	public void setReceivedMeetingNoDataFound(String receivedMeetingNoDataFound) {
		this.receivedMeetingNoDataFound = receivedMeetingNoDataFound;
	}

	public String getSentMeetingNoDataFound() {
		return sentMeetingNoDataFound;
	}

	public void setSentMeetingNoDataFound(String sentMeetingNoDataFound) {
		this.sentMeetingNoDataFound = sentMeetingNoDataFound;
	}

	public String getBookedMeetingNoDataFound() {
		return bookedMeetingNoDataFound;
	}

	public void setBookedMeetingNoDataFound(String bookedMeetingNoDataFound) {
		this.bookedMeetingNoDataFound = bookedMeetingNoDataFound;
	}

	public String getMyAgendaNoDataFound() {
		return myAgendaNoDataFound;
	}

	public void setMyAgendaNoDataFound(String myAgendaNoDataFound) {
		this.myAgendaNoDataFound = myAgendaNoDataFound;
	}

	public String getChatHistoryNoDataFound() {
		return chatHistoryNoDataFound;
	}

	public void setChatHistoryNoDataFound(String chatHistoryNoDataFound) {
		this.chatHistoryNoDataFound = chatHistoryNoDataFound;
	}

	
}
