/*
 * Checks four things about palette decoding. PaletteBitmapDecoder must turn image bytes into a
 * Palette, and a palette written by PaletteEncoder must read back equal through that same decoder.
 * A lone zero byte must fail, and PaletteTarget must pass the palette on and ask for the original
 * size. Test images are drawn with java.awt and written as PNG, so no image files are needed.
 */
package net.mivorio.dev658979.app698042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    /**
     * Glide's stream decoder, given a pool adapter that keeps no bitmaps for reuse, decodes the
     * image bytes for the palette decoder.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder = new StreamBitmapDecoder(new BitmapPoolAdapter());
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteStreamDecoder(), bitmapDecoder);

    /** PNG bytes of a 40x40 image in vertical stripes of the given colours. */
    private static byte[] png(int... colors) throws IOException {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                // x * length / 40 splits the width into equal stripes. With four colours, columns
                // 0 to 9 take the first, 10 to 19 the second, and so on; with two colours, the
                // left 20 columns take the first.
                image.setRGB(x, y, colors[x * colors.length / 40]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Palette decode(byte[] bytes) throws IOException {
        return (Palette) decoder.decode(new ByteArrayInputStream(bytes), 40, 40).get();
    }

    @Test
    public void paletteSurvivesEncodeAndDecode() throws Exception {
        Palette palette = decode(png(0xE53935, 0x1E88E5, 0xFDD835, 0x5D4037));
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PaletteEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), out);
        // The encoded form starts with a 0 byte. The same decoder then reads both these bytes and
        // PNG bytes.
        assertEquals(0, out.toByteArray()[0]);

        Palette read = decode(out.toByteArray());
        // Equality covers the swatch list and, target by target, the chosen swatch, so the
        // encoding must keep the target assignments as well as the colours.
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
        assertNotNull(read.getSwatchForTarget(PaletteColors.FIRST_TARGET));
    }

    @Test
    public void blackAndWhiteImageIsRetriedWithoutFilters() throws Exception {
        assertFalse(decode(png(0x000000, 0xFFFFFF)).getSwatches().isEmpty());
    }

    @Test
    public void zeroByteWithoutPaletteIsAnIOException() {
        try {
            // A stream holding only the encoded form's first byte, with nothing after it, must end
            // in IOException rather than yield a palette.
            decode(new byte[] {0});
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void paletteTargetHandsOnThePaletteAndAsksForTheOriginalSize() {
        final Palette[] delivered = new Palette[1];
        // One-element arrays hold what the lambdas set, since lambdas can capture only effectively
        // final locals.
        PaletteTarget target = new PaletteTarget(palette -> delivered[0] = palette);
        Palette palette = Palette.from(Collections.singletonList(new Palette.Swatch(0xFF336699, 10)));
        // With a null transition, the callback must still receive this very palette object.
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);

        final int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
    }
}
