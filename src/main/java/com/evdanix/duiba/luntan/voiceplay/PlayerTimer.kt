/*
 * Runs a callback over and over on the Android main thread at a fixed interval in milliseconds;
 * the caller keeps the returned Disposable and must dispose it to stop the ticks.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object PlayerTimer {

    fun scheduleInterval(intervalMillis: Long, update: () -> Unit): Disposable {
        // The first tick comes after one full interval, not at once, and stream errors are only
        // logged.
        return Observable.interval(intervalMillis,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    update()
                }, { t ->
                    Log.e("PlayerTimer", "" + t.message)
                })
    }
}
