package net.mivorio.dev658979.app698042;

import android.support.v7.graphics.Target;

/**
 * The eight targets that PaletteBitmapDecoder asks a palette for: the library's six presets, then
 * a light and a dark colour of any saturation, which may share a swatch with another target.
 */
final class PaletteColors {
    static final Target FIRST_TARGET = Target.LIGHT_VIBRANT;
    static final Target SECOND_TARGET = Target.VIBRANT;
    static final Target THIRD_TARGET = Target.DARK_VIBRANT;
    static final Target FOURTH_TARGET = Target.LIGHT_MUTED;
    static final Target FIFTH_TARGET = Target.MUTED;
    static final Target SIXTH_TARGET = Target.DARK_MUTED;
    static final Target SEVENTH_TARGET = new Target.Builder().setMinimumLightness(0.55f)
            .setTargetLightness(0.74f).setExclusive(false).build();
    static final Target EIGHTH_TARGET = new Target.Builder().setTargetLightness(0.26f)
            .setMaximumLightness(0.45f).setExclusive(false).build();
}
