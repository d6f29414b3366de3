/*
 * Decodes a Glide input stream into a Palette resource, choosing the path from the stream's first
 * byte. A nonzero byte means an image: the bitmap decoder runs, and a palette is generated against
 * the eight PaletteColors targets. A zero byte is the marker PaletteEncoder writes before a stored
 * palette, so it is skipped and the palette decoder reads the rest. Peeking needs mark/reset,
 * which the BufferedInputStream wrapper provides.
 */
package net.mivorio.dev658979.app698042;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> p_paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> p_bitmapDecoder) {
        paletteDecoder = p_paletteDecoder;
        bitmapDecoder = p_bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking at the first byte needs mark/reset; wrapping supplies it for streams that lack
        // it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (source.markSupported()) {
            // A read limit of 1 keeps the mark valid across the single peeked byte.
            source.mark(1);
            // A leading zero byte marks a stored palette, anything else is a bitmap
            boolean isBitmap = source.read() != 0;
            // Rewinding lets the bitmap decoder read the image from its first byte.
            source.reset();
            if (isBitmap) {
                final Resource<Bitmap> resource = bitmapDecoder.decode(source, width, height);
                try {
                    // Get the palette
                    Palette palette = new Palette.Builder(resource.get()).clearTargets().addTarget(PaletteColors.FIRST_TARGET)
                            .addTarget(PaletteColors.SECOND_TARGET).addTarget(PaletteColors.THIRD_TARGET).addTarget(PaletteColors.FOURTH_TARGET)
                            .addTarget(PaletteColors.FIFTH_TARGET).addTarget(PaletteColors.SIXTH_TARGET)
                            .addTarget(PaletteColors.SEVENTH_TARGET).addTarget(PaletteColors.EIGHTH_TARGET)
                            .generate();
                    // An empty swatch list is regenerated with the builder's filters removed, so
                    // colors those filters reject can still form swatches.
                    if (palette.getSwatches().isEmpty()) {
                        // Retry with the builder's list cleared
                        Palette.Builder builder = new Palette.Builder(resource.get()).clearTargets().addTarget(PaletteColors.FIRST_TARGET)
                                .addTarget(PaletteColors.SECOND_TARGET).addTarget(PaletteColors.THIRD_TARGET).addTarget(PaletteColors.FOURTH_TARGET)
                                .addTarget(PaletteColors.FIFTH_TARGET).addTarget(PaletteColors.SIXTH_TARGET)
                                .addTarget(PaletteColors.SEVENTH_TARGET).addTarget(PaletteColors.EIGHTH_TARGET);
                        builder.clearFilters();
                        palette = builder.generate();
                    }
                    return new SimpleResource<>(palette);
                } finally {
                    // Only the palette is returned, so the decoded bitmap resource is recycled
                    // here, even when generation throws.
                    resource.recycle();
                }
            } else if (source.read() == 0) {
                return paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        } else {
            // We can't tell what it is because mark/reset is not supported
            throw new IllegalArgumentException("Cannot peek");
        }
    }

    @Override
    public String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        // A source that is not an InputStream fails with ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }
}
