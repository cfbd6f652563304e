// Test-only stand-in: Robolectric 4.18's ShadowWallpaperManager names this API-36 type in its method signatures,
// and the sdk-35 android-all jar lacks it, so WallpaperManager can't load under test without it. Never instantiated.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
