/*
 * Shows chat dialogs from QBDialog items held in BaseListAdapter's objectsList. updateList
 * replaces the content and redraws, and getView recycles row views, keeping their TextViews in a
 * ViewHolder stored as the row's tag.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.utils.chat.BaseListAdapter;
import com.pelvarel.venueiq.ui.utils.chat.DateYearUtils;
import com.quickblox.chat.model.QBDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat dialog list of MessageActivity: one row a dialog with its name, the time of its last
 * message and its unread count (hidden at 0).
 */
public class DialogsAdapter extends BaseListAdapter<QBDialog> {

	public DialogsAdapter(Context context, List<QBDialog> dialogs) {
		super(context, dialogs);
	}

	public void updateList(List<QBDialog> dialogs) {
		// Copying first keeps the data when the caller passes objectsList itself; clearing it
		// would otherwise empty the source before addAll.
		List<QBDialog> newDialogs = new ArrayList<>(dialogs);
		objectsList.clear();
		objectsList.addAll(newDialogs);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the three lookups happen only for a new row; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_list_row, parent, false);
			holder = new ViewHolder();
			holder.textUserName = (TextView) convertView.findViewById(R.id.text_msg_user_name);
			holder.textMessageTime = (TextView) convertView.findViewById(R.id.text_msg_time);
			holder.textUnreadCount = (TextView) convertView.findViewById(R.id.text_msg_unread_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QBDialog dialog = getItem(position);
		holder.textUserName.setText(dialog.getName());
		// The last message time is in seconds; a dialog without history shows no time.
		holder.textMessageTime.setText(dialog.getLastMessageDateSent() > 0
				? DateYearUtils.getDate("dd MMM hh:mm aa", dialog.getLastMessageDateSent() * 1000L) : "");
		// A null count is treated as 0, so its badge is hidden just like a real 0; 3 shows "3".
		int unread = dialog.getUnreadMessageCount() == null ? 0 : dialog.getUnreadMessageCount();
		holder.textUnreadCount.setText(String.valueOf(unread));
		// Visibility is set on every bind because a recycled row keeps the badge state of the
		// dialog it showed before.
		holder.textUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);

		return convertView;
	}

	private static class ViewHolder {
		TextView textUserName;
		TextView textMessageTime;
		TextView textUnreadCount;
	}
}
