/*
 * Builds the POST request for a remote call and defines the value each response type falls back to
 * when execute fails. The URL is the fixed base plus the version name, and the body is whatever
 * the payload builder produces after the caller's lambda has added its params.
 */
@file:JvmName("MellonRequestHandlerKt")

package com.telvinex.traviankingdoms.connection.mellon

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

private val xmlMediaType = "text/xml; charset=utf-8".toMediaType()

/**
 * The version name is appended directly, so V_12 posts to baseUrl + "1.2".
 */
private const val baseUrl = "https://rpc-gateway.example/api/xml-rpc/mobile/"

internal fun buildRequest(
	methodName: String,
	mellonVersion: MellonVersion,
	addParams: MellonPayloadBuilder.() -> Unit
): Request {
	val builder = MellonPayloadBuilder(methodName)
	// The caller's lambda runs against the builder before build, so every param is in place when
	// the body is serialized.
	addParams(builder)
	val payloadBody = builder.build()
	return Request.Builder()
		.url(baseUrl + mellonVersion.versionName)
		.addHeader("Content-Length", payloadBody.length.toString())
		.post(payloadBody.toRequestBody(xmlMediaType))
		.build()
}

/**
 * The failure values are false for Boolean, an empty list for List, "" for String and null for the
 * others.
 */
fun ResponseType<*>.getFailureResponse(): Any? {
	return when (this) {
		is ResponseType.Boolean -> {
			false
		}
		is ResponseType.BooleanUnit -> null
		is ResponseType.NoFaultUnit -> null
		is ResponseType.List<*> -> emptyList<Any>()
		is ResponseType.Object<*> -> null
		is ResponseType.String -> ""
	}
}
