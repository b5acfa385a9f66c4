/*
 * Sends a named remote call as an XML-RPC style POST through OkHttp and turns the XML reply into a
 * MellonResult. Both public entry points go through executeRequestInternal, which builds the
 * request, sends it with retries in performRequest and, on any HTTP success, hands the body to
 * parseResult. A transport failure and a fault or malformed reply are kept apart: the first is
 * RequestResult.Error, the second a Success wrapping an error MellonResult. execute blocks and
 * collapses every failure into the response type's failure value plus listener callbacks, while
 * executeForResult suspends and returns the MellonResult itself.
 */
package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.HTTPRequestResult
import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.getIntParam
import com.telvinex.traviankingdoms.connection.util.getStringParam
import com.telvinex.traviankingdoms.connection.util.parseBoolean
import com.telvinex.traviankingdoms.connection.util.performRequest as performHttpRequest
import com.telvinex.traviankingdoms.util.TRLog
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.DOMException
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import org.xml.sax.SAXException

/**
 * maxRetryCount counts extra attempts after the first, so the default of 2 allows up to three HTTP
 * attempts per call.
 */
class MellonRequestHandler(
	private val okHttpClient: OkHttpClient, private val maxRetryCount: Int = 2,
) {

	/**
	 * One factory is shared by every parse, while each parse gets its own DocumentBuilder.
	 */
	private val documentBuilderFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance().apply {
		// Responses never need a DTD, so entity expansion and doctypes are refused
		isExpandEntityReferences = false
		// If the feature is refused, the exception is swallowed and the factory keeps only the
		// entity-expansion setting.
		try {
			setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
		} catch (e: ParserConfigurationException) {
			// Not every parser implementation supports this feature
		}
	}

	/**
	 * Any HTTP success becomes RequestResult.Success, even when its body holds a fault; only a
	 * transport failure left after all retries becomes RequestResult.Error.
	 */
	private suspend fun executeRequestInternal(
		methodName: String, mellonVersion: MellonVersion,
		responseType: ResponseType<*>, addParams: MellonPayloadBuilder.() -> Unit,
	): RequestResult<Any?> {
		val request = buildRequest(methodName, mellonVersion, addParams)
		return when (val result = performRequest(request)) {
			is HTTPRequestResult.Success -> RequestResult.Success(
				parseResult(
					methodName,
					result.responseString,
					responseType
				)
			)

			is HTTPRequestResult.Error -> RequestResult.Error
		}
	}

	private fun parseResult(
		methodName: String,
		result: String,
		responseType: ResponseType<*>
	): MellonController.MellonResult<*> {
		// A fresh DocumentBuilder per call, because builders are not safe to share between
		// threads.
		val documentBuilder = documentBuilderFactory.newDocumentBuilder()
		val document =
			try {
				documentBuilder.parse(InputSource(StringReader(result)))
			} catch (e: SAXException) {
				// A malformed reply becomes ErrorWithoutCode instead of an exception reaching the
				// caller.
				return MellonController.MellonResult.ErrorWithoutCode
			} catch (e: IOException) {
				return MellonController.MellonResult.ErrorWithoutCode
			} catch (e: DOMException) {
				return MellonController.MellonResult.ErrorWithoutCode
			}

		val root: Element = document.documentElement
		val faultElement: Element? = root.getChildElement("fault")
		val faultStructElement: Element? = faultElement?.getChildElement("value")
			?.getChildElement("struct")
		// A fault is checked before params, so a reply carrying both is treated as a fault.
		if (faultStructElement != null) {
			val members: NodeList = faultStructElement.getElementsByTagName("member")
			val faultCode: Int? = members.getIntParam("faultCode")
			// A failed login carries the login timeout as JSON in the fault string
			if (methodName == "login") {
				val faultString = members.getStringParam("faultString")
				// If the code or the string is missing, the generic fault handling below is used
				// instead.
				if (faultCode != null && faultString != null) {
					val loginTimeout = try {
						// For example, a fault string of {"loginTimeout":30} with code 5 gives
						// ErrorWithCodeAndLoginTimeout(5, 30), and a fault string that is not JSON
						// gives ErrorWithCode(5).
						JSONObject(faultString).getInt("loginTimeout")
					} catch (e: JSONException) {
						TRLog.e(this::class.java, "Failed to get loginTimeout", e)
						return MellonController.MellonResult.ErrorWithCode(faultCode)
					}
					return MellonController.MellonResult.ErrorWithCodeAndLoginTimeout(
						faultCode, loginTimeout
					)
				}
			}
			// A fault struct without an integer faultCode still counts as an error, just without a
			// code.
			return if (faultCode != null) {
				MellonController.MellonResult.ErrorWithCode(faultCode)
			} else {
				MellonController.MellonResult.ErrorWithoutCode
			}
		}

		// The success path needs root, then params, then param, then value; if any one is missing,
		// control falls through to the final ErrorWithoutCode.
		val paramsElement: Element? = root.getChildElement("params")
		val paramElement: Element? = paramsElement?.getChildElement("param")
		val valueElement: Element? = paramElement?.getChildElement("value")
		if (valueElement != null) {
			return when (responseType) {
				is ResponseType.Boolean -> {
					try {
						val booleanStringValue =
							valueElement.getChildElement("boolean")?.firstChild?.nodeValue
						MellonController.MellonResult.Success(parseBoolean(booleanStringValue))
					} catch (ex: DOMException) {
						TRLog.e(this::class.java, "Failed to get boolean result", ex)
						MellonController.MellonResult.ErrorWithoutCode
					}
				}

				is ResponseType.BooleanUnit -> {
					try {
						val booleanStringValue =
							valueElement.getChildElement("boolean")?.firstChild?.nodeValue
						// For BooleanUnit, a false reply is turned into an error without a code,
						// not into a success.
						if (parseBoolean(booleanStringValue)) {
							MellonController.MellonResult.Success(Unit)
						} else {
							MellonController.MellonResult.ErrorWithoutCode
						}
					} catch (ex: DOMException) {
						TRLog.e(this::class.java, "Failed to get boolean result", ex)
						MellonController.MellonResult.ErrorWithoutCode
					}
				}

				is ResponseType.NoFaultUnit -> {
					// No-fault responses ignore the value's content entirely.
					MellonController.MellonResult.Success(Unit)
				}

				is ResponseType.List<*> -> responseType.parseResponse(valueElement) ?: MellonController.MellonResult.ErrorWithoutCode
				is ResponseType.Object<*> -> responseType.parseResponse(valueElement) ?: MellonController.MellonResult.ErrorWithoutCode
				is ResponseType.String -> {
					try {
						val stringValue =
							valueElement.getChildElement("string")?.firstChild?.nodeValue
						// A value with no string child gives Success(null), not an error.
						MellonController.MellonResult.Success(stringValue)
					} catch (ex: DOMException) {
						TRLog.e(this::class.java, "Failed to get string result", ex)
						MellonController.MellonResult.ErrorWithoutCode
					}
				}
			}
		}
		// Reached when the reply has neither a fault struct nor a params value.
		return MellonController.MellonResult.ErrorWithoutCode
	}

	// Retries a failed request until maxRetryCount retries have been made
	private suspend fun performRequest(request: Request, retryCount: Int = 0): HTTPRequestResult {
		val result = okHttpClient.performHttpRequest(request)
		if (result is HTTPRequestResult.Success) {
			return result
		} else if (retryCount < maxRetryCount) {
			// Each retry is sent at once, with no delay; with maxRetryCount 2 the attempts run
			// with retryCount 0, 1 and 2, and the third failure is returned.
			return performRequest(request, retryCount + 1)
		} else {
			return result
		}
	}

	/**
	 * Blocks the calling thread until the request and all retries finish, then returns either the
	 * parsed value or responseType's failure value.
	 */
	fun <T> execute(
		methodName: String, mellonVersion: MellonVersion,
		responseType: ResponseType<T>, onErrorListener: MellonController.MellonErrorListener?,
		addParams: MellonPayloadBuilder.() -> Unit,
	): T? {
		val requestResult = runBlocking(Dispatchers.IO) {
			executeRequestInternal(methodName, mellonVersion, responseType, addParams)
		}
		when (requestResult) {
			is RequestResult.Error -> {
				TRLog.e(
					this::class.java,
					"Failed to perform request $methodName${mellonVersion.versionName}",
					MellonRequestException("Failed to perform request $methodName${mellonVersion.versionName}")
				)
				// A transport failure is only logged; the listener is not called.
				@Suppress("UNCHECKED_CAST")
				return responseType.getFailureResponse() as T?
			}

			is RequestResult.Success -> {
				when (val result = requestResult.result) {
					is MellonController.MellonResult.ErrorWithCode -> {
						// A login-timeout fault gets both callbacks, first onErrorWithLoginTimeout
						// and then onError with the same code.
						if (result is MellonController.MellonResult.ErrorWithCodeAndLoginTimeout && onErrorListener != null) {
							onErrorListener.onErrorWithLoginTimeout(
								result.errorCode, result.loginTimeout
							)
						}
						onErrorListener?.onError(result.errorCode)
						@Suppress("UNCHECKED_CAST")
						return responseType.getFailureResponse() as T?
					}

					is MellonController.MellonResult.ErrorWithoutCode -> {
						// An error code of 0 tells the listener that the reply carried no code.
						onErrorListener?.onError(0)
						@Suppress("UNCHECKED_CAST")
						return responseType.getFailureResponse() as T?
					}

					is MellonController.MellonResult.Success<*> -> {
						// The cast relies on parseResult having built a value that matches
						// responseType's T.
						@Suppress("UNCHECKED_CAST")
						return result.result as T?
					}
				}
			}
		}
	}

	/**
	 * Suspends instead of blocking, and reports failures only through the returned result, never
	 * through a listener.
	 */
	suspend fun <T> executeForResult(
		methodName: String, mellonVersion: MellonVersion,
		responseType: ResponseType<T>, addParams: MellonPayloadBuilder.() -> Unit,
	): MellonController.MellonResult<T> {
		when (val requestResult =
			executeRequestInternal(methodName, mellonVersion, responseType, addParams)) {
			is RequestResult.Error -> {
				TRLog.e(
					this::class.java,
					"Failed to perform request $methodName${mellonVersion.versionName}",
					MellonRequestException("Failed to perform request $methodName${mellonVersion.versionName}")
				)
				// Transport failure comes back in the same form as a fault without a code.
				return MellonController.MellonResult.ErrorWithoutCode
			}

			is RequestResult.Success -> {
				@Suppress("UNCHECKED_CAST")
				return requestResult.result as MellonController.MellonResult<T>
			}
		}
	}
}
