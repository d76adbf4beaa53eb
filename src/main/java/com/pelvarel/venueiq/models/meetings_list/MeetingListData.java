/*
 * Groups three meeting lists from one reply: "received" and "send" hold MeetingSendReceiveData
 * requests, while "booked" reuses MyMeetingData from the my_meetings models. Each list starts null
 * and stays null when its key is missing.
 */
package com.pelvarel.venueiq.models.meetings_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;

import java.util.List;

public class MeetingListData {

    @SerializedName("received")
    @Expose
    private List<MeetingSendReceiveData> received = null;
    @SerializedName("send")
    @Expose
    private List<MeetingSendReceiveData> send = null;
    @SerializedName("booked")
    @Expose
    private List<MyMeetingData> booked = null;

    /**
     * Returns the list instance Gson built, not a copy, so changes made by a caller are seen by
     * this object.
     */
    public List<MeetingSendReceiveData> getReceived() {
        return received;
    }

    public void setReceived(List<MeetingSendReceiveData> received) {
        this.received = received;
    }

    public List<MeetingSendReceiveData> getSend() {
        return send;
    }

    public void setSend(List<MeetingSendReceiveData> send) {
        this.send = send;
    }

    public List<MyMeetingData> getBooked() {
        return booked;
    }

    public void setBooked(List<MyMeetingData> booked) {
        this.booked = booked;
    }

}
