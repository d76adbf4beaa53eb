/*
 * Feeds a ListView with BuzzModel tweets for BuzzActivity, showing each tweet's text with tappable
 * links, the author's avatar, and favourite and retweet icons. For a retweet, the original tweet's
 * text is shown instead. Each icon carries its current drawable id as a view tag, and its click
 * handler checks that tag to decide whether to ask the activity to favourite or retweet. Before
 * calling the activity, the handler stores the row position and the tapped icon in public fields.
 */
package com.pelvarel.venueiq.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewFragment;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.buzz.BuzzModel;
import com.pelvarel.venueiq.ui.activity.BuzzActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import twitter4j.Status;

public class BuzzAdapter extends BaseAdapter {
    private String TAG = "BuzzAdapter";
    private BuzzActivity mBuzzContext;
    /**
     * Backing list read by getCount, getItem and getView. The adapter holds the caller's list by
     * reference.
     */
    public List<BuzzModel> mListBuzz;
    private LayoutInflater mInflater;
    /**
     * Holds the items present at construction; later changes to mListBuzz are not reflected here.
     */
    private ArrayList<BuzzModel> arraylist;
    /**
     * Set to the tapped row's position just before doRetweet or doFavourite is called. Together
     * with imgFavourite and imgRetweet, it records the last tapped row.
     */
    public int mSelectedPosition;
    public ImageView imgFavourite, imgRetweet;
    WebViewFragment webViewFragment;

    static class ViewHolder {

        TextView status;
        ImageView imgUser, imgFavourite, imgRetweet;
    }

    public BuzzAdapter(List<BuzzModel> listBuzz, BuzzActivity buzzContext) {
        this.mBuzzContext = buzzContext;
        this.mListBuzz = listBuzz;
        mInflater = mBuzzContext.getLayoutInflater();
        arraylist = new ArrayList<BuzzModel>();
        arraylist.addAll(mListBuzz);
        webViewFragment = new WebViewFragment();

    }

    @Override
    public int getCount() {
        return mListBuzz.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBuzz.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its views cached in a ViewHolder stored as the tag; a recycled
        // row reuses the cached holder.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.buzz_row, null);
            holder = new ViewHolder();
            holder.status = (TextView) convertView
                    .findViewById(R.id.tvBuzzRowText);
            holder.imgUser = (ImageView) convertView
                    .findViewById(R.id.img_user);
            holder.imgFavourite = (ImageView) convertView
                    .findViewById(R.id.img_favourite);
            holder.imgRetweet = (ImageView) convertView
                    .findViewById(R.id.img_retweet);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position % 2 == 1) {
        }

        final BuzzModel buzzModel = mListBuzz.get(position);
        // getRetweetedStatus() is non-null only for a retweet, and in that case the original
        // tweet's text is shown instead of the retweet's own text.
        Status tweetDataStatus = buzzModel.getStatus().getRetweetedStatus();
        if (tweetDataStatus != null) {
            String strTweetText = removeFirstDotInString(tweetDataStatus.getText());
            holder.status.setText(strTweetText);

            Log.e(TAG, "Tweet Text => " + tweetDataStatus.getText());
        } else {

            String strTweetText = removeFirstDotInString(buzzModel.getStatus().getText());
            holder.status.setText(strTweetText);

            Log.e(TAG, "Tweet Text => " + buzzModel.getStatus().getText());
        }

        // process for Prepend @ and # symbols
        Pattern atSymbolPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
        Pattern hashSymbolPattern = Pattern.compile("#([A-Za-z0-9_-]+)");

        Linkify.addLinks(holder.status, Linkify.WEB_URLS);
        Linkify.addLinks(holder.status, atSymbolPattern, "https://mobile.twitter.com/");
        Linkify.addLinks(holder.status, hashSymbolPattern, "https://mobile.twitter.com/");

        holder.status.setMovementMethod(LinkMovementMethod.getInstance());
        holder.status.setLinkTextColor(Color.parseColor("#000000"));
        // remove underline provided by Pattern and URLspan
        removeUnderlines((Spannable) holder.status.getText());


