// Stand-in for DanmakuFlameMaster 0.9 (scrolling comments; not served), under the obfuscated name the living SDK uses: IDanmakuView.
// a() prepared, b() paused, c() start, d() pause, e() resume, f() release, g() show, h() hide,
// i() clear, a(parser, context) prepare, a(boolean) drawing cache, a(item) add a comment.
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.a.d;
import master.flame.danmaku.b.c.a_2;

public interface f {
    boolean a();

    boolean b();

    void c();

    void d();

    void e();

    void f();

    void g();

    void h();

    void i();

    void a(a_2 parser, d context);

    void a(boolean enableCache);

    void a(master.flame.danmaku.b.b.d item);

    long getCurrentTime();

    void setCallback(c_2.a_2 callback);
}
