package net.mivorio.dev658979.app698042;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Declares no members; all behaviour comes from PreferenceFragmentCompat.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

}
