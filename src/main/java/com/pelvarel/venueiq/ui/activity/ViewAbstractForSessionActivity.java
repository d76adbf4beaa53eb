/*
 * Shows a session's attachments in a RecyclerView and opens the one that is tapped. onCreate
 * builds the adapter over mListAbstracts, sets up the presenter, asks it for the session's data,
 * and requests storage permissions. updateSessionAbstract, the view callback for the session
 * response, refills the list and the note about attachments still to come. Taps branch by type:
 * videos go to one of two player screens, documents open from Downloads or are fetched by
 * DownloadFileFromURL with a managed progress dialog, and any other type goes to a web view. A
 * document's local name is the last segment of its URL path, so checkFileExists and the download
 * agree on where the file lives.
 */
package com.pelvarel.venueiq.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ViewAbstractForSessionAdapter;
import com.pelvarel.venueiq.models.view_abstract.ViewAbstractData;
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionAttachment;
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionData;
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionResponse;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.view_abstract.ViewAbstractContract;
import com.pelvarel.venueiq.presenters.view_abstract_presenter.ViewAbstractForSessionPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the attachments of one session (the "session_id" extra). Items open as in
 * ViewAbstractsActivity: videos in a player, word, ppt and pdf files from the public Downloads
 * folder after downloading them, anything else in a web view.
 */
