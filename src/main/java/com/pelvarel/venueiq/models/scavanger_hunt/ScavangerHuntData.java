/*
 * One scavenger hunt from a reply: an id, an end time number and a list of questions. It is
 * Parcelable, and its parcel nests each question's parcel, which in turn nests that question's
 * beacons, so the write and read sequences of the three classes must stay in step.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScavangerHuntData implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("end_time")
    @Expose
    private Integer endTime;

    @SerializedName("questions")
    @Expose
    private List<ScavangerHuntQuestions> questions = null;

    public ScavangerHuntData() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public List<ScavangerHuntQuestions> getQuestions() {
        return questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and endTime go through writeValue so a null survives; the list goes last via
        // writeTypedList, which writes each question through its own writeToParcel.
        dest.writeValue(this.id);
        dest.writeValue(this.endTime);
        dest.writeTypedList(this.questions);
    }

    protected ScavangerHuntData(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.endTime = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds the questions through ScavangerHuntQuestions.CREATOR, in the same place the
        // list was written; a null list written above comes back as null, not as an empty list.
        this.questions = in.createTypedArrayList(ScavangerHuntQuestions.CREATOR);
    }

    public static final Parcelable.Creator<ScavangerHuntData> CREATOR = new Parcelable.Creator<ScavangerHuntData>() {
        @Override
        public ScavangerHuntData createFromParcel(Parcel source) {
            return new ScavangerHuntData(source);
        }

        @Override
        public ScavangerHuntData[] newArray(int size) {
            return new ScavangerHuntData[size];
        }
    };

}
