package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.conf_configuration.Menu;

import java.util.List;

/**
 * Home menu list. The "connect" entry carries an unread chat badge, and the "buzz" entry carries
 * an icon.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder>{
    private String TAG = "MainMenuAdapter";
    private final OnItemClickListener listener;
    private int unreadCount = 0;
    /**
     * Defaults to 1 so the badge is allowed until setUnreadCount reads the stored can_chat flag.
     */
    private int canChat = 1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle;
        public RelativeLayout viewBG;
        public TextView textCounter;
        public ImageView imgArrow;

        public MyViewHolder(View view) {
            super(view);
            textTitle = (TextView) view.findViewById(R.id.text_title);
            textCounter = (TextView) view.findViewById(R.id.text_counter_header);
            imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            viewBG = (RelativeLayout) view.findViewById(R.id.view_menu_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }


    private Context mContext;
    private List<Menu> menusData;

    public MainMenuAdapter(Context mContext, List<Menu> menusData,OnItemClickListener listener) {
        this.mContext = mContext;
        this.menusData = menusData;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_row, parent, false);

        itemView.setBackgroundColor(Color.parseColor(VenuIQApplication.mHomeListRowColor));
        // Every row gets the home row colour at 80% opacity. mHomeListRowColor must be parseable
        // by Color.parseColor.
        itemView.setAlpha(0.8f);

        return new MyViewHolder(itemView);
    }

    /**
     * The count is stored but the list is not refreshed, so the caller must notify the adapter for
     * the badge to change. This also refreshes canChat from preferences, defaulting to 1.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        this.canChat = PreferenceUtils.getInt(mContext,"spf_user_data","can_chat",1);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String menuName = menusData.get(position).getName();
        final String menuKey = menusData.get(position).getKey();
        final String menuScope = menusData.get(position).getScope();
        Log.d(TAG, "onBindViewHolder-->" + menuName + "--" + menuKey + "--" + menuScope);
        holder.textTitle.setText(menuName);
        // Menu keys are matched case-insensitively. A null key throws here. The drawable is
        // cleared in the else branch so recycled rows lose the butterfly icon.
        if (menuKey.equalsIgnoreCase("buzz")){
            holder.textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.butterfly, 0);
        }else
            holder.textTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

        if (menuKey.equalsIgnoreCase("connect")) {
            // The badge shows only on "connect", only for a positive count, and only when chat is
            // allowed. All other rows explicitly hide it because views are recycled.
            if (unreadCount > 0 && canChat > 0) {
                holder.textCounter.setVisibility(View.VISIBLE);
                holder.textCounter.setText(String.valueOf(unreadCount));
            } else
                holder.textCounter.setVisibility(View.GONE);
        } else
            holder.textCounter.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(menuName, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menusData.size();
    }
}
