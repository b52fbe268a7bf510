// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: AndroidDisplayer (a_3 is its DisplayerConfig).
package master.flame.danmaku.b.b.a;

public class a_2 {
    public static class a_3 {
    }
}
