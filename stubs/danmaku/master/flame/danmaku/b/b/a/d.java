// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: DanmakuContext: a() create; a(style, values) style, a(boolean) duplicate merging,
// b(float) scroll speed, a(float) text scale, a(stuffer, proxy) cache stuffer, a(Map) max lines,
// b(Map) overlapping, a(int) margin; t is its factory (t.a(type) makes a comment). Settings are
// accepted and not used (nothing is drawn).
package master.flame.danmaku.b.b.a;

import java.util.Map;

public class d {
    public final Factory t = new Factory();

    public static class Factory {
        public master.flame.danmaku.b.b.d a(int type) {
            return new master.flame.danmaku.b.b.d();
        }
    }

    public static d a() {
        return new d();
    }

    public d a(int style, float[] values) {
        return this;
    }

    public d a(boolean duplicateMerging) {
        return this;
    }

    public d b(float speed) {
        return this;
    }

    public d a(float scale) {
        return this;
    }

    public d a(k stuffer, b_2.a_2 proxy) {
        return this;
    }

    public d a(Map<Integer, Integer> maxLines) {
        return this;
    }

    public d b(Map<Integer, Boolean> overlapping) {
        return this;
    }

    public d a(int margin) {
        return this;
    }
}
