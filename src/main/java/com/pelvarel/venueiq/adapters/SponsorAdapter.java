/*
 * Shows sponsors in a RecyclerView with name and logo, and narrows them by a name search.
 * sponsorsData is the caller's list, which is displayed and rewritten in place by filter.
 * arraylist is a private copy of the full set, taken in the constructor and refreshed by
 * updateData. Logos load through Picasso, with a loading drawable as placeholder and error image.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.MyViewHolder> {

    private String TAG = "SponsorAdapter";
    private List<SponsorListData> sponsorsData;
    private final OnItemClickListener listener;
    private Context mContext;

    /**
     * Full set used as the source for filter; filter reads it but never changes it.
     */
    private List<SponsorListData> arraylist;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textSponsorName;
        public ImageView imgSponsor;

        public MyViewHolder(View itemView) {
            super(itemView);
            textSponsorName = itemView.findViewById(R.id.text_sponsor_name);
            imgSponsor = itemView.findViewById(R.id.img_sponsor);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SponsorAdapter(Context mContext, List<SponsorListData> sponsorsData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.sponsorsData = sponsorsData;
        arraylist = new ArrayList<>();
        arraylist.addAll(sponsorsData);
        this.listener = listener;
    }

    /**
     * Must follow any outside change to the sponsor list so that filter restores the new contents;
     * if called while a filter is active, it copies only the filtered subset.
     */
    public void updateData() {
        arraylist = new ArrayList<>();
        arraylist.addAll(sponsorsData);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sponsor_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SponsorListData sponsorListDataObj = sponsorsData.get(position);
        holder.textSponsorName.setText(sponsorListDataObj.getName());

        if (!StringUtil.isNullOrEmpty(sponsorListDataObj.getLogo())) {
            Picasso.with(mContext).load(sponsorListDataObj.getLogo())
                    .error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading)
                    .into(holder.imgSponsor);
        } else {
            Picasso.with(mContext).load("null").error(R.drawable.ic_loading)
                    .placeholder(R.drawable.ic_loading)
                    .into(holder.imgSponsor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position refers to sponsorsData as currently filtered, so the listener must
                // index that list.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return sponsorsData.size();
    }

    public void filter(String query) {

        Log.d(TAG,"filter-->"+query+"--"+arraylist.size());

        // This also empties the caller's list, since it is the same object.
        sponsorsData.clear();

        // An empty query restores every sponsor from the copy, in its stored order.
        if (query.length() == 0) {
            sponsorsData.addAll(arraylist);
        } else {
            for (SponsorListData wp : arraylist) {

                Log.d(TAG,"filter--->>"+wp.getName()+"---"+query);

                // Case-insensitive substring match on the name: for names "Alpha" and "Beta",
                // query "ET" keeps only "Beta". Because the query's length is read first, it must
                // be non-null.
                if (wp.getName().toLowerCase().contains(query.toLowerCase())) {
                    sponsorsData.add(wp);
                }
            }
        }
        // Rows are redrawn in one full refresh after the rebuild.
        notifyDataSetChanged();
    }

}
