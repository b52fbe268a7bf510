// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: Danmakus (a set of comments).
package master.flame.danmaku.b.b.a;

public class f {
}
