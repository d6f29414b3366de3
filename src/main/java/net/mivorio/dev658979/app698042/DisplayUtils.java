package net.mivorio.dev658979.app698042;

import android.content.Context;

/** Screen measures for ColumnGridLayoutManager. */
final class DisplayUtils {

    /** Columns are fitted to the view only where the screen's width is known. */
    static boolean shouldAdjustColumns(Context context) {
        return getScreenWidth(context) > 0;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
