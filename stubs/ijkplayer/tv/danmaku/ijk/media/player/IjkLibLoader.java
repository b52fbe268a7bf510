// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkLibLoader: the type of the loader
// IjkMediaPlayer.loadLibrariesOnce takes (callers pass null for the default one).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
