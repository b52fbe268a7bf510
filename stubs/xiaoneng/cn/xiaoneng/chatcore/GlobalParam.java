/* Stand-in for the Xiaoneng/NTalker chat SDK (not served by any registry): the SDK's global state; _initSDK turns true once Ntalker.initSDK has run. */
package cn.xiaoneng.chatcore;

public class GlobalParam {
    private static final GlobalParam INSTANCE = new GlobalParam();

    public boolean _initSDK;

    public static GlobalParam getInstance() {
        return INSTANCE;
    }
}
