package net.mivorio.dev658979.app698042;

import android.support.v7.graphics.Palette;

/** Callback signature for use with {@link PaletteTarget} */
public interface PaletteListener {
    /**
     * PaletteTarget calls this with each delivered palette, but only while its callback is set.
     */
    void onPalette(Palette palette);
}
