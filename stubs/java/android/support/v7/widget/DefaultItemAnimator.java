// Stands in for the Android support library class android.support.v7.widget.DefaultItemAnimator.
// The RecyclerView stand-in only rebinds whole lists (notifyDataSetChanged), which the real
// RecyclerView does not animate either, so this animator has nothing to run.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
