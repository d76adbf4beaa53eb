/*
 * Lists abstracts and opens each one by its type. Videos go to a player or a video web view,
 * word/ppt/pdf documents open from the public Downloads folder (or are downloaded there first),
 * and any other type goes to a web view. The presenter supplies data through updateAbstract into a
 * list that the adapter shares. DownloadFileFromURL drives the managed progress dialog with id 0.
 * When it finishes, it reuses checkFileExists to choose between opening the file and showing an
 * error toast. Storage permissions are requested at start so the download can write to external
 * storage.
 */
package com.pelvarel.venueiq.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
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

import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ViewAbstractAdapter;
import com.pelvarel.venueiq.models.view_abstract.ViewAbstractData;
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionResponse;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.view_abstract.ViewAbstractContract;
import com.pelvarel.venueiq.presenters.view_abstract.ViewAbstractPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewAbstractsActivity extends VenuIQBaseActivity implements ViewAbstractAdapter.OnItemClickListener,
        ViewAbstractContract.View {

    String TAG = getClass().getSimpleName();
    private ProgressDialog pDialog;
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    RecyclerView mRecyclerViewAbstract;
    ViewAbstractAdapter mViewAbstractAdapter;
    /**
     * Same instance the adapter is built with; updateAbstract mutates it in place so the adapter
     * keeps seeing current data.
     */
    List<ViewAbstractData> mListAbstracts = new ArrayList<>();
    private ViewAbstractPresenter mViewAbstractPresenter;
    private int mSessionId = 0;
    /**
     * Holds the latest download so the back press or a dialog cancel can stop it; each new
     * download click replaces it.
     */
    private AsyncTask mDownloadFileTask;
    String choose_app_msg = "Choose an App to open with:";
    String download_msg = "Downloading file. Please wait...";
    String file_downloaded_msg = "File downloaded successfully.";
    String provide_permission_msg = "Please allow permission to access files on your device.";
    String download_failed_msg = "Download failed, Please try again later.";

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // Throws ClassCastException if any other presenter type is passed in.
        mViewAbstractPresenter = (ViewAbstractPresenter) basePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_abstracts);
        addToolbar(true, true, R.string.abstract_title);

        mRecyclerViewAbstract = (RecyclerView) findViewById(R.id.recycler_abstract);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewAbstract.setLayoutManager(mLayoutManager);
        mRecyclerViewAbstract.setItemAnimator(new DefaultItemAnimator());
        mViewAbstractAdapter = new ViewAbstractAdapter(this, mListAbstracts, this);
        mRecyclerViewAbstract.setAdapter(mViewAbstractAdapter);

        // the presenter registers itself through setPresenter
        new ViewAbstractPresenter(this, this);

        // Uses mViewAbstractPresenter, which must already be set through setPresenter by the
        // constructor call above, or these calls throw NullPointerException.
        if (getIntent().getExtras() != null) {
            // Defaults to 0 when extras exist but lack session_id, so such an intent still calls
            // getAbstractData(0) rather than getAllAbstractData.
            mSessionId = getIntent().getExtras().getInt("session_id", 0);
            Log.d(TAG, "session Id ->" + mSessionId);
            mViewAbstractPresenter.getAbstractData(mSessionId);
        } else {
            mViewAbstractPresenter.getAllAbstractData();
        }

        // Runs after the fetch is started and does nothing below API 23.
        getWritePermission();
    }

    @Override
    public void updateAbstract(List<ViewAbstractData> list, String ribbonText) {
        // Clearing and refilling keeps the same list object the adapter holds, so
        // notifyDataSetChanged reflects the new items.
        mListAbstracts.clear();
        mListAbstracts.addAll(list);
        mViewAbstractAdapter.notifyDataSetChanged();
        // An empty result shows ribbonText in an alert whose click listener closes this screen.
        if (mListAbstracts.isEmpty()) {
            VenuIQUtil.showAlertMsg(ViewAbstractsActivity.this, ribbonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }

    }

    @Override
    public void updateSessionAbstract(ViewAbstractForSessionResponse response) {

    }

    @Override
    public void onItemClick(int position) {
        // Position indexes the shared list, so it matches what the adapter displays.
        ViewAbstractData data = mListAbstracts.get(position);
        Intent intent = null;
        // Type matches case-insensitively, but the extension test does not: "VIDEO" with ".mp4"
        // opens VideoViewActivity, while ".MP4" falls through to VideoWebViewActivity.
        if (data.getType().equalsIgnoreCase("video")) {
            if (data.getUrl().endsWith(".mp4")) {
                intent = new Intent(this, VideoViewActivity.class);
                intent.putExtra("web_view_url", data.getUrl());
                intent.putExtra("abstract_type", data.getType());
                intent.putExtra("abstract_title", data.getTitle());
                startActivity(intent);
            } else {
                intent = new Intent(this, VideoWebViewActivity.class);
                intent.putExtra("web_view_url", data.getUrl());
                intent.putExtra("abstract_type", data.getType());
                intent.putExtra("abstract_title", data.getTitle());
                startActivity(intent);
            }
        } else if (data.getType().equalsIgnoreCase("word") || data.getType().equalsIgnoreCase("ppt")
                || data.getType().equalsIgnoreCase("pdf")) {
            // A local copy is matched by file name only, so two URLs ending in the same last path
            // segment resolve to the same file in Downloads.
            File existingFile = checkFileExists(data.getUrl());
            if (existingFile != null) {
                Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
                // The content URI uses the authority from resources; the file must lie under a
                // path configured for that provider, or getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(
                        ViewAbstractsActivity.this,
                        getString(R.string.file_provider_authority),
                        existingFile);

                intentShareFile.setData(fileUri);
                // Grants the app picked in the chooser access to the content URI.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent intentOpenWith = Intent.createChooser(intentShareFile, choose_app_msg);
                startActivity(intentOpenWith);
            } else {
                // On completion, onPostExecute looks up the file again and opens the same chooser.
                mDownloadFileTask = new DownloadFileFromURL().execute(data.getUrl());
            }
        } else {
            // Any other type, for example "link", is shown in AbstractWebViewActivity.
            intent = new Intent(this, AbstractWebViewActivity.class);
            intent.putExtra("web_view_url", data.getUrl());
            intent.putExtra("abstract_type", data.getType());
            intent.putExtra("abstract_title", data.getTitle());
            startActivity(intent);
        }
    }

    /**
     * Maps a URL to Downloads/<last path segment> and returns that File only if it exists on disk.
     * It returns null when the file is missing or when anything throws, such as
     * MalformedURLException for a bad URL.
     */
    public File checkFileExists(String urlPath) {
        File existingFile = null;
        try {
            File dwnDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            File dlDirectory = new File(dwnDirectory.getAbsolutePath());
            // Creates the Downloads folder if absent; the result is ignored.
            dlDirectory.mkdirs();
            URL finalUrl = new URL(urlPath);
            existingFile = new File(dlDirectory, getFilenameFromURL(finalUrl));
            Log.d(TAG, "checkFileExists->" + existingFile.exists());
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
        String fileName = new File(url.getPath().toString()).getName();
        Log.d(TAG, "getFilenameFromURL -->" + fileName);
        return fileName;
    }

    /**
     * True only for the MEDIA_MOUNTED state; MEDIA_MOUNTED_READ_ONLY and unmounted states give
     * false.
     */
    public boolean canWriteOnExternalStorage() {
        boolean ret = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.v("sTag", "Yes, can write to external storage.");
            ret = true;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // cancel(true) interrupts the worker thread, and AsyncTask then calls onCancelled instead
        // of onPostExecute.
        if (mDownloadFileTask != null && mDownloadFileTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadFileTask.cancel(true);
        }
        super.onBackPressed();
    }

    /**
     * Inner class so it can use the activity's dialogs, helpers and messages. It returns the URL
     * whether or not the download succeeded; success is judged afterwards by checking for the
     * file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On first use, showDialog makes the activity build the dialog in onCreateDialog;
            // later calls reuse that managed dialog.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... urlString) {
            int count;
            File finalDownloadFile = null;
            OutputStream output = null;
            // Resets the bar, since the reused dialog may still show the previous download's
            // progress.
            publishProgress("0");
            try {
                URL url = new URL(urlString[0]);
                // This connection is used only to read the content length; the bytes are read
                // through url.openStream, a second request.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Uses the same folder and naming as checkFileExists, so that lookup finds the
                // file once written.
                File dwnDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File dlDirectory = new File(dwnDirectory.getAbsolutePath());
                dlDirectory.mkdirs();

                String fileName = getFilenameFromURL(url);
                finalDownloadFile = new File(dlDirectory, fileName);
                // Overwrites any existing file with the same name.
                output = new FileOutputStream(finalDownloadFile);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Running byte count behind the percentage. For a 512000-byte file, after
                    // 256000 bytes the value is 256000*100/512000 = 50.
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // The stream is flushed and closed before returning, so the file is complete when
                // onPostExecute checks it.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failure removes any partial file, so onPostExecute does not treat it as
                // downloaded.
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception ignored) {
                    }
                    // finalDownloadFile is non-null here because output is only created from it.
                    finalDownloadFile.delete();
                }
                // The failure is only logged; the URL is still returned, and onPostExecute finds
                // no file.
                Log.e("Error: ", "" + e.getMessage());
            }

            return urlString[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // pDialog stays null until onCreateDialog runs; updates are skipped if the dialog is
            // hidden or the activity is finishing.
            if (pDialog != null && pDialog.isShowing() && !isFinishing()) {
                // The values are the decimal strings built in doInBackground.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            }
        }

        @Override
        protected void onPostExecute(String fileURL) {
            try {
                // dismissDialog throws IllegalArgumentException for a dialog never shown through
                // showDialog; catching it keeps the open-file step running.
                dismissDialog(progress_bar_type);
                Log.d(TAG, "onPostExecute -->" + fileURL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtil.isEmpty(fileURL)) {
                // Success is decided by whether the file now exists on disk.
                File file = checkFileExists(fileURL);
                if (file != null) {
                    Intent intentShareFile = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = FileProvider.getUriForFile(
                            ViewAbstractsActivity.this,
                            getString(R.string.file_provider_authority),
                            file);

                    intentShareFile.setData(fileUri);
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent intentOpenWith = Intent.createChooser(intentShareFile, choose_app_msg);
                    startActivity(intentOpenWith);
                    ToastUtils.showToast(ViewAbstractsActivity.this, file_downloaded_msg);
                } else {
                    // With no file present, the toast tells a missing write permission apart from
                    // other failures.
                    if (!hasPermission()) {
                        ToastUtils.showToast(ViewAbstractsActivity.this, provide_permission_msg);
                    } else {
                        ToastUtils.showToast(ViewAbstractsActivity.this, download_failed_msg);
                    }
                }
            }
        }
    }

    /**
     * Legacy managed-dialog callback; the dialog for id 0 is built once and reused by later
     * showDialog calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(download_msg);
                // Determinate range 0 to 100 matches the percentages published by the download.
                pDialog.setIndeterminate(false);
                pDialog.setProgress(0);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The back key can cancel the dialog, and the cancel listener stops a running
                // download.
                pDialog.setCancelable(true);
                pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mDownloadFileTask != null && mDownloadFileTask.getStatus() == AsyncTask.Status.RUNNING) {
                            mDownloadFileTask.cancel(true);
                        }
                    }
                });
                pDialog.show();
                // Passing null hides the "x/100" count text, leaving only the percentage.
                pDialog.setProgressNumberFormat(null);
                return pDialog;
            default:
                // Any other id yields no dialog.
                return null;
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE.
     */
    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adds the permission to the list only when it is not yet granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
        return true;
    }

    private void getWritePermission() {
        // Runtime permissions exist from API 23 (M); earlier versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissonsList = new ArrayList<>();
            List<String> permissionsNeeded = new ArrayList<>();
            if (!addPermission(permissonsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!addPermission(permissonsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");

            // Nothing is requested when both permissions are already granted.
            if (permissonsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.pr_permsn) + permissionsNeeded.get(0);
                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = message + ", " + permissionsNeeded.get(i);
                    VenuIQUtil.showAlertMsg(
                            this,
                            message,
                            new DialogInterface.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(permissonsList.toArray(new String[permissonsList.size()]),
                                            211);
                                }
                            }
                    );
                    return;
                }
                // Requests every permission not yet granted under code 211, which
                // onRequestPermissionsResult handles.
                requestPermissions(permissonsList.toArray(new String[permissonsList.size()]), 211);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 211: {
                // Both keys are prefilled as granted so perms.get never returns null for them,
                // which would otherwise throw on unboxing in the comparison below. For example, if
                // only WRITE was requested and denied, the map holds WRITE as denied and READ as
                // granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }
            default: {
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
