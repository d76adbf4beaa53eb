// Stands in for the Android support library class android.support.v7.widget.DividerItemDecoration:
// draws the theme's list divider (android:listDivider) under each item of a vertical list, or
// after each item of a horizontal one, and leaves room for it.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // At least one pixel is reserved, whereas the library reserves the divider's intrinsic
            // height as the drawable reports it.
            outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 1));
        } else {
            outRect.set(0, 0, Math.max(mDivider.getIntrinsicWidth(), 1), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getItemViewCount(); i++) {
            View item = parent.getItemViewAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            if (mOrientation == VERTICAL) {
                int bottom = item.getBottom() + lp.bottomMargin;
                // Spans only the item's width, whereas the library spans the list's width, inside
                // its padding when it clips to padding.
                mDivider.setBounds(item.getLeft(), bottom - Math.max(mDivider.getIntrinsicHeight(), 1),
                        item.getRight(), bottom);
            } else {
                int right = item.getRight() + lp.rightMargin;
                mDivider.setBounds(right - Math.max(mDivider.getIntrinsicWidth(), 1), item.getTop(),
                        right, item.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
