// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView (scrolling-comment
// renderer; not served). The living SDK calls it under the library's obfuscated method names:
// g() shows the comments, h() hides them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {
    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void g() {
        setVisibility(VISIBLE);
    }

    public void h() {
        setVisibility(GONE);
    }
}
