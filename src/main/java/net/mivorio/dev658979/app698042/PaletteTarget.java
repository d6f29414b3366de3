/*
 * A Glide target with no view that asks for the image at its original size and passes the loaded
 * Palette to a PaletteListener. Load start and load failure are left to BaseTarget.
 */
package net.mivorio.dev658979.app698042;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/** Glide target that hands a loaded palette to a {@link PaletteListener}. */
public final class PaletteTarget extends BaseTarget {

    /**
     * May be null, in which case a loaded palette is dropped.
     */
    PaletteListener callback;
    /**
     * Both are Integer.MIN_VALUE and never change, so the size check in getSize gives the same result
     * on every call.
     */
    private final int width, height;

    public PaletteTarget(PaletteListener listener) {
        this(listener, (byte) 0);
    }

    private PaletteTarget(PaletteListener listener, byte unused) {
        callback = listener;
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so this check passes. The callback
        // then receives that value for both sides, which requests the unscaled source.
        if (!Util.isValidDimensions(width, height)) {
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
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // A resource that is not a Palette throws ClassCastException here, before the listener is
        // reached.
        final Palette palette = (Palette) resource;
        if (callback != null) {
            callback.onPalette(palette);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
