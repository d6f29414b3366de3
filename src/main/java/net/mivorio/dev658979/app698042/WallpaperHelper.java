package net.mivorio.dev658979.app698042;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The other ways to set a wallpaper, where the "Set as" chooser cannot be used. */
final class WallpaperHelper {

    /** True where an app takes an image through ACTION_ATTACH_DATA. */
    static boolean canUseChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** True where the system's wallpaper picker (ACTION_SET_WALLPAPER) is installed. */
    static boolean hasAlternative() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openAlternative(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        Context context = MivorioApplication.getAppContext();
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
