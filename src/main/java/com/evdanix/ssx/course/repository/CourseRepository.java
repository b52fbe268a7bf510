/*
 * Exposes four course API calls from CourseApiManager as Observables. Each method sends its
 * request, passes the raw response through a ResultMapper with flatMap, then applies a
 * ResultTransformer with compose. Each therefore returns an Observable typed to its payload:
 * goods, today's classes, banners or a subscription count.
 */
package com.evdanix.ssx.course.repository;

import com.evdanix.ssx.course.api.CourseApiManager;
import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.bean.GoodsBean;
import com.evdanix.ssx.course.bean.PubicClassBean;
import com.evdanix.ssx.course.network.ResultMapper;
import com.evdanix.ssx.course.network.ResultTransformer;

import io.reactivex.Observable;

import java.util.List;

public class CourseRepository {
    /**
     * 获取配置物品的列表
     *
     * @param userId 用户id;
     * @return
     */
    public Observable<List<GoodsBean>> getGoodsList(int userId) {
        // A new mapper and transformer are created on each call, typed to this method's payload.
        return CourseApiManager.getInstance().getApi().getGoods(userId)
                .flatMap(new ResultMapper<List<GoodsBean>>())
                .compose(new ResultTransformer<List<GoodsBean>>());
    }

    /**
     * 获取公开课列表
     *
     * @param userId  用户id;
     * @return
     */
    public Observable<List<PubicClassBean>> getPubicClassList(int userId) {
        return CourseApiManager.getInstance().getApi().getTodayClasses(userId)
                .flatMap(new ResultMapper<List<PubicClassBean>>())
                .compose(new ResultTransformer<List<PubicClassBean>>());
    }
    /**
     * 获取广告数据
     * @param type 广告位
     * @return
     */
    public Observable<List<AdvertisingVo>> getAdvertisingList(int appId,int userId,int type) {
        // The fourth argument is always 1 here; callers choose only the app, the user and the ad
        // slot.
        return CourseApiManager.getInstance().getApi().getBanners(appId,userId,type,1)
                .flatMap(new ResultMapper<List<AdvertisingVo>>())
                .compose(new ResultTransformer<List<AdvertisingVo>>());
    }
    /**
     * 获取课程数量
     * @return
     */
    public Observable<Integer> getCourseCount(int appid,int userId) {
        return CourseApiManager.getInstance().getApi().getSubscribeNum(appid,userId)
                .flatMap(new ResultMapper<Integer>())
                .compose(new ResultTransformer<Integer>());
    }
}
