/*
 * Maps a JSON object whose "base" key holds a list of strings; the field starts as an empty
 * ArrayList rather than null.
 */
package com.pelvarel.venueiq.models.chat_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Errors {
	
	@SerializedName("base")
	@Expose
	private List<String> base = new ArrayList<String>();
	
}
