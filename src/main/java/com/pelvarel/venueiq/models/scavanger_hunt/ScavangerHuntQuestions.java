/*
 * One step of a scavenger hunt: an id, an order number, a title, a description, an image string
 * and the beacons tied to it. Gson fills it from the hunt reply, and its parcel is nested inside
 * ScavangerHuntData's, so its write and read sequences are one link in that chain.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScavangerHuntQuestions implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Kept as read from the reply; nothing in this class sorts questions by it.
     */
    @SerializedName("order")
    @Expose
    private Integer order;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Null when the reply lacks "beacon"; otherwise each entry is a ScavangerHuntBeacon holding
     * major and minor strings.
     */
    @SerializedName("beacon")
    @Expose
    private List<ScavangerHuntBeacon> beacon = null;

    public ScavangerHuntQuestions() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<ScavangerHuntBeacon> getBeacon() {
        return beacon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is id, order, title, description, image, then beacons; the constructor
        // below reads exactly this sequence, and a misaligned read would shift every later field,
        // including those of the next questions in the parent's list.
        dest.writeValue(this.id);
        dest.writeValue(this.order);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeTypedList(this.beacon);
    }

    protected ScavangerHuntQuestions(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        // Uses ScavangerHuntBeacon.CREATOR for the nested list; a null beacon list written above
        // reads back as null.
        this.beacon = in.createTypedArrayList(ScavangerHuntBeacon.CREATOR);
    }

    public static final Parcelable.Creator<ScavangerHuntQuestions> CREATOR = new Parcelable.Creator<ScavangerHuntQuestions>() {
        @Override
        public ScavangerHuntQuestions createFromParcel(Parcel source) {
            return new ScavangerHuntQuestions(source);
        }

        @Override
        public ScavangerHuntQuestions[] newArray(int size) {
            return new ScavangerHuntQuestions[size];
        }
    };

}
