package com.pelvarel.venueiq.ui.utils.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items that it keeps by reference; subclasses build the rows with
 * {@link #inflater}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Subclasses read rows from this list and build them with the inflater.
	 */
	protected LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy, so changes the caller makes show after
	 * notifyDataSetChanged().
	 */
	protected List<T> objectsList;

	public BaseListAdapter(Context context, List<T> objectsList) {
		this.inflater = LayoutInflater.from(context);
		this.objectsList = objectsList;
	}

	@Override
	public int getCount() {
		return objectsList.size();
	}

	@Override
	public T getItem(int position) {
		return objectsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so every id shifts when addList() puts items in front.
		return position;
	}

	/**
	 * Adds one item at the end, e.g. a message just sent or received.
	 */
	public void add(T item) {
		objectsList.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Adds items above those already shown, e.g. an older history page.
	 */
	public void addList(List<T> items) {
		// Index 0 keeps the given items in their order above the old first row.
		objectsList.addAll(0, items);
		notifyDataSetChanged();
	}
}
