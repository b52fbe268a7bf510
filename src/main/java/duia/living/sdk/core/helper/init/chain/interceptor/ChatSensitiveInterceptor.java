/*
 * Requests chat sensitive words for two types, 0 and 1, with one network call each. Each returned
 * list is turned into text and passed to the a_2 object named "LIVING_CACHE", under a key that
 * depends on the type. The chain moves on right after both requests are started, without waiting
 * for their results.
 */
package duia.living.sdk.core.helper.init.chain.interceptor;

import com.evdanix.onlineconfig.b.a_2;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;

import java.util.List;

public class ChatSensitiveInterceptor implements DuiaInterceptor{
    /**
     * The same value is sent as the request type and then used to pick the key in the callback.
     */
    private final int LIVING_OPEN = 0 ;
    private final int LIVING_CLASS = 1;
    @Override
    public void intercept(DuiaChain chain, final StateMessage stateMessage) {
        // stateMessage is used without a null check. DuiaLivingChain.proceed always passes a
        // non-null message.
        stateMessage.setState(10);
        stateMessage.setMessage("proceed_获取关键词");
        getSensitive(LIVING_OPEN);
        getSensitive(LIVING_CLASS);
        chain.proceed(stateMessage);
    }


    public void getSensitive(final int type){
        ServiceGenerator
                .getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getLivingChatSensitive(type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> datas) {
                        // The list is kept as its toString() text, not as JSON.
                        String s = datas.toString();
                        a_2 mACache = a_2.a(ApplicationsHelper.context(), "LIVING_CACHE");
                        // A type other than 0 or 1 would write nothing.
                        if(type == LIVING_OPEN){
                            mACache.a("LIVING_SENSITIVE_OPEN",s);
                        }else if(type == LIVING_CLASS){
                            mACache.a("LIVING_SENSITIVE_CLASS",s);
                        }
                    }
                });
    }
}
