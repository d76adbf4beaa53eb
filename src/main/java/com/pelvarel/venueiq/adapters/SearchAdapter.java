/*
 * Feeds a list of search strings to a ListView-style widget, one text row per string, and reuses
 * row views through a holder stored in each view's tag.
 */
package com.pelvarel.venueiq.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarel.venueiq.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter{
	private String TAG = "SearchAdapter";
	private ArrayList<String> mArrListSearch;
	private LayoutInflater mInflater;
	private Typeface mBoldTypeface, mNormalTypeface;
	private Activity mContext;

	public SearchAdapter(Activity context,ArrayList<String> arrListSearch){
		mArrListSearch = arrListSearch;
		mInflater = context.getLayoutInflater();
		mContext = context;
	}

	@Override
	public int getCount() {
		return mArrListSearch.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrListSearch.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated once and its TextView lookup is cached in the tag; a recycled row
		// skips both steps and only gets new text.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_search_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textSearch = (TextView) convertView.findViewById(R.id.text_search_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The string is read again from the list on each call, so the row always shows the current
		// entry at this index.
		String stName = mArrListSearch.get(position);

		Log.d(TAG,"getView->"+stName);

		viewHolder.textSearch.setText(stName);
		return convertView;
	}

	static class ViewHolder {
		public TextView textSearch;
	}
}
