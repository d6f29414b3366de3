/*
 * Checks the gallery grid and the photo page against placeholder photos of known colours, polling
 * until ImageLoader's background decode lands. Each cell must show its photo, and the loader must
 * then return that same drawable from its cache. A tap on a cell must open the photo page showing
 * that cell's photo.
 */
package net.mivorio.dev658979.app698042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The placeholder photos' colours, in the order of Gallery112454_photo_files. */
    static final int[] PHOTO_COLORS = {0xD32F2F, 0x388E3C, 0x1976D2, 0xFBC02D};

    /** Lets the loader's thread decode and the main looper deliver, for at most about two seconds. */
    static BitmapDrawable awaitDrawable(ImageView view) throws InterruptedException {
        // Each pass sleeps 10 ms so the loader's single worker thread can decode. It then idles
        // the main looper so the posted step runs, caching the drawable and calling the listener.
        // After 200 passes the method returns whatever the view holds, null included.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    static void assertShowsColor(int rgb, BitmapDrawable drawable) {
        // Only the centre pixel is read, and each channel may differ by at most 7. For 0xD32F2F
        // the red channel is 0xD3 (211), so 204 to 218 passes.
        int pixel = drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(rgb)) < 8
                && Math.abs(Color.green(pixel) - Color.green(rgb)) < 8 && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 8);
    }


    @Test
    public void cellsShowTheirPhotosAndAReloadComesFromTheCache() throws Exception {
        Gallery112454 gallery = Robolectric.buildActivity(Gallery112454.class).setup().get();
        RecyclerView recycler = ((RecyclerView) gallery.findViewById(R.id.recycler));
        assertEquals(PHOTO_COLORS.length, recycler.getAdapter().getItemCount());

        for (int position = 0; position < PHOTO_COLORS.length; position++) {
            // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so
            // all four cells must fit in the recycler.
            ImageView thumbnail = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
            BitmapDrawable shown = awaitDrawable(thumbnail);
            assertShowsColor(PHOTO_COLORS[position], shown);

            String path = "Gallery112454/gallery_698042_658979_112454/"
                    + gallery.getResources().getStringArray(R.array.Gallery112454_photo_files)[position];
            // A cache hit returns before the listener is touched, so null is allowed here. A miss
            // would return null and fail assertSame.
            assertSame(shown, ImageLoader.getInstance(gallery).load(path, null));
        }
    }

    @Test
    public void tapOnSecondCellShowsSecondPhotoOnTheContentPage() throws Exception {
        Gallery112454 gallery = Robolectric.buildActivity(Gallery112454.class).setup().get();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery112454_Content.class.getName(), next.getComponent().getClassName());
        Gallery112454_Content content = Robolectric.buildActivity(Gallery112454_Content.class, next).setup().get();
        // The second colour shows only if position 1 reaches the page as its "index_position"
        // extra.
        assertShowsColor(PHOTO_COLORS[1], awaitDrawable((ImageView) content.findViewById(R.id.photo)));
    }
}
