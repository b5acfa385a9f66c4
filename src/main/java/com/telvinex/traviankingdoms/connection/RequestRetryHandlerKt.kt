/*
 * Builds OkHttp POST requests for the JSON game API. Every request carries basic-auth credentials
 * from the REST config. Its URL is built from scheme, host, port and the configured entry path.
 * Its JSON body holds controller, action, session and optional params. Lobby requests go through
 * the same builder and only swap in the protocol, host and port of the given URL. When no session
 * is passed, only the token login may go ahead with an empty one; any other call throws.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.config.ConnectionConfig
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URL

internal fun createLobbyRequest(
    controller: String,
    action: String,
    params: JSONObject?,
    session: String,
    url: URL,
): Request {
    return createRequestForUrl(controller, action, params, session, url)
}

/**
 * Defaults come from the REST config. The authority default is evaluated only when the caller
 * omits it, and throws RequestCreationFailedException if the config has none.
 */
internal fun createMistRequest(
    controller: String,
    action: String,
    params: JSONObject? = null,
    session: String?,
    protocol: String = ConnectionConfig.RestConfig.protocol,
    authority: String = ConnectionConfig.RestConfig.url
        ?: throw RequestCreationFailedException("${ConnectionConfig.RestConfig.url} is not a valid authority"),
    port: Int = ConnectionConfig.RestConfig.port,
    username: String = ConnectionConfig.RestConfig.username,
    password: String = ConnectionConfig.RestConfig.password,
): Request {
    val builder = Request.Builder()
        .addHeader("Authorization", Credentials.basic(username, password))


    val url = HttpUrl.Builder()
        .scheme(protocol)
        .host(authority)
        .apply {
            val entryFile = ConnectionConfig.RestConfig.apiPath;
            // Each part is added as its own segment, so slashes in the entry path stay separators
            // and are not percent-encoded. For example, a/b yields the segments a and b.
            entryFile.split("/").forEach {
                addPathSegment(it)
            }
        }
        .port(port)

    // An explicit session takes priority. If it is null, sessionFor supplies one for the token
    // login only, and every other call throws IllegalStateException to the caller.
    return builder.url(url.build()).post(
        createBody(
            controller,
            action,
            params,
            session ?: sessionFor(controller, action)
            ?: throw IllegalStateException("Can't create Request without a session! $controller::$action")
        )
    )
        .build()
}

/**
 * A URL missing a protocol or authority becomes a RequestCreationFailedException.
 */
private fun createRequestForUrl(
    controller: String,
    action: String,
    params: JSONObject?,
    session: String,
    url: URL,
): Request {
    return createMistRequest(
        controller = controller,
        action = action,
        params = params,
        session = session,
        protocol = url.protocol ?: throw RequestCreationFailedException("$url doesn't have a protocol"),
        authority = url.authority?.let { url.host } ?: throw RequestCreationFailedException("$url doesn't have an authority"),
        port = if (url.port != -1) url.port else ConnectionConfig.RestConfig.port,
    )
}

private fun createBody(
    controller: String,
    action: String,
    params: JSONObject?,
    session: String,
): RequestBody {
    val body = JSONObject()
    body.put("controller", controller)
    body.put("action", action)
    body.put("session", session)
    // Params are nested under the params key and left out entirely when null.
    if (params != null) {
        body.put("params", params)
    }

    return body.toString().toRequestBody(mediaType)
}

// Only the token login may be sent with an empty session.
private fun sessionFor(controller: String, action: String): String? {
    return if (controller == "login" && action == "loginWithToken") {
        ""
    } else {
        null
    }
}

/**
 * Shared content type for every request body built here.
 */
val mediaType = "text/json; charset=utf-8".toMediaType()
