// Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
// signatures, so WallpaperManager cannot load on the SDK 35 that the tests run on without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
