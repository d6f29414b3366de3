/*
 * Grid layout manager that re-picks its span count when attached to a RecyclerView, so that
 * columns on the view's width stay near the width they would have on the full screen. If the view
 * is not laid out yet, a one-shot global layout listener repeats the computation once a width
 * exists. columnCount mirrors the last span count set, and the RecyclerView is held weakly and
 * cleared on detach.
 */
package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Variant of {@link GridLayoutManager} that attempts to set the span count automatically based on column width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
  protected int columnCount;

  protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

  public ColumnGridLayoutManager(Context context, int columnCount) {
    super(context, columnCount);
  }

  
  /**
   * Method to compute the number of columns.
   * 
   * @param columnCount previously set count by setSpanCount()
   * @return column count to set in setSpanCount()
   */
  protected final int computeSpanCount(int columnCount) {

    RecyclerView rv = recyclerViewRef.get();
    if (rv != null) {
      // A width of 0 means the view is not laid out yet; the current count is returned meanwhile,
      // and the listener reruns this method after layout.
      if (rv.getWidth() == 0) {
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(rv));
      } else if (DisplayUtils.shouldAdjustColumns(rv.getContext())) {
        int width = rv.getWidth();
        // The target column width is the screen width split into the current count. Example:
        // screen 1080 and count 3 give 360.
        int minColumnWidth = DisplayUtils.getScreenWidth(rv.getContext()) / columnCount;
        int diffColumn = Integer.MAX_VALUE;
        int bestCount = columnCount;
        
        // Tries columnCount through columnCount+8, so the result is never below columnCount.
        // Example: view 1800 and target 360 give 3→600 (diff 240), 4→450 (diff 90), 5→360 (diff
        // 0), then 6→300 (diff 60), which is larger than the previous diff, so the loop stops and
        // 5 is returned.
        for (int col = 0, diff, prevdiff = diffColumn; col < 9; col++, prevdiff = diff) {
          diff = Math.abs(width / (columnCount + col) - minColumnWidth);
          if (diff < diffColumn) {
            diffColumn = diff;
            bestCount = columnCount + col;
          } else if (diff > prevdiff) {
            // Stop once the difference starts growing again.
            break;
          }
        }
        return bestCount;
      }
    }
    return columnCount;
  }
  
  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    recyclerViewRef = new WeakReference<>(view);
    // setSpanCount also updates columnCount through the override below.
    setSpanCount(computeSpanCount(columnCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    // Clearing the reference makes computeSpanCount return the count unchanged after detach.
    recyclerViewRef = new WeakReference<>(null);
  }

  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    columnCount = spanCount;
  }

  protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private RecyclerView recyclerView;

    public SpanCountListener(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }


    @Override
    public final void onGlobalLayout() {
      // The listener removes itself first so it fires once; before Jelly Bean only the older
      // method name exists.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(columnCount));
    }
  }
}
