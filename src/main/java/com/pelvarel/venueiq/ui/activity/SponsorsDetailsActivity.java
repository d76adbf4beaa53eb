/*
 * Shows the details of one sponsor passed in the launching intent as the parcelable extra
 * "sponsor_data". onCreate fills in the name, description and hall text and loads the logo with
 * Picasso. The website button is shown only when the sponsor has a website. Tapping it opens
 * WebViewActivity with that address.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;
import com.squareup.picasso.Picasso;

public class SponsorsDetailsActivity extends VenuIQBaseActivity implements View.OnClickListener{
    private TextView mTextSponsorTitle;
    private TextView mTextSponsorDesc;
    private ImageView mImgSponsor;
    private TextView mTextBoothNo;
    private TextView mBtnVisitWebsite;
    private SponsorListData mSponsorListData;
    String TAG = "SponsorsDetailsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sponsors_detail);
        addToolbar(true, true, R.string.sa_title);

        mTextSponsorTitle = (TextView) findViewById(R.id.text_sponsor_detail_title);
        mTextSponsorDesc = (TextView) findViewById(R.id.text_sponsor_detail_desc);
        mTextBoothNo = (TextView) findViewById(R.id.text_booth_no);
        mImgSponsor = (ImageView) findViewById(R.id.image_sponsor_detail_icon);
        mBtnVisitWebsite = (TextView) findViewById(R.id.btn_sponsor_visit_website);
        mBtnVisitWebsite.setOnClickListener(this);

        Intent intent = getIntent();
        // The next lines read this object without a null check, so the screen must be launched
        // with the "sponsor_data" extra.
        mSponsorListData = (SponsorListData) intent.getParcelableExtra("sponsor_data");

        Log.d(TAG, "sponsor image--->>" + mSponsorListData.getLogo()  + "==" + mSponsorListData.getHallDetail());

        mTextSponsorTitle.setText(mSponsorListData.getName());
        mTextSponsorDesc.setText(mSponsorListData.getDescription());
        mTextBoothNo.setText(mSponsorListData.getHallDetail());

        if(!StringUtil.isEmpty(mSponsorListData.getWebsite())){
            mBtnVisitWebsite.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE hides the button but keeps its space in the layout, and a hidden view
            // takes no clicks, so onClick only runs with a non-empty website.
            mBtnVisitWebsite.setVisibility(View.INVISIBLE);
        }

        if(!StringUtil.isEmpty(mSponsorListData.getLogo())){
            // The loading drawable appears while the logo downloads and stays if the load fails.
            Picasso.with(SponsorsDetailsActivity.this).load(mSponsorListData.getLogo()).error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading).into(mImgSponsor);
        }else{
            // With no logo address, the loading drawable itself is loaded as the final image.
            Picasso.with(SponsorsDetailsActivity.this).load(R.drawable.ic_loading).into(mImgSponsor);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Only the website button is registered with this listener, so this is the only case.
            case R.id.btn_sponsor_visit_website:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The key "web_view_url" must match what WebViewActivity reads.
                intent.putExtra("web_view_url", mSponsorListData.getWebsite());
                startActivity(intent);
                break;
        }
    }
}
