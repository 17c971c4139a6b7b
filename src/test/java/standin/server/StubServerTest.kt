/*
 * Tests the REST stub over real HTTP. Each test starts a StubServer on port 0 against a temporary
 * copy of the seed data.json and reads the chosen port back from server.port(); the copy is
 * deleted after the test. Requests go through call, which signs them as a driver by uid. Answers
 * are read as Answer, and failures are checked by assertError. Most tests check both the HTTP
 * answer and server.state(), so each rule is seen from the client's side and in the stored data.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption.REPLACE_EXISTING
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The rules of the REST server stand-in (stubs/server) that the app's jobs rest on, over real HTTP on 127.0.0.1. */
class StubServerTest {
    private lateinit var server: StubServer
    private lateinit var data: Path
    private val http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    @Before fun start() {
        // Writes go to a per-test copy, so every test starts from the same seed and the file in
        // stubs/server is never changed.
        data = Files.createTempFile("standin-data", ".json")
        Files.copy(Path.of("stubs/server/data.json"), data, REPLACE_EXISTING)
        server = StubServer.start(0, data)
    }

    @After fun stop() {
        server.stop()
        Files.deleteIfExists(data)
    }

    /**
     * The raw bytes are kept so that binary bodies such as images compare exactly. json and data
     * re-parse on every access and throw on a body that is not JSON.
     */
    private class Answer(val status: Int, val bytes: ByteArray, val type: String?) {
        val json: JsonObject get() = JsonParser.parseString(String(bytes)).asJsonObject
        val data: JsonObject get() = json.getAsJsonObject("data")
    }

