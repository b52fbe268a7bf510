/*
 * Implements SpecialAreaApi by delegating each call to the Retrofit proxy from the inherited
 * serviceProvider. getUserData and getMyRankAfter store each successful response through the
 * inherited cacheManager under a key built from both ids. On any error they emit whatever that
 * same key returns from the cache. getUserSign returns the network Observable unchanged, with no
 * scheduler or caching.
 */
package com.evdanix.specialarea.model.remote.repository;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.model.remote.api.SpecialAreaApi;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class SpecialAreaRepository extends BaseRepository
    implements SpecialAreaApi {


  public SpecialAreaRepository(SpecialAreaModelHolder component) {
    super(component);
  }

  @Override
  public Observable<ResultBean<SpecialUserBean>> getUserData(final long classId,final long skuId) {
    SpecialAreaApi api = serviceProvider.getService(SpecialAreaApi.class);
    // The request is subscribed on the io scheduler, so map and its cache write, which includes
    // disk I/O, run off the caller's thread.
    return api.getUserData(classId,skuId)
            .subscribeOn(Schedulers.io())
            .map(new Function<ResultBean<SpecialUserBean>, ResultBean<SpecialUserBean>>() {
              @Override
              public ResultBean<SpecialUserBean> apply(ResultBean<SpecialUserBean> stringResultBean) throws Exception {
                // The cache write finishes before the response is emitted; if it throws, the
                // stream errors and the cached fallback below takes over.
                cacheResult( stringResultBean);
                return stringResultBean;
              }
              public ResultBean<SpecialUserBean>  cacheResult(ResultBean<SpecialUserBean> result) throws Exception {
                // The key is the two ids joined with a separator: classId 12 and skuId 3
                // give "area/userDate12_3".
                cacheManager.put("area/userDate"+classId+"_"+skuId, result);
                return result;
              }
            })
            // on failure, emit the cached result instead
            .onErrorResumeNext(Observable.<ResultBean<SpecialUserBean>>create(new ObservableOnSubscribe<ResultBean<SpecialUserBean>>() {
              @Override
              public void subscribe(ObservableEmitter<ResultBean<SpecialUserBean>> emitter) throws Exception {
                Type type = new TypeToken<ResultBean<SpecialUserBean>>(){}.getType();
                // When nothing is cached, get returns null, and RxJava 2's emitter turns a null
                // onNext into a NullPointerException error instead of an item.
                emitter.onNext((ResultBean<SpecialUserBean>) cacheManager.get("area/userDate"+classId+"_"+skuId,type));
                emitter.onComplete();
              }
            }).subscribeOn(Schedulers.io()));
  }

  @Override
  public Observable<ResultBean<UserSign>> getUserSign( long classId,  long skuId) {
    SpecialAreaApi api =  serviceProvider.getService(SpecialAreaApi.class);
    // With no subscribeOn here, the request runs on whatever scheduler the caller picks.
    return api.getUserSign(classId,skuId);
  }

  @Override
  public Observable<ResultBean<List<String>>> getMyRankAfter( final long skuId, final long classId) {
    SpecialAreaApi api = serviceProvider.getService(SpecialAreaApi.class);

    return api.getMyRankAfter(skuId,classId)
            .subscribeOn(Schedulers.io())

            .map(new Function<ResultBean<List<String>>, ResultBean<List<String>>>() {
              @Override
              public ResultBean<List<String>> apply(ResultBean<List<String>> listResultBean) throws Exception {
                cacheResult(listResultBean);
                return listResultBean;
              }

              public ResultBean<List<String>> cacheResult(ResultBean<List<String>> result) throws Exception {
                // Parameters come as skuId then classId, the reverse of getUserData, and the key
                // keeps that order: skuId 5 and classId 7 give "area/myRankAfter5_7".
                cacheManager.put("area/myRankAfter"+skuId+"_"+classId, result);
                return result;
              }
            })
            // on failure, emit the cached result instead
            .onErrorResumeNext(Observable.<ResultBean<List<String>>>create(new ObservableOnSubscribe<ResultBean<List<String>>>() {
              @Override
              public void subscribe(ObservableEmitter<ResultBean<List<String>>> emitter) throws Exception {
                Type type=new TypeToken<ResultBean<List<String>>>(){}.getType();
                // This key must match the one in cacheResult exactly, including the
                // skuId-then-classId order, or the fallback finds nothing.
                emitter.onNext((ResultBean<List<String>>) cacheManager.get("area/myRankAfter"+skuId+"_"+classId,type));
                emitter.onComplete();
              }
            }).subscribeOn(Schedulers.io()));
  }

}
