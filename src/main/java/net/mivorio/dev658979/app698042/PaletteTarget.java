package net.mivorio.dev658979.app698042;

import android.graphics.drawable.Drawable;

/** Glide target that hands a loaded palette to a {@link PaletteListener}. */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    PaletteListener callback;
    /**
     * Both are Integer.MIN_VALUE and never change, so the size check in getSize gives the same result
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
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The resource must be of the palette type or the cast throws. With a null callback the
        // result is dropped.
        final android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (callback != null) {
            callback.onPalette(palette);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
