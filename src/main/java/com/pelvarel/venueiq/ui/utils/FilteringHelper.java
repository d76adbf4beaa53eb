/*
 * Case-insensitive substring filter over a list of strings, built on FilteringPredicate.filter.
 */
package com.pelvarel.venueiq.ui.utils;

import java.util.ArrayList;

public class FilteringHelper {
	public static ArrayList<String> getFileterdList(ArrayList<String> originalList, final String searchText) {
		// The cast holds because filter builds an ArrayList, and kept elements stay in their
		// original order.
		return (ArrayList<String>) FilteringPredicate.filter(originalList, new FilteringPredicate.IPredicate<String>() {
			@Override
			public boolean apply(String param) {
				// Elements and searchText must be non-null; an empty searchText matches every
				// element.
				return param.toLowerCase().contains(searchText.toLowerCase());
			}
		});
	}
}
