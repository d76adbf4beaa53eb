// Stand-in for the map.zoom.widget.MapContainer library view (not served here): a container that
// shows the map view added to it and lets it be panned with one finger and zoomed with two.
package map.zoom.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class MapContainer extends FrameLayout {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public MapContainer(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                View map = getChildAt(0);
                if (map == null) {
                    return false;
                }
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                // The point under the fingers stays where it is.
                map.setTranslationX(detector.getFocusX() - (detector.getFocusX() - map.getTranslationX()) * factor);
                map.setTranslationY(detector.getFocusY() - (detector.getFocusY() - map.getTranslationY()) * factor);
                scale = newScale;
                map.setScaleX(scale);
                map.setScaleY(scale);
                clampTranslation(map);
                return true;
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setPivotX(0);
        child.setPivotY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        View map = getChildAt(0);
        if (map == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    map.setTranslationX(map.getTranslationX() + event.getX() - lastX);
                    map.setTranslationY(map.getTranslationY() + event.getY() - lastY);
                    clampTranslation(map);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps the map covering the container where it is larger, and inside it where it is smaller.
     */
    private void clampTranslation(View map) {
        float width = map.getWidth() * scale;
        float height = map.getHeight() * scale;
        map.setTranslationX(clamp(map.getTranslationX(), getWidth() - width));
        map.setTranslationY(clamp(map.getTranslationY(), getHeight() - height));
    }

    private static float clamp(float value, float limit) {
        return limit < 0 ? Math.max(limit, Math.min(0, value)) : Math.max(0, Math.min(limit, value));
    }
}
