/*
 * Fetches the device OAID through the MSA SDK. Construction calls InitSdk with this object as the
 * listener, and the SDK hands the id back through OnSupport, which stores it for getOaid. If init
 * fails or the device is reported as unsupported, the shared UniqueIdBackup flag is set to false,
 * so later instances skip the SDK. Until a successful callback, getOaid returns an empty string.
 */
package com.evdanix.oaid

import android.util.Log
import com.bun.miitmdid.core.IIdentifierListener
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.supplier.IdSupplier

class OaidProvider : IIdentifierListener {

    private val tag = this.javaClass.simpleName
    /**
     * Volatile so that a value written from the SDK callback is visible to threads that read
     * getOaid.
     */
    @Volatile
    private var oaid = ""
    /**
     * Holds the InitSdk return code; OnSupport keeps an id only while this is 0.
     */
    private var initCode = 0

    init {
        initSdk()
    }

    fun getOaid(): String {
        return oaid
    }

    /**
     * 初始化SDK
     */
    private fun initSdk() {
        if (!UniqueIdBackup.isMsaSupport()) {
            Log.d(tag, "抛出过异常，已被设定为不支持的厂商，不再进行OAID的获取")
            return
        }
        Log.d(tag, "MSA init start time = ${System.currentTimeMillis()}")
        initCode = MdidSdkHelper.InitSdk(ApplicationsHelper.context(), true, this)
        Log.d(tag, "MSA init end time = ${System.currentTimeMillis()}")
        Log.d(tag, "MSA InitSdk returnCode = $initCode")
        // Any nonzero code disables MSA for later instances, not only the codes listed below.
        if (initCode != 0) {
            UniqueIdBackup.setMsaSupport(false)
        }
        when (initCode) {
            1008611 -> Log.d(tag, "MSA InitSdk Error:不支持的设备厂商")
            1008612 -> Log.d(tag, "MSA InitSdk Error:不支持的设备")
            1008613 -> Log.d(tag, "MSA InitSdk Error:加载配置文件出错")
            1008614 -> Log.d(tag, "MSA InitSdk Error:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
            1008615 -> Log.d(tag, "MSA InitSdk Error:反射调用出错")
            0 -> Log.d(tag, "MSA InitSdk Success:初始化成功，结果会同步返回")
            else -> Log.d(tag, "MSA InitSdk Error:未知的错误")
        }
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        Log.d(tag, "MSA init complete time = ${System.currentTimeMillis()}\n" +
                "isSupport = $isSupport OAID = ${supplier?.oaid}")
        if (!isSupport) {
            UniqueIdBackup.setMsaSupport(false)
        }
        // All three conditions must hold; the non-empty check is what makes the two !! operators
        // hold.
        if (isSupport && !supplier?.oaid.isNullOrEmpty() && initCode == 0) {
            oaid = supplier!!.oaid!!
        }
        // Runs on every callback, whether or not an id was kept.
        supplier?.shutDown()
    }
}
