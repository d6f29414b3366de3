package net.mivorio.dev658979.app698042;

import android.graphics.drawable.Drawable;

/** Glide target that hands a loaded palette to a {@link PaletteListener}. */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {

    PaletteListener callback;
    /**
     * Both are Integer.MIN_VALUE and never change, so the size check in a(g) gives the same result
     * on every call.
     */
    private final int width, height;

    public PaletteTarget(PaletteListener listener) {
        this(listener, (byte) 0);
    }

    /**
     * The byte argument is ignored.
     */
    private PaletteTarget(PaletteListener listener, byte unused) {
        callback = listener;
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        // The resource must be of the palette type or the cast throws. With a null callback the
        // result is dropped.
        final android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (callback != null) {
            callback.onPalette(palette);
        }
    }

    @Override
    public void b(Drawable placeholder) {
        super.b(placeholder);
    }
}
