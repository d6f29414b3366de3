package net.mivorio.dev658979.app698042;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: a screen is set up only once its licence check passes.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isLicensed();

    protected abstract void setupContentView();

    /** Class names of the dashboard's screens, relative to the app package. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract String getActivityTitle();

    protected abstract boolean isHomeActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLicensed()) {
            setupContentView();
        } else {
            Toast.makeText(this, R.string.not_licensed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /** Up, where the action bar shows it, goes back to the parent screen through MenuActions. */
    @Override
    public boolean onSupportNavigateUp() {
        return MenuActions.navigateUp(this);
    }

    /** Sets the screen's title and, on any screen but home, shows Up in the action bar. */
    protected void initViews() {
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isHomeActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static class LicenseChecker {
        /**
         * Only "none", the type of a build that asks for no licence, is allowed. Any other type
         * needs a licence server, which this build has not, so it is refused.
         */
        public boolean isAllowed(Activity activity, String licenseType) {
            return "none".equals(licenseType);
        }
    }
}
