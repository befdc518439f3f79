/*
 * Signs a test user in by calling the backend's HTTP API directly. It then writes the token, login
 * flag and profile into SpUtil so screens launched afterwards start logged in. call is the single
 * request path: it form-encodes the pairs, adds the token when one is given, and fails fast unless
 * the envelope code is 200. login must come before any screen launch; installWeChat and frame only
 * adjust the Robolectric environment.
 */
package com.ralnoria.medals

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.content.pm.PackageInfo
import android.os.Looper
import com.ralnoria.Host
import com.ralnoria.bean.UserBean
import com.ralnoria.ext.gson
import com.ralnoria.util.updateUserDSL
import com.ralnoria.util.SpUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Talks to the backend stand-in as the app's login does, and stores what that login stores. */
internal object Backend {
    private val http = OkHttpClient()

    fun call(path: String, token: String?, vararg form: Pair<String, Any>): JsonObject {
        // Values are sent in their string form, so Int pageNum 1 goes out as "1". With no pairs
        // the body is an empty form, so every request is a POST.
        val body = FormBody.Builder().apply { form.forEach { (k, v) -> add(k, "$v") } }.build()
        val req = Request.Builder().url(Host.standIns.backend.baseUrl + path).post(body)
            .apply { token?.let { header("token", it) } }.build()
        val env = http.newCall(req).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        // Any code other than 200 throws with the path and the whole envelope in the message, so
        // callers can index data without checks.
        check(env["code"].asInt == 200) { "$path: $env" }
        return env
    }

    /** Signs [phone] in with its SMS code (a new phone makes a new account) and stores token and user. */
    fun login(phone: String): String {
        Host.pointAtStandIns()
        val key = call("api/user/sendMs", null, "phone" to phone)["data"].asJsonObject["codeKey"].asString
        val code = Host.standIns.backend.lastSmsCode(phone)!!
        val token = call("api/user/phoneLogin", null, "phone" to phone, "msCode" to code, "codeKey" to key)["data"].asJsonObject["token"].asString
        SpUtil.saveString("token", token)
        SpUtil.saveBoolean("isLogin", true)
        // The profile is fetched with the new token and stored through updateUserDSL, so
        // SpUtil.user is filled before a screen opens.
        updateUserDSL(gson.fromJson(user(token).toString(), UserBean::class.java))
        // Idling the main looper runs everything queued on it so far before control returns to the
        // test.
        shadowOf(Looper.getMainLooper()).idle()
        return token
    }

    /** Puts WeChat on the phone: its package, and its client in the share stand-in. */
    fun installWeChat() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, mapOf("uid" to "wx-test"))
    }

    /** Lets the main looper's clock run a frame, so pending layouts happen. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Gives the data object as the server holds it now; tests read integral and medal from it to
     * see what a tap changed.
     */
    fun user(token: String): JsonObject = call("api/user/getUserInfo", token)["data"].asJsonObject
}
