/*
 * Builds a twitter4j client, turns the stored tag string into one search query, loads the matching
 * tweets into a list, and exposes doRetweet and doFavourite for acting on a tweet. Every call goes
 * through runTwitterTask, which checks the network, shows a progress dialog and starts a
 * TwitterTask. The task makes the call in the background, then on the main thread removes the
 * dialog and either reports an error or updates mListBuzz, which is changed only in place and
 * followed by notifyDataSetChanged.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.BuzzAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.buzz.BuzzModel;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Buzz feed: the tweets for the conference's twitter tags ("buzz_tags" in "spf_config_data"),
 * with retweet and favourite. Tweets acted on are remembered in VenuIQApplication's id lists so
 * their icons stay marked.
 */
public class BuzzActivity extends VenuIQBaseActivity {

    private static final String TAG = "BuzzActivity";

    // Twitter application credentials
    private static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    private static final String TWITTER_ACCESS_TOKEN = "YOUR_TWITTER_ACCESS_TOKEN";
    private static final String TWITTER_ACCESS_TOKEN_SECRET = "YOUR_TWITTER_ACCESS_TOKEN_SECRET";

    /**
     * Action codes shared by doInBackground and onPostExecute; any value other than search or
     * retweet is handled as favourite.
     */
    private static final int ACTION_SEARCH = 1;
    private static final int ACTION_RETWEET = 2;
    private static final int ACTION_FAVOURITE = 3;

    private ListView mListViewBuzz;
    private BuzzAdapter mBuzzAdapter;
    /**
     * The same list object handed to BuzzAdapter; it is cleared and refilled but never reassigned,
     * so the reference the adapter got stays current.
     */
    private List<BuzzModel> mListBuzz = new ArrayList<>();
    private Twitter mTwitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buzz);
        addToolbar(true, true, R.string.buzz_title);

        mListViewBuzz = (ListView) findViewById(R.id.list_buzz);
        mBuzzAdapter = new BuzzAdapter(mListBuzz, this);
        mListViewBuzz.setAdapter(mBuzzAdapter);

        ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
        configurationBuilder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY)
                .setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET)
                .setOAuthAccessToken(TWITTER_ACCESS_TOKEN)
                .setOAuthAccessTokenSecret(TWITTER_ACCESS_TOKEN_SECRET);
        mTwitter = new TwitterFactory(configurationBuilder.build()).getInstance();

        // A missing "buzz_tags" gives the empty default, which shows the no-data alert instead of
        // searching.
        String tags = PreferenceUtils.getString(this, "spf_config_data", "buzz_tags", "");
        if (StringUtil.isEmpty(tags)) {
            showAlert(getString(R.string.app_name), getString(R.string.no_data_found));
        } else {
            runTwitterTask(ACTION_SEARCH, 0, getSearchQuery(tags));
        }
    }

    /**
     * The tags are stored as one string, e.g. "#conf, #venueiq"; a tweet with any of them matches.
     */
    private String getSearchQuery(String tags) {
        StringBuilder query = new StringBuilder();
        // Splits on runs of commas and whitespace, so "#a,,#b  #c" gives "#a OR #b OR #c"; an
        // empty piece, such as the one before a leading comma, is skipped.
        for (String tag : tags.trim().split("[,\\s]+")) {
            if (StringUtil.isEmpty(tag)) {
                continue;
            }
            if (query.length() > 0) {
                query.append(" OR ");
            }
            query.append(tag);
        }
        Log.d(TAG, "search query-->" + query);
        return query.toString();
    }

    /**
     * statusId must be the tweet's getId() value, because markTweets matches stored ids against
     * status.getId().
     */
    public void doRetweet(long statusId) {
        runTwitterTask(ACTION_RETWEET, statusId, null);
    }

    public void doFavourite(long statusId) {
        runTwitterTask(ACTION_FAVOURITE, statusId, null);
    }

    private void runTwitterTask(int action, long statusId, String query) {
        // The network is checked before the dialog is shown, so a call made offline only shows the
        // alert and starts no task.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            return;
        }
        showProgressDialog(getResources().getString(R.string.loading));
        // A new task instance is made for each call, since an AsyncTask can be executed only once.
        new TwitterTask(action, statusId, query).execute();
    }

    /**
     * Runs one twitter4j call off the main thread. The result is the list of tweets, the status
     * acted on, or the TwitterException that the call threw. (Inside it, Status is AsyncTask's.)
     */
    private class TwitterTask extends AsyncTask<Void, Void, Object> {
        private final int mAction;
        private final long mStatusId;
        private final String mQuery;

        TwitterTask(int action, long statusId, String query) {
            mAction = action;
            mStatusId = statusId;
            mQuery = query;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                switch (mAction) {
                    case ACTION_SEARCH:
                        Query query = new Query(mQuery);
                        // Asks for up to 100 tweets in one page; later pages are never requested.
                        query.setCount(100);
                        return mTwitter.search(query).getTweets();
                    case ACTION_RETWEET:
                        return mTwitter.retweetStatus(mStatusId);
                    default:
                        return mTwitter.createFavorite(mStatusId);
                }
            } catch (TwitterException e) {
                Log.e(TAG, "twitter call " + mAction + " failed: " + e.getStatusCode() + " " + e.getErrorMessage());
                // The exception is returned rather than thrown, so onPostExecute can recognise a
                // failure by its type on the main thread.
                return e;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            // The dialog is removed before the isFinishing check, so it is dismissed even when the
            // screen is closing.
            removeProgressDialog();
            if (isFinishing()) {
                return;
            }
            if (result instanceof TwitterException) {
                showApiStringError();
                return;
            }
            switch (mAction) {
                case ACTION_SEARCH:
                    // The cast holds because, for ACTION_SEARCH, a non-exception result is always
                    // the list returned by getTweets().
                    showTweets((List<twitter4j.Status>) result);
                    break;
                case ACTION_RETWEET:
                    // The id is kept in a static list on VenuIQApplication, so the mark survives a
                    // later search or a new BuzzActivity; the whole list is then marked again.
                    VenuIQApplication.reTweetsIds.add(mStatusId);
                    markTweets();
                    break;
                default:
                    VenuIQApplication.favTweetsIds.add(mStatusId);
                    markTweets();
                    break;
            }
        }
    }

    private void showTweets(List<Status> tweets) {
        // Cleared first so a search replaces the shown tweets instead of adding to them.
        mListBuzz.clear();
        for (Status status : tweets) {
            mListBuzz.add(new BuzzModel(status));
        }
        // Marking runs before the empty check, so the adapter is notified and old rows disappear
        // even when no tweets came back.
        markTweets();
        if (mListBuzz.isEmpty()) {
            showAlert(getString(R.string.app_name), getString(R.string.no_data_found));
        }
    }

    /**
     * A tweet shows as retweeted or favourited when Twitter says so or when it was done from this
     * app.
     */
    private void markTweets() {
        for (BuzzModel buzzModel : mListBuzz) {
            // Flags are recomputed on every pass; for example, a tweet that Twitter reports as not
            // favourited but whose id is in favTweetsIds still shows as favourited.
            Status status = buzzModel.getStatus();
            buzzModel.setRetweeted(status.isRetweetedByMe() || VenuIQApplication.reTweetsIds.contains(status.getId()));
            buzzModel.setFavourited(status.isFavorited() || VenuIQApplication.favTweetsIds.contains(status.getId()));
        }
        mBuzzAdapter.notifyDataSetChanged();
    }
}
