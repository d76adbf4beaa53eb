/*
 * Holds one page of a connect list as Gson reads it from JSON, adding a page size, the page
 * entries and an overall count to what BaseResponse declares.
 */
package com.pelvarel.venueiq.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class ConnectListResponse extends BaseResponse {

@SerializedName("record_per_page")
@Expose
private Integer recordPerPage;
/**
 * Stays null rather than empty when the JSON has no "data" key or sets it to null, so check before
 * iterating.
 */
@SerializedName("data")
@Expose
private List<ConnectListData> data = null;
@SerializedName("total_count")
@Expose
private Integer totalCount;

public Integer getRecordPerPage() {
return recordPerPage;
}

public void setRecordPerPage(Integer recordPerPage) {
this.recordPerPage = recordPerPage;
}

public List<ConnectListData> getData() {
return data;
}

public void setData(List<ConnectListData> data) {
this.data = data;
}

public Integer getTotalCount() {
return totalCount;
}

public void setTotalCount(Integer totalCount) {
this.totalCount = totalCount;
}

}
