/*
 * Tracks the device's connection type as a process-wide singleton and tells registered listeners
 * when it changes. The first getInstance call builds the instance, which subscribes three
 * ReactiveNetwork streams on the application context: connected Wi-Fi, connected mobile, and
 * disconnected. Each stream is observed on an io thread and delivered to the main thread. There
 * updateNetType stores the type in the public netType field and queues one callback per listener
 * on a cached thread pool. Listeners are therefore called off the main thread, possibly in
 * parallel, and only for events that arrive after they registered.
 */
package com.evdanix.tool_core.network;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.ApplicationHolder;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetworkWatcher {
    public interface NetTypeListener{
        void change(NetType netType);
    }
    public enum NetType{
        UNKNOW,
        NONE,
        MOBILE,
        WIFI
    }

    /**
     * Holder idiom: the JVM's class initialisation creates the instance, and with it the
     * subscriptions, lazily and thread-safely on the first getInstance call.
     */
    private static class SingletonHolder{
        private static final NetworkWatcher instance=new NetworkWatcher();
    }
    /**
     * Stays UNKNOW until one of the three streams reports. A connected state of another network
     * type leaves it unchanged.
     */
    public NetType netType=NetType.UNKNOW;

    private List<NetTypeListener> listeners= Collections.synchronizedList(new ArrayList<NetTypeListener>());
    private Executor executor= Executors.newCachedThreadPool();

    private NetworkWatcher() {
        observeNetwork();
    }

    public static NetworkWatcher getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * The returned disposables are not kept, so all three subscriptions stay active for the life
     * of the singleton.
     */
    @SuppressLint("CheckResult")
    private void observeNetwork() {
        Application application= ApplicationHolder.getApplication();
        //监听Wifi连接
        ReactiveNetwork.observeNetworkConnectivity(application)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>(){
                    @Override
                    public void accept(Connectivity info) throws Exception {
                        Log.d("NetworkWatcher","NetworkWatcher:NetType.WIFI"+info.toString());
                        updateNetType(NetType.WIFI);
                    }
                });

        //监听蜂窝网络连接
        ReactiveNetwork.observeNetworkConnectivity(application)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_MOBILE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>(){
                    @Override
                    public void accept(Connectivity info) throws Exception {
                        Log.d("NetworkWatcher","NetworkWatcher:NetType.TYPE_MOBILE"+info.toString());
                        updateNetType(NetType.MOBILE);
                    }
                });

        //监听无网络连接
        ReactiveNetwork.observeNetworkConnectivity(application)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>(){
                    @Override
                    public void accept(Connectivity info) throws Exception {
                        Log.d("NetworkWatcher","NetworkWatcher:NetType.DISCONNECTED"+info.toString());
                        updateNetType(NetType.NONE);
                    }
                });
    }

    private void updateNetType(final NetType type) {
        // Locking the synchronized list's own monitor keeps iteration consistent with concurrent
        // add and remove. The callbacks run later on the executor, outside this lock. Every
        // matching event notifies, even when the type is the same as before.
        synchronized (listeners) {
            netType = type;
            for (final NetTypeListener listener : listeners) {
                if (listener != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.change(type);
                        }
                    });
                }
            }
        }

    }


    /**
     * Adding the same listener twice is ignored, with sameness judged by equals. Registration does
     * not report the current type, so read netType for that.
     */
    public void addListener(NetTypeListener listener){
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(NetTypeListener listener){
            listeners.remove(listener);
    }


}
