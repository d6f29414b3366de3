/*
 * Static helpers for activities: finding the caller's position in the activity_000_classes array,
 * and routing menu ids to MenuActions.
 */
package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavHelper {

    /**
     * Each candidate is the package name, then ".", then the entry; entry Main in package a.b
     * gives a.b.Main. Returns the first match, or -1 if none matches.
     */
    static int indexOfCurrentActivity(Context context) {
        int index = -1;

        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String activityClass = context.getClass().getName();
        String packagePrefix = context.getPackageName() + ".";
        for (int i = 0; i < classes.length; i++) {
            if (activityClass.equals(packagePrefix + classes[i])) {
                index = i;
                break;
            }
        }

        return index;
    }

    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = MenuActions.navigateUp(activity);
                break;
            case R.id.about:
                handled = MenuActions.showAbout(activity);
                break;
            // Unknown ids return false, so the caller can pass them on to default handling.
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
