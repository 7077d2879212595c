// A stand-in for the anime website the app reads (the real one can't be had).
// It serves the data file site.json and the files in files/ from its folder.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

private const val PAGE_SIZE = 6

class StubSite(private val requestedPort: Int = 0, private val dir: File = File("stubs")) {
    private class HttpError(val code: Int, message: String) : Exception(message)

    private var server: HttpServer? = null
    private var release = JsonObject(emptyMap())
    private var animes = emptyList<JsonObject>()

    val port: Int get() = server?.address?.port ?: error("not started")
    val baseUrl: String get() = "http://localhost:$port/"

    fun start(): StubSite {
        val data = Json.parseToJsonElement(File(dir, "site.json").readText()).jsonObject
        release = data.getValue("release").jsonObject
        animes = data.getValue("anime").jsonArray.map { it.jsonObject }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val params = queryParams(ex.requestURI.rawQuery)
            if (path.startsWith("/files/")) return sendFile(ex, path.removePrefix("/files/"))
            val body: JsonElement = when {
                path.startsWith("/api/anime/") -> {
                    val id = path.removePrefix("/api/anime/")
                    toJson(find(id.toIntOrNull() ?: throw HttpError(404, "no anime with id $id")))
                }
                path == "/api/home" -> JsonArray(animes.groupBy { it.str("type") }.map { (type, list) ->
                    buildJsonObject {
                        put("label", type)
                        put("animes", JsonArray(list.map(::toJson)))
                    }
                })
                path == "/api/category" -> paged(animes.filter { a ->
                    listOf("type", "year", "status").all { key -> params[key].isNullOrEmpty() || a.str(key) == params[key] } &&
                        (params["genre"].isNullOrEmpty() || a.getValue("tags").jsonArray.any { it.jsonPrimitive.content == params["genre"] })
                }, params)
                path == "/api/search" -> {
                    val word = params["q"]?.trim()
                    if (word.isNullOrEmpty()) throw HttpError(400, "missing q")
                    paged(animes.filter { a ->
                        a.str("name").contains(word, ignoreCase = true) || a.str("description").contains(word, ignoreCase = true)
                    }, params)
                }
                path == "/api/schedule" -> buildJsonObject {
                    for (day in 1..7) put(day.toString(), JsonArray(animes.filter { it.getValue("day").jsonPrimitive.int == day }.map(::toJson)))
                }
                path == "/api/video" -> video(params)
                path == "/api/release" -> buildJsonObject {
                    put("version", release.str("version"))
                    put("url", baseUrl + "files/" + release.str("file"))
                }
                else -> throw HttpError(404, "no such path: $path")
            }
            send(ex, 200, "application/json; charset=utf-8", body.toString().toByteArray())
        } catch (e: HttpError) {
            val body = buildJsonObject { put("error", e.message) }
            send(ex, e.code, "application/json; charset=utf-8", body.toString().toByteArray())
        } finally {
            ex.close()
        }
    }

    private fun video(params: Map<String, String>): JsonArray {
        val anime = find(intParam(params, "id"))
        val episode = intParam(params, "episode")
        val stream = intParam(params, "stream")
        val file = anime.getValue("videos").jsonObject[stream.toString()]?.jsonPrimitive?.content
        val hasStream = anime.getValue("streamIds").jsonArray.any { it.jsonPrimitive.int == stream }
        val ok = episode in 1..anime.getValue("latestEpisode").jsonPrimitive.int && hasStream && file != null
        return if (ok) JsonArray(listOf(JsonPrimitive(baseUrl + "files/" + file + "?episode=" + episode))) else JsonArray(emptyList())
    }

    private fun paged(list: List<JsonObject>, params: Map<String, String>): JsonObject {
        val page = if (params["page"].isNullOrEmpty()) 1 else intParam(params, "page")
        if (page < 1) throw HttpError(400, "page must be 1 or more")
        val from = (page - 1) * PAGE_SIZE
        return buildJsonObject {
            put("animes", JsonArray(list.drop(from).take(PAGE_SIZE).map(::toJson)))
            put("hasMore", list.size > from + PAGE_SIZE)
        }
    }

    private fun find(id: Int): JsonObject =
        animes.firstOrNull { it.getValue("id").jsonPrimitive.int == id } ?: throw HttpError(404, "no anime with id $id")

    private fun toJson(a: JsonObject) = buildJsonObject {
        for (key in listOf("id", "name")) put(key, a.getValue(key))
        put("imageUrl", baseUrl + "files/" + a.str("image"))
        for (key in listOf("status", "latestEpisode", "tags", "type", "year", "description", "streamIds", "videoSource")) {
            put(key, a.getValue(key))
        }
    }

    private fun sendFile(ex: HttpExchange, name: String) {
        if (name.isEmpty() || "/" in name || ".." in name) throw HttpError(400, "bad file name")
        val file = File(File(dir, "files"), name)
        if (!file.isFile) throw HttpError(404, "no such file: $name")
        val type = when (file.extension.lowercase()) {
            "png" -> "image/png"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        send(ex, 200, type, file.readBytes())
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun intParam(params: Map<String, String>, key: String): Int =
        params[key]?.toIntOrNull() ?: throw HttpError(400, "missing or bad $key")

    private fun queryParams(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }

    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
}

fun main(args: Array<String>) {
    val site = StubSite(args.getOrNull(0)?.toInt() ?: 8642).start()
    println(site.baseUrl)
    Thread.currentThread().join()
}
