package com.evdanix.oaid

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

class IDCreator private constructor() {
    private val TAG = javaClass.simpleName

    /**
     * 系统为null时的默认值
     */
    private val fallbackId = "ffffffffffffffff"

    /**
     * mac地址为空时的默认值
     */
    private val emptyMac = "020000000000"

    companion object {
        val INSTANCE: IDCreator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IDCreator()
        }
    }

    val uniqueId: String
        get() {
            var id = imei
            if (id.isEmpty()) {
                id = if (Build.VERSION.SDK_INT > 28) {
                    serialNumber
                } else {
                    val wifiMac = wifiMac
                    if (wifiMac.isEmpty()) {
                        serialNumber
                    } else {
                        wifiMac
                    }
                }
            }
            if (id.isEmpty()) {
                Log.d(TAG, "使用 自造id")
                id = generateUuidId()
            }
            Log.d(TAG, "id=$id")
            Runnable {
                UniqueIdBackup.backupTo(UniqueIdBackup.contentWithMd5(id))
            }.run()
            return id
        }

    // 生成唯一ID
    private fun generateUuidId(): String {
        val uuid = randomUuid
        val ssaid = androidId
        val mac = wifiMac
        val time = System.nanoTime()
        Log.d(TAG, "uuid=$uuid ssaid=$ssaid mac=$mac time=$time")

        // md5 唯一id
        return (uuid + ssaid + mac + time).MD5()
    }

    private val serialNumber: String
        private get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                OaidProvider().getOaid()
            } else {
                ""
            }
        }

    /**
     * 获取32个字母的随机数
     */
    private val randomUuid: String
        get() {
            val uuid = UUID.randomUUID().toString()
            return uuid.replace("-", "")
        }

    private val androidId: String
        get() {
            var androidId: String? = ""
            try {
                val context = ApplicationsHelper.context()
                androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ignore: Exception) {
            }
            return if (androidId.isNullOrEmpty()) {
                fallbackId
            } else androidId
        }

    /**
     * 获取 Wi-Fi Mac
     */
    private val wifiMac: String
        private get() {
            val wifiMac1 = readWlanMac() ?: ""
            val wifiMac2 = macFromInterface
            return if (wifiMac1.isEmpty() || emptyMac == wifiMac1) {
                if (wifiMac2.isNotEmpty() && emptyMac != wifiMac2) {
                    wifiMac2
                } else {
                    ""
                }
            } else {
                wifiMac1
            }
        }

    private val macFromInterface: String
        private get() {
            try {
                val all = NetworkInterface.getNetworkInterfaces()
                val nifs = Collections.list(all)
                for (nif in nifs) {
                    if (!nif.name.equals("wlan0", ignoreCase = true)) {
                        continue
                    }
                    val macBytes = nif.hardwareAddress ?: return emptyMac

                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    var mac = res1.toString().toUpperCase()
                    mac = mac.replace(":", "")
                    return mac
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return emptyMac
        }

    private fun readWlanMac(): String? {
        var mac = ""
        var pp: Process? = null
        var br: LineNumberReader? = null
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ")
            val input = InputStreamReader(pp.inputStream)
            br = LineNumberReader(input)
            var str = ""
            while (str != null) {
                str = br.readLine()
                if (str != null) {
                    mac = str.trim { it <= ' ' } // 去空格
                    break
                }
            }
            br.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (ignore: Exception) {
            }
            pp?.destroy()
        }
        if (mac.isEmpty()) {
            try {
                var ethMac = readFileText("/sys/class/net/eth0/address")
                ethMac = ethMac.toUpperCase().substring(0, 17)
                mac = ethMac.replace(":", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mac = mac.replace(":".toRegex(), "")
        return mac
    }

    @Throws(Exception::class)
    private fun readAll(rd: Reader): String {
        val sb = StringBuilder()
        val buffer = CharArray(4096)
        var len = rd.read(buffer)
        while (len >= 0) {
            sb.append(buffer, 0, len)
            len = rd.read(buffer)
        }
        return sb.toString()
    }

    @Throws(Exception::class)
    private fun readFileText(cfgFilePath: String): String {
        val fr = FileReader(cfgFilePath)
        val ret = readAll(fr)
        fr.close()
        return ret
    }

    private val imei: String
        private get() {
            return try {
                val context = ApplicationsHelper.context()
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val device = tm.deviceId ?: ""
                if (TextUtils.isEmpty(device)) "" else device
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
}
