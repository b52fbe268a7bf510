// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: BaseDanmaku (b text, f text colour, i border colour, k text size, l shadow colour, m padding,
// n priority, x live; d(long) sets the time).
package master.flame.danmaku.b.b;

public class d {
    public CharSequence b;
    public int f;
    public int i;
    public float k;
    public int l;
    public int m;
    public byte n;
    public boolean x;
    private long time;

    public void d(long time) {
        this.time = time;
    }
}
