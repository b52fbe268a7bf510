// Stand-in for JiGuang JVerification's VerifyListener (the SDK is an outside sign-in service).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
