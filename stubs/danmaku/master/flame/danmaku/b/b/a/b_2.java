// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: BaseCacheStuffer (a_2 is its Proxy).
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.d;

public class b_2 {
    public abstract static class a_2 {
        public abstract void prepareDrawing(d danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(d danmaku);
    }
}
