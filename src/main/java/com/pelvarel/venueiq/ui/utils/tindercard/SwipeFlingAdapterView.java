package com.pelvarel.venueiq.ui.utils.tindercard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from its adapter, the first item on top. The top card is dragged or flung left
 * or right off the stack; the listener hears of each exit and decides what the adapter holds next.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	/**
	 * At most this many cards exist as views at once.
	 */
	private static final int MAX_VISIBLE = 4;
	/**
	 * When the adapter holds this many items or fewer after a rebuild, the listener is told on
	 * every rebuild, including at 0.
	 */
	private static final int MIN_ADAPTER_STACK = 6;
	private static final float MAX_ROTATION_DEGREES = 15f;
	/**
	 * Also the duration of the return animation in resetCard().
	 */
	private static final long EXIT_DURATION = 200;

	private Adapter mAdapter;
	private onFlingListener mFlingListener;
	private OnItemClickListener mOnItemClickListener;
	private View mActiveCard;
	private boolean mCardExiting;
	private final FlingCardListener mTopCardListener = new FlingCardListener();

	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private float mDownX, mDownY;
	private boolean mDragging;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildCards();
		}

		@Override
		public void onInvalidated() {
			rebuildCards();
		}
	};

	public SwipeFlingAdapterView(Context context) {
		this(context, null);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		// Four times the system minimum, so only a quick sideways flick counts as a fling.
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
	}

	public void setFlingListener(onFlingListener flingListener) {
		this.mFlingListener = flingListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		rebuildCards();
	}

	/**
	 * The card on top of the stack, or null when the stack is empty.
	 */
	@Override
	public View getSelectedView() {
		return mActiveCard;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("Not supported");
	}

	/**
	 * Moves the top card off the stack as a swipe would.
	 */
	public FlingCardListener getTopCardListener() {
		return mTopCardListener;
	}

	/**
	 * Makes a card for each of the first items, the first one added last so that it lies on top.
	 */
	private void rebuildCards() {
		removeAllViewsInLayout();
		mActiveCard = null;
		// A rebuild during an exit animation drops that card. The end action then sees that
		// mActiveCard changed and stops.
		mCardExiting = false;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int position = Math.min(count, MAX_VISIBLE) - 1; position >= 0; position--) {
			View card = mAdapter.getView(position, null, this);
			LayoutParams params = card.getLayoutParams();
			if (params == null) {
				// Default: full width and the card's own height.
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(card, -1, params, true);
			// Ends at position 0, the last child added and so the top card.
			mActiveCard = card;
		}
		requestLayout();
		invalidate();
		// Runs after the views are built, so the listener may add items, which triggers another
		// rebuild.
		if (mFlingListener != null && mAdapter != null && count <= MIN_ADAPTER_STACK) {
			mFlingListener.onAdapterAboutToEmpty(count);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View card = getChildAt(i);
			LayoutParams params = card.getLayoutParams();
			card.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View card = getChildAt(i);
			// Centers each card horizontally. All cards share the top edge.
			int cardLeft = getPaddingLeft() + (width - card.getMeasuredWidth()) / 2;
			card.layout(cardLeft, getPaddingTop(), cardLeft + card.getMeasuredWidth(),
					getPaddingTop() + card.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mActiveCard == null || mCardExiting) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTracking(event);
				return false;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(event);
				// A drag that starts on a card's button takes the touch from it once it moves.
				mDragging = Math.abs(event.getX() - mDownX) > mTouchSlop;
				return mDragging;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mActiveCard == null || mCardExiting) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTracking(event);
				return true;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(event);
				if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
					mDragging = true;
				}
				if (mDragging) {
					moveCard(event.getX() - mDownX, event.getY() - mDownY);
				}
				return true;
			case MotionEvent.ACTION_UP:
				trackVelocity(event);
				if (mDragging) {
					endDrag(event.getX() - mDownX);
				} else if (mOnItemClickListener != null) {
					// A tap without a drag always reports the top item, position 0.
					mOnItemClickListener.onItemClicked(0, mAdapter.getItem(0));
				}
				stopTracking();
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					resetCard();
				}
				stopTracking();
				return true;
			default:
				return true;
		}
	}

	private void startTracking(MotionEvent event) {
		mDownX = event.getX();
		mDownY = event.getY();
		mDragging = false;
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.clear();
		mVelocityTracker.addMovement(event);
	}

	private void trackVelocity(MotionEvent event) {
		if (mVelocityTracker != null) {
			mVelocityTracker.addMovement(event);
		}
	}

	private void stopTracking() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * The drag as a share of the distance that throws a card out: negative to the left, positive
	 * to the right, between -1 and 1.
	 */
	private float scrollProgress(float dx) {
		float progress = dx / exitThreshold();
		return Math.max(-1f, Math.min(1f, progress));
	}

	private float exitThreshold() {
		// A third of the width. At least 1, so a view not yet laid out never divides by zero. For
		// example, with width 900 the threshold is 300.
		return Math.max(1, getWidth() / 3f);
	}

	private void moveCard(float dx, float dy) {
		mActiveCard.setTranslationX(dx);
		mActiveCard.setTranslationY(dy);
		float progress = scrollProgress(dx);
		// Rotation follows the progress. For example, with width 900 and dx 150, progress is 0.5
		// and rotation is 7.5 degrees.
		mActiveCard.setRotation(MAX_ROTATION_DEGREES * progress);
		if (mFlingListener != null) {
			mFlingListener.onScroll(progress);
		}
	}

	/**
	 * A card dragged past the threshold, or flung fast enough sideways, leaves on that side; any
	 * other card goes back to its place.
	 */
	private void endDrag(float dx) {
		// Velocity is in pixels per second.
		mVelocityTracker.computeCurrentVelocity(1000);
		float velocityX = mVelocityTracker.getXVelocity();
		boolean flung = Math.abs(velocityX) > mMinFlingVelocity
				&& Math.abs(velocityX) > Math.abs(mVelocityTracker.getYVelocity());
		// Distance decides before velocity, so a card dragged past the threshold leaves on the
		// drag's side even if it was flung back.
		if (Math.abs(dx) > exitThreshold()) {
			exitCard(dx < 0);
		} else if (flung) {
			exitCard(velocityX < 0);
		} else {
			resetCard();
		}
	}

	private void resetCard() {
		mActiveCard.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION).start();
		if (mFlingListener != null) {
			mFlingListener.onScroll(0);
		}
	}

	/**
	 * Animates the top card out on the given side, then tells the listener. The listener takes the
	 * item out of the adapter and notifies it, which builds the stack again.
	 */
	private void exitCard(final boolean left) {
		// Ignores calls during an exit, so a tap on selectLeft() or selectRight() during the
		// animation can't take a second item.
		if (mActiveCard == null || mCardExiting) {
			return;
		}
		mCardExiting = true;
		final View card = mActiveCard;
		// Read before the animation, because the listener takes the item out of the adapter once
		// the card has left.
		final Object dataObject = mAdapter.getItem(0);
		// Far enough that the card ends fully outside the view.
		float distance = getWidth() + card.getWidth();
		card.animate()
				.translationX(left ? -distance : distance)
				.rotation(left ? -MAX_ROTATION_DEGREES : MAX_ROTATION_DEGREES)
				.setDuration(EXIT_DURATION)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						if (mActiveCard != card) {
							return;
						}
						// The card is removed before the listener is told. The listener's notify
						// then rebuilds the stack from the adapter.
						removeViewInLayout(card);
						mActiveCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
						mCardExiting = false;
						if (mFlingListener != null) {
							mFlingListener.removeFirstObjectInAdapter();
							if (left) {
								mFlingListener.onLeftCardExit(dataObject);
							} else {
								mFlingListener.onRightCardExit(dataObject);
							}
						}
					}
				})
				.start();
	}

	/**
	 * Sends the top card off the stack from code, as a swipe to that side would.
	 */
	public class FlingCardListener {

		public void selectLeft() {
			exitCard(true);
		}

		public void selectRight() {
			exitCard(false);
		}
	}

	public interface OnItemClickListener {
		void onItemClicked(int itemPosition, Object dataObject);
	}

	public interface onFlingListener {
		void removeFirstObjectInAdapter();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		void onAdapterAboutToEmpty(int itemsInAdapter);

		void onScroll(float scrollProgressPercent);
	}
}
