// Stands in for the app's own backend (ApiUrl.BASEURL + api/...): accounts, devices, rooms, timers, reports, welfare, tasks and medals, in memory on loopback.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.Random
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

internal fun now() = System.currentTimeMillis()

/** One reading of a simulated air sensor. */
internal fun airSample(r: Random) = linkedMapOf(
    "formaldehyde" to "%.2f".format(Locale.ROOT, 0.01 + r.nextDouble() * 0.07), "tvoc" to "%.2f".format(Locale.ROOT, 0.05 + r.nextDouble() * 0.4),
    "temperature" to "${18 + r.nextInt(10)}", "humidity" to "${35 + r.nextInt(30)}", "pm25" to "${5 + r.nextInt(55)}")

internal fun exchangeOf(ex: HttpExchange): Triple<String, Map<String, String>, ByteArray> {
    val body = ex.requestBody.readBytes()
    val p = linkedMapOf<String, String>()
    fun form(s: String?) = s?.split('&', '?')?.filter { '=' in it }?.forEach {
        p[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }
    form(ex.requestURI.rawQuery)
    val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
    val text = String(body, Charsets.UTF_8).trim()
    when {
        type.startsWith("multipart/") -> {}
        text.startsWith("{") -> JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, v) ->
            if (!v.isJsonNull) p[k] = if (v.isJsonPrimitive) v.asString else v.toString()
        }
        type.contains("x-www-form-urlencoded") -> form(text)
    }
    return Triple(ex.requestURI.path.trimStart('/'), p, body)
}