    /**
     * A path starting with http is used as given, as with URLs the server hands back; any other
     * path is resolved against the server's port. A null uid sends no Authorization header, raw
     * takes precedence over body, and Content-Type is set only when there is a body.
     */
    private fun call(method: String, path: String, uid: String? = "driver-1", body: String? = null,
                     type: String = "application/json", raw: ByteArray? = null): Answer {
        val b = HttpRequest.newBuilder(URI.create(if (path.startsWith("http")) path else "http://127.0.0.1:${server.port()}/$path"))
        if (uid != null) b.header("Authorization", "Bearer ${StubServer.TOKEN_PREFIX}$uid")
        val bytes = raw ?: body?.toByteArray()
        if (bytes != null) b.header("Content-Type", type)
        // Calls without a body, such as GET and DELETE, send none.
        b.method(method, if (bytes == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofByteArray(bytes))
        val r = http.send(b.build(), HttpResponse.BodyHandlers.ofByteArray())
        // type is null when the answer has no Content-Type header.
        return Answer(r.statusCode(), r.body(), r.headers().firstValue("Content-Type").orElse(null))
    }

    /** Checks the error envelope and gives its message. */
    private fun assertError(a: Answer, status: Int, reason: String): String {
        assertEquals(status, a.status)
        assertFalse(a.json["success"].asBoolean)
        val e = a.json.getAsJsonObject("error")
        assertEquals(status, e["httpError"].asInt)
        assertEquals(listOf(reason), e.getAsJsonArray("errorReasons").map { it.asString })
        return e["message"].asString
    }

    private fun JsonArray.objs() = map { it.asJsonObject }
    private fun JsonObject.str(k: String) = this[k].asString
    private fun ids(a: JsonArray) = a.objs().map { it.str("list_item_id") }
    /**
     * query is appended as given, so it must carry its own "?".
     */
    private fun items(uid: String, query: String = "") = call("GET", "consumer/v1/lists/items$query", uid).data.getAsJsonArray("item")
    /**
     * Reads a stop's status from the server's state, not over HTTP.
     */
    private fun status(id: String) = server.state().stop(id).str("status")

    /**
     * Great-circle distance in metres by the haversine formula on a sphere of radius 6371000 m.
     * For example, points 0.01° of latitude apart give 0.01 × π/180 × 6371000 ≈ 1112 m.
     */
    private fun dist(a: DoubleArray, b: DoubleArray): Double {
        val r = Math::toRadians
        val h = sin(r(b[0] - a[0]) / 2).pow(2) + cos(r(a[0])) * cos(r(b[0])) * sin(r(b[1] - a[1]) / 2).pow(2)
        return 2 * 6371000 * asin(sqrt(h))
    }

    @Test fun auth_missingOrUnknownTokenIs401_signInAnswersTheDriver() {
        assertError(call("GET", "consumer/v1/lists/items", uid = null), 401, "UNAUTHORIZED")
        assertError(call("GET", "consumer/v1/lists/items", uid = "nobody"), 401, "UNAUTHORIZED")
        val a = call("POST", "consumer/v1/auth").data
        // The token is TOKEN_PREFIX followed by the uid, the same form call sends in its header.
        assertEquals("standin-token:driver-1", a.str("auth_token"))
        assertEquals("assignee-1", a.getAsJsonObject("extra_info").getAsJsonObject("driver_info").str("list_assignee_id"))
    }

    @Test fun route_nestsChildren_updatedAfterGivesOnlyChangedStops() {
        val all = items("driver-1")
        assertEquals((100..110).map { "stop-$it" }, ids(all))
        val parent = all.objs().first { it.str("list_item_id") == "stop-105" }
        assertEquals(listOf("stop-105a", "stop-105b", "stop-105c"), ids(parent.getAsJsonArray("children")))
        // since is the newest updated_at among all parents and children, so asking for stops
        // updated after it returns nothing until a stop is changed.
        val since = all.objs().flatMap { listOf(it) + it.getAsJsonArray("children").objs() }.maxOf { it["updated_at"].asLong }
        assertEquals(200, call("POST", "consumer/v1/lists/items/stop-103", body = """{"status":"IN_PROCESS"}""").status)
        // Only stop-103 comes back, so the update must have stamped it later than every seed time.
        assertEquals(listOf("stop-103"), ids(items("driver-1", "?updatedAfter=$since")))
    }

    @Test fun stopUpdate_persistsStatus_arrivalIsStored() {
        assertEquals("IN_PROCESS", call("POST", "consumer/v1/lists/items/stop-101", body = """{"status":"IN_PROCESS"}""").data.str("status"))
        assertEquals("IN_PROCESS", status("stop-101"))
        val at = """{"arrived_at_position":{"lat":45.5237,"lng":-122.6836}}"""
        assertEquals(200, call("POST", "consumer/v1/lists/items/stop-101/arrived_at", body = at).status)
        // Besides keeping the posted position, the arrival also marks the stop itself as arrived.
        assertTrue(server.state().stop("stop-101")["has_arrived"].asBoolean)
        assertEquals(JsonParser.parseString(at), server.state().arrivals["stop-101"])
    }

    @Test fun proof_finishesOrFailsTheStop_deleteUndoesIt() {
        val ok = """{"list_item_id":"stop-102","event_code":{"code":"DL","name":"Delivered","is_exception":false},"images":["x"]}"""
        assertEquals(200, call("POST", "consumer/v1/lists/itemsdocumentation", body = ok).status)
        assertEquals("FINISHED", status("stop-102"))
        assertEquals("DL", server.state().proof("stop-102").getAsJsonObject("event_code").str("code"))
        // The event code's is_exception flag decides the outcome: false finishes the stop and true
        // fails it.
        val fail = """{"list_item_id":"stop-103","event_code":{"code":"NH","name":"Nobody home","is_exception":true}}"""
        assertEquals(200, call("POST", "consumer/v1/lists/itemsdocumentation", body = fail).status)
        assertEquals("FAILED", status("stop-103"))
        // Deleting the proof removes it and puts the stop back to NEW.
        assertEquals(200, call("DELETE", "consumer/v1/lists/itemsdocumentation/stop-102").status)
        assertNull(server.state().proof("stop-102"))
        assertEquals("NEW", status("stop-102"))
    }

    @Test fun optimize_ordersNearestNeighbourFromStart() {
        val start = doubleArrayOf(45.5393, -122.6830)
        val pts = linkedMapOf("p1" to doubleArrayOf(45.5048, -122.6373), "p2" to doubleArrayOf(45.5556, -122.6667),
            "p3" to doubleArrayOf(45.5237, -122.6836), "p4" to doubleArrayOf(45.5300, -122.6360),
            "p5" to doubleArrayOf(45.5190, -122.6788), "p6" to doubleArrayOf(45.5122, -122.6490))
        val body = pts.entries.joinToString(",", """{"item":[""", "]}") { (id, p) ->
            """{"list_item_id":"$id","position":{"lat":${p[0]},"lng":${p[1]}}}""" }
        val got = call("POST", "consumer/v1/lists/optimizewithoutroute/items?start=${start[0]},${start[1]}", body = body)
            .data.getAsJsonArray("item")
        // Builds the expected order with the same greedy walk: from the current point, take the
        // nearest remaining point by dist, then move there.
        val left = LinkedHashMap(pts)
        val want = mutableListOf<String>()
        var at = start
        while (left.isNotEmpty()) {
            val next = left.minBy { dist(at, it.value) }
            want += next.key
            at = left.remove(next.key)!!
        }
        // The greedy order must differ from the order sent, so the test cannot pass if the server
        // only echoes its input.
        assertNotEquals(pts.keys.toList(), want)
        assertEquals(want, ids(got))
        // route_priority numbers the answer from 1 in the order returned.
        assertEquals((1..pts.size).toList(), got.objs().map { it["route_priority"].asInt })
    }

    @Test fun transfer_shortCodeMovesStops_wrongCodeIs404() {
        val moved = listOf("stop-106", "stop-107")
        val code = call("POST", "consumer/v1/lists/packages/transfertoken",
            body = """{"stops":[{"list_item_id":"stop-106"},{"list_item_id":"stop-107"}]}""").data.str("short_code")
        // driver-2 redeems the code that driver-1 created.
        assertEquals(200, call("POST", "consumer/v1/lists/packages/transfer", "driver-2", """{"short_code":"$code"}""").status)
        // The moved stops show as NEW on driver-2's route and stay on driver-1's route marked
        // DELETED.
        assertEquals(moved.map { it to "NEW" },
            items("driver-2").objs().filter { it.str("list_item_id") in moved }.map { it.str("list_item_id") to it.str("status") })
        assertEquals(moved.map { it to "DELETED" },
            items("driver-1").objs().filter { it.str("list_item_id") in moved }.map { it.str("list_item_id") to it.str("status") })
        val wrong = call("POST", "consumer/v1/lists/packages/transfer", "driver-2", """{"short_code":"not-a-code"}""")
        // A code that matches no transfer gives a 404 with this message.
        assertEquals("No transfer matches this code", assertError(wrong, 404, "TRANSFER_NOT_FOUND"))
    }

    @Test fun addressSearch_autoCompleteMatchesSubstring_unitCompleteListsUnits() {
        // An upper-case query matches mixed-case addresses, so matching ignores case; it also
        // finds the text in the middle of the address.
        val found = call("GET", "consumer/v2/search/auto-complete?address=BROADWAY").data.getAsJsonArray("items").objs()
        assertEquals(listOf("515 SW Broadway, Portland, OR 97205", "1301 NE Broadway, Portland, OR 97232"), found.map { it.str("address") })
        // The spaces in the address are sent percent-encoded.
        val units = call("GET", "consumer/v2/search/unit-complete?address=1810%20SW%20Alder%20St").data.getAsJsonArray("items")
        assertEquals(listOf("201", "202", "305", "410"), units[0].asJsonObject.getAsJsonArray("units").objs().map { it.str("unit") })
    }

    @Test fun imageUpload_answersUrlServingTheSameBytes() {
        // Byte values run past 127 and wrap, so the round trip covers negative bytes as well.
        val img = ByteArray(300) { (it * 7).toByte() }
        val bd = "standinBoundary42"
        // The multipart body is built by hand, with CRLF line ends and the closing boundary marked
        // with a trailing "--".
        val body = "--$bd\r\nContent-Disposition: form-data; name=\"image\"; filename=\"pod.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n"
            .toByteArray() + img + "\r\n--$bd--\r\n".toByteArray()
        val url = call("POST", "image/v2/upload", type = "multipart/form-data; boundary=$bd", raw = body).data.str("url")
        assertTrue(url, url.startsWith("http://127.0.0.1:${server.port()}/"))
        // The image is fetched without a token, at the absolute URL the upload returned.
        val got = call("GET", url, uid = null)
        assertEquals(200, got.status)
        assertEquals("image/jpeg", got.type)
        assertArrayEquals(img, got.bytes)
    }

    @Test fun unknownPath_is404Envelope() {
        assertError(call("GET", "consumer/v1/nowhere"), 404, "NOT_FOUND")
    }
}
