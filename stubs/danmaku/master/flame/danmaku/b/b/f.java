// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: DanmakuTimer.
package master.flame.danmaku.b.b;

public class f {
}
