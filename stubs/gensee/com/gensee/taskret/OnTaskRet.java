// Stand-in for the Gensee SDK's com.gensee.taskret.OnTaskRet (task result callback); only what the living SDK calls.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ok, int code, String msg);
}
