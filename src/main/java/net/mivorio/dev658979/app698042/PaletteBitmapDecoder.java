package net.mivorio.dev658979.app698042;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a stored palette, marked by the leading zero byte that PaletteEncoder writes, or
 * image bytes from which a palette is computed.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> p_paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> p_bitmapDecoder) {
        paletteDecoder = p_paletteDecoder;
        bitmapDecoder = p_bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking at the first byte needs mark/reset, which BufferedInputStream provides.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (source.markSupported()) {
            // A limit of one byte is enough, because only one byte is read before reset.
            source.mark(1);
            // A leading zero byte marks a stored palette, anything else is a bitmap
            boolean isBitmap = source.read() != 0;
            source.reset();
            // An empty stream reads -1 and is therefore treated as a bitmap.
            if (isBitmap) {
                final com.bumptech.glide.load.b.l<Bitmap> resource = bitmapDecoder.a(source, width, height);
                try {
                    // Get the palette
                    android.support.v7.d.b palette = new android.support.v7.d.b.a(resource.a()).a().a(PaletteColors.FIRST_TARGET)
                            .a(PaletteColors.SECOND_TARGET).a(PaletteColors.THIRD_TARGET).a(PaletteColors.FOURTH_TARGET)
                            .a(PaletteColors.FIFTH_TARGET).a(PaletteColors.SIXTH_TARGET)
                            .a(PaletteColors.SEVENTH_TARGET).a(PaletteColors.EIGHTH_TARGET)
                            .b();
                    if (Collections.unmodifiableList(palette.a).isEmpty()) {
                        // Retry with the builder's list cleared
                        android.support.v7.d.b.a builder = new android.support.v7.d.b.a(resource.a()).a().a(PaletteColors.FIRST_TARGET)
                                .a(PaletteColors.SECOND_TARGET).a(PaletteColors.THIRD_TARGET).a(PaletteColors.FOURTH_TARGET)
                                .a(PaletteColors.FIFTH_TARGET).a(PaletteColors.SIXTH_TARGET)
                                .a(PaletteColors.SEVENTH_TARGET).a(PaletteColors.EIGHTH_TARGET);
                        builder.a.clear();
                        palette = builder.b();
                    }
                    return new c_2<>(palette);
                } finally {
                    // Runs whether palette building returns or throws.
                    resource.c();
                }
            } else if (source.read() == 0) {
                // The zero marker has just been read past, so the delegate sees only the bytes
                // after it.
                return paletteDecoder.a(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        } else {
            // We can't tell what it is because mark/reset is not supported
            throw new IllegalArgumentException("Cannot peek");
        }
    }

    @Override
    public String a() {
        // Built from the class name, so renaming the class changes this string.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        // The source must be an InputStream, otherwise a ClassCastException is thrown.
        return decodePalette((InputStream) source, width, height);
    }
}
