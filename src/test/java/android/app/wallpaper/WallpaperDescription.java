// Stand-in for the host, not the app: Robolectric 4.18.1's ShadowWallpaperManager names this
// Android 16 class in a method signature, and SDK 35 has none, so WallpaperManager could not load.
package android.app.wallpaper;

/**
 * It needs no members; only its name has to resolve.
 */
public final class WallpaperDescription {
}
