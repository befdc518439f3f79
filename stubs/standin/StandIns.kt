// Stands in for the app's servers as one unit: starts the backend and OneNET stand-ins, joins the web pages' stand-in to the OneNET one's host routing and points the JVM's HTTP proxy at the OneNET one.
package standin

import java.util.concurrent.CountDownLatch

class StandIns private constructor(val backend: BackendServer, val onenet: OneNetServer) {
    fun stop() {
        backend.stop(); onenet.stop()
        listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts").forEach { System.clearProperty(it) }
    }

    companion object {
        fun start(): StandIns = start(0, 0)

        fun start(backendPort: Int, onenetPort: Int): StandIns {
            val s = StandIns(BackendServer(backendPort), OneNetServer(onenetPort))
            s.backend.onenet = s.onenet
            s.onenet.hosts["linechart.example"] = H5Pages(s.backend)::handle
            // A plasma device of the seeded account, registered on OneNET with some hours of readings
            val d = s.onenet.register("HB2000A1", "HB2000A1")
            for (h in 8 downTo 1) s.onenet.report(d, d.changedAt - h * 3_600_000L)
            s.backend.bindSeeded(d.id, d.sn, "Plasma disinfector", 0)
            s.backend.start(); s.onenet.start()
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", "${s.onenet.port}")
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]")
            return s
        }

        /** Runs both alone: `standin.StandIns [backendPort [onenetPort]]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.getOrNull(0)?.toInt() ?: 18080, args.getOrNull(1)?.toInt() ?: 18081)
            println("backend: ${s.backend.baseUrl}  (account ${BackendServer.SEED_PHONE} / ${BackendServer.SEED_PASSWORD})")
            println("OneNET:  HTTP proxy 127.0.0.1:${s.onenet.port} for http://api.heclouds.com/ and the web pages of http://linechart.example")
            CountDownLatch(1).await()
        }
    }
}
