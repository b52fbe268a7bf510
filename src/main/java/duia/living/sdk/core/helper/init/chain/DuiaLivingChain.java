/*
 * Runs the interceptors one after another, in the order init() added them: emoji first, then
 * sensitive words. Each interceptor gets this chain and calls proceed to pass control to the next.
 */
package duia.living.sdk.core.helper.init.chain;

import android.support.annotation.Nullable;

import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatSensitiveInterceptor;

import java.util.ArrayList;
import java.util.List;

public class DuiaLivingChain implements DuiaInterceptor.DuiaChain{
    private int index ;
    private final List<DuiaInterceptor> interceptors = new ArrayList<>();
    public   void init(){
        interceptors.add(new ChatEmojiInterceptor());
        interceptors.add(new ChatSensitiveInterceptor());
    }

    @Override
    public void proceed(@Nullable StateMessage stateMessage) {
        if(stateMessage == null){
            stateMessage = new StateMessage();
        }
        LoggerHelper.e("proceed>>[stateMessage]>>"+stateMessage.toString(),"",false,"直播DuiaLivingChain>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // index is advanced before dispatch, so the nested proceed call reaches the next
        // interceptor. After the emoji step (index 1) and the sensitive step (index 2), 2 < 2
        // fails and the chain only logs. index is never reset, so a chain instance runs through
        // one time only.
        if(index<interceptors.size()){
            interceptors.get(index++).intercept(this,stateMessage);
        }
    }
}
