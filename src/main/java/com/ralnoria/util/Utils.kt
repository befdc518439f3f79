/*
 * Groups stateless helpers in one object for language switching with an app restart, password
 * visibility, cache deletion, Wi-Fi status and connection, Bluetooth pairing through reflection,
 * string masking and joining, bitmap encoding, keystroke filtering, and package, service and
 * version lookups. The object holds no state of its own; Wi-Fi helpers each obtain the manager
 * through getWifiManager from the application context. Connecting to Wi-Fi runs connectWifiPws,
 * then getWifiConfig, which calls isExist to drop any saved network with the same SSID before the
 * new one is added. Language changes only show once every activity is finished and an entry screen
 * is started again.
 */
package com.ralnoria.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.core.app.ActivityCompat

import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.LoginActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.ext.log
import com.ralnoria.ext.sdcardCanUse
import com.ralnoria.ext.showToastDSL

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * Suppresses the missing-permission lint check for the whole object, so Wi-Fi and other privileged
 * calls compile without checks; only isExist tests a permission at runtime.
 */
@SuppressLint("MissingPermission")
object Utils {

    /**
     * 切换语言 调这个方法后，必须finishAll所有Activity
     * @param context
     * @param sta
     */
    @SuppressLint("NewApi")
    fun shiftLanguage(context: Context, sta: String) {
        val cfg = context.resources.configuration // 获得配置对象
        // Any value other than exactly "en" falls through to Chinese, so an empty or unknown code
        // selects Chinese.
        if (sta == "en") {
            Locale.setDefault(Locale.ENGLISH)
            cfg.locale = Locale.ENGLISH
        } else {
            Locale.setDefault(Locale.CHINESE)
            cfg.locale = Locale.CHINESE
        }
        // Writes the changed locale back into this context's resources; screens already created
        // keep their old strings, which is why the doc comment requires finishing all activities.
        context.resources.updateConfiguration(
            cfg,
            context.resources.displayMetrics
        )// 更新配置
    }

