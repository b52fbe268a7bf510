// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView (scrolling-comment
// renderer; not served). Its methods carry the obfuscated IDanmakuView names (master.flame.danmaku.a.f)
// the living SDK calls; it keeps the comments it is given and its shown / paused state.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.a.d;
import master.flame.danmaku.b.c.a_2;

public class DanmakuView extends View implements f {
    private final List<master.flame.danmaku.b.b.d> items = new ArrayList<>();
    private c_2.a_2 callback;
    private boolean prepared;
    private boolean paused;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return paused;
    }

    @Override
    public void c() {
        paused = false;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void d() {
        paused = true;
    }

    @Override
    public void e() {
        paused = false;
    }

    @Override
    public void f() {
        prepared = false;
        items.clear();
    }

    @Override
    public void g() {
        setVisibility(VISIBLE);
    }

    @Override
    public void h() {
        setVisibility(GONE);
    }

    @Override
    public void i() {
        items.clear();
    }

    @Override
    public void a(a_2 parser, d context) {
        // Ready at once, calling prepared() before returning, unlike the library, which prepares
        // on its drawing thread and calls back later.
        prepared = true;
        if (callback != null) callback.prepared();
    }

    @Override
    public void a(boolean enableCache) {
    }

    @Override
    public void a(master.flame.danmaku.b.b.d item) {
        items.add(item);
        // Reports the comment shown as soon as it is added; the library reports it when it is
        // drawn.
        if (callback != null) callback.danmakuShown(item);
    }

    @Override
    public long getCurrentTime() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    @Override
    public void setCallback(c_2.a_2 callback) {
        this.callback = callback;
    }
}
