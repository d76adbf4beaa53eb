/*
 * Generic filter that copies each element the predicate accepts into a new ArrayList, in iteration
 * order.
 */
package com.pelvarel.venueiq.ui.utils;

import java.util.ArrayList;
import java.util.Collection;

public class FilteringPredicate {

	public interface IPredicate<T> {
		boolean apply(T type);
	}

	/**
	 * An empty target gives an empty list, and duplicates are kept each time they pass.
	 */
	public static <T> Collection<T> filter(Collection<T> target, IPredicate<T> predicate) {
		Collection<T> result = new ArrayList<T>();
		for (T element : target) {
			if (predicate.apply(element)) {
				result.add(element);
			}
		}
		return result;
	}

}
