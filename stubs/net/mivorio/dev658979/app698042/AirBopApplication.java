// Stand-in for the push-messaging client's Application base, which is not rebuilt here: a plain
// Application.
package net.mivorio.dev658979.app698042;

import android.app.Application;

public class AirBopApplication extends Application {
}
