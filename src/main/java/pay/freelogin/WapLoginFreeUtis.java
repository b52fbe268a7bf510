package pay.freelogin;

import pay.clientZfb.paypost.creater.PayCreater;

public class WapLoginFreeUtis {

    /** The commodity page as shared with others: no user in it, so it opens for whoever taps it. */
    public static String getShareUrl(String comId) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(comId);
        free.setAppType(PayCreater.getInstance().appType);
        return WapJumpUtils.getWapUrl(0, null, null, null, "2", free);
    }
}
