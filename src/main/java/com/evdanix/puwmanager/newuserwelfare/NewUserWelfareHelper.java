/*
 * Decides whether to show a new-user welfare popup, fetches the welfare data from the backend,
 * downloads its image, and then either shows the dialog or passes the data to a caller. The gate
 * state lives in SharedPreferences as a boolean "showed" flag plus the last check date as a
 * yyyyMMdd int; this helper writes only the date, never the flag. Control runs from the gate
 * check, to an async Retrofit call, to a Fresco bitmap fetch. Only after the image arrives does it
 * show the dialog through DialogManager or call the listener.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.evdanix.library.util.FrescoUtil;
import com.evdanix.library.util.SharedPreferencesUtil;
import com.evdanix.puwmanager.DialogManager;
import com.evdanix.puwmanager.DialogType;
import com.evdanix.puwmanager.NewUserWelfareApi;
import com.evdanix.puwmanager.fragment.DateUtil;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewUserWelfareHelper {
    public static final String TAG = NewUserWelfareHelper.class.getSimpleName();

    public interface OnWelfareReadyListener {
        void onWelfareReady(String img, String xiao_neng);
    }


    public void showNewUserWelfare(final Context context, final FragmentManager fragmentManager, int skuId, int scId, final String apiEnv, final OnWelfareReadyListener listener) {
        // The API environment is stored before the gate check, so it is saved even when the popup
        // is suppressed.
        SharedPreferencesUtil.putString(context, "puwManagerApiEnv", apiEnv);
        boolean newUserWelfareDialogFragmenntShowed = SharedPreferencesUtil.getBoolean(context, "newUserWelfareDialogFragmenntShowed", false);
        // A default of 0 means no date was ever saved, and within7DaysInit is then false.
        int lastShowDate = SharedPreferencesUtil.getInt(context, "last_show_yyyyMMdd", 0);
        int today = Integer.parseInt(new DateUtil().getToday());
        // daysBetween compares calendar dates, so month and year boundaries count correctly. A gap
        // of exactly 7 days still counts as within the window.
        boolean within7DaysInit = (lastShowDate > 0) && (daysBetween(lastShowDate, today) <= 7);
        // Both branches save today's date. Once the dialog flag is set, calls made at most 7
        // calendar days apart keep moving the date forward, so the dialog stays
        // suppressed.
        if (newUserWelfareDialogFragmenntShowed && within7DaysInit) {
            Log.e(TAG, "已经显示过了，根据需求，不再弹出 newUserWelfareDialogFragmenntShowed = " + newUserWelfareDialogFragmenntShowed + " ， within7DaysInit = " + within7DaysInit);
            saveLastShowDate(context);
            return;
        } else {
            saveLastShowDate(context);
        }

        // apiEnv selects which backend service builds the request. enqueue runs it asynchronously
        // and returns immediately.
        final Call<BaseModle<List<NewUserWelfare>>> beginnerWelfare = NewUserWelfareApi.getService(apiEnv).getBeginnerWelfare(skuId, scId);
        beginnerWelfare.enqueue(new Callback<BaseModle<List<NewUserWelfare>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<NewUserWelfare>>> call, Response<BaseModle<List<NewUserWelfare>>> response) {
                Log.e(TAG, "getBeginnerWelfare onResponse");
                // A missing body, a non-zero state or an empty list is routed to onFailure with a
                // null call. It is only logged, and nothing is shown.
                if (null == response || null == response.body() || response.body().getState() != 0 || null == response.body().getResInfo() || response.body().getResInfo().size() == 0) {
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0 ||\n" +
                            "                        null == response.body().getResInfo() || response.body().getResInfo().size() == 0"));
                    return;
                }
                // Only the first welfare entry is used, even if the list holds more.
                NewUserWelfare newUserWelfare = response.body().getResInfo().get(0);
                final String picUrl = newUserWelfare.getPicUrl();
                final String xiaoNeng = newUserWelfare.getXiaoNeng();

                // The image is downloaded before anything is shown, so the popup appears only once
                // its picture is available. A download failure is only logged, and neither the
                // dialog nor the listener is triggered.
                FrescoUtil.fetchBitmap(context, FrescoUtil.buildImageRequest(NewUserWelfareApi.getImageUrl(context, picUrl, apiEnv)), new BaseBitmapDataSubscriber() {


                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        Log.e(TAG, "newUserWelfare downLoadImg onFailure" + android.util.Log.getStackTraceString(dataSource.getFailureCause()));
                    }

                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        Log.e(TAG, "newUserWelfare downLoadImg onNewResultImpl threadId = " + Thread.currentThread().getName());
                        final NewUserWelfareDialogFragmennt dialogFragmennt = NewUserWelfareDialogFragmennt.newInstance(picUrl, xiaoNeng);
                        // With no listener, the helper shows the dialog itself, registered under
                        // the NEW_USER_FULI type code. Otherwise the caller receives the picture
                        // URL and xiaoNeng value and decides what to show.
                        if (null == listener) {
                            DialogManager.getInstance().show(fragmentManager, dialogFragmennt, NewUserWelfareDialogFragmennt.FRAGMENT_TAG, DialogType.NEW_USER_FULI.getCode());
                        } else {
                            listener.onWelfareReady(picUrl, xiaoNeng);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseModle<List<NewUserWelfare>>> call, Throwable t) {
                Log.e(TAG, "getBeginnerWelfare onFailure Throwable = \n" + android.util.Log.getStackTraceString(t));
            }
        });

    }

    /**
     * Stores today as a yyyyMMdd int, the same format read back into lastShowDate.
     */
    private void saveLastShowDate(Context context) {
        SharedPreferencesUtil.putInt(context, "last_show_yyyyMMdd", Integer.parseInt(new DateUtil().getToday()));
    }

    /**
     * Converts two yyyyMMdd ints to calendar dates and returns the whole number of days between
     * them. The result is negative if the first date is later.
     */
    private static long daysBetween(int fromYyyyMMdd, int toYyyyMMdd) {
        Calendar from = Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so both calendars sit at midnight
        // of their date.
        from.clear();
        // Division splits the int: /10000 gives the year, /100%100 gives the month, and %100 gives
        // the day. One is subtracted because Calendar months are zero-based.
        from.set(fromYyyyMMdd / 10000, fromYyyyMMdd / 100 % 100 - 1, fromYyyyMMdd % 100);
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(toYyyyMMdd / 10000, toYyyyMMdd / 100 % 100 - 1, toYyyyMMdd % 100);
        // Rounding absorbs daylight-saving shifts. For example, a 23-hour or 25-hour day gives
        // 0.958 or 1.042, and both round to 1.
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }


}
