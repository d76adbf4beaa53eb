/*
 * Shows a list of SponsorListData entries in RecyclerView rows inflated from message_list_row,
 * putting each entry's name into the user-name text. Tapping a row reports its adapter position to
 * the OnItemClickListener given at construction, so the caller looks the item up in its own list.
 */
package com.pelvarel.venueiq.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so after the
     * caller changes this list it must call a RecyclerView notify method.
     */
    private List<SponsorListData> sponsorsData;
    private final OnItemClickListener listener;

    public MessageAdapter(List<SponsorListData> sponsorsData, OnItemClickListener listener) {
        this.sponsorsData = sponsorsData;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textUserName, textMessageTime;
        public MyViewHolder(View view) {
            super(view);
            textUserName =  view.findViewById(R.id.text_msg_user_name);
            textMessageTime = view.findViewById(R.id.text_msg_time);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SponsorListData data = sponsorsData.get(position);
        holder.textUserName.setText(data.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, not a value looked up at
                // tap time.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsorsData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
