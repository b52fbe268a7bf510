/*
 * Estimates server time as offset plus elapsedRealtime. The offset is recorded when a server time
 * fetch succeeds, and until then the device clock is returned. currentTimeMillis starts a fetch
 * only if none has been requested yet. syncRequested stays true after a failed fetch, so no
 * automatic retry follows.
 */
package com.evdanix.tool_core.helper;

import android.os.SystemClock;

import com.evdanix.tool_core.api.ServerTimeApi;
import com.evdanix.tool_core.entity.ServerTimeResponse;
import com.evdanix.tool_core.network.ApiError;
import com.evdanix.tool_core.network.ResultCallback;

/**
 * 服务器时间同步，手机修改系统时间不会影响该类的时间
 * 向服务器请求正确时间，并记录在服务器时间服务器时间和手机系统的时间差 offset（目前更新到elapsedRealtime）
 * 通过手机系统时间 + offset 计算出正确时间
 * 如果服务器时间请求失败，使用系统时间
 */
public class ServerTimeSync {

  private static volatile boolean synced = false;
  private static volatile boolean syncRequested = false;
  private static volatile long offsetMillis = 0;

  public static void syncServerTime() {
    syncRequested = true;
    ServerTimeApi.fetchServerTime(new ResultCallback<ServerTimeResponse>() {
      @Override
      public void onSuccess(ServerTimeResponse response) {
        synced = true;
        // The offset is taken against elapsedRealtime, which changing the device clock does not
        // affect. For example, server time 5,000,000 at elapsed 3,000,000 gives offset 2,000,000,
        // and at elapsed 3,010,000 the result is 2,010,000.
        offsetMillis = response.getTime() - SystemClock.elapsedRealtime();
      }

      @Override
      public void onFailure(ApiError error) {

      }

      @Override
      public void onError(Throwable e) {

      }
    });
  }

  public static long currentTimeMillis() {
    // Only the first call in the process (or the first after a failed fetch, if no request flag
    // were set) starts a fetch; the call still returns at once without waiting for it.
    if (!(synced || syncRequested)) {
      syncServerTime();
    }
    // An offset of exactly zero is treated as "not synced", so the system clock is used.
    if (offsetMillis == 0) {
      return System.currentTimeMillis();
    } else {
      return offsetMillis + SystemClock.elapsedRealtime();
    }
  }
}
