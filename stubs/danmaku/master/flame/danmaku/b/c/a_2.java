// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: BaseDanmakuParser.
package master.flame.danmaku.b.c;

public abstract class a_2 {
    protected abstract master.flame.danmaku.b.b.a.f parse();
}
