/*
 * Tints a menu item's icon in place. A null item, or an item without an icon, is left alone.
 */
package net.mivorio.dev658979.app698042;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints the icon within a MenuItem instance
 */
public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            final Drawable icon = item.getIcon();
            if (icon != null) {
                // Wrapping and then mutating gives the icon its own state, so the tint does not
                // spread to other users of the same drawable.
                final Drawable drawable = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
