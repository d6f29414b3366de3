package net.mivorio.dev658979.app698042;

/** The app's one AppServices, created when Holder is first used. */
final class AppServices {
    private AppServices() {
    }

    static final class Holder {
        static final AppServices INSTANCE = new AppServices();
    }
}
