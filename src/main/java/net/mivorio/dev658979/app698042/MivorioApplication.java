package net.mivorio.dev658979.app698042;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.leakcanary.RefWatcher;

public class MivorioApplication extends AirBopApplication {

  private RefWatcher refWatcher;
  
  private static Context appContext;
  private static Resources resources;

  /**
   * Gets the Resources object that provides access to an application's package's resources (strings, images).
   *
   * @return The application's Resources
   */
  public static Resources getAppResources() {
    return MivorioApplication.resources;
  }

  /** The application context, for code without a Context of its own. */
  static Context getAppContext() {
    return MivorioApplication.appContext;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // This runs right after the base context is attached and before onCreate, so classes in
    // secondary dex files can load.
    android.support.multidex.MultiDex.install(this);
  }
  
  @Override 
  public void onCreate() {
    super.onCreate();

    refWatcher = RefWatcher.DISABLED;
    
    // Static copies let code without a Context reach resources, such as buildErrorMessage. They
    // are null until onCreate runs.
    MivorioApplication.resources = getResources();
    MivorioApplication.appContext = getApplicationContext();

    // Touch the singletons so they are created at startup.
    AppManager appManager = AppManager.Holder.INSTANCE;
    AdLoader.initialize(this);

    AppServices appServices = AppServices.Holder.INSTANCE;
  }
  
}
