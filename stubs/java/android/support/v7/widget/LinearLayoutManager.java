// Stands in for the Android support library class android.support.v7.widget.LinearLayoutManager:
// lays a RecyclerView's items out in one vertical column (the RecyclerView stand-in does the
// layout) and tells which items are on screen.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is ignored and the list is vertical only, with none of the support class's
     * orientation or reverse options.
     */
    public LinearLayoutManager(Context context) {
    }

    /** The last item that is wholly inside the list's visible area, or NO_POSITION. */
    public int findLastCompletelyVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        if (rv == null) {
            return RecyclerView.NO_POSITION;
        }
        int viewTop = rv.getScrollY() + rv.getPaddingTop();
        int viewBottom = rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom();
        int listTop = rv.getItemListTop();
        for (int i = rv.getItemViewCount() - 1; i >= 0; i--) {
            View item = rv.getItemViewAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            int top = listTop + item.getTop() - lp.topMargin;
            int bottom = listTop + item.getBottom() + lp.bottomMargin;
            if (top >= viewTop && bottom <= viewBottom && bottom > top) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
