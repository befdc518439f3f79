/*
 * Shared helpers for the login and profile tests. tap, started and toasted wrap user input and the
 * waits for its effects. call, loginAt and userAtServer reach the test backend directly over
 * OkHttp. loginAt must run before any screen that needs a session, because it writes the token and
 * alias the app reads from SpUtil; call then sends that stored token with every request.
 */
package com.ralnoria.login

import android.content.Intent
import android.view.View
import com.ralnoria.Host
import com.ralnoria.util.SpUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.BackendServer

/** Taps [view] as a user does: the app's clicks ignore a second tap within 500 ms. */
fun tap(view: View) {
    // Sleeping just past 500 ms keeps back-to-back taps from being dropped as repeats of the
    // previous one.
    Thread.sleep(510)
    view.performClick()
    // A predicate that never holds turns this into a 200 ms wait, giving the work the click posted
    // time to run before the caller asserts.
    Host.waitUntil(200) { false }
}

/** The next activity the app asked to start, without launching it. */
fun started(timeoutMs: Long = 10_000): Intent? {
    var next: Intent? = null
    // nextStartedActivity removes the intent it returns, so each call consumes one request; also
    // keeps it while the predicate tests for null.
    Host.waitUntil(timeoutMs) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
    return next
}

/** Waits for a toast with [text]. */
fun toasted(text: String): Boolean = Host.waitUntil { ShadowToast.getTextOfLatestToast()?.toString() == text }

private val http = OkHttpClient()

private fun call(path: String, form: Map<String, String>? = null): JSONObject {
    // The token header is always set, even before login. form picks the method: a map makes a form
    // POST, and null leaves a GET.
    val request = Request.Builder().url(Host.standIns.backend.baseUrl + path).header("token", SpUtil.getString("token"))
    form?.let { f -> request.post(FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build()) }
    return http.newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
}

/**
 * Logs [phone] in with an SMS code at the stand-in (a new phone opens an account) and stores what the
 * app's login stores, and the push alias MainActivity binds at start.
 */
fun loginAt(phone: String = BackendServer.SEED_PHONE) {
    Host.pointAtStandIns()
    val key = call("api/user/sendMs", mapOf("phone" to phone)).getJSONObject("data").getString("codeKey")
    // The code comes from the backend's record of the last SMS for this phone, and it must be sent
    // together with the codeKey that sendMs returned.
    val data = call("api/user/phoneLogin", mapOf("phone" to phone, "msCode" to Host.standIns.backend.lastSmsCode(phone)!!, "codeKey" to key))
        .getJSONObject("data")
    SpUtil.saveString("token", data.getString("token"))
    SpUtil.saveString("Alias", data.getString("alias"))
    SpUtil.saveBoolean("isLogin", true)
    // aliasInit is assigned as well as Alias saved, so screens that read either one see the bound
    // alias.
    SpUtil.aliasInit = data.getString("alias")
}

/** The stand-in's answer to getUserInfo for the stored token. */
fun userAtServer(): JSONObject = call("api/user/getUserInfo")
