/*
 * Plays a video from a URL passed in the launching intent inside a layout that can go full screen,
 * with the toolbar titled from another extra. A buffering dialog shows until the player reports it
 * is prepared, and then playback starts.
 */
package com.pelvarel.venueiq.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.pelvarel.venueiq.R;

public class VideoViewActivity extends VenuIQBaseActivity {

    private String url,type,title;
    private int seekPosition;
    FullscreenVideoLayout videoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        if (getIntent() != null) {
            // Each extra is null when absent, and Uri.parse fails on a null URL; that failure
            // lands in the catch below.
            url = getIntent().getStringExtra("web_view_url");
            type = getIntent().getStringExtra("abstract_type");
            title = getIntent().getStringExtra("abstract_title");
        }
        addToolbar(true, true, title);


        videoview = (FullscreenVideoLayout) findViewById(R.id.VideoView);
        videoview.setActivity(this);
        // This dialog is removed only in onPrepared below.
        showProgressDialog(R.string.buffering, true);

        try {

            Uri video = Uri.parse(url);

            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoview.requestFocus();
        // Playback waits for preparation, so start runs only after the media is ready.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress dialog once the video is prepared
            public void onPrepared(MediaPlayer mp) {
                removeProgressDialog();
                videoview.start();

            }
        });

    }

}
