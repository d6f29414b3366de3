/*
 * Shows one gallery photo, chosen by the "index_position" extra, in a zoomable PhotoView. The base
 * class's onCreate runs the licence check and sets the layout, and initViews then sets the title
 * and Up. After that the asset path is built from the photo list and passed to ImageLoader. A
 * cached drawable is shown at once; otherwise the loader delivers it later to the target made
 * here.
 */
package net.mivorio.dev658979.app698042;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import uk.co.senab.photoview.PhotoView;

/**
 * The photo page: the photo of Gallery112454_photo_files at the "index_position" extra, zoomable.
 */
public class Gallery112454_Content extends MivorioActivity {

    private static MivorioActivity.LicenseChecker licenseChecker = new MivorioActivity.LicenseChecker();

    @Override
    protected final boolean isLicensed() {
        // The type is fixed at "none", which LicenseChecker always allows, so this screen is never
        // refused.
        return licenseChecker.isAllowed(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery112454_activity_title);
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        PhotoView photoView = findViewById(R.id.photo);
        if (photoView != null) {
            // As in Gallery112454's grid, the tag names the path that the view expects.
            String[] photoFiles = getResources().getStringArray(R.array.Gallery112454_photo_files);
            // A missing extra gives photo 0, and an index beyond the array throws
            // ArrayIndexOutOfBoundsException. GalleryTest builds this same path to find drawables
            // in the loader's cache.
            String path = "Gallery112454/gallery_698042_658979_112454/"
                    + photoFiles[getIntent().getIntExtra("index_position", 0)];
            photoView.setTag(path);
            BitmapDrawable photo = ImageLoader.getInstance(this).load(path, new PhotoViewTagTarget(photoView, path));
            // On a cache hit, load returns the drawable and queues nothing, so it is set here and
            // the tag cleared. On a miss, load returns null and the target receives the drawable
            // on the main thread.
            if (photo != null) {
                photoView.setImageDrawable(photo);
                photoView.setTag(null);
            }
        }
    }
}
