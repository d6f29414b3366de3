/*
 * Drives the dashboard through Robolectric's shadows. It covers the list and its taps, the options
 * menu's Share and About, Up from the gallery, and the licence rule. Started activities are only
 * read back with getNextStartedActivity, never run.
 */
package net.mivorio.dev658979.app698042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void listShowsEachScreenAndATapOpensIt() throws Exception {
        Activity home = AppStartTest.startLauncher();
        ListView list = home.findViewById(R.id.list);

        String[] screens = home.getResources().getStringArray(R.array.activity_000_classes);
        // Titles and class names must line up: one row per class, row 0 titled as the gallery, and
        // a tap on row 0 starting Gallery112454.
        assertEquals(screens.length, list.getAdapter().getCount());
        assertEquals(home.getString(R.string.Gallery112454_activity_title), list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        assertEquals(Gallery112454.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuHoldsAboutAndShareWhichOpensAChooserWithTheAppsText() throws Exception {
        Activity home = AppStartTest.startLauncher();
        Menu menu = shadowOf(home).getOptionsMenu();
        assertEquals(home.getString(R.string.options_menu_about), menu.findItem(R.id.about).getTitle().toString());
        assertEquals(home.getString(R.string.options_menu_share), menu.findItem(R.id.share).getTitle().toString());
        shadowOf(home).clickMenuItem(R.id.share);

        // Share starts a chooser whose EXTRA_INTENT is the plain-text ACTION_SEND from
        // DeviceCheck.createShareIntent. The package name reaches the text through the store link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(home.getString(R.string.app_name)) && text.contains(home.getPackageName()));
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        Activity home = AppStartTest.startLauncher();
        shadowOf(home).clickMenuItem(R.id.about);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The build's versionName is expected to be "1.0". If the package is not found, showAbout
        // formats an empty string and this assertion fails.
        assertEquals(home.getString(R.string.about_version, "1.0"), message.getText().toString());
    }

    @Test
    public void upFromGalleryGoesBackToDashboard() {
        // Gallery112454 is built directly rather than from the dashboard, so Up depends only on
        // the parent the manifest names for it.
        Activity gallery = Robolectric.buildActivity(Gallery112454.class).setup().get();
        shadowOf(gallery).clickMenuItem(android.R.id.home);

        assertEquals(HomeActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // navigateUp finishes the screen after starting the parent with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void onlyTheNoLicenceTypeIsAllowed() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MivorioActivity.LicenseChecker checker = new MivorioActivity.LicenseChecker();
        assertTrue(checker.isAllowed(home, "none"));
        // Any type other than "none" is refused, whatever the activity.
        assertFalse(checker.isAllowed(home, "market"));
    }
}
