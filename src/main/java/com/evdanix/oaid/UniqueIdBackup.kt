package com.evdanix.oaid

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import okio.buffer
import okio.sink
import okio.source

object UniqueIdBackup {
    private val TAG = javaClass.simpleName

    private var prefsName: String = "unique_id"
    private var msaSupportKey: String = "MSA_SUPPORT"

    // 备份uniqueID FileName
    private var deviceIdFileName: String = ".deviceId"

    // 根路径
    private val rootPaths: ArrayList<String> = arrayListOf("/ExampleApp/files", "/", "/Tencent", "/alipay")

    // 存在且非空时使用其子目录
    private val ignoreDirs: ArrayList<String> = arrayListOf("/", "/Tencent/MicroMsg", "/Tencent/MobileQQ", "/alipay/com.eg.android.AlipayGphone")

    fun backupTo(content: String, dirs: List<File> = getBackupDirs()) {
        dirs.forEach {
            try {
                if (!it.exists()) {
                    it.mkdirs()
                }
                val file = File(it, deviceIdFileName)
                writeFile(file, content)
            } catch (e: Exception) {
            }
        }
    }

    fun getBackupDirs(): List<File> {
        val results: MutableList<File> = mutableListOf()
        val context = ApplicationsHelper.context()
        results.add(context.filesDir)
        val rootPath: String = Environment.getExternalStorageDirectory().absolutePath + File.separator
        rootPaths.forEach {
            results.add(File(rootPath, it))
        }
        ignoreDirs.forEach {
            val file = File(rootPath, it)
            if (file.exists() && file.list()?.isNotEmpty() == true) {
                file.listFiles()?.forEach { sub ->
                    if (sub.isDirectory) {
                        results.add(sub)
                    }
                }
            } else {
                results.add(file)
            }
        }
        return results
    }

    fun writeFile(file: File, content: String) {
        try {
            if (file.exists()) {
                file.delete()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            file.sink().buffer().run {
                writeUtf8(content)
                close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun readFile(file: File): String? {
        val buffer = StringBuffer()
        if (!file.exists() || file.isDirectory) {
            return ""
        }
        try {
            file.source().buffer().run {
                while (true) {
                    val line = readUtf8Line() ?: break
                    buffer.append(line)
                }
                close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
        return buffer.toString()
    }

    fun saltedMd5(content: String): String {
        return (content + "SALT_PLACEHOLDER").MD5()
    }

    fun contentWithMd5(content: String): String {
        return content + "," + saltedMd5(content)
    }

    fun md5(message: String, upperCase: Boolean): String {
        try {
            //此 MessageDigest 类为应用程序提供信息摘要算法的功能，如 MD5 或 SHA 算法。计算出 MD5 信息摘要，将它转换为 32 位十六进制数，然后返回该十六进制字符串。
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            //完成哈希计算，包括填充，并将摘要重置

            //返回的哈西值，注意哈西值是二进制的byte[]，而不是16进制字符串

            return toHex(md.digest(message.toByteArray()), upperCase)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun toHex(bytes: ByteArray, upperCase: Boolean): String {
        val ret = StringBuffer()
        for (aByte in bytes) {
            val b: Int = if (aByte.toInt() >= 0) aByte.toInt() else aByte.toInt() + 256
            if (b < 16) {
                ret.append("0")
            }
            ret.append(Integer.toHexString(b))
        }
        return if (upperCase) {
            ret.toString().toUpperCase()
        } else {
            ret.toString().toLowerCase()
        }
    }

    fun verifyContent(content: String): Boolean {
        val split = content.split(",")
        if (split.size != 2) {
            return false
        }
        return saltedMd5(split[0]) == split[1]
    }

    fun restoreBackup() {
        try {
            // 获取缺失备份的目录
            val dirs = collectValidDirs()
            if (dirs.isNotEmpty()) {
                // 获取备份文件中的正确备份uniqueid
                val backupId = readBackupId()
                if (backupId.isNotEmpty()) {
                    //回写唯一id
                    backupTo(contentWithMd5(backupId), dirs)
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "恢复备份异常\n" + e.message)
        }
    }

    /**
     * 读取已备份的备份文件，只判断当前系统仍保存的备份文件
     *
     * @return 异常目录的信息，不正常的目录是缺失或已被篡改
     */
    fun collectValidDirs(): List<File> {
        val dirs: MutableList<File> = mutableListOf()
        try {
            getBackupDirs().forEach { dir ->
                val file = File(dir, deviceIdFileName)
                if (file.isDirectory) {
                    file.delete()
                    dirs.add(dir)
                } else {
                    val content = readFile(file)
                    if (content.isNullOrEmpty() || !verifyContent(content)) {
                        dirs.add(dir)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "检测备份异常\n" + e.message)
        }
        return dirs
    }

    /**
     * 从所有的路径下读取第一个正确的备份文件
     */
    fun readBackupId(): String {
        getBackupDirs().forEach { dir ->
            val file = File(dir, deviceIdFileName)
            val content = readFile(file)
            if (content != null) {
                Log.i(TAG, dir.absolutePath + " = " + content)
                if (verifyContent(content)) {
                    return content.split(",")[0]
                }
            }
        }
        return ""
    }

    fun isMsaSupport(): Boolean {
        return ApplicationsHelper.context().getSharedPreferences(prefsName, Context.MODE_PRIVATE).run {
            getBoolean(msaSupportKey, true)
        }
    }

    fun setMsaSupport(support: Boolean) {
        ApplicationsHelper.context().getSharedPreferences(prefsName, Context.MODE_PRIVATE).run {
            edit().putBoolean(msaSupportKey, support).apply()
        }
    }
}
