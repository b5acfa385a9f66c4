package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.config.ConnectionConfig.RestConfig
import java.net.URL
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

private val jsonMediaType = "text/json; charset=utf-8".toMediaType()

/**
 * Synchronization variable
 */
val lock = Any()

/**
 * Builds a POST request to the entry file configured in [RestConfig].
 *
 * Throws [RequestCreationFailedException] if [RestConfig.url] is invalid.
 */
private fun buildRequest(
    controller: String,
    action: String,
    parameters: JSONObject? = null,
    session: String?,
    protocol: String = RestConfig.protocol,
    authority: String = RestConfig.url
            ?: throw RequestCreationFailedException("${RestConfig.url} is not a valid authority"),
    port: Int = RestConfig.port,
    username: String = RestConfig.username,
    password: String = RestConfig.password
): Request {
    // Basic auth from RestConfig is added to every request, whichever host targetUrl points at.
    val builder = Request.Builder()
        .addHeader("Authorization", Credentials.basic(username, password))
        .url(
            HttpUrl.Builder()
                .scheme(protocol)
                .host(authority)
        .apply {
            // Path segments to use by default. Split by / to allow subfolders.
            val entryFile = RestConfig.apiPath
            // For example, "api/index.php" becomes the two path segments "api" and "index.php".
            val entryFiles = entryFile.split("/")
            for (file in entryFiles) {
                addPathSegment(file)
            }
        }
            .port(port)
            .build()
        )

    val secondaryBuilder = if (session == null) {
        // Only the token login may be sent without a session
        val loginSession = loginSession(controller, action)
            ?: throw IllegalStateException("Can't create Request without a session! $controller::$action")
        builder.post(createRequestBody(controller, action, parameters, loginSession))
    } else {
        // Create the request body
        builder.post(createRequestBody(controller, action, parameters, session))
    }
    return secondaryBuilder.build()
}

/**
 * Builds a request against the protocol and authority of the target url, falling back
 * to [RestConfig.port] when the url has no port.
 */
private fun buildRequestFromUrl(
    controller: String,
    action: String,
    parameters: JSONObject?,
    session: String?,
    targetUrl: URL
): Request {
    val protocol: String = targetUrl.protocol
        ?: throw RequestCreationFailedException("$targetUrl doesn't have a protocol")
    val authority: String = targetUrl.host
        ?: throw RequestCreationFailedException("$targetUrl doesn't have an authority")
    val port: Int = if (targetUrl.port != -1) targetUrl.port else RestConfig.port
    // Only scheme, authority and port come from targetUrl. The path, credentials and query come
    // from RestConfig, and anything else in targetUrl is dropped.
    return buildRequest(controller, action, parameters, session, protocol, authority, port)
}

/**
 * Creates a request body to use for this connection.
 */
private fun createRequestBody(
    controller: String,
    action: String,
    parameters: JSONObject?,
    session: String
): RequestBody {
    // Inner JSONObject
    val info = JSONObject()
    info.put("controller", controller)
    info.put("action", action)
    info.put("session", session)
    // A null parameters object leaves out the "params" key entirely, so the body is
    // {"controller","action","session"} only.
    if (parameters != null) {
        info.put("params", parameters)
    }
    return info.toString().toRequestBody(jsonMediaType)
}

private fun loginSession(
    controller: String,
    action: String
): String? {
    // Only login::loginWithToken may be built without a session. Its body then carries an empty
    // session field, and every other null-session call throws.
    return if (controller == "login" && action == "loginWithToken") "" else null
}

/**
 * Creates a request for the given controller action against the target url.
 */
fun createRequest(
    controller: String,
    action: String,
    parameters: JSONObject?,
    session: String?,
    targetUrl: URL
): Request {
    return buildRequestFromUrl(controller, action, parameters, session, targetUrl)
}
