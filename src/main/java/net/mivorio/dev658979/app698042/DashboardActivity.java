/*
 * Base dashboard activity. On creation it either hides the action bar or records its own position
 * in the activity list, optionally shows an ad, and always notifies AdLoader. The options menu
 * adds a share action that starts a share intent; other items go to NavHelper first, then to the
 * superclass. Subclasses decide through the two abstract methods whether to hide the action bar
 * and whether to show an ad.
 */
package net.mivorio.dev658979.app698042;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Class for implementing the dashboard view for the app.
 * 
 */
public abstract class DashboardActivity extends MivorioActivity {

  private ImageView backgroundImage;
  /**
   * Position of this activity's class in getActivityClasses(); it stays -1 when no name matches.
   */
  int currentIndex = -1;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (shouldHideActionBar()) {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    } else if  (currentIndex == -1) {
      //Determine the index for the current view.
      String[] views = getActivityClasses();

      // Matching uses the full class name, the package name plus each entry, so entries are class
      // names relative to the package.
      String currentView = getClass().getName();
      String basePath = getPackageName() + ".";
      for (int i = 0; i < views.length; i++) {
        String checkView = basePath + views[i];
        if (currentView.equals(checkView)) {
          currentIndex = i;
          break;
        }
      }
    }

    if (shouldShowAd()) {
      LinearLayout adLayout = findViewById(R.id.contentAdLayout);
      AdLoader.showAd(this, adLayout);
    }
    // This runs whether or not an ad is shown.
    AdLoader.onActivityCreated();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    if (inflater != null) {
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    // Share is added in code after the inflated items and appears in the bar when there is room.
    MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
    if (item != null) {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      item.setIcon(R.drawable.ic_share_black_24dp);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Clears the image's drawables and the reference so they are not held after destroy.
    if (backgroundImage != null) {
      backgroundImage.setImageDrawable(null);
      backgroundImage.setBackgroundDrawable(null);
      backgroundImage = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        startActivity(DeviceCheck.createShareIntent(this));
        return true;
      default:
        // NavHelper gets items other than share first; only the ones it does not handle reach the
        // superclass.
        if (NavHelper.handleOptionsItem(this, item)) {
          return true;
        } else {
          return super.onOptionsItemSelected(item);
        }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Checked in onCreate; returning true skips the index search, so currentIndex stays -1.
   */
  protected abstract boolean shouldHideActionBar();

  protected abstract boolean shouldShowAd();
}
