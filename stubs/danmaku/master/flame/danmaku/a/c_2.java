// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: DrawHandler (its Callback is a_2).
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.d;

public class c_2 {
    public interface a_2 {
        void prepared();

        void updateTimer(master.flame.danmaku.b.b.f timer);

        void danmakuShown(d danmaku);

        void drawingFinished();
    }
}