    /**
     * 显示 小秘密，或隐藏小秘密的 图片（眼睛）
     *
     * @param view
     * @param etPassword
     */
    fun showOrHide(view: View,etPassword: EditText) {
        // The view's selected flag holds the toggle state: selected means the password is shown as
        // plain text.
        view.isSelected = !view.isSelected
        // The cursor position is read before inputType changes and restored afterwards, so the
        // caret stays where the user was typing.
        val pos = etPassword.selectionStart
        if (view.isSelected) {
            etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        etPassword.setSelection(pos)
    }

    /**
     * 改变语言
     *
     * @param context
     * @param form    0 登陆页面执行的 改变语言 1.SMS页面 2.设置页面
     */
    fun changeLanguage(context: Context, form: Int,language:String,area:String) {
        //设置应用语言类型
        if (TextUtils.isEmpty(language)&&TextUtils.isEmpty(area)){
            // With both parts empty no Locale is built; the two saved locale entries are set to
            // empty strings instead.
            SpUtil.saveString("locale_language","")
            SpUtil.saveString("locale_country","")
        }else{
            val config = Locale(language, area)
            MultiLanguageUtil.changeAppLanguage(context, config,true)
        }
        // Every open activity is finished before one entry screen is started, so no screen keeps
        // resources loaded under the old language.
        ActivityController.finishAll()
        val intent: Intent
        // form 0 opens the login screen, 1 the SMS login screen, and any other value, such as 2
        // from settings, opens the main screen.
        when (form) {
            0 -> intent = Intent(MyApplication.context, LoginActivity::class.java)
            1 -> intent = Intent(MyApplication.context, SMSLoginActivity::class.java)
            else -> intent = Intent(MyApplication.context, MainActivity::class.java)
        }
        // CLEAR_TASK with NEW_TASK starts the chosen screen as the root of a fresh task; NEW_TASK
        // also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    fun clearAllCache(context: Context) {
        deleteFile(context.cacheDir)
        // External cache is cleared only when sdcardCanUse is true and the platform returns a
        // non-null external cache directory.
        if (sdcardCanUse) {
            val cache = context.externalCacheDir
            cache?.let {
                deleteFile(cache)
            }
        }
    }



    /**
     * Deletes depth first: files are removed directly, directory contents are removed recursively,
     * and the closing delete then removes the now empty directory.
     */
    private fun deleteFile(file: File?) {
        if (null == file) {
            return
        }
        log("delete file path=" + file.absolutePath)
        if (file.exists()) {
            if (file.isFile) {
                file.delete()

            } else if (file.isDirectory) {
                // listFiles can return null, for example on an I/O error, in which case no
                // children are visited.
                file.listFiles()?.let {
                    for (msg in it) {
                        deleteFile(msg)
                    }
                }

            }
            file.delete()
        } else {
            log("delete file no exists " + file.absolutePath)
        }
    }


    // 获取当前连接的WIFI对象
    fun getWIFI(context: Context): WifiInfo? {
        val mWifiManager = getWifiManager(context)
        return mWifiManager?.connectionInfo
    }

    //检查WIFI是否开启
    fun isWifiOpened(context: Context): Boolean {
        val mWifiManager = getWifiManager(context)
        return mWifiManager?.isWifiEnabled ?: false
    }

    //WIFI的名字前后面都有"，要去掉
    fun whetherToRemoveTheDoubleQuotationMarks(ssidSource: String): String {
        // With SDK 17 or higher, a value such as "\"Home\"" becomes "Home"; a value without quotes
        // at both ends is returned unchanged.
        var ssid = ssidSource
        //如果是17及以上api去掉 标识，否则不去
        if (Build.VERSION.SDK_INT >= 17) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length - 1)
            }
        }
        return ssid
    }

    //获取WIFI管理对象
    private fun getWifiManager(context: Context): WifiManager? {
        // The safe cast returns null instead of throwing if the service is not a WifiManager, so
        // every caller handles a null manager.
        return context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    fun connectWifiPws(context: Context,ssid:String,pws:String) {
        val manager = getWifiManager(context)
        //先断开当前连接，再用要连接的名称和密码配置并开启新连接wifi

        manager?.let {
            // The current network is disabled first so that enableNetwork below switches to the
            // new configuration.
            manager.disableNetwork(manager.connectionInfo.networkId)
            //addNetwork 方法返回值为需要连接的WIFIid，然后调用enableNetwork（id，true）来连接，true是启用wifi
            val netId = manager.addNetwork(getWifiConfig(context,manager,ssid, pws, true))
            manager.enableNetwork(netId, true)
        }

    }

    //得到配置好的网络连接
    private fun getWifiConfig(context: Context,mManager: WifiManager, ssid: String, pws: String, type: Boolean): WifiConfiguration {
        //先配置WIFI参数
        val config = WifiConfiguration()
        //各种配置添加
        config.allowedAuthAlgorithms.clear()
        // Every allowed set is cleared before the chosen options are set, so only the options set
        // below are allowed.
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        // Configuration SSIDs are stored wrapped in double quotes; isExist compares against the
        // same quoted form.
        config.SSID = "\"$ssid\""
        //已存在同名配置时先移除
        var tempConfig: WifiConfiguration? = isExist(context,mManager, ssid)
        // A saved network with the same SSID is removed first, so the added configuration does not
        // sit beside an older one.
        if (tempConfig != null) {
            mManager.removeNetwork(tempConfig.networkId)
        }

        // connectWifiPws always passes true, giving a WPA-PSK network that accepts both TKIP and
        // CCMP, marked hidden so it is probed directly; false would make an open network.
        if (type) {
            config.preSharedKey = "\"" + pws + "\""
            config.hiddenSSID = true
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
            //连接 WPA/WPA2
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        return config
    }


    //判断网络配置存不存在，存在就返回该配置，不存在返回null
    private fun isExist(context: Context, mManager: WifiManager, ssid: String): WifiConfiguration? {
        // Without fine location permission the saved list is not read and null is returned, so no
        // older configuration is removed before adding.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val existingConfigs = mManager.configuredNetworks ?: return null //得到配置好的网络
            for (existingConfig in existingConfigs) {
                if (existingConfig.SSID == "\"" + ssid + "\"") {
                    return existingConfig
                }
            }
        } else {
            log("没有定位权限")
        }
        return null
    }


    /**
     * 判断是否已经连接上WiFi
     *
     * @param ssid
     * @return
     */
    fun isConnected(context: Context,ssid:String):Boolean {
        var connected = false
        val mWifiManager: WifiManager? = getWifiManager(context)
        // A missing manager or connection info gives false.
        mWifiManager?:return connected
        val wifiInfo: WifiInfo = mWifiManager?.connectionInfo ?: return connected
        // Each of these states, from authenticating through completed, counts as connected when
        // the SSID matches; any other state, such as disconnected or scanning, gives false.
        when (wifiInfo.supplicantState) {
            SupplicantState.AUTHENTICATING,
            SupplicantState.ASSOCIATING,
            SupplicantState.ASSOCIATED,
            SupplicantState.FOUR_WAY_HANDSHAKE,
            SupplicantState.GROUP_HANDSHAKE,
            SupplicantState.COMPLETED -> {
                // Quotes are stripped before comparing, so "\"Home\"" matches the argument "Home";
                // the comparison is case sensitive.
                val sid = wifiInfo.ssid.replace("\"", "")
                connected = sid == ssid
            }
            else -> connected = false
        }
        return connected
    }

    /**
     * 自动配对蓝牙
     */
    @Throws(Exception::class)
    fun autoBond(btClass: Class<Any>, device: BluetoothDevice, strPin: String):Boolean {
        // Looks up setPin taking a byte array on btClass and invokes it on the device; a missing
        // method or a non-Boolean result throws to the caller.
        val autoBond = btClass.getMethod("setPin", ByteArray::class.java)
        return autoBond.invoke(device, strPin.toByteArray()) as Boolean
    }

    /**
     * 通过反射调用createBond配对蓝牙
     * @param btClass
     * @param device
     * @return
     * @throws Exception
     */
    @Throws(Exception::class)
    fun createBond(btClass: Class<Any>, device: BluetoothDevice):Boolean {
        // Invokes the no-argument createBond found on btClass and casts its result to Boolean,
        // throwing if either step fails.
        val createBondMethod = btClass.getMethod("createBond")
        return createBondMethod.invoke(device) as Boolean
    }


    /**
     * 手机号和身份证号加*
     */
    fun handleString(pNumber: String?): String {
        // Null or empty input gives "", and any value of six characters or fewer also gives "".
        if (pNumber.isNullOrEmpty()) return ""
        return if (pNumber.length > 6) {
            val builder = StringBuilder()
            // Indices 3 through 6 are replaced, so "13812345678" becomes "138****5678" while the
            // length stays the same.
            for ((i, c) in pNumber.withIndex()) {
                if (i in 3..6) {
                    builder.append('*')
                } else {
                    builder.append(c)
                }
            }
            builder.toString()
        } else {
            ""
        }
    }


    fun listToString(list: List<String>, separator: Char): String {
        val builder = StringBuilder()
        for (i in list.indices) {
            // Each item is followed by the separator, and the trailing one is cut off below:
            // ["a","b"] with ',' builds "a,b," and returns "a,b".
            builder.append(list[i]).append(separator)
        }
        return if (list.isEmpty()) "" else builder.substring(0, builder.length - 1)
    }


    /**
     * 将BitMap转成byte数组
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    suspend fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the bytes produced.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling happens only after compression, since a recycled bitmap can no longer be drawn
        // or encoded.
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        // The bytes are copied out before closing, and a failure on close is only logged, so the
        // result is still returned.
        try {
            output.close()
        } catch (e: Exception) {
            log(e)
        }
        return result
    }


    /**
     * 密码输入时，禁止输入中文
     * @param context
     * @param s
     */
    fun inputHint(context: Context, s: Editable?) {
        s?.let {
            for (index in 0 until s.length) {
                // 删除字符后内容变短，避免越界
                if (index >= it.length) break
                val c = s.toString().toCharArray()[index]
                // Any character from U+4E00 up to but excluding U+A000 triggers the toast and is
                // deleted from the Editable in place.
                if (c in '\u4e00' until '\ua000') {
                    showToastDSL(context, R.string.Password_hint)
                    it.delete(index, index + 1)
                }
            }
        }
    }


    /**
     * 手机号输入时，禁止输入中文
     * @param context
     * @param s
     */
    fun phoneHint(context: Context, s: Editable?) {
        s?.let {
            for (index in 0 until s.length) {
                // 删除字符后内容变短，避免越界
                if (index >= it.length) break
                val charAt = s.toString()[index]
                // Uses the same range as inputHint, but shows the phone-number hint string
                // instead.
                if (charAt >= '\u4e00' && charAt < '\ua000') {
                    showToastDSL(context, R.string.phone_hint)
                    it.delete(index, index + 1)
                }

            }
        }
    }

    fun isWeixinAvilible(context: Context): Boolean {
        val pm = context.packageManager
        // Scans installed packages one by one and returns true on the first exact package name
        // match.
        val pinfo: MutableList<PackageInfo> = pm.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }

        return false
    }

    fun isQQClientAvailable(context: Context):Boolean {
        val pm = context.packageManager
        // Uses the same linear scan as isWeixinAvilible, matching a different fixed package name.
        val pinfo: MutableList<PackageInfo> = pm.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mobileqq") {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 获取本地 版本 代码 versionCode
     * @param ctx
     * @return 本地app的版本编号，获取失败时为0
     */
    fun getLocalVersion(ctx: Context): Long {
        var localVersion = 0L
        try {
            val packageInfo = ctx.applicationContext.packageManager.getPackageInfo(ctx.packageName, 0)
            // From Android P the full long version code is read; older versions widen the int
            // versionCode.
            localVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            log(e)
            localVersion = 0L
        }

        return localVersion
    }


    fun isServiceRunning(context: Context,className:String):Boolean {
        // 获取ActivityManager 服务对象
        val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 获取正在运行的服务
        val runningServices = activityManager.getRunningServices(Integer.MAX_VALUE)
        if (runningServices.size <= 0) {
            return false
        }
        for (runningService in runningServices) {
           if (runningService.service.className == className) {
               return true
           }
        }
        return false
    }


}
