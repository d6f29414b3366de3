package net.mivorio.dev658979.app698042;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Serializable wrapper around a palette */
final class SerializablePalette implements Serializable {
    /**
     * Maps each target's field key to the target itself, for six library targets and eight app
     * targets. Targets with identical fields share a key, and the later put replaces the earlier
     * one.
     */
    private static final Map<String, android.support.v7.d.c> colorKeyMap = new HashMap<>();
    static {
        colorKeyMap.put(buildColorKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        colorKeyMap.put(buildColorKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        colorKeyMap.put(buildColorKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        colorKeyMap.put(buildColorKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        colorKeyMap.put(buildColorKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        colorKeyMap.put(buildColorKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        colorKeyMap.put(buildColorKey(PaletteColors.FIRST_TARGET), PaletteColors.FIRST_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.SECOND_TARGET), PaletteColors.SECOND_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.THIRD_TARGET), PaletteColors.THIRD_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.FOURTH_TARGET), PaletteColors.FOURTH_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.FIFTH_TARGET), PaletteColors.FIFTH_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.SIXTH_TARGET), PaletteColors.SIXTH_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.SEVENTH_TARGET), PaletteColors.SEVENTH_TARGET);
        colorKeyMap.put(buildColorKey(PaletteColors.EIGHTH_TARGET), PaletteColors.EIGHTH_TARGET);
    }
    /**
     * Written with default Java serialization, so its runtime class must be Serializable or
     * writing throws NotSerializableException.
     */
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b p) {
        palette = p;
    }

    /**
     * Joins ten fields with underscores in the order j, i[2], i[1], h[0..2], i[0], g[0..2].
     * Changing the order changes every key.
     */
    private static String buildColorKey(android.support.v7.d.c swatch) {
        StringBuilder sbBuild = new StringBuilder();
        sbBuild.append(swatch.j);
        sbBuild.append("_").append(swatch.i[2]);
        sbBuild.append("_").append(swatch.i[1]);
        sbBuild.append("_").append(swatch.h[0]);
        sbBuild.append("_").append(swatch.h[1]);
        sbBuild.append("_").append(swatch.h[2]);
        sbBuild.append("_").append(swatch.i[0]);
        sbBuild.append("_").append(swatch.g[0]);
        sbBuild.append("_").append(swatch.g[1]);
        sbBuild.append("_").append(swatch.g[2]);
        return sbBuild.toString();
    }
}
