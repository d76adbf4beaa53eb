// Stand-in for the Android-Image-Cropper library's
// com.theartofdev.edmodo.cropper.CropImageActivity (not served here): the crop screen. It asks for
// a picture (ACTION_GET_CONTENT), shows it with its crop window, and on "Crop" writes the cropped
// picture to the cache folder and returns its URI in a CropImage.ActivityResult.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the crop screen with the options the builder put in the intent. On a fresh start it asks
 * the system picker for an image, and after a restart it reloads the saved source URI. The picture
 * is decoded sampled down and shown in CropImageView. Crop writes a JPEG to the cache folder and
 * finishes with its URI, while a failure finishes with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and
 * the exception.
 */
public class CropImageActivity extends Activity {

    private static final String STATE_SOURCE_URI = "CROP_IMAGE_SOURCE_URI";
    private static final int MAX_SOURCE_SIZE = 2048;

    private CropImageView cropImageView;
    private Uri sourceUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        cropImageView = new CropImageView(this);
        cropImageView.setOptions(
                CropImageView.Guidelines.valueOf(options.getStringExtra(CropImage.EXTRA_GUIDELINES)),
                options.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0),
                options.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0),
                options.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false),
                options.getBooleanExtra(CropImage.EXTRA_SCALE_UP, false));

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (savedInstanceState != null && savedInstanceState.getParcelable(STATE_SOURCE_URI) != null) {
            loadImage((Uri) savedInstanceState.getParcelable(STATE_SOURCE_URI));
        } else if (savedInstanceState == null) {
            // This stub's picker offers only ACTION_GET_CONTENT, while the library's picker is a
            // chooser that also offers camera capture.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SOURCE_URI, sourceUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            loadImage(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Decodes the picked picture, sampled down to at most MAX_SOURCE_SIZE on its longer side.
     */
    private void loadImage(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(uri, bounds);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / decodeOptions.inSampleSize > MAX_SOURCE_SIZE) {
                decodeOptions.inSampleSize *= 2;
            }
            // In this stub, decoding here and cropping in cropAndFinish run on the main thread,
            // while the library does both in background tasks.
            Bitmap bitmap = decode(uri, decodeOptions);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            sourceUri = uri;
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            finishWithError(e);
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Unable to open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void cropAndFinish() {
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            return;
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null));
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishWithError(Exception error) {
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, error));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }
}