        // Both branches fall back to the user_profile drawable when no avatar loads; the first
        // does so through Picasso's placeholder and error images.
        if (!StringUtil.isEmpty(String.valueOf(buzzModel.getStatus().getUser().getProfileImageURL()))) {
            Picasso.with(mBuzzContext)
                    .load(String.valueOf(buzzModel.getStatus().getUser().getProfileImageURL()))
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgUser);
        } else {
            Picasso.with(mBuzzContext)
                    .load(R.drawable.user_profile).into(holder.imgUser);
        }

        //Set Fav Image
        if (buzzModel.isFavourited()) {
            holder.imgFavourite.setImageResource(R.drawable.buzz_fav2);
            // The drawable id is also stored as the tag because an ImageView cannot report which
            // resource it shows; the click handlers below compare against this tag.
            holder.imgFavourite.setTag(R.drawable.buzz_fav2);
            Log.e(TAG, " =================>   buzz.isFavourited is True");
        } else {
            holder.imgFavourite.setImageResource(R.drawable.buzz_fav1);
            holder.imgFavourite.setTag(R.drawable.buzz_fav1);
        }
        //Set Retweet Image
        if (buzzModel.isRetweeted()) {
            holder.imgRetweet.setImageResource(R.drawable.buzz_retweet2);
            holder.imgRetweet.setTag(R.drawable.buzz_retweet2);
            Log.e(TAG, " =================>   buzz.isRetweeted is True");
        } else {
            holder.imgRetweet.setImageResource(R.drawable.buzz_retweet1);
            holder.imgRetweet.setTag(R.drawable.buzz_retweet1);
        }

        Log.d(TAG, "satus data-->" + buzzModel.getStatus().isFavorited() + "==" + buzzModel.getStatus().isRetweetedByMe());


        holder.imgRetweet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ImageView imageView = (ImageView) v;
                // Only the not-yet-retweeted icon (tag buzz_retweet1) starts a request, and a tap
                // on buzz_retweet2 only logs. The tag is a boxed Integer, so equals compares the
                // resource ids by value.
                if (imageView.getTag().equals(R.drawable.buzz_retweet1)) {
                    // Position and view are stored before the call, so they are already set while
                    // doRetweet runs.
                    mSelectedPosition = position;
                    imgRetweet = imageView;
                    mBuzzContext.doRetweet(buzzModel.getStatus().getId());
                } else {
                    Log.e(TAG, "=================>   Already Retweeted");
                }
            }
        });

        holder.imgFavourite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ImageView imageView = (ImageView) v;
                // Follows the same scheme as the retweet icon: only the buzz_fav1 tag leads to
                // doFavourite with the tweet id.
                if (imageView.getTag().equals(R.drawable.buzz_fav1)) {
                    mSelectedPosition = position;
                    imgFavourite = imageView;
                    mBuzzContext.doFavourite(buzzModel.getStatus().getId());
                } else {
                    Log.e(TAG, "=================>   Already Favourited");
                }
            }
        });
        return convertView;
    }

    public String removeFirstDotInString(String strTweetText) {
        return strTweetText.charAt(0) == '.' ? strTweetText.substring(1) : strTweetText;
    }

    /**
     * Replaces each URLSpan with a URLSpanNoUnderline that has the same URL and the same start and
     * end, so links stay tappable but lose their underline. It runs after all three addLinks
     * calls, so every link is covered.
     */
    private void removeUnderlines(Spannable p_Text) {

        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }

    }

            /**
             * Draws like a normal URLSpan, keeping the link colour, then turns off underlining on
             * the paint.
             */
            private class URLSpanNoUnderline extends URLSpan {

                public URLSpanNoUnderline(String url) {
                    super(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }


    /**
     * A URLSpan whose click only logs its URL instead of opening it.
     */
    private class LinkSpan extends URLSpan {
            private LinkSpan(String url) {
                super(url);
            }

            @Override
            public void onClick(View widget) {
                String url = getURL();
                if (url != null) {
                    Log.d(TAG, "URL: " + url);
                }
            }
    }

}
