// Stands in for the app's web pages (ApiUrl.h5Url, http://linechart.example, the address ContentUtil.getH5 builds), reached through the JVM's HTTP proxy: the agreement, privacy policy, manual and about pages and the article (type 4) and detection report (type 8) pages, from the backend stand-in's data.
package standin

import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat
import java.util.Date

class H5Pages(private val backend: BackendServer) {
    fun handle(ex: HttpExchange) {
        val p = exchangeOf(ex).second
        val page: Pair<String, String>? = when (p["type"]) {
            "4" -> backend.essay(p["id"])?.let { a ->
                a.title to "<p>${esc(a.source)} · ${day(a.publishTime)}</p><img src=\"${a.image}\" width=\"100%\">${a.content}"
            }
            "8" -> backend.report(p["id"])?.takeIf { p["dataType"] == null || p["dataType"] == "${it.dataType}" }?.let { r ->
                r.name to "<p>Killing rate: ${esc(r.reportResult)}%</p><p>Tested ${day(r.createTime)}</p><img src=\"${r.images}\" width=\"100%\">"
            }
            else -> backend.text(p["type"])
        }
        val (title, body) = page ?: ("Page not found" to "<p>No page for ${esc(ex.requestURI.rawQuery ?: "")}</p>")
        send(ex, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>$body</body></html>").toByteArray(), "text/html; charset=utf-8", if (page == null) 404 else 200)
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    private fun day(t: Long) = SimpleDateFormat("yyyy-MM-dd").format(Date(t))
}
