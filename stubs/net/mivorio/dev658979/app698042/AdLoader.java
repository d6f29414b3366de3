// Stand-in for the ad service, which is not rebuilt here: it keeps the calls that the app makes
// and shows no ad.
package net.mivorio.dev658979.app698042;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void initialize(Context context) {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }

    public static void showAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onActivityCreated() {
    }
}
