// Stands in for the OneNET IoT cloud (http://api.heclouds.com/), reached as the JVM's HTTP proxy: device registration, device detail and online state, data points and commands. Requests for other hosts go to the stand-in named for their host in hosts.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID
import java.util.concurrent.Executors

class OneNetServer(port: Int = 0) {
    private class Fail(val errno: Int, msg: String) : Exception(msg)

    /** A device as the cloud sees it; the simulated hardware behind it obeys commands and uploads readings. */
    class Device(val id: String, val sn: String, var title: String) {
        val key = UUID.randomUUID().toString().replace("-", "").take(24); val createTime = fmt(now())
        var online = true; var state = "shutdown"; var changedAt = now()
        val streams = linkedMapOf<String, MutableList<Pair<Long, String>>>()
        val cmds = mutableListOf<Pair<String, String>>()
        val rnd = Random(sn.hashCode().toLong())
    }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val pool = Executors.newCachedThreadPool { Thread(it, "onenet-standin").apply { isDaemon = true } }
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val devices = linkedMapOf<String, Device>()
    private var seq = 600_000_000L
    val port: Int get() = server.address.port
    /** Stand-ins for other hosts the JVM's proxy leads here, by the request's Host. */
    val hosts = mutableMapOf<String, (HttpExchange) -> Unit>()

    init {
        server.executor = pool
        server.createContext("/") { ex -> handle(ex) }
    }

    fun start() = server.start()
    fun stop() { server.stop(0); pool.shutdownNow() }
    /** The device's connection to the cloud, as when its hardware is unplugged or comes back. */
    @Synchronized fun setOnline(deviceId: String, online: Boolean) { devices[deviceId]?.apply { this.online = online; changedAt = now() } }

    @Synchronized internal fun device(id: String): Device? = devices[id]
    /** Readings of a device in the backend's keys, oldest first. */
    @Synchronized internal fun readings(id: String): List<Pair<Long, Map<String, String>>>? = devices[id]?.let { d ->
        d.streams.flatMap { (k, l) -> l.map { (at, v) -> Triple(at, KEYS[k] ?: k, v) } }.groupBy { it.first }.toSortedMap()
            .map { (at, l) -> at to l.associate { it.second to it.third } }
    }
    @Synchronized internal fun register(sn: String, title: String): Device =
        devices.values.find { it.sn == sn } ?: Device("${++seq}", sn, title).also { devices[it.id] = it; report(it, now()) }
    @Synchronized internal fun report(d: Device, at: Long) = airSample(d.rnd).forEach { (k, v) ->
        d.streams.getOrPut(KEYS.entries.find { it.value == k }?.key ?: k) { mutableListOf() }.apply { add(at to v); sortBy { it.first } }
    }

