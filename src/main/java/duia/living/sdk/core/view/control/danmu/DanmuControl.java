/*
 * Drives a danmaku view from the chat messages of a live room. The constructor converts the sizes
 * to pixels and builds one shared context. setDanmakuView attaches the view and installs the
 * callback and parser. pause, resume, show, hide, clean and destroy each do nothing while no view
 * is set. addDanmu styles one Danmu by its type or by gift text before handing it to the view, and
 * addDanmuList feeds a whole list on a background thread.
 */
package duia.living.sdk.core.view.control.danmu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.model.Danmu;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.a.a_2;
import master.flame.danmaku.b.b.a.b_2;
import master.flame.danmaku.b.b.a.k;
import master.flame.danmaku.b.b.d;

public class DanmuControl {
    private static final String TAG = "DanmuControl";
    private Context mContext;
    private f mDanmakuView;
    private master.flame.danmaku.b.b.a.d mDanmakuContext;
    private c_2.a_2 callback;
    private static final long ADD_DANMU_TIME = 1L;
    /**
     * These values start in dp or sp and are overwritten with pixels by setSize in the
     * constructor. Converting them a second time would scale values that are already in pixels.
     */
    private float DANMU_TEXT_SIZE = 15;
    private int DANMU_PADDING = 8;
    private int DANMU_PADDING_INNER = 7;
    private int DANMU_RADIUS = 11;
    private final a_2.a_3 mDisplayConfig = new a_2.a_3();
    private b_2.a_2 mCacheStufferAdapter = new b_2.a_2() {

        @Override
        public void prepareDrawing(final d danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(d danmaku) {
            // When an item is released, text set by addDanmu that is Spanned, such as a gift span
            // that holds a drawable, is replaced with an empty string. Plain strings are left as
            // they are.
            if (danmaku.b instanceof Spanned) {
                danmaku.b = "";
            }
        }
    };


    public DanmuControl(Context context) {
        mContext = context;
        setSize(context);
        initDanmuConfig();
    }

    private void setSize(Context context) {
        DANMU_PADDING = CommonUtils.dip2px(DANMU_PADDING);
        DANMU_PADDING_INNER = CommonUtils.dip2px(DANMU_PADDING_INNER);
        DANMU_RADIUS = CommonUtils.dip2px(DANMU_RADIUS);
        DANMU_TEXT_SIZE = CommonUtils.sp2px(DANMU_TEXT_SIZE);
    }

    /**
     * 初始化设置
     */
    private void initDanmuConfig() {
        // Key 1 appears in both maps and is also the key addDanmu passes to mDanmakuContext.t.a
        // when it creates each item.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 3);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        mDanmakuContext = master.flame.danmaku.b.b.a.d.a();
        // The chained call registers mCacheStufferAdapter together with the new k instance, so
        // releaseResource runs for items built from this context.
        mDanmakuContext.a(1, new float[]{1f})
                .a(false)
                .b(1.3f)
                .a(1.2f)
                .a(new k(), mCacheStufferAdapter)
                .a(maxLinesPair)
                .b(overlappingEnablePair)
                .a(40);
    }

    /**
     * 设置弹幕view
     */
    public void setDanmakuView(f danmuView) {
        mDanmakuView = danmuView;
        initDanmuView();
    }

    private void initDanmuView() {
        if (mDanmakuView != null) {
            // The callback is created once and reused if setDanmakuView is called again with
            // another view.
            if (callback == null) {
                callback = new c_2.a_2() {//配置回调
                    @Override
                    public void updateTimer(master.flame.danmaku.b.b.f timer) {

                    }

                    @Override
                    public void drawingFinished() {

                    }

                    @Override
                    public void danmakuShown(d danmaku) {

                    }

                    @Override
                    public void prepared() {
                        // The call in prepared() reads the field when the callback fires, so it
                        // acts on whichever view is set at that moment.
                        mDanmakuView.c();
                    }
                };
            }
            mDanmakuView.setCallback(callback);//设置回调
            // The parser's parse() returns a new empty instance each time, so items only come from
            // addDanmu.
            mDanmakuView.a(new master.flame.danmaku.b.c.a_2() {
                @Override
                protected master.flame.danmaku.b.b.a.f parse() {
                    return new master.flame.danmaku.b.b.a.f();
                }
            }, mDanmakuContext);
            mDanmakuView.a(true);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mDanmakuView != null && mDanmakuView.a()) {
            mDanmakuView.d();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.h();
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.g();
        }
    }

    /**
     * 重新开始
     */
    public void resume() {
        // resume needs both a() and b() to return true, while pause checks only a().
        if (mDanmakuView != null && mDanmakuView.a() && mDanmakuView.b()) {
            mDanmakuView.e();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            // dont forget release!
            if (callback != null) {
                callback = null;
            }
            mDanmakuView.f();
            // Once the field is null, every other method returns without effect until
            // setDanmakuView is called again.
            mDanmakuView = null;
        }
    }

    /**
     * 清除所有
     */
    public void clean() {
        if (mDanmakuView != null) {
            mDanmakuView.i();
        }
    }




    /**
     * 多个
     */
    public void addDanmuList(final List<Danmu> danmuLists) {
        // Each call starts its own thread and adds items in list order, so addDanmu runs off the
        // main thread. The list must not be changed while that thread reads it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < danmuLists.size(); i++) {
                    Danmu danmu = danmuLists.get(i);
                    addDanmu(danmu, i);
                }
            }
        }).start();
    }


    /**
     * 单个
     */
    public void addDanmu(Danmu danmu,int index) {
        // Items are only built in landscape orientation; in portrait the message is dropped.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            d item = mDanmakuContext.t.a(1);
            if (item != null) {
                // An empty contentSsb leaves the fresh item's text untouched, and the null check
                // before view.a decides whether it is added.
                if (!TextUtils.isEmpty(danmu.contentSsb)) {
                    item.b = danmu.contentSsb;
                }
                item.m = DANMU_PADDING;
                item.n =1;
                item.x = true;
                // With no view set, getCurrentTime throws a NullPointerException. It is caught
                // here, and the null view check below then skips the add.
                try {
                    item.d(mDanmakuView.getCurrentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                item.k = DANMU_TEXT_SIZE;

                if (danmu.type == 3) {
                    item.l = ContextCompat.getColor(ApplicationsHelper.context(), R.color.cl_ffffff);
                    item.f = Color.WHITE;
                    // Type 3 also resets the padding set above to 0. Types 4, 5 and any other type
                    // fall through to a colour only.
                    item.m = 0;
                } else if (danmu.type == 5) {
                    item.f = ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a);
                } else if (danmu.type == 4) {
                    item.f = Color.WHITE;
                } else {
                    item.f = Color.WHITE;
                }
                // Gift messages are recognised by this substring. append changes the caller's
                // Danmu, so adding the same Danmu again adds a second " [礼物]".
                if (danmu.contentSsb != null && danmu.contentSsb.toString().contains("给老师送了")) {
                    item.f = ContextCompat.getColor(ApplicationsHelper.context(), R.color.cl_f8c469);
                    danmu.contentSsb.append(" [礼物]");
                    // createSpannable returns null when giftDrawable is null, and the item.b null
                    // check then keeps the item off the view.
                    item.b = createSpannable(danmu.giftDrawable, danmu.contentSsb.toString());
                }else{
                    item.i = ContextCompat.getColor(ApplicationsHelper.context(), R.color.cl_000000);
                }
                f view = mDanmakuView;
                if (item.b != null && view != null) {
                    view.a(item);
                }

            }
        }
    }

    private SpannableStringBuilder createSpannable(Drawable drawable, String giftsBean) {
        SpannableStringBuilder spannableString=null;
        // A null drawable gives a null result rather than plain text.
        if(drawable==null) return spannableString;

        // The image is fixed at 24 by 25 dp whatever its intrinsic size.
        drawable.setBounds(0, 0, CommonUtils.dip2px(24), CommonUtils.dip2px(25));

        spannableString=new SpannableStringBuilder(giftsBean);
        ImageSpan span = new ImageSpan(drawable);
        // The span runs from the last '[' through the last ']', e.g. "[礼物]" in "A给老师送了 [礼物]".
        // The appended marker makes sure both exist.
        spannableString.setSpan(span, giftsBean.lastIndexOf("["), giftsBean.lastIndexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
