package net.mivorio.dev658979.app698042;

/** Marker type of the app's callbacks. */
public interface BaseCallback {
}
