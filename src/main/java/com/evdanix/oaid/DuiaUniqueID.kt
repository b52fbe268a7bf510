package com.evdanix.oaid

import android.app.Application
import android.os.Build
import android.util.Log
import com.bun.miitmdid.core.JLibrary

class DuiaUniqueID private constructor() {
    private val TAG: String = javaClass.simpleName

    // 唯一ID
    private var uniqueId = ""
    private var initialized = false

    fun init(application: Application) {
        if (!initialized) {
            initialized = true
            ApplicationsHelper.getInstance().init(application)
            if (Build.VERSION.SDK_INT >= 21) {
                JLibrary.InitEntry(application)
            }
            Runnable {
                UniqueIdBackup.restoreBackup()
            }.run()
        }
    }

    fun getUniqueID(): String {
        var result = ""
        if (!initialized) {
            Log.e(TAG, "请先调用DuiaUniqueID.INSTANCE.init()")
        } else {
            if (uniqueId.isEmpty()) {
                uniqueId = UniqueIdBackup.readBackupId()
                Log.d(TAG, "getUniqueID from file")
            }
            if (uniqueId.isEmpty()) {
                uniqueId = createUniqueID()
                Log.d(TAG, "getUniqueID createID")
            }
            Log.d(TAG, "getUniqueID mUniqueID = $uniqueId")
            result = uniqueId
        }
        return result
    }

    fun createUniqueID(): String {
        uniqueId = IDCreator.INSTANCE.uniqueId
        return uniqueId
    }

    companion object {
        @get:JvmName("getUniqueID")
        val INSTANCE: DuiaUniqueID by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DuiaUniqueID()
        }
    }
}
