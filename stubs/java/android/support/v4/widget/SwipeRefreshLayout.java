// Stands in for the Android support library class android.support.v4.widget.SwipeRefreshLayout:
// holds one scrolling child; pulling down far enough while that child is at its top shows a
// spinning progress indicator over it and calls the OnRefreshListener, and setRefreshing turns
// the indicator on or off.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Extends FrameLayout and shows a stock ProgressBar, whereas the library's class extends ViewGroup
 * directly and draws its own circular spinner.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = .5f;
    private static final int TRIGGER_DISTANCE_DP = 64;
    private static final int SPINNER_SIZE_DP = 40;

    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DISTANCE_DP * density;
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        int size = (int) (SPINNER_SIZE_DP * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (8 * density);
        addView(mProgress, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The indicator is drawn over the content child that inflation added after it.
        mProgress.bringToFront();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The indicator appears or vanishes at once, with no scaling or sliding, unlike the library,
     * which animates its spinner in and out.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setTranslationY(0);
        mProgress.setAlpha(1f);
        mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only the first color is used, whereas the library's spinner cycles through all the given
     * colors as it spins.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            int color = getContext().getColor(colorResIds[0]);
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgress) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        float pull = (ev.getY() - mDownY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (canChildScrollUp()) {
                    return false;
                }
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull > 0) {
                    mBeingDragged = true;
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setTranslationY(Math.min(pull, mTriggerDistance) - mTriggerDistance);
                    mProgress.setAlpha(Math.min(1f, pull / mTriggerDistance));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged && pull >= mTriggerDistance) {
                    mBeingDragged = false;
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                    return true;
                }
                // A short pull hides the indicator at once, where the library animates it back up
                // out of view.
                mBeingDragged = false;
                setRefreshing(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                setRefreshing(false);
                break;
        }
        return true;
    }
}
