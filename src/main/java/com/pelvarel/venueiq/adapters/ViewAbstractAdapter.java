/*
 * Lists abstract attachments in a RecyclerView with title, description and an icon chosen from the
 * item's type, and reports row taps by position to a listener. The list is held by reference and
 * read on each bind, so changes to it show once the caller notifies the adapter.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.view_abstract.ViewAbstractData;

import java.util.List;

public class ViewAbstractAdapter extends RecyclerView.Adapter<ViewAbstractAdapter.MyViewHolder> {

    private List<ViewAbstractData> viewAbstractDataList;
    private final OnItemClickListener listener;
    private Context mContext;
    private String TAG= getClass().getSimpleName();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle, textDesc;
        public ImageView imgIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.text_title);
            textDesc = itemView.findViewById(R.id.text_desc);
            imgIcon = itemView.findViewById(R.id.img_icon);
        }
    }

    /**
     * Receives the index into viewAbstractDataList of the tapped row, as captured when that row
     * was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ViewAbstractAdapter(Context mContext, List<ViewAbstractData> viewAbstractDataList, OnItemClickListener listener) {
        this.mContext = mContext;
        this.viewAbstractDataList = viewAbstractDataList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.abstract_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ViewAbstractData abstractData = viewAbstractDataList.get(position);
        holder.textTitle.setText(abstractData.getTitle());
        holder.textDesc.setText(abstractData.getDescription());

        // Matching is exact and case-sensitive on six type strings, so "pdf" gets the PDF icon
        // while "PDF" matches no case. A type that matches no case sets no icon, and the image
        // view keeps whatever the layout or an earlier bind put there. getType() must not return
        // null, since a switch on a null String throws NullPointerException.
        switch (abstractData.getType()) {
            // "word" maps to the generic document icon.
            case "word":
                holder.imgIcon.setImageResource(R.drawable.icon_document);
                break;
            case "pdf":
                holder.imgIcon.setImageResource(R.drawable.icon_pdf);
                break;
            case "ppt":
                holder.imgIcon.setImageResource(R.drawable.icon_ppt);
                break;
            case "image":
                holder.imgIcon.setImageResource(R.drawable.icon_image);
                break;
            case "audio":
                holder.imgIcon.setImageResource(R.drawable.icon_audio);
                break;
            case "video":
                holder.imgIcon.setImageResource(R.drawable.icon_video);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so the adapter must be built with a
                // non-null listener for taps to work.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewAbstractDataList.size();
    }
}
