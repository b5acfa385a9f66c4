/*
 * Builds an OkHttpClient that trusts only certificates read from a PEM bundle in the app assets,
 * and runs requests as suspending calls. createClient checks the asset list, opens the bundle and
 * passes the stream to parseCertificates. parseCertificates splits the text into single PEM
 * blocks, parses them as X.509 and collects them into HandshakeCertificates, whose socket factory
 * and trust manager the client uses. performRequest turns OkHttp's enqueue callback into a
 * cancellable coroutine and maps the outcome to HTTPRequestResult.
 */
package com.telvinex.traviankingdoms.connection.util

import android.content.Context
import com.telvinex.traviankingdoms.connection.HTTPRequestResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.tls.HandshakeCertificates

private fun parseCertificates(inputStream: InputStream) : HandshakeCertificates {

    val out = ByteArrayOutputStream()
    val byteArray = ByteArray(8000)
    var readBytes = 0
    // Copies the whole stream into out in chunks of at most 8000 bytes, stopping when read returns
    // -1.
    while (readBytes != -1) {
        readBytes = inputStream.read(byteArray)
        if (readBytes != -1) {
            out.write(byteArray, 0, readBytes)
        }
    }

    val cleaned = out.toByteArray()
    val certString = String(cleaned, charset = Charsets.UTF_8)
    // Matches everything in a piece up to its BEGIN marker, so text between one certificate's END
    // line and the next BEGIN line is dropped.
    val removeHeaderRegex = "(?m)^[\\s\\S]*-----BEGIN CERTIFICATE-----".toRegex()

    // clear file header
    val cleanedCertString = certString
        .replace("(?m)^##.*".toRegex(), "")
        .replace("-----END CERTIFICATE-----".toRegex(), "-----END CERTIFICATE-----SPLIT HERE")
        .split("SPLIT HERE")
        .map {
            // Lines starting with ## are removed first, and each piece ends at one END marker. The
            // piece after the last END marker is dropped by subList, so a bundle with 3
            // certificates splits into 4 pieces and keeps 3.
            it.replaceFirst(removeHeaderRegex, "-----BEGIN CERTIFICATE-----")
        }
        .let { it.subList(0, it.size - 1) }


    val certFactory = CertificateFactory.getInstance("X.509")

    val certificates = cleanedCertString.map {
        certFactory.generateCertificate(it.byteInputStream())
    }

    // Input with no END marker splits into a single piece, which subList removes, so it fails here
    // with IllegalArgumentException.
    require(certificates.isNotEmpty()) { "Non-empty set of certificates expected" }

    // Passes if at least one parsed certificate is X.509; other entries are skipped in the loop
    // below rather than rejected.
    val x509Certs = certificates.any { it is X509Certificate }

    check(x509Certs) { "Need X509 certificates to proceed" }

    return HandshakeCertificates.Builder().apply {
        for (cert in certificates) {
            if (cert is X509Certificate) {
                addTrustedCertificate(cert)
            }
        }
    }.build()

}

fun createClient(context: Context): OkHttpClient {

    // Lists the names at the root of the assets, treating a null result as no assets.
    val availableAssetList = context.resources.assets.list("") ?: emptyArray();

    if (!availableAssetList.contains("cacert.pem")) {
        throw IllegalStateException("Can't create ConnectionHandler. Cert file not found!")
    }

    val certStream = context.assets.open("cacert.pem")

    // Any parsing failure is rethrown as IllegalStateException with the original cause attached,
    // including the require and check failures and CertificateException from generateCertificate.
    val certificates = try {
        certStream.use { parseCertificates(it) }
    } catch (e: Exception) {
        throw IllegalStateException("Can't create ConnectionHandler. Couldn't create certificates", e)
    }

    // A dedicated dispatcher allows at most 100 concurrent async calls in total and 4 per host;
    // further enqueued calls wait for a free slot.
    val dispatcher = Dispatcher()
    dispatcher.maxRequests = 100
    dispatcher.maxRequestsPerHost = 4

    return OkHttpClient.Builder()
            .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
            .connectTimeout(15, TimeUnit.SECONDS)
            .followRedirects(true)
            .dispatcher(dispatcher)
            .build()

}

suspend fun OkHttpClient.performRequest(request: Request): HTTPRequestResult {

    return try {
        val call = newCall(request)

        val response = suspendCancellableCoroutine<Response> { continuation ->

            val callback = ContinuationCallback(call, continuation)

            call.enqueue(callback)

            // cancels the call when the coroutine is cancelled
            continuation.invokeOnCancellation(callback)
        }

        // Every HTTP status, including 4xx and 5xx, becomes Success. A missing body becomes an
        // empty string.
        HTTPRequestResult.Success(response.code, response.body?.string() ?: "")

    } catch (e: IOException) {
        // Only IOException becomes Error, with a null message mapped to an empty string; other
        // exceptions propagate to the caller.
        HTTPRequestResult.Error(e.message ?: "")
    }

}
