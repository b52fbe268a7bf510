/*
 * Tracks the device's network type and pushes each change to registered observers. Three
 * ReactiveNetwork streams are opened at construction: connected Wi-Fi, connected mobile, and
 * disconnected. Each event reaches toNotify on the main thread. toNotify stores the type in
 * netType under the observer list's lock, then hands each non-null observer its callback on a
 * cached thread pool. Callers get the single instance through getInstance and pair register with
 * unregister.
 */
package duia.living.sdk.core.net;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络的观察者
 * 提供当前的网络状态
 * 当网络状态改变的时候
 * 通知已注册的观察者
 */
public class NetworkWatcher {
    /**
     * UNKNOW is the value until the first qualifying event arrives. NONE comes only from a
     * DISCONNECTED event, and MOBILE and WIFI only from a CONNECTED event of that transport.
     */
    public enum NetType {
        UNKNOW,NONE, MOBILE, WIFI
    }

    /**
     * change is invoked on an executor pool thread, not the main thread, so implementations that
     * touch views must switch threads themselves.
     */
    public interface NetworkObserver {
        void change(NetType type);//网络变化的消息
    }
    /**
     * The holder class is loaded on the first getInstance call, so the watcher and its network
     * subscriptions start lazily, and JVM class initialisation makes sure only one is built.
     */
    private static class SingletonHolder {
        private static final NetworkWatcher INSTANCE = new NetworkWatcher();
    }

    public static NetworkWatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //默认未知状态，需要触发一次网络变化后才会更新此变量
    public NetType netType = NetType.UNKNOW;
    //观察者
    private List<NetworkObserver> observers;
    //线程池
    private Executor executor;

    /**
     * observers and executor are assigned before init because the subscriptions made there can
     * emit and reach toNotify, which uses both.
     */
    private NetworkWatcher() {
        observers = Collections.synchronizedList(new ArrayList<NetworkObserver>());
        executor = Executors.newCachedThreadPool();
        init();
    }

    /**
     * A connected Wi-Fi event passes only the first stream, and a disconnected event passes only
     * the third. States such as CONNECTING pass none of the filters and leave netType unchanged.
     */
    private void init() {
        Application context=ApplicationsHelper.context();
        //WIFI
        ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) throws Exception {
                        Logger.e("NetworkWatcher:NetType.WIFI" + connectivity.toString());
                        toNotify(NetType.WIFI);
                    }
                });
        //流量
        ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_MOBILE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) throws Exception {
                        Logger.e("NetworkWatcher:NetType.TYPE_MOBILE" + connectivity.toString());
                        toNotify(NetType.MOBILE);
                    }
                });

        //断网
        ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) throws Exception {
                        Logger.e("NetworkWatcher:NetType.DISCONNECTED" + connectivity.toString());
                        toNotify(NetType.NONE);
                    }
                });
    }

    /**
     * Iterating a synchronizedList needs a manual lock on the list, so register and unregister
     * from other threads cannot change it mid-loop. Holding the same lock while writing netType
     * keeps the stored type in step with the batch being sent out.
     */
    private void toNotify(final NetType net) {
        synchronized (observers) {
            netType = net;
            for (final NetworkObserver observer : observers) {
                if (observer != null) {
                    // Each observer runs as its own task, so one slow or throwing observer does
                    // not hold up the others, and the order in which observers see the change is
                    // not fixed.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            observer.change(net);
                        }
                    });
                }
            }
        }
    }

    //注册当前对象为网络监听对象
    public void register(NetworkObserver observer) {
        // Duplicates are judged by equals, so registering the same observer twice still yields one
        // callback per change.
        if (!observers.contains(observer))
            observers.add(observer);
    }

    //取消的当前对象的网络监听
    public void unregister(NetworkObserver observer) {
        // Removing an observer that is absent does nothing. A task already handed to the executor
        // still calls it once.
        observers.remove(observer);
    }
}
