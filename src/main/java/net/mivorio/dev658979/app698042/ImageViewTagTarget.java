package net.mivorio.dev658979.app698042;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * An {@link ImageLoader.ResourceListener} for use with an Android ImageView instance.
 */
public final class ImageViewTagTarget implements ImageLoader.ResourceListener {
    /**
     * A soft reference keeps a pending load from holding the view alive. Once the view is cleared,
     * the result is dropped.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewTagTarget(ImageView imageView, String expectedTag) {
        this.viewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onResourceReady(final BitmapDrawable resource) {
        final ImageView view = viewRef.get();
        // Check that the view is still alive and that the tag hasn't been changed
        if (view != null) {
            Object tag = view.getTag();
            // Only a String tag equal to expectedTag, ignoring case, lets the image through. A
            // missing, different or non-String tag drops it.
            if (tag instanceof String) {
                String tagValue = (String) tag;
                if (tagValue.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(resource);
                    // Clearing the tag makes any later result for the same tag be dropped.
                    view.setTag(null);
                }
            }
        }
    }
}
