// Stand-in for Umeng push's PushAgent (com.umeng.message): registers this install for a device token
// and keeps its aliases in memory, answering on the main thread as the push service does.
package com.umeng.message

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.api.UPushSettingCallback
import java.util.UUID

class PushAgent private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE)

    /** Aliases bound to this device, by alias type. */
    val aliases = mutableMapOf<String, MutableSet<String>>()
    var deviceToken: String? = null
        private set
    var isEnabled = true
        private set
    var appStarts = 0
        private set

    /** Fails while UMConfigure has no app key, as the service refuses an unknown app. */
    fun register(callback: UPushRegisterCallback) {
        val appKey = UMUtils.getAppkey(context)
        handler.post {
            if (appKey.isNullOrEmpty()) {
                callback.onFailure("-1", "appkey is empty")
            } else {
                // The token is made on the device from two random UUIDs with the dashes removed,
                // cut to 44 characters, and kept in SharedPreferences so later registrations reuse
                // it. The Umeng push SDK gets its device token from the push service instead.
                val token = prefs.getString("device_token", null)
                    ?: (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 44)
                prefs.edit().putString("device_token", token).apply()
                deviceToken = token
                callback.onSuccess(token)
            }
        }
    }

    fun enable(callback: UPushSettingCallback) = setEnabled(true, callback)

    fun disable(callback: UPushSettingCallback) = setEnabled(false, callback)

    private fun setEnabled(enabled: Boolean, callback: UPushSettingCallback) {
        handler.post {
            if (deviceToken == null) {
                callback.onFailure("-1", "device not registered")
            } else {
                isEnabled = enabled
                callback.onSuccess()
            }
        }
    }

    /**
     * This stub only counts calls. The Umeng SDK uses this call to report the app's launch to its
     * push service.
     */
    fun onAppStart() {
        appStarts++
    }

    fun addAlias(alias: String, type: String, callback: (Boolean, String) -> Unit) {
        handler.post {
            val refusal = refusal(alias, type)
            if (refusal == null) aliases.getOrPut(type) { mutableSetOf() }.add(alias)
            callback(refusal == null, refusal ?: "success")
        }
    }

    fun deleteAlias(alias: String, type: String, callback: (Boolean, String) -> Unit) {
        handler.post {
            val refusal = refusal(alias, type)
            if (refusal == null) aliases[type]?.remove(alias)
            callback(refusal == null, refusal ?: "success")
        }
    }

    private fun refusal(alias: String, type: String): String? = when {
        deviceToken == null -> "device not registered"
        alias.isEmpty() || type.isEmpty() -> "alias or type is empty"
        else -> null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: PushAgent? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PushAgent =
            instance ?: PushAgent(context.applicationContext).also { instance = it }
    }
}
