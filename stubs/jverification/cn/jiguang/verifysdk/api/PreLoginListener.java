// Stand-in for JiGuang JVerification's PreLoginListener (the SDK is an outside sign-in service).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String msg);
}
