/*
 * Gives each RecyclerView item a 2 dp margin on every side and pads the list by the same amount,
 * so items sit 4 dp apart and 4 dp from its edges.
 */
package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacingPx;

    public SpacingItemDecoration(Context context) {
        // 2dp spacing, rounded to whole pixels
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before truncating rounds the result: density 1.5 gives 3.5, so 3 px.
        spacingPx = (int) ((2f * metrics.density) + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Checking the left padding lets the padding be set once rather than for every item.
        if (parent.getPaddingLeft() != spacingPx) {
            parent.setPadding(spacingPx, spacingPx, spacingPx, spacingPx);
            parent.setClipToPadding(false);
        }
        outRect.top = spacingPx;
        outRect.bottom = spacingPx;
        outRect.left = spacingPx;
        outRect.right = spacingPx;
    }
}
