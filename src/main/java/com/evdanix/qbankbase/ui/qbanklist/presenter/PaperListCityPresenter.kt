/*
 * Loads the city filter options for the paper list: it logs the request map, asks the model for a
 * CityList, and passes the list inside it to the view.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.observer.BaseObserver2
import com.evdanix.qbankbase.ui.base.BaseView
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract
import com.evdanix.qbankbase.ui.qbanklist.model.CityListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *
 * 试卷列表--城市筛选
 * ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class PaperListCityPresenter(private var paperListCityView: CityListContract.CityListView) {
    private var paperListCityModel: CityListContract.CityListModel = CityListModelImpl()

    fun paperListCity(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>){
        Log.e("QBankLog", "PaperListCity: ${Gson().toJson(jsonMap)}")
       paperListCityModel.requestCityList(provider,jsonMap,object :BaseObserver2<CityList>(paperListCityView as BaseView){
            // The view receives list?.getList(), which is null when the response body is null.
            override fun onSuccess(list: CityList?) {
                Log.e("QBankLog", "PaperListCity-result1: ${Gson().toJson(list)}")
                paperListCityView.getPaperListCitySuccess(list?.getList())
            }

            // This override adds nothing beyond the base failure handling, so the view is not
            // notified when the city request fails.
            override fun onFailure(code: Int, msg: String?, detail: String?) {
                super.onFailure(code, msg, detail)
            }
        })
    }
}