internal fun send(ex: HttpExchange, bytes: ByteArray, type: String = "application/json; charset=utf-8", code: Int = 200) {
    ex.responseHeaders.set("Content-Type", type)
    ex.sendResponseHeaders(code, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}

class BackendServer(port: Int = 0) {
    private class Fail(val code: Int, msg: String) : Exception(msg)

    class User(val id: Int, var phone: String?, var password: String?, var nickname: String?) {
        var avatar: String? = null; var integral = 0; var isPush = 1; val createTime = now(); var medal = 0
        val medals = sortedMapOf(1 to "0", 2 to "0", 3 to "0", 4 to "0")
        var wxUnionid: String? = null; var signLoop = 0; var signDay: LocalDate? = null
        val tasks = mutableMapOf<Int, Long>()
    }

    class Device(val id: Long, val userId: Int, val deviceId: String, val deviceSn: String, var name: String, val dataType: Int, var roomId: Int) {
        val createTime = now(); var status = 1; var startTime = 0L; var finishTime = createTime; var workedSec = 0L
        var userOperateId = ""; val history = mutableListOf<Pair<Long, Map<String, String>>>()
        val rnd = Random(deviceId.hashCode().toLong())
    }

    class Room(val id: Int, val userId: Int, var location: String, var address: String)
    class Timer(val id: Long, val userId: Long, val deviceId: String, var scheduledName: String, var switchOnH: String, var switchOnM: String,
                var switchOffH: String, var switchOffM: String, var cycle: Int, var status: Int = 0)
    class Record(val id: Long, @Transient val userId: Int, val intChange: Int, val integral: Int, val actType: Int, val medal: Int,
                 val intAction: Int, val createTime: Long, val nickname: String?)
    class Article(val id: String, val title: String, val content: String, val image: String, val source: String, val description: String,
                  val iconImg: String, var view: Int, val state: Int, val type: Int, val createTime: Long, val publishTime: Long)
    class Report(val id: Long, val name: String, val icon: String, val reportResult: String, val images: String, val status: Int, val dataType: Int, val createTime: Long)
    class DisinfectReport(val id: Long, val userId: Long, val deviceId: String, val data: String, val countDate: Int, val createTime: Long)
    class Sms(val phone: String, val code: String, val at: Long)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val pool = Executors.newCachedThreadPool { Thread(it, "backend-standin").apply { isDaemon = true } }
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    /** The OneNET stand-in that holds the state of the plasma devices (dataType 0) bound here. */
    var onenet: OneNetServer? = null

    private var seq = 100L
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, Int>()
    private val sms = mutableMapOf<String, Sms>()
    private val lastCode = mutableMapOf<String, String>()
    private val lastArea = mutableMapOf<String, String?>()
    private val devices = mutableListOf<Device>()
    private val rooms = mutableListOf<Room>()
    private val timers = mutableListOf<Timer>()
    private val records = mutableListOf<Record>()
    private val articles = mutableListOf<Article>()
    private val banners = mutableListOf<Map<String, Any>>()
    private val reports = mutableListOf<Report>()
    private val disinfect = mutableListOf<DisinfectReport>()
    private val countries = mutableListOf<Map<String, Any>>()
    private val feedback = mutableListOf<Map<String, String>>()
    private val versions = mutableListOf<Map<String, Any>>()
    private val files = mutableMapOf<String, ByteArray>()
    private val texts = mutableMapOf<Int, Pair<String, String>>()
    private val thresholds = mapOf(1 to 50, 2 to 350, 3 to 800, 4 to 1550)

    private inner class Req(val path: String, val p: Map<String, String>, val token: String?, val body: ByteArray, val type: String) {
        val user: User by lazy { tokens[token]?.let { id -> users.find { it.id == id } } ?: throw Fail(401, "Login expired, please log in again") }
        fun s(k: String) = p[k]?.takeIf { it.isNotEmpty() && it != "null" }
        fun req(k: String) = s(k) ?: throw Fail(400, "Missing parameter $k")
        fun i(k: String, def: Int = 0) = s(k)?.toDoubleOrNull()?.toInt() ?: def
        fun <T> page(list: List<T>, size: Int = 10): List<T> {
            val n = i("pageSize", size).coerceAtLeast(1); val from = (i("pageNum", 1).coerceAtLeast(1) - 1) * n
            return if (from >= list.size) emptyList() else list.subList(from, minOf(list.size, from + n))
        }
        fun device(k: String = "deviceId") = req(k).let { id -> devices.find { it.userId == user.id && it.deviceId == id } }?.let { sync(it) } ?: throw Fail(400, "Device not found")
    }

    private val open = setOf("api/user/sendMs", "api/user/phoneLogin", "api/user/passwordLogin", "api/user/forgetPassword",
        "api/user/weixinLoginAndroid", "api/handle/otherRegister", "api/handle/bindUserAccount", "api/handle/getCountries", "api/user/checkVersion")

    private val routes: Map<String, Req.() -> Any?> = mapOf(
        // accounts
        "api/user/sendMs" to {
            val phone = req("phone"); val code = "%06d".format(Random().nextInt(1_000_000)); val key = UUID.randomUUID().toString()
            sms[key] = Sms(phone, code, now()); lastCode[phone] = code; lastArea[phone] = s("area_code")
            println("[backend stand-in] SMS to ${s("area_code") ?: "+86"} $phone: code $code")
            mapOf("codeKey" to key)
        },
        "api/user/phoneLogin" to {
            val phone = req("phone"); checkCode(phone, req("msCode"), s("codeKey"))
            login(users.find { it.phone == phone } ?: newUser(phone, null, "user${phone.takeLast(4)}"))
        },
        "api/user/passwordLogin" to {
            val u = users.find { it.phone == req("phone") } ?: throw Fail(400, "Account does not exist")
            if (u.password == null || u.password != req("password")) throw Fail(400, "Wrong phone number or password")
            login(u)
        },
        "api/user/setPassword" to { user.password = req("password"); "ok" },
        "api/user/forgetPassword" to {
            val phone = req("phone"); checkCode(phone, req("msCode"), s("codeKey"))
            (users.find { it.phone == phone } ?: throw Fail(400, "Account does not exist")).password = req("password"); "ok"
        },
        "api/user/resetPassword" to {
            if (user.password != null && user.password != req("oldPassword")) throw Fail(400, "The original password is wrong")
            user.password = req("newPassword"); logout(user); "ok"
        },
        "api/user/resetPhone" to {
            val phone = req("phone"); checkCode(phone, req("msCode"), s("codeKey"))
            if (users.any { it.phone == phone && it !== user }) throw Fail(400, "This phone number is already registered")
            user.phone = phone; "ok"
        },
        "api/user/modifyNickname" to { user.nickname = req("nickname"); "ok" },
        "api/user/modifyAvatar" to { user.avatar = s("avatar") ?: upload(this) ?: req("avatar"); user.avatar },
        "api/file/uploadFiles" to { upload(this) ?: throw Fail(400, "No file") },
        "api/user/weixinLoginAndroid" to {
            val union = s("wxUnionid") ?: req("wxOpenid")
            val u = users.find { it.wxUnionid == union } ?: newUser(null, null, s("nickname")).also { it.wxUnionid = union; it.avatar = s("avatar") }
            // a WeChat user is complete once it holds a phone
            userJson(u) + login(u) + mapOf("userId" to u.id, "isPerfect" to if (u.phone == null) 0 else 1)
        },
        // register and bind complete the phone-less user that WeChat sign-in made for that WeChat id
        "api/handle/otherRegister" to {
            val phone = req("phone"); checkCode(phone, req("code"), null)
            if (users.any { it.phone == phone }) throw Fail(400, "This phone number is already registered")
            if (req("password") != req("repassword")) throw Fail(400, "The two passwords differ")
            val union = s("wx_unionid") ?: s("uniqid")
            val u = wxUser(union) ?: newUser(null, null, s("nickname")).also { it.avatar = s("head"); it.wxUnionid = union }
            u.phone = phone; u.password = req("password"); userJson(u) + login(u)
        },
        "api/handle/bindUserAccount" to {
            val phone = req("phone"); checkCode(phone, req("code"), null)
            val union = s("wx_unionid") ?: s("uniqid"); val wx = wxUser(union)
            val u = users.find { it.phone == phone } ?: wx?.also { it.phone = phone } ?: newUser(phone, null, null)
            if (wx != null && wx !== u) { logout(wx); users.remove(wx) }
            u.wxUnionid = union; userJson(u) + login(u)
        },
        "api/handle/getCountries" to { countries },
        "api/user/getUserInfo" to { userJson(user) },
        "api/user/isPush" to { user.isPush = s("isPush")?.toInt() ?: if (user.isPush == 1) 2 else 1; user.isPush },
        "api/user/logoff" to {
            val u = user; logout(u); users.remove(u)
            devices.removeAll { it.userId == u.id }; rooms.removeAll { it.userId == u.id }; timers.removeAll { it.userId == u.id.toLong() }; "ok"
        },
        "api/user/checkVersion" to { versions.last { it["appType"] == i("appType", 1) } },
        "api/user/writeFeedback" to { feedback.add(p + ("userId" to "${user.id}")); println("[backend stand-in] feedback $p"); "ok" },
        // home, rooms, devices
        "api/index/getBanners" to { banners },
        "api/index/workingDeviceNum" to { mine().count { it.status == 2 } },
        "api/index/getUserDevices" to { val l = mine(); mapOf("count" to l.size, "obj" to page(l).map { deviceJson(it) }) },
        "api/index/getDeviceInfo" to { deviceJson(device()) },
        "api/index/updateDeviceName" to {
            val d = device(); d.name = req("deviceName")
            if (p.containsKey("roomId")) d.roomId = room(s("roomId"))?.id ?: 0; "ok"
        },
        "api/index/deleteDevice" to {
            val d = mine().find { it.id == req("id").toLong() } ?: throw Fail(400, "Device not found")
            devices.remove(d); timers.removeAll { it.deviceId == d.deviceId && it.userId == user.id.toLong() }; "ok"
        },
        "api/index/getAerosolInfo" to { aerosol(device()) },
        "api/index/getUserRooms" to {
            page(rooms.filter { it.userId == user.id }, 30).map { r ->
                mapOf("roomId" to r.id, "roomName" to r.location, "address" to r.address, "pic" to mine().filter { it.roomId == r.id }.map { it.dataType })
            }
        },
        "api/index/getUserRoomInfo" to { val r = room(req("roomId")) ?: throw Fail(400, "Room not found"); page(mine().filter { it.roomId == r.id }).map { deviceJson(it) + ("operate" to "") } },
        "api/index/addRoom" to {
            val r = s("id")?.let { room(it) } ?: Room((++seq).toInt(), user.id, "", "").also { rooms.add(it) }
            r.location = req("location"); r.address = s("address") ?: ""; r.id
        },
        "api/index/deleteRoom" to {
            val r = room(req("roomId")) ?: throw Fail(400, "Room not found")
            rooms.remove(r); mine().filter { it.roomId == r.id }.forEach { it.roomId = 0 }; "ok"
        },
        "api/index/getDetectReport" to { reports.filter { it.dataType == i("dataType") } },
        "api/device/registerBind" to { bindReq(this, if (s("deviceSn") != null) 0 else i("dataType", 1)) },
        "api/homeDevice/bindDevice" to { bindReq(this, i("dataType", 0)) },
        "api/C02Device/bindDevice" to { bindReq(this, i("dataType", 1)) },
        "api/home4GDevice/bindDevice" to { bindReq(this, i("dataType", 2)) },
        "api/home4GDevice/deviceSwitch" to {
            val d = device(); if (d.dataType == 0) throw Fail(400, "This device is switched through OneNET")
            setStatus(d, if (req("status") == "1") 2 else 1); d.userOperateId = "${user.id}-${++seq}"
            mapOf("deviceId" to d.deviceId, "userOperateId" to d.userOperateId, "status" to d.status)
        },
        "api/home4GDevice/getDeviceStatus" to {
            val d = devices.find { it.deviceId == s("deviceId") }
            when {
                d == null -> "参数不存在"
                // status is the one deviceSwitch answered (2 running, 1 stopped)
                s("status") == "-1" || s("status") == "${sync(d).status}" -> "设备连接成功"
                else -> "Device did not respond, please try again"
            }
        },
        "api/homeDevice/getDeviceState" to { val d = device(); mapOf("deviceId" to d.deviceId, "userOperateId" to d.userOperateId, "status" to d.status) },
        // timers
        "api/homeDevice/getTimerTask" to { val id = device().deviceId; page(timers.filter { it.userId == user.id.toLong() && it.deviceId == id }, 15) },
        "api/homeDevice/addTimerSwitch" to { Timer(++seq, user.id.toLong(), device().deviceId, "", "", "", "", "", 1).also { setTimer(this, it); timers.add(it) }.id },
        "api/homeDevice/modifyTimerSwitch" to { setTimer(this, timer(this)); "ok" },
        "api/homeDevice/enableSwitch" to { timer(this).status = 1; "ok" },
        "api/homeDevice/DisableSwitch" to { timer(this).status = 0; "ok" },
        "api/homeDevice/deleteTimerSwitch" to { timers.remove(timer(this)); "ok" },
        // reports
        "api/device/getDrawData" to { drawData(device()) },
        "api/home4GDevice/getDevicePropertyHistory" to {
            val d = device()
            drawData(d) + ("datastreams" to history(d).flatMap { it.second.keys }.distinct().map { k ->
                // a 4G device names its properties as the OneNET streams do
                mapOf("id" to when (k) { "formaldehyde" -> "ch2o"; "temperature" -> "temprature"; else -> k },
                    "datapoints" to history(d).mapNotNull { (at, m) -> m[k]?.let { mapOf("time" to "$at", "value" to it) } })
            })
        },
        "api/device/createDisinfectReport" to {
            DisinfectReport(++seq, user.id.toLong(), device().deviceId, req("data"), i("countDate"), now()).also { disinfect.add(it) }.id
        },
        "api/device/getDisinfectReports" to { val id = device().deviceId; page(disinfect.filter { it.userId == user.id.toLong() && it.deviceId == id }.reversed(), 20) },
        // welfare, tasks, medals
        "api/welfare/getSignInRecord" to { signIn(user) },
        "api/welfare/signIn" to {
            val u = user; val today = LocalDate.now()
            if (u.signDay == today) throw Fail(400, "Already signed in today")
            u.signLoop = if (u.signDay == today.minusDays(1)) u.signLoop % 7 + 1 else 1; u.signDay = today
            points(u, when (u.signLoop) { 1, 2 -> 2; 3, 4 -> 6; 5, 6 -> 8; else -> 18 }, 1); signIn(u)
        },
        "api/welfare/essayList" to { val l = page(articles); mapOf("count" to articles.size, "obj" to l, "list" to l) },
        "api/welfare/getEssayDetail" to { article(this) },
        "api/welfare/addViewNum" to { ++article(this).view },
        "api/user/getIntegralTask" to {
            val w = weekStart(); fun done(t: Int) = if ((user.tasks[t] ?: 0) >= w) 1 else 0
            mapOf("userId" to user.id, "workingTime" to mine().sumOf { workingTime(it) }, "isTime" to done(1), "isReport" to done(2), "isEssay" to done(3),
                "isMedal" to done(4), "doneTime" to (user.tasks[1] ?: 0), "reportTime" to (user.tasks[2] ?: 0), "essayTime" to (user.tasks[3] ?: 0), "medalTime" to (user.tasks[4] ?: 0))
        },
        "api/user/doneTask" to {
            val t = i("taskType"); if (t !in 1..4) throw Fail(400, "Unknown task")
            if ((user.tasks[t] ?: 0) >= weekStart()) throw Fail(400, "Task already completed this week")
            user.tasks[t] = now(); points(user, if (t == 1) 20 else 5, 1); user.integral
        },
        "api/user/getIntRecordList" to { val l = records.filter { it.userId == user.id && it.medal == 0 }.reversed(); mapOf("count" to l.size, "obj" to page(l)) },
        "api/user/getMedRecordList" to { val l = records.filter { it.medal == i("medal") }.reversed(); mapOf("count" to l.size, "obj" to page(l, 30)) },
        "api/user/changeMedal" to {
            val m = i("medal"); if (m !in 1..4) throw Fail(400, "Unknown medal")
            if (user.medals[m] == "1") throw Fail(400, "Medal already received")
            if (user.integral < thresholds.getValue(m)) throw Fail(400, "Not enough points")
            giveMedal(user, m); userJson(user)
        },
        "api/user/updateMedal" to { val m = i("medal"); if (user.medals[m] != "1") throw Fail(400, "Medal not received yet"); user.medal = m; "ok" },
    )

    init {
        server.executor = pool
        server.createContext("/") { ex -> handle(ex) }
        seed()
    }

    fun start() = server.start()
    fun stop() { server.stop(0); pool.shutdownNow() }
    @Synchronized fun lastSmsCode(phone: String): String? = lastCode[phone]
    /** The area code that the last code for [phone] was sent with, or null if none came with it. */
    @Synchronized fun lastSmsArea(phone: String): String? = lastArea[phone]
    @Synchronized fun expireTokens() = tokens.clear()
    /** What the web pages show: an article, a detection report, and the title and text of the H5 page of a type (1 agreement, 2 and 7 privacy policy, 3 manual, 9 about). */
    @Synchronized internal fun essay(id: String?) = articles.find { it.id == id }
    @Synchronized internal fun report(id: String?) = reports.find { "${it.id}" == id }
    @Synchronized internal fun text(type: String?) = type?.toIntOrNull()?.let { texts[it] }
    /** Publishes a new release that api/user/checkVersion then offers; its APK is served under files/. */
    @Synchronized fun publishVersion(versionCode: Long, versionName: String, desc: String, force: Boolean = false) {
        val name = "ralnoria_$versionCode.apk"; files[name] = apk(versionName, versionCode)
        versions.add(mapOf("id" to ++seq, "versionName" to versionName, "versionCode" to versionCode, "description" to desc, "appType" to 1, "status" to 1,
            "createTime" to now(), "url" to baseUrl + "files/$name", "version" to "$versionCode", "updateDesc" to desc, "isForce" to if (force) 1 else 0))
    }

    private fun handle(ex: HttpExchange) {
        val (path, p, body) = exchangeOf(ex)
        val out = synchronized(this) {
            if (path.startsWith("files/")) return@synchronized files[path.removePrefix("files/")]
            val r = Req(path, p, ex.requestHeaders.getFirst("token"), body, ex.requestHeaders.getFirst("Content-Type") ?: "")
            val env = try {
                val route = routes[path] ?: throw Fail(404, "No such interface: $path")
                if (path !in open) r.user
                mapOf("code" to 200, "msg" to "ok", "data" to route(r), "flag" to true, "errno" to 0)
            } catch (e: Fail) {
                mapOf("code" to e.code, "msg" to e.message, "flag" to false, "errno" to 0)
            } catch (e: Exception) {
                mapOf("code" to 500, "msg" to "Server error: $e", "flag" to false, "errno" to 0)
            }
            gson.toJson(env).toByteArray()
        }
        when {
            out == null -> { ex.sendResponseHeaders(404, -1); ex.close() }
            path.startsWith("files/") -> send(ex, out, if (path.endsWith(".apk")) "application/vnd.android.package-archive"
                else URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream")
            else -> send(ex, out)
        }
    }

    // accounts
    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    private fun newUser(phone: String?, password: String?, nickname: String?) = User((++seq).toInt(), phone, password, nickname).also { users.add(it) }
    private fun login(u: User): Map<String, Any?> {
        val t = UUID.randomUUID().toString().replace("-", ""); tokens[t] = u.id
        return mapOf("token" to t, "isPerfect" to if (u.password == null) 0 else 1, "alias" to "user_${u.id}")
    }
    private fun logout(u: User) = tokens.values.removeAll { it == u.id }
    private fun wxUser(union: String?) = users.find { union != null && it.wxUnionid == union && it.phone == null }
    private fun checkCode(phone: String, code: String, key: String?) {
        val ok = if (key != null) sms[key]?.takeIf { it.phone == phone && it.code == code && now() - it.at < 600_000 } != null else lastCode[phone] == code
        if (!ok) throw Fail(400, "Wrong or expired verification code")
        if (key != null) sms.remove(key) else lastCode.remove(phone)
    }
    private fun userJson(u: User) = mapOf("id" to u.id, "avatar" to u.avatar, "nickname" to u.nickname, "phone" to u.phone, "integral" to u.integral,
        "isPush" to u.isPush, "createTime" to u.createTime, "deviceNum" to devices.count { it.userId == u.id }, "medal" to u.medal,
        "medalStatus" to gson.toJson(u.medals.map { (k, v) -> mapOf("$k" to v) }), "isReview" to 0,
        "workingNum" to devices.filter { it.userId == u.id }.count { sync(it).status == 2 })
    private fun upload(r: Req): String? {
        if (!r.type.startsWith("multipart/")) return null
        val text = String(r.body, Charsets.ISO_8859_1); val boundary = "--" + r.type.substringAfter("boundary=").trim('"')
        val part = text.split(boundary).firstOrNull { "filename=" in it } ?: return null
        val name = "${++seq}_" + part.substringAfter("filename=\"").substringBefore('"').replace(Regex("[^A-Za-z0-9._-]"), "_")
        files[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        return baseUrl + "files/$name"
    }

    // devices
    private fun Req.mine() = devices.filter { it.userId == user.id }.map { sync(it) }
    private fun Req.room(id: String?) = id?.toIntOrNull()?.let { n -> rooms.find { it.id == n && it.userId == user.id } }
    private fun sync(d: Device): Device {
        val cloud = if (d.dataType == 0) onenet?.device(d.deviceId) else null
        if (cloud != null) {
            val s = if (!cloud.online) 0 else when (cloud.state) { "running" -> 2; "sleep" -> 3; else -> 1 }
            if (s != d.status) setStatus(d, s, cloud.changedAt)
        }
        return d
    }
    private fun setStatus(d: Device, s: Int, at: Long = now()) {
        if (d.status == 2 && s != 2) { d.workedSec += (at - d.startTime) / 1000; d.finishTime = at }
        if (s == 2 && d.status != 2) { d.startTime = at; if (d.dataType != 0) d.history.add(at to sample(d)) }
        d.status = s
    }
    private fun workingTime(d: Device) = d.workedSec + if (d.status == 2) (now() - d.startTime) / 1000 else 0
    private fun sample(d: Device): Map<String, String> = if (d.dataType != 3) airSample(d.rnd) else {
        val bio = (1..4).map { d.rnd.nextInt(60) }; val par = (1..4).map { d.rnd.nextInt(3000) }
        mapOf("bioConcentration" to "${bio.sum()}", "bioOrAll" to "${bio.sum()}", "parOrAll" to "${par.sum()}") +
            (1..4).flatMap { listOf("bioOrSum$it" to "${bio[it - 1]}", "parOrSum$it" to "${par[it - 1]}") }
    }
    private fun history(d: Device): List<Pair<Long, Map<String, String>>> = onenet?.takeIf { d.dataType == 0 }?.readings(d.deviceId) ?: d.history
    private fun deviceJson(d: Device): Map<String, Any?> {
        val last = history(d).lastOrNull()?.second ?: emptyMap()
        return last + mapOf("id" to d.id, "deviceSn" to d.deviceSn, "userId" to d.userId, "deviceId" to d.deviceId, "name" to d.name,
            "power" to if (d.status == 2) "1" else "0", "startTime" to d.startTime, "finishTime" to d.finishTime, "status" to d.status,
            "dataType" to d.dataType, "createTime" to d.createTime, "workingTime" to workingTime(d),
            "datas" to last.map { (k, v) -> mapOf("dataKey" to k, "dataValue" to v) }, "detectReports" to reports.filter { it.dataType == d.dataType },
            "locations" to (rooms.find { it.id == d.roomId }?.location ?: ""), "roomId" to if (d.roomId == 0) "" else "${d.roomId}", "mode" to "自动")
    }
    private fun aerosol(d: Device): Map<String, Any?> {
        val last = history(d).lastOrNull()?.second ?: emptyMap(); val bio = last["bioConcentration"]?.toIntOrNull() ?: 0
        return last + mapOf("name" to d.name, "deviceId" to d.deviceId, "alarmState" to when { bio > 180 -> 3; bio > 120 -> 2; bio > 60 -> 1; else -> 0 })
    }
    private fun drawData(d: Device): Map<String, Any> {
        val h = history(d).map { it.second }
        return mapOf("formaldehyde" to h.mapNotNull { it["formaldehyde"] }, "PM25" to h.mapNotNull { it["pm25"] }, "temperature" to h.mapNotNull { it["temperature"] },
            "humidity" to h.mapNotNull { it["humidity"] }, "tvoc" to h.mapNotNull { it["tvoc"] })
    }
    private fun bindReq(r: Req, dataType: Int): Any {
        val id = r.req("deviceId")
        if (devices.any { it.deviceId == id }) return "该设备已绑定！"
        if (dataType == 0 && onenet != null && onenet!!.device(id) == null) throw Fail(400, "Device is not registered on OneNET")
        return bind(r.user, id, r.s("deviceSn") ?: id, r.s("deviceName") ?: id, dataType, r.room(r.s("roomId"))?.id ?: 0).id
    }
    /** Binds a device to the seeded account, in its first room. */
    @Synchronized internal fun bindSeeded(deviceId: String, sn: String, name: String, dataType: Int) = bind(users.first(), deviceId, sn, name, dataType, rooms.first().id)
    internal fun bind(u: User, deviceId: String, sn: String, name: String, dataType: Int, roomId: Int) =
        Device(++seq, u.id, deviceId, sn, name, dataType, roomId).also { devices.add(it); if (dataType != 0) it.history.add(now() to sample(it)) }

    // timers, welfare, points
    private fun timer(r: Req) = timers.find { it.id == r.req("switchId").toLong() && it.userId == r.user.id.toLong() } ?: throw Fail(400, "Timer not found")
    private fun setTimer(r: Req, t: Timer) {
        fun two(k: String) = "%02d".format(r.i(k))
        t.switchOnH = two("onHour"); t.switchOnM = two("onMinute"); t.switchOffH = two("offHour"); t.switchOffM = two("offMinute")
        t.cycle = r.i("cycle", 1); t.scheduledName = "${t.switchOnH}:${t.switchOnM}-${t.switchOffH}:${t.switchOffM}"
    }
    private fun signIn(u: User) = LocalDate.now().let { d ->
        mapOf("loop" to if (u.signDay == d || u.signDay == d.minusDays(1)) u.signLoop else 0, "isSignIn" to if (u.signDay == d) 1 else 0)
    }
    private fun article(r: Req) = articles.find { it.id == r.req("essayId") } ?: throw Fail(400, "Article not found")
    private fun weekStart() = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    private fun points(u: User, n: Int, action: Int) { u.integral += n; records.add(Record(++seq, u.id, n, u.integral, 1, 0, action, now(), u.nickname)) }
    private fun giveMedal(u: User, m: Int) { u.medals[m] = "1"; records.add(Record(++seq, u.id, 0, u.integral, 1, m, 1, now(), u.nickname)) }

    // generated files: an APK-shaped zip and plain PNG images
    private fun apk(name: String, code: Long) = ByteArrayOutputStream().also { bo ->
        ZipOutputStream(bo).use { z ->
            z.putNextEntry(ZipEntry("AndroidManifest.xml"))
            z.write("<manifest package=\"com.ralnoria\" android:versionCode=\"$code\" android:versionName=\"$name\"/>".toByteArray())
            z.putNextEntry(ZipEntry("classes.dex")); z.write("dex\n035\u0000".toByteArray() + ByteArray(104))
            z.putNextEntry(ZipEntry("META-INF/MANIFEST.MF")); z.write("Manifest-Version: 1.0\r\n".toByteArray())
        }
    }.toByteArray()
    private fun png(name: String, rgb: Int): String {
        val img = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 64) for (y in 0 until 36) setRGB(x, y, rgb) }
        files[name] = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        return baseUrl + "files/$name"
    }

    private fun seed() {
        listOf("中国" to 86 to "Z", "中国香港" to 852 to "Z", "中国澳门" to 853 to "Z", "中国台湾" to 886 to "Z", "美国" to 1 to "M",
            "英国" to 44 to "Y", "日本" to 81 to "R", "新加坡" to 65 to "X", "澳大利亚" to 61 to "A")
            .forEach { (np, l) -> countries.add(mapOf("name" to np.first, "phonecode" to np.second, "first_letter" to l)) }
        val t = now()
        val u = newUser(SEED_PHONE, md5(SEED_PASSWORD), "Demo")
        points(u, 400, 1); giveMedal(u, 1); u.medal = 1
        listOf("Lily", "Tom").forEachIndexed { i, n -> giveMedal(newUser("1390000000$i", null, n).also { it.integral = 900 }, i + 1) }
        val room = Room((++seq).toInt(), u.id, "Living room", "Home").also { rooms.add(it) }
        rooms.add(Room((++seq).toInt(), u.id, "Bedroom", "Home"))
        listOf(Triple("HB4G20001", "4G disinfector", 2), Triple("WG10001", "Water-ion purifier", 1), Triple("AE30001", "Aerosol monitor", 3)).forEach { (id, n, type) ->
            val d = bind(u, id, id, n, type, room.id)
            for (h in 8 downTo 1) d.history.add(t - h * 3_600_000L to sample(d))
        }
        setStatus(devices.first { it.deviceId == "HB4G20001" }, 2, t - 1_800_000)
        devices.forEach { d -> d.history.sortBy { it.first } }
        for (i in 1..3) banners.add(mapOf("id" to i, "name" to "Banner $i", "picture" to png("banner$i.png", 0x00923F + i * 0x202020),
            "url" to "http://linechart.example?id=$i", "createTime" to t))
        for (i in 1..12) articles.add(Article("$i", "Disinfection tip $i", "<p>How to keep the air at home clean, part $i.</p>",
            png("essay$i.png", 0x3080C0 + i * 0x0A0A00), "Ralnoria", "Tip $i for cleaner air", png("icon$i.png", 0xF0A030), 10 * i, 1,
            if (i % 4 == 1) 1 else 0, t - i * 86_400_000L, t - i * 86_400_000L))
        listOf("H1N1 influenza virus" to 0, "Staphylococcus albus" to 0, "Natural bacteria in air" to 1, "Escherichia coli" to 1).forEachIndexed { i, (n, dt) ->
            reports.add(Report(i + 1L, n, png("report${i + 1}.png", 0xC04040), "99.9${i}", png("report_img${i + 1}.png", 0xE0E0E0), 0, dt, t - 30 * 86_400_000L))
        }
        publishVersion(22, "1.2.1", "Current release")
        val privacy = "Privacy policy" to "<p>Ralnoria keeps your phone number, nickname, avatar, rooms and devices to run the app, and device readings to show them to you. Nothing is sold or shared beyond what you share yourself.</p>"
        texts.putAll(mapOf(1 to ("User agreement" to "<p>By using Ralnoria you agree to use the app and its devices as their manuals say, and to keep your account to yourself.</p>"),
            2 to privacy, 7 to privacy,
            3 to ("Operation manual" to "<p>Bind a device from the home screen's + button, over Bluetooth, Wi-Fi or its code. Switch it from its row or its detail page, set timers there, and read its reports.</p>"),
            9 to ("About us" to "<p>Ralnoria makes plasma and water-ion disinfectors and air monitors for homes.</p>")))
    }

    companion object {
        const val SEED_PHONE = "13800138000"
        const val SEED_PASSWORD = "123456"
    }
}
