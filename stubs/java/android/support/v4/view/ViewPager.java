// Stands in for the Android support library class android.support.v4.view.ViewPager: shows the
// pages its PagerAdapter gives side by side, scrolled so the current page fills the pager; keeps
// the current page and one page either side in the pager, follows a horizontal drag to the
// next or previous page, and reports page changes to its OnPageChangeListeners.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        final Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    /**
     * The number of pages kept on each side is fixed at one. The support library defaults to one
     * too, but setOffscreenPageLimit can change it, and this stub has no such setter.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 1;
    /**
     * Every settle takes this fixed time in milliseconds. The support library works the duration
     * out from the distance and the fling velocity, up to a cap.
     */
    private static final int SETTLE_DURATION = 250;

    private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private PagerAdapter mAdapter;
    /**
     * Nothing here saves or restores the current page. The support library keeps it across state
     * save and restore with onSaveInstanceState.
     */
    private int mCurItem;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mIsBeingDragged;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private VelocityTracker mVelocityTracker;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        mScroller.abortAnimation();
        populate();
        // The pager always jumps straight to the page. In the support library, setCurrentItem(int)
        // animates once the pager has been laid out.
        scrollTo(pageOffset(item), 0);
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                l.onPageSelected(item);
            }
        }
        dispatchScrolled();
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        int newCurItem = mCurItem;
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
                continue;
            }
            if (ii.position == mCurItem) {
                newCurItem = newPos;
            }
            ii.position = newPos;
        }
        mAdapter.finishUpdate(this);
        newCurItem = Math.max(0, Math.min(newCurItem, count - 1));
        boolean changed = newCurItem != mCurItem && count > 0;
        mCurItem = newCurItem;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                l.onPageSelected(newCurItem);
            }
        }
    }

    /** Puts the pages near the current one into the pager and takes the others out. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        // A count that changed without notifyDataSetChanged is simply used as it is. The support
        // library throws IllegalStateException in that case.
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - OFFSCREEN_PAGE_LIMIT);
        int end = Math.min(count - 1, mCurItem + OFFSCREEN_PAGE_LIMIT);
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                mItems.add(new ItemInfo(mAdapter.instantiateItem(this, position), position));
            }
        }
        ItemInfo current = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, current != null ? current.object : null);
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int clientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageWidth(int position) {
        return (int) (clientWidth() * mAdapter.getPageWidth(position));
    }

    private int pageOffset(int position) {
        int offset = 0;
        for (int i = 0; i < position; i++) {
            offset += pageWidth(i);
        }
        return offset;
    }

    /** The page whose span holds the given scroll position. */
    private int positionAt(int scrollX) {
        int count = mAdapter.getCount();
        int position = 0;
        while (position < count - 1 && pageOffset(position + 1) <= scrollX) {
            position++;
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not pages get the full client width at the left padding. Decor
            // views are not placed along an edge as the support library places them.
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            int width = ii != null ? pageWidth(ii.position) : clientWidth();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            int left = getPaddingLeft() + (ii != null ? pageOffset(ii.position) : 0);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (mAdapter != null && !mIsBeingDragged && mScroller.isFinished()) {
            scrollTo(pageOffset(mCurItem), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mIsBeingDragged = false;
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                startDrag();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            checkDragStart(ev);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(ev);
                }
                if (mIsBeingDragged) {
                    float x = ev.getX();
                    int max = pageOffset(mAdapter.getCount() - 1);
                    // Scrolling stops hard at the first and last page and draws no overscroll edge
                    // effect, unlike the support library.
                    int target = Math.max(0, Math.min(max, (int) (getScrollX() + mLastX - x)));
                    mLastX = x;
                    scrollTo(target, 0);
                    dispatchScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int position = positionAt(getScrollX());
                    int width = pageWidth(position);
                    float offset = width > 0 ? (float) (getScrollX() - pageOffset(position)) / width : 0;
                    int target;
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        target = velocity < 0 ? position + 1 : position;
                    } else {
                        // The page is rounded at the halfway point, and a fling needs only enough
                        // velocity. The support library rounds at a point that depends on the drag
                        // direction and also needs a minimum fling distance.
                        target = offset > 0.5f ? position + 1 : position;
                    }
                    smoothScrollToItem(Math.min(target, mAdapter.getCount() - 1));
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    smoothScrollToItem(mCurItem);
                }
                endDrag();
                break;
        }
        return true;
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // The drag starts whatever lies under the touch. The support library first checks whether
        // a child there can scroll horizontally and lets that child keep the gesture.
        if (dx > mTouchSlop && dx > dy) {
            mLastX = ev.getX();
            startDrag();
        }
    }

    private void startDrag() {
        mIsBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        mIsBeingDragged = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void smoothScrollToItem(int item) {
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                l.onPageSelected(item);
            }
        }
        int dx = pageOffset(item) - getScrollX();
        if (dx == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        mScroller.startScroll(getScrollX(), 0, dx, 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            dispatchScrolled();
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void dispatchScrolled() {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int position = positionAt(getScrollX());
        int pixels = getScrollX() - pageOffset(position);
        int width = pageWidth(position);
        float offset = width > 0 ? (float) pixels / width : 0;
        for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
            l.onPageScrolled(position, offset, pixels);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
            l.onPageScrollStateChanged(state);
        }
    }
}
