/*
 * Wraps a TelephonyManager taken from the given context. It reads the line number, maps the
 * subscriber ID prefix to a carrier name, and shows the device ID in a toast. The constructor
 * stores both the context and the manager. getProvidersName also stores the subscriber ID in IMSI
 * as a side effect.
 */
package com.ralnoria.util

import android.content.Context
import android.telephony.TelephonyManager
import com.ralnoria.ext.showToastDSL

/**
 * TelephonyManager(获取设备、SIM卡的信息)
 * // 1.调用 Context.getSystemService(Context.TELEPHONY SERVICE).
 * // 2.用户需要的权限(android.Manifest.permission):
 * // <uses permission android:name="android.permission.READ PHONESTATE"/>
 */
class PhoneInfoKt(context: Context) {
    var IMSI: String? = ""
    var ctx: Context? = null
    var telephonemanager: TelephonyManager? = null

    //手机telephonemanager 管理，用于读取ca卡的信息
    init {
        ctx = context
        telephonemanager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

//要把一些权限添加到清单

    /**
     * 获取电话号码 有的能有
     */
    fun getNativePhoneNumber(): String{
        val NativePhoneNumber: String?
        NativePhoneNumber = telephonemanager?.line1Number.toString()
        return NativePhoneNumber
    }

    fun getProvidersName(): String{
        var providersName = ""
        try {
            // Any exception thrown here or below, such as a permission failure, is caught. In that
            // case providersName stays empty.
            IMSI = telephonemanager?.subscriberId.toString()

//获取SIM卡类型
            when{
                (IMSI!!.startsWith("46000")||IMSI!!.startsWith("46002"))->{
                    providersName = "中国移动"
                }
                IMSI!!.startsWith("46001")-> {
                    providersName = "中国联通"
                }
                IMSI!!.startsWith("46003")->{
                    providersName = "中国电信"
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return providersName
    }

    fun getPhoneInfo(): TelephonyManager{
        // A new manager is fetched from ctx rather than the field, and this new one is returned. A
        // SecurityException from the deviceId read is only printed, and the toast still shows
        // whatever text was built.
        val telephonemanager: TelephonyManager = (ctx?.getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager
        var phoneInfo = ""
        try {
            phoneInfo+="\nDeviceID(IMEI)"+telephonemanager.deviceId
        }catch (e: SecurityException){
            e.printStackTrace()
        }
        showToastDSL(""+phoneInfo)
        return telephonemanager
    }


}
