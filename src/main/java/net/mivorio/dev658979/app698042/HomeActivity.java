/*
 * Lists the titles of activity_000_titles on the dashboard. A tap starts the screen whose class
 * name sits at the same position of activity_000_classes, so the two arrays must match in length
 * and order. DashboardTest checks that row 0 carries the gallery's title and opens Gallery112454.
 */
package net.mivorio.dev658979.app698042;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: the home dashboard, listing the screens of activity_000_classes.
 */
public class HomeActivity extends ActionBarListDashboardActivity {

    private static MivorioActivity.LicenseChecker licenseChecker = new MivorioActivity.LicenseChecker();

    @Override
    protected final boolean isLicensed() {
        return licenseChecker.isAllowed(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.dashboard);
        ListView list = findViewById(R.id.list);
        // The adapter holds only titles; onItemClick maps the tapped position back to a class
        // through the other array.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(this);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected final boolean isHomeActivity() {
        return true;
    }

    @Override
    protected final boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected final boolean shouldShowAd() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The class name is relative to the app package: position 0 becomes the package name, a
        // dot and Gallery112454. A position past the end of the classes array throws.
        Intent intent = new Intent().setClassName(this, getPackageName() + "." + getActivityClasses()[position]);
        MenuActions.launch(this, intent);
    }
}
