package net.mivorio.dev658979.app698042;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Adds no preferences; all behaviour comes from PreferenceFragmentCompat.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
    }
}
