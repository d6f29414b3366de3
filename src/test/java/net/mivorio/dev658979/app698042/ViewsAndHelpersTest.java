/*
 * Exercises the app's custom views and small helpers on a plain Activity. It covers
 * AspectRatioImageView's measuring, TintableImageView's colour filter, SlidingPanel's show and
 * hide with and without animation, and ColumnGridLayoutManager's column count. Measures and
 * animation times are driven by hand, so each assertion is a worked example.
 */
package net.mivorio.dev658979.app698042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndHelpersTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    /**
     * Every view built here names an ancestor with the id list and a width ratio of 0.5, but only
     * the capped example gives it such an ancestor. The drawable's pixel size sets the image
     * ratio, and the padding goes on all four sides.
     */
    private AspectRatioImageView aspectView(String adjust, int width, int height, int padding) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust)
                .addAttribute(R.attr.parentId, "@id/list").addAttribute(R.attr.widthRatio, "0.5").build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuresTheExamplesOfItsComments() {
        AspectRatioImageView both = aspectView("width|height", 100, 100, 0);
        both.measure(exactly(300), exactly(200));
        // With both sides adjustable, a square image in a 300 by 200 box fits the smaller side,
        // giving 200 by 200.
        assertEquals(200, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());
        // An unspecified height, as in a vertical scroll container, leaves the width as the limit.
        both.measure(exactly(300), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, both.getMeasuredHeight());

        AspectRatioImageView width = aspectView("width", 150, 100, 0);
        width.measure(exactly(300), exactly(500));
        // With only the width adjustable, a 150 by 100 image at width 300 is 300 * 100 / 150 = 200
        // high; the exact 500 height is ignored.
        assertEquals(200, width.getMeasuredHeight());

        // Capped by half of the 400 wide ancestor less 20 padding: 180 wide, so 120 high plus 20.
        AspectRatioImageView capped = aspectView("width", 150, 100, 10);
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.list);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        ancestor.addView(capped);
        capped.measure(exactly(300), exactly(500));
        assertEquals(140, capped.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewFiltersWithItsTint() {
        TintableImageView literal = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tintColors, "#ff00ff00").build());
        // A colour literal and a colour resource both become a SRC_IN filter of that colour. The
        // resource is resolved, so @android:color/black gives opaque black.
        assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN), literal.getColorFilter());

        TintableImageView resource = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tintColors, "@android:color/black").build());
        assertEquals(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.SRC_IN), resource.getColorFilter());
    }

    @Test
    public void slidingPanelShowsAndHides() {
        SlidingPanel panel = new SlidingPanel(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "500").build());
        RelativeLayout parent = new RelativeLayout(activity);
        parent.addView(panel);
        panel.addView(new View(activity), new ViewGroup.LayoutParams(100, 50));
        activity.setContentView(parent);

        // As used here, the first argument shows or hides and the second asks for animation. Once
        // shown, the panel is visible and aligned to its parent's bottom.
        panel.togglePanel(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        panel.togglePanel(false, true);
        // An animated hide keeps the panel visible until the animation ends, and the duration
        // comes from slideDuration.
        Animation slide = panel.getAnimation();
        assertEquals(500, slide.getDuration());
        assertEquals(View.VISIBLE, panel.getVisibility());
        slide.initialize(100, 50, 320, 470);
        slide.getTransformation(0, new Transformation());
        // Stepping the animation to 501 ms, just past its 500 ms duration, ends it by hand, and
        // that end makes the panel gone.
        slide.getTransformation(501, new Transformation());
        assertEquals(View.GONE, panel.getVisibility());

        panel.togglePanel(true, false);
        // A hide without animation makes the panel gone at once.
        panel.togglePanel(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void columnGridLayoutManagerFitsColumnsToAViewWiderThanTheScreen() {
        RecyclerView recycler = new RecyclerView(activity);
        FrameLayout frame = new FrameLayout(activity);
        // The recycler is twice the screen's width, so the manager is expected to go from 2
        // columns to 4. Idling lets the layout pass that sets the span count run.
        frame.addView(recycler, new FrameLayout.LayoutParams(2 * DisplayUtils.getScreenWidth(activity), 100));
        activity.setContentView(frame);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void helpersDoWhatTheirCodeSays() {
        // Two calls must return the same drawable instance.
        assertSame(GradientDrawables.getShadowDrawable(), GradientDrawables.getShadowDrawable());

        View view = new View(activity);
        new HideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());

        final int[] tint = new int[1];
        RoboMenuItem item = new RoboMenuItem();
        // The icon records the default colour of any tint list it receives, which shows what
        // tintMenuIcon applied.
        item.setIcon(new ColorDrawable() {
            @Override
            public void setTintList(android.content.res.ColorStateList tintList) {
                tint[0] = tintList.getDefaultColor();
            }
        });
        MenuIconTinter.tintMenuIcon(item, 0xff123456);
        assertEquals(0xff123456, tint[0]);

        Parcel parcel = Parcel.obtain();
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        // Writing adds no bytes, and the rewound parcel still yields an AudioItem, so the item
        // writes and reads no fields.
        assertEquals(0, parcel.dataSize());
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        parcel.recycle();
    }
}
