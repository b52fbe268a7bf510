/*
 * Passes parcel listing and deletion straight through to the LogisticsApi proxy and returns
 * Retrofit's Observables untouched.
 */
package com.evdanix.specialarea.model.remote.repository;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.remote.api.LogisticsApi;

import io.reactivex.Observable;

public class LogisticsRepository extends BaseRepository {

    public LogisticsRepository(SpecialAreaModelHolder component) {
        super(component);
    }

    public Observable<ResultBean<UserLogsticsBean>> getUserLogistics(long classId, long skuId) {
        LogisticsApi api = serviceProvider.getService(LogisticsApi.class);
        // classId and skuId are forwarded in the same order the API declares them.
        return api.getUserLogistics(classId, skuId);
    }

    /**
     * Deletes the parcel with this id (the view model calls it under the name getSpecialTitle).
     */
    public Observable<ResultBean<String>> getSpecialTitle(long id) {
        LogisticsApi api = serviceProvider.getService(LogisticsApi.class);
        // The delete request is sent only once the returned Observable is subscribed.
        return api.deleteLogistics(id);
    }
}
