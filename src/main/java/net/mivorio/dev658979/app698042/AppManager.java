package net.mivorio.dev658979.app698042;

/** The app's one AppManager, created when Holder is first used. */
final class AppManager {
    private AppManager() {
    }

    static final class Holder {
        static final AppManager INSTANCE = new AppManager();
    }
}