public class ViewAbstractForSessionActivity extends VenuIQBaseActivity implements
        ViewAbstractForSessionAdapter.OnItemClickListener, ViewAbstractContract.View {

    String TAG = getClass().getSimpleName();
    private ProgressDialog pDialog;
    /**
     * Id of the managed download dialog. It is passed to showDialog and dismissDialog and matched
     * in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    RecyclerView mRecyclerViewAbstract;
    TextView mTextLeftAttachment;
    ViewAbstractForSessionAdapter mViewAbstractAdapter;
    /**
     * Cleared and refilled in place, never replaced, with notifyDataSetChanged after each refill.
     */
    List<ViewAbstractForSessionAttachment> mListAbstracts = new ArrayList<>();
    private ViewAbstractForSessionPresenter mViewAbstractPresenter;
    /**
     * Stays 0 when the intent has no "session_id" extra, and is still sent to the presenter.
     */
    private int mSessionId = 0;
    /**
     * The most recent download. Back presses and cancelling the dialog stop it while it runs.
     */
    private AsyncTask mDownloadFileTask;
    String choose_app_msg = "Choose an App to open with:";
    String download_msg = "Downloading file. Please wait...";
    String file_downloaded_msg = "File downloaded successfully.";
    String provide_permission_msg = "Please allow permission to access files on your device.";
    String download_failed_msg = "Download failed, Please try again later.";

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast assumes the presenter passed in is a ViewAbstractForSessionPresenter.
        mViewAbstractPresenter = (ViewAbstractForSessionPresenter) basePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_abstract_for_session);
        addToolbar(true, true, R.string.abstract_title);

        mTextLeftAttachment = (TextView) findViewById(R.id.text_left_attachment);
        mRecyclerViewAbstract = (RecyclerView) findViewById(R.id.recycler_abstract);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewAbstract.setLayoutManager(mLayoutManager);
        mRecyclerViewAbstract.setItemAnimator(new DefaultItemAnimator());
        mViewAbstractAdapter = new ViewAbstractForSessionAdapter(this, mListAbstracts, this);
        mRecyclerViewAbstract.setAdapter(mViewAbstractAdapter);

        // the presenter registers itself through setPresenter
        new ViewAbstractForSessionPresenter(this, this);

        if (getIntent().getExtras() != null) {
            mSessionId = getIntent().getExtras().getInt("session_id", 0);
        }
        Log.d(TAG, "session Id ->" + mSessionId);
        // mViewAbstractPresenter is only set once the presenter above has been created, so that
        // line must stay before this call.
        mViewAbstractPresenter.getAbstractData(mSessionId);

        // The permission prompt is requested after the load has been started, so the two run side
        // by side.
        getWritePermission();
    }

    @Override
    public void updateAbstract(List<ViewAbstractData> list, String ribbonText) {

    }

    @Override
    public void updateSessionAbstract(ViewAbstractForSessionResponse response) {
        ViewAbstractForSessionData data = response.getData();
        // Example: a response with 3 attachments shows 3 rows. A response with no data, or with a
        // null attachment list, leaves the list empty.
        mListAbstracts.clear();
        if (data != null && data.getAttachment() != null) {
            mListAbstracts.addAll(data.getAttachment());
        }
        mViewAbstractAdapter.notifyDataSetChanged();

        // Attachments still to come after the session are announced above the list.
        boolean hasLeftMessage = data != null && data.getAttachmentLeftAfterSession() != null
                && data.getAttachmentLeftAfterSession() > 0
                && !StringUtil.isEmpty(data.getLeftAttachmentMessage());
        // The note needs a positive count and a non-empty message. A null or 0 count hides it.
        if (hasLeftMessage) {
            mTextLeftAttachment.setText(data.getLeftAttachmentMessage());
            mTextLeftAttachment.setVisibility(View.VISIBLE);
        } else {
            mTextLeftAttachment.setVisibility(View.GONE);
        }

        // The alert appears only when there is nothing at all to show. With 0 attachments but 2
        // still to come and a message, the screen stays open with just the note. Closing the alert
        // finishes the screen.
        if (mListAbstracts.isEmpty() && !hasLeftMessage) {
            VenuIQUtil.showAlertMsg(ViewAbstractForSessionActivity.this, response.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // The type is matched ignoring case, for example "PDF" and "pdf" take the same branch.
        ViewAbstractForSessionAttachment data = mListAbstracts.get(position);
        Intent intent = null;
        if (data.getType().equalsIgnoreCase("video")) {
            // endsWith is case-sensitive. A URL ending in ".MP4", or one with a query after
            // ".mp4", opens in VideoWebViewActivity instead.
            if (data.getUrl().endsWith(".mp4")) {
                intent = new Intent(this, VideoViewActivity.class);
            } else {
                intent = new Intent(this, VideoWebViewActivity.class);
            }
            intent.putExtra("web_view_url", data.getUrl());
            intent.putExtra("abstract_type", data.getType());
            intent.putExtra("abstract_title", data.getTitle());
            startActivity(intent);
        } else if (data.getType().equalsIgnoreCase("word") || data.getType().equalsIgnoreCase("ppt")
                || data.getType().equalsIgnoreCase("pdf")) {
            // Example: a URL path of /files/deck.pdf maps to Downloads/deck.pdf. If that file is
            // already there, it opens without downloading again.
            File existingFile = checkFileExists(data.getUrl());
            if (existingFile != null) {
                openFile(existingFile);
            } else {
                // The task is kept in mDownloadFileTask so the back press and the dialog cancel
                // can stop it.
                mDownloadFileTask = new DownloadFileFromURL().execute(data.getUrl());
            }
        } else {
            // Any type other than video, word, ppt or pdf opens in AbstractWebViewActivity.
            intent = new Intent(this, AbstractWebViewActivity.class);
            intent.putExtra("web_view_url", data.getUrl());
            intent.putExtra("abstract_type", data.getType());
            intent.putExtra("abstract_title", data.getTitle());
            startActivity(intent);
        }
    }

    private void openFile(File file) {
        Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
        // Builds a content URI under the authority from resources. getUriForFile throws
        // IllegalArgumentException if the provider's configured paths do not cover the file.
        Uri fileUri = FileProvider.getUriForFile(
                ViewAbstractForSessionActivity.this,
                getString(R.string.file_provider_authority),
                file);
        intentShareFile.setData(fileUri);
        // These grants let whichever app the user picks from the chooser open the content URI.
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(intentShareFile, choose_app_msg));
    }

    /**
     * Returns the Downloads file that the URL maps to, or null when it does not exist.
     */
    public File checkFileExists(String urlPath) {
        File existingFile = null;
        try {
            // The public Downloads folder is created if it is missing, so the same path is checked
            // as the one the download writes to.
            File dlDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            dlDirectory.mkdirs();
            // A malformed URL throws here and ends in the catch, which returns null.
            existingFile = new File(dlDirectory, getFilenameFromURL(new URL(urlPath)));
            if (!existingFile.exists()) {
                existingFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            existingFile = null;
        }
        return existingFile;
    }

    public String getFilenameFromURL(URL url) {
        // Only the path is used, so a query string is dropped. Example: /a/b/report.pdf?v=2 gives
        // report.pdf.
        return new File(url.getPath()).getName();
    }

    @Override
    public void onBackPressed() {
        // A running download is cancelled before the screen closes.
        if (mDownloadFileTask != null && mDownloadFileTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadFileTask.cancel(true);
        }
        super.onBackPressed();
    }

    /**
     * Downloads a URL into the public Downloads folder, then offers a chooser to open the file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first call creates the dialog through onCreateDialog. Later calls reuse it.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... urlString) {
            int count;
            File file = null;
            // Starts the bar at 0, which is also where it stays when the length is unknown.
            publishProgress("0");
            try {
                URL url = new URL(urlString[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The length is -1 when the server sends none. Then only the initial "0" is
                // published.
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                File dlDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dlDirectory.mkdirs();
                file = new File(dlDirectory, getFilenameFromURL(url));
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // Example: 512 of 2048 bytes publishes "25". Because total is a long,
                        // total * 100 does not overflow int.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + e.getMessage());
                // A partial file would pass for a finished download.
                if (file != null) file.delete();
            }
            // The URL is returned on success and on failure alike. onPostExecute tells the two
            // apart by looking for the file.
            return urlString[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            if (pDialog != null && pDialog.isShowing() && !isFinishing()) {
                // Progress arrives as text and is parsed back to an int for the bar.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            }
        }

        @Override
        protected void onPostExecute(String fileURL) {
            try {
                // dismissDialog throws if the dialog was never shown under this id, so the call is
                // wrapped.
                dismissDialog(progress_bar_type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failed download has deleted its file, so this finds nothing and falls through to
            // the messages below.
            File file = checkFileExists(fileURL);
            if (file != null) {
                openFile(file);
                ToastUtils.showToast(ViewAbstractForSessionActivity.this, file_downloaded_msg);
            } else if (!hasPermission()) {
                ToastUtils.showToast(ViewAbstractForSessionActivity.this, provide_permission_msg);
            } else {
                ToastUtils.showToast(ViewAbstractForSessionActivity.this, download_failed_msg);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                // pDialog is the instance that onProgressUpdate updates. The managed dialog is
                // built once per id and then reused.
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(download_msg);
                pDialog.setIndeterminate(false);
                pDialog.setProgress(0);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                // Cancelling the dialog by back or by an outside tap also stops the running
                // download.
                pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mDownloadFileTask != null && mDownloadFileTask.getStatus() == AsyncTask.Status.RUNNING) {
                            mDownloadFileTask.cancel(true);
                        }
                    }
                });
                pDialog.show();
                // Passing null hides the "x/100" counter, leaving only the percentage.
                pDialog.setProgressNumberFormat(null);
                return pDialog;
            default:
                return null;
        }
    }

    private boolean hasPermission() {
        // onPostExecute uses this to choose between the permission message and the failure
        // message.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void getWritePermission() {
        // Runtime permissions exist only from API 23. Below that, the manifest grant applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionsList.size() > 0) {
                // Only the missing permissions are asked for, together in a single request.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 211);
            }
        }
    }
}
