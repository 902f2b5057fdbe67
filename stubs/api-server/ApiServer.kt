// Stand-in for the app's backend REST API, which can't be had here: a small local HTTP server that answers every
// call of network/ApiService.kt. Customers, backend tokens, push tokens and feedback live in memory; stores, coupons,
// promotions, receipts, point history and region come from data.json. Firebase ID tokens are read unsigned (user_id).
package stubs.apiserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiServer private constructor(private val data: JsonObject) {
    private class Reply(val code: Int, val body: Any) : Exception()

    private val gson = Gson()
    private val customers = LinkedHashMap<Int, JsonObject>()
    private val uids = HashMap<String, Int>()
    private val tokens = HashMap<String, Int>()
    private val pushTokens = HashMap<Int, MutableSet<String>>()
    private val feedback = ArrayList<Pair<Int, String>>()
    private var nextId = 1
    private lateinit var http: HttpServer
    private lateinit var pool: ExecutorService

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    @Synchronized fun pushTokens(customerId: Int): Set<String> = pushTokens[customerId].orEmpty().toSet()

    /** A customer as stored, or null. */
    @Synchronized fun customer(id: Int): JsonObject? = customers[id]?.deepCopy()

    /** Feedback messages received by api/contact-us, as (customer id, message). */
    @Synchronized fun feedback(): List<Pair<Int, String>> = feedback.toList()

    fun stop() {
        http.stop(0)
        pool.shutdown()
    }

    private fun handle(ex: HttpExchange) {
        val (code, body) = try {
            synchronized(this) { route(ex) }
        } catch (r: Reply) {
            r.code to r.body
        } catch (e: RuntimeException) {
            400 to detail("Malformed request.")
        }
        val bytes = if (body is ByteArray) body else gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", if (body is ByteArray) "application/pdf" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Pair<Int, Any> {
        val path = ex.requestURI.path.trim('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = ex.requestBody.reader().readText()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        fun me(): Int = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Token ")?.trim()]
            ?: throw Reply(401, detail("Invalid token."))
        fun owner(id: String?): Int = me().let { id?.toIntOrNull() ?: it }
        return when ("${ex.requestMethod} $path") {
            "POST api/firebase" -> firebase(body)
            "POST api/customer-register" -> register(body)
            "POST api/customer-update" -> update(me(), body)
            "GET api/customer-details" -> 200 to listOf(customers.getValue(me()))
            "POST api/customer-delete" -> delete(me())
            "POST api/point-history/summary" -> 200 to summary(owner(str(body, "customer_id")))
            "GET api/point-history/list" -> 200 to owned("point_history", owner(query["customer_id"]), false)
            "POST api/store/locations" -> 200 to me().let { locations() }
            "GET api/store/list" -> 200 to me().let { stores(query["emirates_slug"].orEmpty()) }
            "POST api/contact-us" -> contactUs(me(), str(body, "message"))
            "GET api/coupon-master/list" -> 200 to coupons(me())
            "GET api/coupon-master/details" -> couponDetails(me(), query["coupon_id"]?.removePrefix("COUPONS-"))
            "GET api/coupon-history/list" -> 200 to couponHistory(me())
            "POST api/push_notification_register" -> pushRegister(me(), str(body, "token"))
            "GET api/digital-receipt/list" -> 200 to receipts(me(), null)
            "GET api/digital-receipt/details" -> 200 to receipts(me(), query["digital_receipt_id"].orEmpty())
            "GET api/promotions/list" -> 200 to me().let { promotions(false) }
            "GET api/promotions-banners/list" -> 200 to me().let { promotions(true) }
            "GET api/promotions-category/list" -> 200 to me().let { categories() }
            "GET api/promotions/download" -> 200 to me().let { downloads(ex.requestHeaders.getFirst("Host")) }
            "GET api/region" -> 200 to data["region"]
            else -> if (ex.requestMethod == "GET" && path.startsWith("media/promotions/")) promotionsPdf(path)
                else 404 to detail("Not found.")
        }
    }

    // Customers and tokens

    private fun firebase(body: JsonObject): Pair<Int, Any> {
        val uid = firebaseClaims(str(body, "token_id"))?.let { firebaseUid(it) } ?: return invalidFirebaseToken()
        val id = uids[uid] ?: return 200 to registration()
        return 200 to registration(id, issueToken(id))
    }

    private fun register(body: JsonObject): Pair<Int, Any> {
        val claims = firebaseClaims(str(body, "token_id")) ?: return invalidFirebaseToken()
        val uid = firebaseUid(claims) ?: return invalidFirebaseToken()
        if (uid in uids) return 200 to registration(errors = error("message", "Customer already registered."))
        val customer = merge(JsonObject(), body.getAsJsonObject("customer") ?: JsonObject())
        if (str(customer, "phone").isNullOrBlank()) customer.addProperty("phone", str(claims, "phone_number"))
        invalid(customer, null)?.let { return 200 to registration(errors = it) }
        val id = nextId++
        customer.addProperty("id", id)
        customers[id] = customer
        uids[uid] = id
        return 200 to registration(id, issueToken(id))
    }

    private fun update(id: Int, body: JsonObject): Pair<Int, Any> {
        val customer = merge(customers.getValue(id).deepCopy(), body.getAsJsonObject("customer") ?: JsonObject())
        invalid(customer, id)?.let { return 200 to registration(errors = it) }
        customers[id] = customer
        return 200 to registration(id)
    }

    private fun delete(id: Int): Pair<Int, Any> {
        customers.remove(id)
        uids.values.remove(id)
        tokens.values.removeAll { it == id }
        pushTokens.remove(id)
        return 200 to mapOf("Message" to "Customer deleted successfully.")
    }

    private fun firebaseUid(claims: JsonObject) = str(claims, "user_id") ?: str(claims, "sub")

    private fun invalidFirebaseToken() = 200 to registration(errors = error("message", "Invalid Firebase token."), status = 401)

    private fun issueToken(id: Int) = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = id }

    private fun registration(id: Int? = null, token: String? = null, errors: JsonObject? = null, status: Int? = null) =
        mapOf(
            "customer" to id?.let { customers[it] }, "errors" to listOfNotNull(errors),
            "is_registered" to (id != null), "token" to token, "status" to (status ?: if (errors == null) 200 else 400)
        )

    private fun merge(customer: JsonObject, update: JsonObject): JsonObject {
        for (key in listOf("first_name", "last_name", "email", "phone", "dob", "gender", "nationality", "address"))
            update[key]?.takeUnless { it.isJsonNull }?.let { customer.add(key, it) }
        return customer
    }

    /** Field errors in the backend's Error shape, or null when the customer is valid. */
    private fun invalid(c: JsonObject, self: Int?): JsonObject? {
        val errors = JsonObject()
        fun field(key: String) = str(c, key).orEmpty().trim()
        for (key in listOf("first_name", "last_name", "email", "phone"))
            if (field(key).isEmpty()) errors.add(key, messages("This field is required."))
        val email = field("email")
        if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email))
            errors.add("email", messages("Enter a valid email address."))
        else if (customers.any { (id, o) -> id != self && email.isNotEmpty() && str(o, "email").equals(email, true) })
            errors.add("email", messages("customer with this email already exists."))
        if (field("dob").isNotEmpty() && runCatching { LocalDate.parse(field("dob")) }.isFailure)
            errors.add("dob", messages("Date has wrong format. Use one of these formats instead: YYYY-MM-DD."))
        return errors.takeIf { it.size() > 0 }
    }

    private fun contactUs(id: Int, message: String?): Pair<Int, Any> {
        if (message.isNullOrBlank()) return 400 to mapOf("Message" to "message: This field is required.", "status" to 400)
        feedback += id to message
        return 200 to mapOf("Message" to "Thank you for contacting us. We will get back to you soon.", "status" to 200)
    }

    private fun pushRegister(id: Int, token: String?): Pair<Int, Any> {
        if (token.isNullOrBlank()) return 400 to mapOf("Message" to "token: This field is required.")
        pushTokens.getOrPut(id) { LinkedHashSet() } += token
        return 200 to mapOf("Message" to "Push notification token registered.")
    }

    // Catalogue

    private fun list(key: String): List<JsonObject> = data.getAsJsonArray(key).map { it.asJsonObject.deepCopy() }

    /** Rows of the data file that belong to a customer, handed to every existing customer under its id. */
    private fun owned(key: String, id: Int, idAsString: Boolean = true): List<JsonObject> =
        if (id !in customers) emptyList()
        else list(key).onEach { if (idAsString) it.addProperty("customer_id", "$id") else it.addProperty("customer_id", id) }

    private fun summary(id: Int): Map<String, Int> {
        val rows = owned("point_history", id, false)
        val earned = rows.sumOf { it["earned_points"]?.asInt ?: 0 }
        val spent = rows.sumOf { it["spent_points"]?.asInt ?: 0 }
        return mapOf("balance_points" to earned - spent, "customer_id" to id, "total_earned_points" to earned, "total_spent_points" to spent)
    }

    private fun stores(slug: String) = list("stores").filter { slug.isEmpty() || str(it, "emirates_slug") == slug }

    private fun locations() = list("stores").groupBy { str(it, "emirates_slug") }
        .map { (slug, stores) -> mapOf("emirates_slug" to slug, "emirates" to str(stores[0], "emirates"), "total" to stores.size) }

    private fun coupons(id: Int): List<JsonObject> {
        val c = customers.getValue(id)
        val profileDone = listOf("dob", "gender", "nationality").all { !str(c, it).isNullOrBlank() }
        return list("coupons").onEach { it.addProperty("is_profile_updated", profileDone) }
    }

    /** By coupon id or by its content id "COUPONS-<id>" (the form push notifications carry). */
    private fun couponDetails(id: Int, couponId: String?): Pair<Int, Any> =
        coupons(id).filter { str(it, "id") == couponId?.removePrefix("COUPONS-") }.takeIf { it.isNotEmpty() }?.let { 200 to it }
            ?: (404 to detail("Not found."))

    private fun couponHistory(id: Int): List<JsonObject> {
        val titles = list("coupons").associate { str(it, "id") to str(it, "coupon_title") }
        return owned("coupon_history", id).onEach { it.addProperty("coupon_title", titles[str(it, "coupon_id")]) }
    }

    /** Receipts with their totals computed from the items (5% VAT, less the loyalty discount). */
    private fun receipts(id: Int, receiptId: String?) = owned("receipts", id)
        .filter { receiptId == null || str(it, "id") == receiptId }
        .onEach { r ->
            val items = r.getAsJsonArray("items").map { it.asJsonObject }
            items.forEach { it.addProperty("price", it["unit_price"].asDouble * str(it, "quantity")!!.toDouble()) }
            val net = items.sumOf { it["price"].asDouble }
            val vat = net * 0.05
            r.addProperty("total_quantity", items.sumOf { str(it, "quantity")!!.toDouble() }.toInt())
            r.addProperty("total_amount_excluding_tax", money(net))
            r.addProperty("total_VAT_amount", money(vat))
            r.addProperty("total_amount", money(net + vat - (str(r, "loyalty_discount")?.toDouble() ?: 0.0)))
        }

    private fun category(name: String?): JsonObject =
        list("promotion_categories").first { str(it, "title") == name }

    private fun activePromotions() = list("promotions").filter { it["is_active"].asBoolean }

    private fun promotions(bannersOnly: Boolean) = activePromotions()
        .filter { !bannersOnly || it["banner"].asBoolean }
        .onEach { p ->
            p.remove("banner")
            val category = category(p.remove("category").asString)
            p.addProperty("promotion_category_title", str(category, "title"))
            p.add("promotion_category", JsonObject().apply {
                addProperty("name", str(category, "title"))
                add("rank", category["rank"])
            })
        }

    /** One item per category that has an active promotion. */
    private fun categories(): List<JsonObject> {
        val used = activePromotions().map { str(it, "category") }.toSet()
        return list("promotion_categories").filter { str(it, "title") in used }.onEach { c ->
            c.addProperty("is_active", true)
            c.addProperty("promotion_category_title", str(c, "title"))
            c.add("promotion_category", JsonObject().apply {
                addProperty("name", str(c, "title"))
                add("rank", c["rank"])
            })
        }
    }

    private fun downloads(host: String?) = list("downloads").onEach {
        it.addProperty("file", "http://${host ?: baseUrl.removePrefix("http://").trimEnd('/')}/media/promotions/${it["id"]}.pdf")
    }

    private fun promotionsPdf(path: String): Pair<Int, Any> {
        val download = list("downloads").firstOrNull { "media/promotions/${it["id"]}.pdf" == path }
            ?: return 404 to detail("Not found.")
        val lines = listOf(str(download, "title").orEmpty(), "") + activePromotions().map {
            "${str(it, "title")}: ${str(it, "description")} (until ${str(it, "end_date")?.take(10)})"
        }
        return 200 to pdf(lines)
    }

    companion object {
        fun start(port: Int = 0, dataFile: File): ApiServer {
            val server = ApiServer(JsonParser.parseString(dataFile.readText()).asJsonObject)
            server.pool = Executors.newFixedThreadPool(4)
            server.http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { server.handle(it) }
                executor = server.pool
                start()
            }
            return server
        }

        private fun str(o: JsonObject, key: String): String? = o[key]?.takeUnless { it.isJsonNull }?.asString

        private fun money(amount: Double) = String.format(Locale.ROOT, "%.2f", amount)

        private fun detail(text: String) = mapOf("detail" to text)

        private fun messages(text: String) = JsonArray().apply { add(text) }

        private fun error(key: String, text: String) = JsonObject().apply { addProperty(key, text) }

        /** Payload of an unsigned Firebase ID token (header.payload.signature, base64url), or null. */
        private fun firebaseClaims(token: String?): JsonObject? = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token!!.split('.')[1]))).asJsonObject
        }.getOrNull()

        /** A one-page PDF (Helvetica, one text line per entry). */
        private fun pdf(lines: List<String>): ByteArray {
            val text = lines.joinToString("") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '\n" }
            val content = "BT /F1 12 Tf 50 800 Td 16 TL\n${text}ET"
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length ${content.length} >>\nstream\n$content\nendstream"
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
            val xref = out.length
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}

/** Runs the server alone: --port N (default 8080), --data path (default stubs/api-server/data.json). */
fun main(args: Array<String>) {
    fun arg(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
    val server = ApiServer.start(arg("--port")?.toInt() ?: 8080, File(arg("--data") ?: "stubs/api-server/data.json"))
    println(server.baseUrl)
    Thread.currentThread().join()
}
