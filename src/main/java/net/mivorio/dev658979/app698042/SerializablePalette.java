/*
 * Makes a Palette storable with Java serialization by writing its parts by hand. writeObject
 * stores the swatch count, then each swatch's RGB and population, then the target count and each
 * target's key. readObject reads the same sequence, rebuilds a palette from the swatches, and maps
 * each key back to a shared Target through colorKeyMap. Write and read order must match, and a
 * target survives a round trip only if it is registered in that map.
 */
package net.mivorio.dev658979.app698042;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Serializable wrapper around a palette */
final class SerializablePalette implements Serializable {
    /**
     * Filled once in the static block with the six standard Palette targets and the eight
     * PaletteColors targets. Keys come from target parameters, so if two targets share all ten
     * values, the later put replaces the earlier one.
     */
    private static final Map<String, Target> colorKeyMap = new HashMap<>();
    static {
        colorKeyMap.put(buildColorKey(Target.VIBRANT), Target.VIBRANT);
        colorKeyMap.put(buildColorKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        colorKeyMap.put(buildColorKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        colorKeyMap.put(buildColorKey(Target.MUTED), Target.MUTED);
        colorKeyMap.put(buildColorKey(Target.DARK_MUTED), Target.DARK_MUTED);
        colorKeyMap.put(buildColorKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
     * Palette is not Serializable: writeObject stores its swatches and its targets' colorKeyMap
     * keys, and readObject rebuilds it over the same Target objects.
     */
    transient Palette palette;

    public SerializablePalette(Palette p) {
        palette = p;
    }

    /**
     * Joins ten fields with underscores in the order exclusive, population weight, lightness
     * weight, lightness min/target/max, saturation weight, saturation min/target/max.
     * Changing the order changes every key.
     */
    private static String buildColorKey(Target target) {
        StringBuilder sbBuild = new StringBuilder();
        // Values are appended in their string forms, so two keys match only when every value is
        // exactly equal.
        sbBuild.append(target.isExclusive());
        sbBuild.append("_").append(target.getPopulationWeight());
        sbBuild.append("_").append(target.getLightnessWeight());
        sbBuild.append("_").append(target.getMinimumLightness());
        sbBuild.append("_").append(target.getTargetLightness());
        sbBuild.append("_").append(target.getMaximumLightness());
        sbBuild.append("_").append(target.getSaturationWeight());
        sbBuild.append("_").append(target.getMinimumSaturation());
        sbBuild.append("_").append(target.getTargetSaturation());
        sbBuild.append("_").append(target.getMaximumSaturation());
        return sbBuild.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the default fields first so it pairs with defaultReadObject in readObject. The
        // transient palette goes out through the custom data below.
        out.defaultWriteObject();
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Each count precedes its entries so the reader knows how many to read. An empty list
        // writes just a zero.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(buildColorKey(target));
        }
    }

    /** A target whose key is not in colorKeyMap is left out of the rebuilt palette. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            // Java evaluates arguments left to right, so the first int read is the RGB and the
            // second is the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // Clearing the default targets leaves only those read from the stream. generate then picks
        // swatches for them afresh from the stored swatches.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            Target target = colorKeyMap.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }
}
