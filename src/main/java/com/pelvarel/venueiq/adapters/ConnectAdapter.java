/*
 * Shows connection candidates as connect_list_row rows with name, designation, company, avatar, an
 * optional last-seen hall and an optional match badge. Whether a badge can appear is read once
 * from preferences when the adapter is built. The hall line also depends on the activity's gateway
 * state at bind time. Taps on a row and on its hall line go to the OnItemClickListener as separate
 * calls, each with the row position.
 */
package com.pelvarel.venueiq.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ConnectAdapter extends RecyclerView.Adapter<ConnectAdapter.MyViewHolder> {

    private List<ConnectListData> connectListData;
    private VenuIQBaseActivity mContext;
    /**
     * Read from the spf_config_data preferences under register_on_grip, defaulting to 0. Only the
     * value 1 lets match badges show, and later changes to the preference are not picked up by
     * this adapter.
     */
    private int mRegisterOnGrip;
    public interface OnItemClickListener {
        void onItemClick(int adapterPosition);
        void onLocationClick(int adapterPosition);
    }

    private final OnItemClickListener listener;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textConnectName, textConnectDesig, textConnectRole, textConnectLocation, textMatch;
        public ImageView imgConnect;

        public MyViewHolder(View view) {
            super(view);
            textConnectName = (TextView) view.findViewById(R.id.text_connect_name);
            textConnectDesig = (TextView) view.findViewById(R.id.text_connect_desig);
            textConnectRole = (TextView) view.findViewById(R.id.text_connect_role);
            textConnectLocation = (TextView) view.findViewById(R.id.text_connect_location);
            textMatch = (TextView) view.findViewById(R.id.text_match);
            imgConnect = (ImageView) view.findViewById(R.id.image_connect_profile);
        }


    }

    public ConnectAdapter(VenuIQBaseActivity context, List<ConnectListData> connectListData, OnItemClickListener listener) {
        this.mContext = context;
        this.connectListData = connectListData;
        this.listener = listener;
        //Get Grip Status according to conference
        mRegisterOnGrip = PreferenceUtils.getInt(mContext, "spf_config_data", "register_on_grip", 0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.connect_list_row, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ConnectListData mData = connectListData.get(position);
        holder.textConnectName.setText(mData.getFirstName() + " " + mData.getLastName());
        holder.textConnectDesig.setText(mData.getDesignation());
        holder.textConnectRole.setText(mData.getCompany());
        // The hall line needs four conditions: participation flag 1, gateway active 1, a location
        // map, and a non-empty hall name, which is inserted into the last_seen format string. If
        // any condition fails, the line is hidden.
        if (mData.getShowParticipation() == 1 && mContext.isGatewayActive() == 1) {
            if (mData.getLocationMap() != null) {
                holder.textConnectLocation.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(mData.getLocationMap().getHallName())) {
                    holder.textConnectLocation.setText(String.format(mContext.getString(R.string.last_seen), mData.getLocationMap().getHallName()));
                } else {
                    holder.textConnectLocation.setVisibility(View.GONE);
                }
            } else {
                holder.textConnectLocation.setVisibility(View.GONE);
            }
        } else {
            holder.textConnectLocation.setVisibility(View.GONE);
        }

        // The avatar comes from the profile image first, then the LinkedIn image. With neither,
        // Picasso is given the literal string "null", and user_profile serves as both placeholder
        // and error image.
        if (!StringUtil.isEmpty(mData.getImage())) {
            Picasso.with(mContext).load(mData.getImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgConnect);
        } else if (!StringUtil.isEmpty(mData.getLinkedinProfileImage())) {
            Picasso.with(mContext).load(mData.getLinkedinProfileImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgConnect);
        } else {
            Picasso.with(mContext).load("null").error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgConnect);
        }

        // The badge shows only when the grip setting and the item's match status are both 1. Every
        // other combination hides it, which also clears a badge left on a recycled row.
        if(mRegisterOnGrip == 1){
            if(mData.getGripMatchStatus() == 1){
                holder.textMatch.setVisibility(View.VISIBLE);
            }else{
                holder.textMatch.setVisibility(View.GONE);
            }
        }else{
            holder.textMatch.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        // Location taps go to onLocationClick, not onItemClick, and while the line is GONE it
        // receives no taps.
        holder.textConnectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLocationClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return connectListData.size();
    }
}
