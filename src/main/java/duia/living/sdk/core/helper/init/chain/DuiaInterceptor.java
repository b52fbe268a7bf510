package duia.living.sdk.core.helper.init.chain;

/**
 * One step of a data chain; it calls chain.proceed when done so the next step runs.
 */
public interface DuiaInterceptor {
    void intercept(DuiaChain chain, StateMessage stateMessage);

    interface DuiaChain {
        void proceed(StateMessage stateMessage);
    }
}
