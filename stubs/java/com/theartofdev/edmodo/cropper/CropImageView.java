// Stand-in for the Android-Image-Cropper library's com.theartofdev.edmodo.cropper.CropImageView
// (not served here): shows the picture with its crop window, the window centred and as large as
// the picture allows, and cuts the window out at the requested size.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF, ON
    }

    private final Paint windowPaint = new Paint();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    private int requestedWidth, requestedHeight;
    private boolean fixAspectRatio, scaleUp;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setBackgroundColor(Color.BLACK);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(2);
    }

    void setOptions(Guidelines guidelines, int requestedWidth, int requestedHeight, boolean fixAspectRatio, boolean scaleUp) {
        this.guidelines = guidelines;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.fixAspectRatio = fixAspectRatio;
        this.scaleUp = scaleUp;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * The crop window in picture pixels: the largest centred rectangle of the requested aspect
     * ratio when it is fixed, else the whole picture.
     */
    Rect getCropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!fixAspectRatio || requestedWidth <= 0 || requestedHeight <= 0) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = Math.min(width, height * requestedWidth / requestedHeight);
        int cropHeight = Math.min(height, cropWidth * requestedHeight / requestedWidth);
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    /**
     * The crop window cut out and scaled to fit the requested size, kept at its own size when it
     * is smaller unless scaling up was asked for.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect crop = getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        if (requestedWidth <= 0 || requestedHeight <= 0) {
            return cropped;
        }
        float scale = Math.min((float) requestedWidth / crop.width(), (float) requestedHeight / crop.height());
        if (scale >= 1 && !scaleUp) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(crop.width() * scale)),
                Math.max(1, Math.round(crop.height() * scale)), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF window = new RectF(getCropRect());
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(window, windowPaint);
        if (guidelines == Guidelines.ON) {
            // Rule-of-thirds lines inside the window.
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, windowPaint);
                canvas.drawLine(window.left, y, window.right, y, windowPaint);
            }
        }
    }
}
