// Stands in for the Android support library class android.support.v7.widget.RecyclerView: a
// vertical scrolling list that shows every item its Adapter gives, one ViewHolder per item
// (created by onCreateViewHolder for the item's view type, bound by onBindViewHolder), rebinds
// them all on notifyDataSetChanged, leaves room for its ItemDecorations and reports scrolling
// to its OnScrollListeners. It lays items out only once a LayoutManager is set.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Being a ScrollView, it accepts scrollTo to an absolute offset, which the library's RecyclerView
 * ignores.
 */
public class RecyclerView extends ScrollView {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * The scroll state drops to idle only after this many milliseconds pass with no scroll change
     * and no finger down, while the library goes idle as soon as its scroll or fling stops.
     */
    private static final long SETTLE_TIMEOUT = 100;

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<RecyclerView>(mRecyclerViews)) {
                recyclerView.bindItems();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;
        final Rect mDecorInsets = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final LinearLayout mItemList;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<ItemDecoration>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private final Runnable mSettleCheck = new Runnable() {
        @Override
        public void run() {
            if (!mTouching) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private int mPendingScrollPosition = NO_POSITION;
    private boolean mPendingScrollSmooth;
    private boolean mItemsChanged;
    private boolean mTouching;
    private int mScrollState = SCROLL_STATE_IDLE;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemList = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                for (ItemDecoration decoration : mItemDecorations) {
                    decoration.onDraw(canvas, RecyclerView.this);
                }
                super.dispatchDraw(canvas);
            }
        };
        mItemList.setOrientation(LinearLayout.VERTICAL);
        addView(mItemList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mHolders.clear();
        mItemList.removeAllViews();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        bindItems();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        bindItems();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is kept but never run, whereas the library uses it to animate item
        // additions, removals, moves and changes.
        mItemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mItemDecorations.add(decoration);
        for (ViewHolder holder : mHolders) {
            applyDecorInsets(holder);
        }
        mItemList.requestLayout();
        mItemList.invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        requestScrollTo(position, false);
    }

    public void smoothScrollToPosition(int position) {
        requestScrollTo(position, true);
    }

    /**
     * Counts every item, not only those on screen as the library's child count would.
     */
    int getItemViewCount() {
        return mItemList.getChildCount();
    }

    View getItemViewAt(int index) {
        return mItemList.getChildAt(index);
    }

    /** Top of the item list in this view's scrolled content. */
    int getItemListTop() {
        return mItemList.getTop();
    }

    /** Makes one ViewHolder per adapter item (reusing those of the same view type) and binds each. */
    void bindItems() {
        // Every item gets its own view and is bound on each call, with no recycling, whereas the
        // library creates and binds views only for items on screen and reuses off-screen ones.
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = position < mHolders.size() ? mHolders.get(position) : null;
            if (holder == null || holder.mItemViewType != type) {
                ViewHolder created = mAdapter.onCreateViewHolder(this, type);
                created.mItemViewType = type;
                if (created.itemView.getParent() != null) {
                    throw new IllegalStateException("ViewHolder views must not be attached when created");
                }
                if (holder != null) {
                    mItemList.removeViewAt(position);
                    mHolders.set(position, created);
                } else {
                    mHolders.add(created);
                }
                mItemList.addView(created.itemView, position, itemLayoutParams(created.itemView));
                created.mDecorInsets.setEmpty();
                holder = created;
            }
            applyDecorInsets(holder);
            mAdapter.onBindViewHolder(holder, position);
        }
        while (mHolders.size() > count) {
            mHolders.remove(mHolders.size() - 1);
            mItemList.removeViewAt(mItemList.getChildCount() - 1);
        }
        mItemsChanged = true;
        requestLayout();
        mItemList.invalidate();
    }

    private static LinearLayout.LayoutParams itemLayoutParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) lp;
        } else if (lp instanceof MarginLayoutParams) {
            return new LinearLayout.LayoutParams((MarginLayoutParams) lp);
        } else if (lp != null) {
            return new LinearLayout.LayoutParams(lp);
        }
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Adds the decorations' offsets to the item's margins, in place of those added before. */
    private void applyDecorInsets(ViewHolder holder) {
        Rect insets = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.getItemOffsets(one, holder.itemView, this);
            insets.left += one.left;
            insets.top += one.top;
            insets.right += one.right;
            insets.bottom += one.bottom;
        }
        MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
        Rect old = holder.mDecorInsets;
        // Decoration offsets go into the item view's own margins, so getLayoutParams reports them,
        // whereas the library keeps them apart from the item's layout params.
        lp.leftMargin += insets.left - old.left;
        lp.topMargin += insets.top - old.top;
        lp.rightMargin += insets.right - old.right;
        lp.bottomMargin += insets.bottom - old.bottom;
        old.set(insets);
        holder.itemView.setLayoutParams(lp);
    }

    private void requestScrollTo(int position, boolean smooth) {
        mPendingScrollPosition = position;
        mPendingScrollSmooth = smooth;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    /** Scrolls the least that shows the whole of the pending item. */
    private void applyPendingScroll() {
        int position = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (position < 0 || position >= mItemList.getChildCount()) {
            return;
        }
        View item = mItemList.getChildAt(position);
        MarginLayoutParams lp = (MarginLayoutParams) item.getLayoutParams();
        int top = mItemList.getTop() + item.getTop() - lp.topMargin;
        int bottom = mItemList.getTop() + item.getBottom() + lp.bottomMargin;
        int viewTop = getScrollY() + getPaddingTop();
        int viewBottom = getScrollY() + getHeight() - getPaddingBottom();
        int y;
        if (top < viewTop) {
            y = top - getPaddingTop();
        } else if (bottom > viewBottom) {
            y = bottom - getHeight() + getPaddingBottom();
        } else {
            return;
        }
        if (mPendingScrollSmooth) {
            smoothScrollTo(0, y);
        } else {
            scrollTo(0, y);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingScrollPosition != NO_POSITION) {
            applyPendingScroll();
        }
        if (mItemsChanged) {
            mItemsChanged = false;
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            removeCallbacks(mSettleCheck);
            postDelayed(mSettleCheck, SETTLE_TIMEOUT);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setScrollState(mTouching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING);
        dispatchOnScrolled(l - oldl, t - oldt);
        removeCallbacks(mSettleCheck);
        postDelayed(mSettleCheck, SETTLE_TIMEOUT);
    }

    private void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }
}
