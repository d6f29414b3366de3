/*
 * Abstract base for activities that also handle AdapterView item clicks.
 */
package net.mivorio.dev658979.app698042;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {

}