    private fun handle(ex: HttpExchange) {
        hosts[ex.requestHeaders.getFirst("Host")?.substringBefore(':')]?.let { return it(ex) }
        val (path, p, body) = exchangeOf(ex)
        val out = synchronized(this) {
            try {
                if (ex.requestHeaders.getFirst("api-key") != API_KEY) throw Fail(3, "auth failed: invalid api-key")
                val parts = path.split('/')
                val data: Any? = when {
                    ex.requestMethod == "POST" && path == "register_de" -> {
                        if (p["register_code"] != REGISTER_CODE) throw Fail(8, "invalid register_code")
                        val j = JsonParser.parseString(String(body)).asJsonObject
                        val sn = j["sn"]?.asString ?: throw Fail(2, "sn required")
                        val d = register(sn, j["title"]?.asString ?: sn)
                        mapOf("device_id" to d.id, "key" to d.key, "action" to "de_register", "errno" to 0)
                    }
                    parts[0] == "devices" && parts.size == 2 -> {
                        val d = find(parts[1])
                        if (ex.requestMethod == "PUT") { JsonParser.parseString(String(body)).asJsonObject["title"]?.let { d.title = it.asString }; null }
                        else detail(d)
                    }
                    parts[0] == "devices" && parts.size == 3 && parts[2] == "datapoints" -> {
                        val d = find(parts[1])
                        if (ex.requestMethod == "POST") { upload(d, String(body)); null } else {
                            val ids = p["datastream_id"]?.split(',')?.filter { it.isNotEmpty() } ?: d.streams.keys.toList()
                            val limit = p["limit"]?.toIntOrNull() ?: 100
                            val ds = ids.filter { it in d.streams }.map { id ->
                                mapOf("id" to id, "datapoints" to d.streams.getValue(id).takeLast(limit).map { (at, v) -> mapOf("at" to fmt(at), "value" to v) })
                            }
                            mapOf("count" to ds.sumOf { (it["datapoints"] as List<*>).size }, "datastreams" to ds)
                        }
                    }
                    ex.requestMethod == "POST" && path == "cmds" -> command(find(p["device_id"] ?: throw Fail(2, "device_id required")), body)
                    else -> throw Fail(1, "unknown api: ${ex.requestMethod} $path")
                }
                val env = mapOf("errno" to 0, "error" to "succ", "data" to data)
                if (data is Map<*, *> && "online" in data) env + data else env
            } catch (e: Fail) {
                mapOf("errno" to e.errno, "error" to e.message)
            } catch (e: Exception) {
                mapOf("errno" to 1, "error" to "bad request: $e")
            }
        }
        send(ex, gson.toJson(out).toByteArray())
    }

    private fun find(id: String) = devices[id] ?: throw Fail(3, "device not exist: $id")
    private fun detail(d: Device) = mapOf("id" to d.id, "title" to d.title, "desc" to "", "protocol" to "HTTP", "online" to d.online,
        "create_time" to d.createTime, "auth_info" to d.sn)

    private fun upload(d: Device, json: String) = JsonParser.parseString(json).asJsonObject["datastreams"].asJsonArray.forEach { s ->
        val list = d.streams.getOrPut(s.asJsonObject["id"].asString) { mutableListOf() }
        s.asJsonObject["datapoints"].asJsonArray.forEach { pt ->
            val o = pt.asJsonObject
            val at = o["at"]?.asString?.replace('T', ' ')?.let { FORMAT.get().parse(if ('.' in it) it else "$it.000").time }
            list.add((at ?: now()) to o["value"].asString)
        }
        list.sortBy { it.first }
    }

    private fun command(d: Device, body: ByteArray): Map<String, String> {
        val raw = String(body).trim()
        val cmd = if (raw.matches(Regex("([0-9a-fA-F]{2})+"))) String(raw.chunked(2).map { it.toInt(16).toByte() }.toByteArray()) else raw
        if (!d.online) throw Fail(10, "device not online: ${d.id}")
        val uuid = UUID.randomUUID().toString(); d.cmds.add(uuid to cmd)
        // Unlike the real cloud, which only passes a command on to the device and does not read
        // it, this stub reads the command, changes the device's state itself and, when it powers
        // on, records a fresh set of readings at once.
        val state = when (cmd) { "POWER_ON" -> "running"; "SLEEP" -> "sleep"; "POWER_OFF" -> "shutdown"; else -> d.state }
        if (state != d.state) { d.state = state; d.changedAt = now(); if (state == "running") report(d, d.changedAt) }
        return mapOf("cmd_uuid" to uuid)
    }

    companion object {
        /** The key the app sends (Constant.ONENET_API_KEY) and the register code of its API.onenetRegistDevice. */
        const val API_KEY = "YOUR_ONENET_API_KEY"
        const val REGISTER_CODE = "YOUR_REGISTER_CODE"
        private val KEYS = mapOf("ch2o" to "formaldehyde", "temprature" to "temperature")
        private val FORMAT = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") }
        private fun fmt(t: Long) = FORMAT.get().format(Date(t))
    }
}
