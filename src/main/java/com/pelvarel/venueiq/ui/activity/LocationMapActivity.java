/*
 * Shows a venue map image sized to the screen width, with a pin placed at a location given as
 * percentages of the map. onCreate reads the LocationMap extra, derives the screen size and scaled
 * map height in getScreenResolution, then either builds the map or asks for storage permissions,
 * whose result callback builds it. createMap looks for the image in the app-private "images"
 * directory under the URL's last path segment: it decodes and shows a cached copy, or runs
 * DownloadMapTask, which saves the file and then re-checks the directory before showing it. A
 * sensor listener switches between portrait and landscape while the screen is open.
 */
package com.pelvarel.venueiq.ui.activity;

import map.zoom.widget.MapContainer;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.program_details.LocationMap;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationMapActivity extends VenuIQBaseActivity {

    private String TAG = getClass().getSimpleName();
    LinearLayout mContainerLayout;
    RelativeLayout mChild;
    LocationMap mLocationMapData;
    /**
     * Pixel sizes of the display; mScreenMapHeight is the map's height scaled to mScreenWidth and
     * must be set before createMap or getMapPin run.
     */
    int mScreenWidth, mScreenHeight, mScreenMapHeight;
    private int mContainerHeight;
    private int mContainerWidth;
    OrientationEventListener mOrientationListener;
    /**
     * Kept so onBackPressed can cancel a download that is still running.
     */
    AsyncTask mDownloadMapTask;

    /**
     * Toast texts chosen in DownloadMapTask.onPostExecute when no saved file is found after a
     * download.
     */
    String provide_permission_msg = "Please allow permission to access files on your device.";
    String download_failed_msg = "Download failed, Please try again later.";

    /**
     * The order matters: the map data must be read before getScreenResolution (which divides by
     * its width), and the screen sizes must exist before createMap lays out views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        addToolbar(true, true, R.string.location_map);
        // Starts in portrait; the sensor listener below then follows the physical rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mOrientationListener = new OrientationEventListener(this,SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                Log.d(TAG, "onOrientationChanged--->>" + orientation);
                // Degrees from the sensor: 0–80 or 320 and up select portrait, anything else
                // landscape, so 90 or 270 turn the screen and 350 keeps it upright;
                // ORIENTATION_UNKNOWN (-1, device lying flat) falls in neither range and selects
                // landscape.
                if ((orientation >= 0 && orientation <= 80) || (orientation >= 320))
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        };
        // Sensor callbacks run until onDestroy disables them.
        mOrientationListener.enable();

        mContainerLayout = (LinearLayout) findViewById(R.id.layout_heat_map_container);
        mContainerWidth = mContainerLayout.getWidth();
        mContainerHeight = mContainerLayout.getHeight();
        // The caller must supply this extra; it is dereferenced on the next line with no null
        // check.
        mLocationMapData = getIntent().getParcelableExtra("location_map_data");
        ((TextView) findViewById(R.id.text_location)).setText(mLocationMapData.getHallName());
        getScreenResolution(this);
        // Only write access is checked here; without it getWritePermission asks, and
        // onRequestPermissionsResult calls createMap once a grant arrives.
        if (hasPermission()) {
            createMap();
        } else {
            getWritePermission();
        }


        Log.d(TAG, "onCreate.................................");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOrientationListener.disable();
    }

    /**
     * cancel(true) interrupts the background thread, and AsyncTask then skips onPostExecute, so no
     * map or toast appears after leaving.
     */
    @Override
    public void onBackPressed() {
        if (mDownloadMapTask != null && mDownloadMapTask.getStatus() == AsyncTask.Status.RUNNING)
            mDownloadMapTask.cancel(true);
        super.onBackPressed();
    }

    private void getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        Log.d(TAG, "getScreenResolution--->>" + mScreenWidth + "--" + mScreenHeight);
        // map height as an integer percentage of its width
        int heightTimes100 = mLocationMapData.getHeight() * 100;
        // The division is done on ints before widening to float, so the fraction is dropped: a
        // 600×800 map gives 60000/800 = 75.0, and 1000 high by 700 wide gives 142.0 rather than
        // 142.86; a width of 0 throws ArithmeticException.
        float percentHeight = heightTimes100 / mLocationMapData.getWidth();
        // Example: screen width 1080 with percentHeight 75.0 gives 81000, so mScreenMapHeight
        // becomes 810.
        int mapHeightTimes100 = (int) (mScreenWidth * percentHeight);
        mScreenMapHeight = mapHeightTimes100 / 100;
        Log.d(TAG, "getScreenResolution--->>" + mScreenWidth + "--" + mScreenHeight + "--" + mScreenMapHeight+ "--" + percentHeight);


    }

    /**
     * Builds the view tree: the inflated root takes the full screen size, and its first child,
     * which holds the map image and pin, is screen-wide and mScreenMapHeight tall, aligned to the
     * top.
     */
    private void createMap() {
        mChild = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.map_container, null);//main item

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mScreenWidth, mScreenHeight);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                mScreenWidth, mScreenMapHeight);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);


        mChild.setLayoutParams(params);
        ((RelativeLayout) mChild.getChildAt(0)).setLayoutParams(containerParams);
        // A saved file is shown at once; otherwise the download runs and the map appears from
        // onPostExecute.
        File file = checkFileExists(mLocationMapData.getMapUrl());
        if (file != null)
            showMapImg(loadBitmapFromFile(file));
        else
            mDownloadMapTask = new DownloadMapTask().execute(mLocationMapData.getMapUrl());

    }

    /**
     * Returns null when the file can't be opened or its bytes don't decode as an image, and
     * showMapImg then adds nothing.
     */
    private Bitmap loadBitmapFromFile(File filePath) {
        Bitmap bmp = null;
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            bmp = BitmapFactory.decodeStream(in);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;

    }

    /**
     * X and Y are percentage strings scaled to the on-screen map: X "25.5" on width 1080 gives
     * 275.4, cast to 275; Y "40" on height 810 gives 324. Non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    private ImageView getMapPin() {
        ImageView pin = new ImageView(this);
        double pinX = Double.parseDouble(mLocationMapData.getX());
        pinX = mScreenWidth * pinX;
        pinX = pinX / 100;
        int x = (int) pinX;

        double pinY = Double.parseDouble(mLocationMapData.getY());
        pinY = mScreenMapHeight * pinY;
        pinY = pinY / 100;

        int y = (int) pinY;
        Log.d(TAG, "getMapPin-->" + pinX + "--" + x + "-------" + pinY + "--" + y);
        int rawX = (int) Double.parseDouble(mLocationMapData.getX());
        int rawY = (int) Double.parseDouble(mLocationMapData.getY());
        RelativeLayout.LayoutParams markerParams = new RelativeLayout.LayoutParams(
                20, 32);
        // The margins place the pin's top-left corner, not its tip, on the computed point inside
        // the 20×32 pixel view.
        markerParams.setMargins(x, y, 0, 0);
        pin.setBackgroundResource(R.drawable.map);
        pin.setLayoutParams(markerParams);
        return pin;
    }

    /**
     * A null bitmap leaves the screen without a map and shows no message.
     */
    private void showMapImg(Bitmap bitmap) {
        if (bitmap != null) {

            Log.d(TAG, "onPostExecute--->" + bitmap.getWidth() + "--" + bitmap.getHeight() + "--------" + mLocationMapData.getWidth() + "--" + mLocationMapData.getHeight());
            ((RelativeLayout) mChild.getChildAt(0)).setBackground(new BitmapDrawable(bitmap));
            ImageView mapPin = getMapPin();
            ((RelativeLayout) mChild.getChildAt(0)).addView(mapPin);
            Log.d(TAG, "onPostExecute--->" + ((RelativeLayout) mChild.getChildAt(0)).getWidth() + "--" + ((RelativeLayout) mChild.getChildAt(0)).getHeight());
            // The whole inflated tree is wrapped in a MapContainer before it goes into the
            // screen's container layout.
            MapContainer container = new MapContainer(this);
            container.addView(mChild);
            mContainerLayout.addView(container);
        }
    }

    /**
     * Writes the response body into the app-private "images" directory under the URL's file name.
     * Any failure is logged and the partly written file deleted, so the caller finds no file.
     */
    private void downloadFile(HttpURLConnection connection, URL url ){
        try {

            OutputStream outputStream = null;
            int totalSize = 0;
            byte[] buffer = new byte[1024];
            int bufferLength = 0;

            totalSize = connection.getContentLength();

            // The body is read through url.openStream(), which opens its own connection to the
            // URL; the passed connection only supplies the content length.
            InputStream  inputStream = new BufferedInputStream(url.openStream(),8192);

            // getDir creates the directory if needed; checkFileExists looks in the same place and
            // under the same name.
            File path = new ContextWrapper(getApplicationContext()).getDir(
                    "images", MODE_PRIVATE);
            String fileName = getFilenameFromURL(url);
            File file = new File(path, fileName);
            outputStream = new FileOutputStream(file);
            long total = 0;

            // Copies 1 KB at a time until read returns -1 at end of stream.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                total += bufferLength;
                outputStream.write(buffer, 0, bufferLength);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()), e);
            new File(new ContextWrapper(getApplicationContext()).getDir("images", MODE_PRIVATE), getFilenameFromURL(url)).delete();
        }
    }
    /**
     * Returns the saved image for this URL, or null when no such file exists or the URL is
     * malformed; URLs that share a final path segment, such as ".../a/hall.png" and
     * ".../b/hall.png", map to the same file.
     */
    public File checkFileExists(String url) {
        File file = null;

        try {
            File path = new ContextWrapper(getApplicationContext()).getDir(
                    "images", MODE_PRIVATE);

            String fileName =getFilenameFromURL(new URL(url));
            file = new File(path, fileName);
            Log.d(TAG, "checkFileExists->" + file.exists());
            if (!file.exists())
                file = null;
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }
    /*Return filename*/
    public String getFilenameFromURL(URL url) {
        String file_name = "";

        file_name = new File(url.getPath().toString()).getName();
        Log.d(TAG, "getFilenameFromURL -->" + file_name);
        return file_name;
    }

    /**
     * Downloads the image off the main thread; only mURL[0] is used.
     */
    class DownloadMapTask extends AsyncTask<String, String, String> {

        @Override

        protected String doInBackground(String... mURL) {

            String url =null;
            try {
                URL filePathUrl = new URL(mURL[0]);
                HttpURLConnection connection = (HttpURLConnection) filePathUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // downloadFile catches its own failures, so reaching the next line does not mean a
                // file was written.
                downloadFile( connection, filePathUrl);
                url =mURL[0];

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Non-null only when opening and connecting did not throw; onPostExecute still checks
            // whether the file exists.
            return url;

        }

        @Override

        protected void onPostExecute(String url) {
            if(!StringUtil.isEmpty(url)) {
                File file = checkFileExists(url);
                if (file != null)
                    showMapImg(loadBitmapFromFile(file));
                else {
                    // With no saved file, the toast asks for storage access when write permission
                    // is missing and reports a failed download otherwise.
                    if(!hasPermission())
                    ToastUtils.showToast(LocationMapActivity.this, provide_permission_msg);
                    else
                        ToastUtils.showToast(LocationMapActivity.this, download_failed_msg);
                }
            }
        }
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; read access is not considered here.
     */
    private boolean hasPermission() {
        return (ContextCompat.
                checkSelfPermission(LocationMapActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Appends the permission to the list when it is not granted; the return value is true in every
     * case.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(LocationMapActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }

        return true;
    }

    /**
     * On API levels below 23 nothing is requested and the map is not built from here.
     */
    private void getWritePermission() {
        // Must match the case label in onRequestPermissionsResult.
        final int REQUEST_ALL_PERMISSION=211;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            final List<String> permissionsList = new ArrayList<>();
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");

            // permissionsList holds only the missing permissions, so a request is made only when
            // at least one is absent.
            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.pr_permsn) + permissionsNeeded.get(0);
                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = message + ", " + permissionsNeeded.get(i);
                    VenuIQUtil.showAlertMsg(this, message,
                            new DialogInterface.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_ALL_PERMISSION);
                                }
                            });
                    return;
                } else {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_ALL_PERMISSION);
                    return;
                }
            }
        }
    }

    /**
     * Both storage permissions start as granted and are overwritten by the results; the map is
     * built if either ends up granted, and an empty result (an interrupted request) leaves both
     * defaults in place and builds it too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Integer> perms = new HashMap<String, Integer>();
        switch (requestCode) {
                case 211:
                    // Default to granted, then fill with results
                    perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        createMap();
                    }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
