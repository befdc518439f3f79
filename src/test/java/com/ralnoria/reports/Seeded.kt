/*
 * Logs the seeded account in once per test and keeps its token, which post sends with every call
 * before unwrapping the reply to its data element. Storing token and isLogin in SpUtil makes
 * screens opened afterwards act as that user.
 */
package com.ralnoria.reports

import com.google.gson.JsonElement
import com.ralnoria.Host
import com.ralnoria.medals.Backend
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import standin.BackendServer

/** The seeded account (which holds the seeded devices) logged in as the app stores it, and calls made as it. */
internal object Seeded {
    private var token: String? = null

    fun login() {
        Host.pointAtStandIns()
        token = Backend.call("api/user/passwordLogin", null, "phone" to BackendServer.SEED_PHONE,
            "password" to MD5Utils.md5Decode32(BackendServer.SEED_PASSWORD))["data"].asJsonObject["token"].asString
        SpUtil.saveString("token", token)
        SpUtil.saveBoolean("isLogin", true)
    }

    fun post(path: String, vararg form: Pair<String, Any>): JsonElement = Backend.call(path, token, *form)["data"]
}
