/*
 * Exposes the course page's data streams from CourseRepository and ties the public classes to the
 * locally stored appointments. getPublicClasses marks each class in every emitted list by looking
 * it up in the user's stored set. makeAppointment records the class id only after the server call
 * emits, so a failed request leaves the local record unchanged. Both use the user's sign from
 * CourseConfig as the storage key.
 */
package com.evdanix.ssx.course.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.bean.GoodsBean;
import com.evdanix.ssx.course.bean.PubicClassBean;
import com.evdanix.ssx.course.config.AppointmentStore;
import com.evdanix.ssx.course.config.CourseConfig;
import com.evdanix.ssx.course.repository.CourseRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;

/**
 * 课程页的数据：banner、今日公开课、专业课程，以及公开课预约。
 * 预约记录按用户（CourseConfig 的 sign，宿主存的是用户 id）存在 AppointmentStore。
 */
public class CourseVM extends ViewModel {
    private final CourseRepository repository = new CourseRepository();

    public Observable<List<AdvertisingVo>> getBanners(int appId, int skuId, int position) {
        return repository.getAdvertisingList(appId, skuId, position);
    }

    /**
     * 公开课列表，已在本机预约过的课标为已预约
     */
    public Observable<List<PubicClassBean>> getPublicClasses(int skuId) {
        // doOnNext changes the beans before subscribers receive the list, so the UI never sees
        // unmarked items.
        return repository.getPubicClassList(skuId).doOnNext(new Consumer<List<PubicClassBean>>() {
            @Override
            public void accept(List<PubicClassBean> classes) {
                // The store is read once per emitted list rather than once per class. This uses
                // the context held by CourseConfig, not a caller's context.
                HashSet<Integer> booked = AppointmentStore.loadAppointments(
                        CourseConfig.getInstance().getContext(), CourseConfig.getInstance().getSign());
                for (PubicClassBean bean : classes) {
                    // Every bean is assigned, not only the booked ones, so any flag left over from
                    // an earlier value is cleared. For example, booked {5, 9} with ids 5 and 7
                    // gives true and false.
                    bean.setAppointment(booked.contains(bean.getId()));
                }
            }
        });
    }

    public Observable<List<GoodsBean>> getGoods(int skuId) {
        return repository.getGoodsList(skuId);
    }

    /**
     * 预约公开课：服务端记一次预约后，把课程 id 存进本机预约记录
     */
    public Observable<Integer> makeAppointment(final Context context, final int liveCourseId, int type) {
        // The emitted count is passed through unchanged. The local record is written only when a
        // value arrives, so an error skips it.
        return repository.getCourseCount(liveCourseId, type).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) {
                AppointmentStore.loadAppointments(context, CourseConfig.getInstance().getSign());
                // The id is stored under the current user's sign, which the next getPublicClasses
                // uses to mark this class as booked.
                AppointmentStore.addAppointment(context, CourseConfig.getInstance().getSign(), liveCourseId);
            }
        });
    }
}
