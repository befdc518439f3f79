/*
 * Checks whether the device can get a location from the satellite provider or the network
 * provider, and shows a dialog that can open the system location settings. isOPen only reads
 * provider state, while openGPS only shows the dialog and acts on the user's choice.
 */
package com.ralnoria.util

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.ralnoria.R
import com.ralnoria.view.BaseDialog

/**
 * The type Gps util.
 */
object GpsUtil {
    /**
     * Is o pen boolean.
     *
     * @param context
     * the context
     * @return the boolean
     */
    fun isOPen(context: Context): Boolean {
        val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 通过WLAN或移动网络确定的位置
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // This equals gps || network: the result is true when at least one provider is enabled,
        // and false only when both are off.
        return !(!gps && !network)
    }

    /**
     * Open gps.
     */
    fun openGPS(context: Context) {        // 转到手机设置界面，用户设置GPS
        val dialog = BaseDialog(context, context.getString(R.string.turn_on_GPS), context.getString(R.string.cancel),
                context.getString(R.string.permission_setting)) {
            // The location settings screen is started only when the dialog callback reports true.
            // Any other choice just closes the dialog.
            if (it) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                context.startActivity(intent)
            }
        }
        dialog.show()
    }


}
