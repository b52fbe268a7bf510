/*
 * Each page-callable method wraps its host call in a Hook and passes it to run. run moves to the
 * activity's UI thread and only reads PayCreater's callBack there. A callBack that is null at that
 * moment causes the request to be dropped without any error reaching the page.
 */
package pay.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;

/**
 * The "supportJs" object of the mall pages: lets a page send the user to screens of the host app.
 * The page calls in on a WebView thread; the host's hooks run on the main thread.
 */
public class SupportJS {

    /**
     * Used only for runOnUiThread.
     */
    private final Activity activity;

    public SupportJS(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goMain() {
        run(new Hook() {
            @Override
            public void call(CallBack callBack) {
                callBack.goMain();
            }
        });
    }

    @JavascriptInterface
    public void jumpToGoodsList(final String tag) {
        run(new Hook() {
            @Override
            public void call(CallBack callBack) {
                callBack.js_jumpToGoodsList(tag);
            }
        });
    }

    @JavascriptInterface
    public void jumpToGoodsDetail(final String goodsId) {
        run(new Hook() {
            @Override
            public void call(CallBack callBack) {
                callBack.js_jumpToGoodsDetail(goodsId);
            }
        });
    }

    @JavascriptInterface
    public void jumpToInsurance(final String insurancethirdNo) {
        run(new Hook() {
            @Override
            public void call(CallBack callBack) {
                callBack.jumpToInsurance(insurancethirdNo);
            }
        });
    }

    @JavascriptInterface
    public void jumpToPingjia(final String orderId) {
        run(new Hook() {
            @Override
            public void call(CallBack callBack) {
                callBack.jumpToPingjia(orderId);
            }
        });
    }

    /**
     * One deferred host call per page method, run only once a non-null callBack is available.
     */
    private interface Hook {
        void call(CallBack callBack);
    }

    private void run(final Hook hook) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read on every run, so whichever callback is current at that moment is used, not
                // one fixed when this object was built.
                CallBack callBack = PayCreater.getInstance().callBack;
                if (callBack != null) {
                    hook.call(callBack);
                }
            }
        });
    }
}
