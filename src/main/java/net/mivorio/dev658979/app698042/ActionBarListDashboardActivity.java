/*
 * Abstract dashboard base that also handles AdapterView item clicks.
 */
package net.mivorio.dev658979.app698042;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
