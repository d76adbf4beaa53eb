/*
 * Adds to BaseResponse the list of GripData entries read from the "data" key.
 */
package com.pelvarel.venueiq.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class GripMatchResponse extends BaseResponse {

/**
 * Left null, not empty, when that key is absent or null.
 */
@SerializedName("data")
@Expose
private List<GripData> data = null;

public List<GripData> getData() {
return data;
}

public void setData(List<GripData> data) {
this.data = data;
}

}
