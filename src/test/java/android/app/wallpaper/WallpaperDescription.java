// Completes the host: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which
// android-all 15 lacks; setWallpaper runs once it can be loaded.
package android.app.wallpaper;

public class WallpaperDescription {
}
