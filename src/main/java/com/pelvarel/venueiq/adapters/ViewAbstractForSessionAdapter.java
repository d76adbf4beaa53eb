/*
 * Binds a list of session attachments to RecyclerView rows, showing each one's title, description
 * and an icon chosen by its type. The caller supplies the list and a click callback. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder. A tap reports the row's adapter
 * position back to the caller, who looks the attachment up in its own list.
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
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionAttachment;

import java.util.List;

public class ViewAbstractForSessionAdapter extends RecyclerView.Adapter<ViewAbstractForSessionAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference; its size drives getItemCount, and its indexes match
     * the positions passed to the click callback.
     */
    private List<ViewAbstractForSessionAttachment> viewAbstractDataList;

    private String TAG = getClass().getSimpleName();

    private Context mContext;
    private final OnItemClickListener listener;


    public ViewAbstractForSessionAdapter(Context mContext, List<ViewAbstractForSessionAttachment> viewAbstractDataList, OnItemClickListener listener) {

        this.mContext = mContext;
        this.viewAbstractDataList = viewAbstractDataList;
        this.listener = listener;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the three child views once per inflated row, so binding only has to set their
     * contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textTitle, textDesc;
        public ImageView imgIcon;

        public MyViewHolder(View view) {
            super(view);

            textTitle = (TextView) view.findViewById(R.id.text_title);
            textDesc = (TextView) view.findViewById(R.id.text_desc);
            imgIcon = (ImageView) view.findViewById(R.id.img_icon);

        }
    }


    @Override
    public ViewAbstractForSessionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent without adding the
        // view; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.abstract_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewAbstractForSessionAdapter.MyViewHolder holder, final int position) {

        ViewAbstractForSessionAttachment viewAbstractData = viewAbstractDataList.get(position);

        holder.textTitle.setText(viewAbstractData.getTitle());
        holder.textDesc.setText(viewAbstractData.getDescription());

        // A string switch throws NullPointerException if the type is null. An unrecognised type
        // falls to default and sets no image, so the view keeps whatever drawable it already had.
        switch (viewAbstractData.getType()) {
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
            default:
                break;
        }


        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return viewAbstractDataList.size();
    }
}
