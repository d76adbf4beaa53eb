/*
 * Renders QuickBlox chat messages as bubbles in a sticky-header list, grouped under date headers.
 * Each row is styled as incoming or outgoing by comparing the sender with the application's
 * current user, which sets its alignment, bubble background and text colour. When the first row is
 * drawn after the item count has changed, the adapter asks its PaginationHistoryListener to fetch
 * older history, so that listener must be set before the list is shown.
 */
package com.pelvarel.venueiq.adapters;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.chat.BaseListAdapter;
import com.pelvarel.venueiq.ui.utils.chat.DateYearUtils;
import com.pelvarel.venueiq.ui.utils.chat.PaginationHistoryListener;
import com.pelvarel.venueiq.ui.utils.chat.TimeUtils;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChatAdapter extends BaseListAdapter<QBChatMessage> implements
		StickyListHeadersAdapter {

	private VenuIQBaseActivity mContext;
	private ChatAdapter chatAdapter;
	private OnItemInfoExpandedListener onItemInfoExpandedListener;
	private String TAG = "ChatAdapter";
	/**
	 * Item count at the last history request. It starts at 0, so the first time row 0 is drawn
	 * with any messages, a request is made.
	 */
	private int previousGetCount = 0;
	private PaginationHistoryListener paginationListener;

	public interface OnItemInfoExpandedListener {
		public void onItemInfoExpanded(int position);
	}

	public ChatAdapter(VenuIQBaseActivity context, List<QBChatMessage> messages) {
		super(context, messages);
		mContext = context;
	}

	public void setOnItemInfoExpandedListener(
			OnItemInfoExpandedListener onItemInfoExpandedListener) {
		this.onItemInfoExpandedListener = onItemInfoExpandedListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_chat_message,
					parent, false);
			holder.messageBodyTextView = (TextView) convertView
					.findViewById(R.id.text_image_message);
			holder.messageAuthorTextView = (TextView) convertView
					.findViewById(R.id.text_message_author);
			holder.messageContainerLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_chat_message_container);
			holder.messageBodyContainerLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_message_content_container);
			holder.messageInfoTextView = (TextView) convertView
					.findViewById(R.id.text_message_info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QBChatMessage chatMessage = getItem(position);

		setIncomingOrOutgoingMessageAttributes(holder, chatMessage);
		setMessageBody(holder, chatMessage);
		setMessageInfo(chatMessage, holder);
		setMessageAuthor(holder, chatMessage);

		holder.messageContainerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// setMessageInfo fills the time text, but it is then hidden for every row; toggleItemInfo
		// is what makes it visible.
		holder.messageInfoTextView.setVisibility(View.GONE);
		downloadMore(position);

		return convertView;
	}

	/**
	 * Requests history only when row 0 is drawn and the count differs from the last request. For
	 * example, with 20 messages the first draw of row 0 makes a request and records 20. Redraws at
	 * 20 do nothing, and once older messages raise the count to 40, the next draw of row 0
	 * requests again.
	 */
	private void downloadMore(int position) {
		// Download More message history
		if (position == 0 && getCount() != previousGetCount) {
			paginationListener.downloadMore();
			previousGetCount = getCount();
		}
	}

	public void setPaginationHistoryListener(
			PaginationHistoryListener paginationHistoryListener) {
		this.paginationListener = paginationHistoryListener;
	}

	/**
	 * Switches the time text between shown and hidden, then tells the expanded listener, if one is
	 * set, which position changed.
	 */
	private void toggleItemInfo(ViewHolder holder, int position) {
		boolean show = holder.messageInfoTextView.getVisibility() == View.VISIBLE;
		holder.messageInfoTextView.setVisibility(show ? View.GONE
				: View.VISIBLE);

		if (onItemInfoExpandedListener != null) {
			onItemInfoExpandedListener.onItemInfoExpanded(position);
		}
	}

	/**
	 * Each header has its own cached holder, reused the same way as message rows.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.view_chat_message_header,
					parent, false);
			holder.dateTextView = (TextView) convertView
					.findViewById(R.id.header_date_textview);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		QBChatMessage chatMessage = getItem(position);
		// dateSent is multiplied by 1000L, which makes the arithmetic long, before being passed to
		// the time helpers; getHeaderId and setMessageInfo use the same scaling.
		String dateString = TimeUtils.getDate(chatMessage.getDateSent() * 1000L);
		holder.dateTextView.setText(dateString);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dateTextView
				.getLayoutParams();
		// Only the header for the first row gets the extra top margin. Every other header resets
		// it to 0, which matters because header views are recycled.
		if (position == 0) {
			params.topMargin = (int) (mContext.getResources()
					.getDimension(R.dimen.chat_date_header_top_margin));
		} else {
			params.topMargin = 0;
		}
		holder.dateTextView.setLayoutParams(params);

		return convertView;
	}

	/**
	 * Messages with the same header id share one sticky header, so the id is derived from the sent
	 * date through TimeUtils.
	 */
	@Override
	public long getHeaderId(int position) {
		QBChatMessage chatMessage = getItem(position);

		return TimeUtils.getDateAsHeaderId(chatMessage.getDateSent() * 1000L);
	}

	/**
	 * sets the message body to the view holder
	 */
	private void setMessageBody(ViewHolder holder, QBChatMessage chatMessage) {
		String messageBody = chatMessage.getBody();

		holder.messageBodyTextView.setText(messageBody);
		holder.messageBodyTextView.setVisibility(View.VISIBLE);

	}

	/**
	 * hides the author text view of the message
	 */
	private void setMessageAuthor(ViewHolder holder, QBChatMessage chatMessage) {
		// Both branches hide the author label, so no author name appears for either direction.
		if (isIncoming(chatMessage)) {
			holder.messageAuthorTextView
					.setVisibility(View.GONE);
		} else {
			holder.messageAuthorTextView
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the hh:mm aa time on the message info text view
	 */
	private void setMessageInfo(QBChatMessage chatMessage, ViewHolder holder) {
		String timeAgoString = DateYearUtils.getDate("hh:mm aa", chatMessage.getDateSent() * 1000L);
		holder.messageInfoTextView.setText(timeAgoString);
	}

	/**
	 * sets the view holder attributes based on if it is incoming or outgoing
	 * message
	 */
	@SuppressLint("RtlHardcoded")
	private void setIncomingOrOutgoingMessageAttributes(ViewHolder holder,
			QBChatMessage chatMessage) {
		boolean isIncomingMessage = isIncoming(chatMessage);

		// Incoming messages align left with the incoming background and black text; outgoing
		// messages align right with the outgoing background and white text.
		int gravity = isIncomingMessage ? Gravity.LEFT : Gravity.RIGHT;
		holder.messageContainerLayout.setGravity(gravity);
		holder.messageInfoTextView.setGravity(gravity);

		int bgDrawableId = isIncomingMessage ? R.drawable.incoming_message_bg
				: R.drawable.outgoing_message_bg;
		holder.messageBodyContainerLayout.setBackgroundResource(bgDrawableId);

		RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) holder.messageAuthorTextView
				.getLayoutParams());

		int leftMargin = 0;
		// Author margins are set only for incoming messages; for outgoing rows the params are
		// written back unchanged.
		if (isIncomingMessage) {
			leftMargin = (int) (mContext.getResources()
					.getDimension(R.dimen.chat_message_username_margin));
			int topMargin = 0;

			params.leftMargin = leftMargin;
			params.topMargin = topMargin;
		}

		holder.messageAuthorTextView.setLayoutParams(params);

		int colorId = isIncomingMessage ? R.color.black
				: R.color.white;
		holder.messageBodyTextView.setTextColor(ContextCompat.getColor(mContext, colorId));
	}

	private boolean isIncoming(QBChatMessage chatMessage) {
		VenuIQApplication application = (VenuIQApplication) mContext
				.getApplication();
		QBUser loggedUser = application.getCurrentUser();
		// A message with no sender id counts as outgoing. Otherwise it is incoming when the sender
		// differs from the logged-in user, who must not be null here.
		return chatMessage.getSenderId() != null
				&& !chatMessage.getSenderId().equals(loggedUser.getId());
	}

	private static class ViewHolder {
		public TextView messageBodyTextView;
		public TextView messageAuthorTextView;
		public LinearLayout messageContainerLayout;
		public RelativeLayout messageBodyContainerLayout;
		public TextView messageInfoTextView;
	}

	private static class HeaderViewHolder {
		public TextView dateTextView;
	}

}
