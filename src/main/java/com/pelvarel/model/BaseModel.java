package com.pelvarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of a row kept in a local table: it carries the row's primary key, which subclasses write to
 * and read from a Parcel before their own fields.
 */
public abstract class BaseModel implements Parcelable {

    private int primaryKey;

    public BaseModel() {
    }

    /**
     * Reads the key first; a subclass calls this before reading its own fields, matching
     * writeToParcel.
     */
    protected BaseModel(Parcel in) {
        this.primaryKey = in.readInt();
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call super first, so the key leads the parcel.
        dest.writeInt(this.primaryKey);
    }
}
