/*
 * Starts the app as a device's launcher would and checks three things: the application class is
 * MivorioApplication, its resources are ready, and the first screen is HomeActivity titled with
 * the app's name. DashboardTest reuses startLauncher. printShownText writes the visible text to
 * standard output.
 */
package net.mivorio.dev658979.app698042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity that the manifest names as launcher, as the device's launcher would. */
    static Activity startLauncher() throws Exception {
        // If the manifest names no launcher activity, this intent is null and the next line fails
        // with NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so initViews has already set
        // the title before the assertions.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void startRunsApplicationAndOpensDashboardWithItsTitle() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());

        Activity activity = startLauncher();

        assertTrue(activity instanceof HomeActivity);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        printShownText(activity.getWindow().getDecorView());
    }

    /** Prints the text that the screen shows, view by view, as the README's start command does. */
    private static void printShownText(View view) {
        // isShown is false when any ancestor is hidden, so nothing under a hidden group is
        // printed. A TextView that fails this test falls to the else branch, which skips it
        // because a TextView is no ViewGroup.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShownText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
