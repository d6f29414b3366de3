/*
 * Builds and caches a rectangular drawable with a vertical gradient that runs from fully
 * transparent at the top to the color's own alpha at the bottom. getShadowDrawable looks in a
 * small LRU cache under one fixed key and builds the drawable only on a miss, so callers share one
 * instance until it is evicted.
 */
package net.mivorio.dev658979.app698042;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {
    /**
     * Holds at most ten entries, and this class puts only one key into it.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<Integer, Drawable>(10);

    public static Drawable getShadowDrawable() {
        final int key = -1526726204;
        Drawable cached = drawableCache.get(key);

        if (cached == null) {
            final int color = -452984832;
            final int count = 12;
            final PaintDrawable paintDrawable = new PaintDrawable();
            cached = paintDrawable;
            paintDrawable.setShape(new RectShape());

            final int[] localColors = new int[count];
            final int red = Color.red(color);
            final int green = Color.green(color);
            final int blue = Color.blue(color);
            final int alpha = Color.alpha(color);
            // With 12 stops, stop 0 gets alpha 0 and stop 11 gets the full alpha. Stop 6 gets
            // about (6/11)^3 ≈ 0.16 of it.
            for (int i = 0; i < count; i++) {
                // Alpha eases in along a cubic curve
                localColors[i] = Color.argb((int) (Math.max(0.0F, Math.min(1.0F, (float) Math.pow(i * 1.0F / (count - 1), 3.0)))
                        * alpha), red, green, blue);
            }

            // Start (0,0) and end (0,1) are fractions of the bounds, so the gradient runs top to
            // bottom at any size.
            final float x0 = 0F;
            final float y0 = 0F;
            final float x1 = 0F;
            final float y1 = 1F;

            // The factory receives the drawable's current size and stretches the gradient to span
            // it. CLAMP repeats the end colors beyond that span.
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(width * x0, height * y0,
                            width * x1, height * y1, localColors, null, Shader.TileMode.CLAMP);
                }
            });
            drawableCache.put(key, cached);
        }

        return cached;
    }
}
