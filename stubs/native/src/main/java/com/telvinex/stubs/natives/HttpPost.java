// Part of the native-library stand-ins: the one HTTP call of the old native network layer (a POST
// with basic authentication), made with the JDK. Host names resolve as the JVM is told
// (-Djdk.net.hosts.file); HTTPS trusts the CA file the app named, else the JVM's own roots.
package com.telvinex.stubs.natives;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sends one POST and returns its status and body as an Answer; network and trust failures come out
 * as IOException or a subclass, which ShadowConnectionHandler maps to curl codes. post sets trust,
 * timeouts and headers before getOutputStream starts the request, writes the body, reads the
 * stream that fits the status through readAll, and disconnects in every case.
 */
final class HttpPost {

    /** Status and body of an answer. */
    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private HttpPost() {
    }

    static Answer post(String address, String contentType, String body, String user, String password,
            String caFile) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // A null or empty CA file keeps the JVM's default trust, and a plain http address
            // never gets the custom factory.
            if (connection instanceof HttpsURLConnection && caFile != null && !caFile.isEmpty()) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(trusting(caFile).getSocketFactory());
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (user != null && !user.isEmpty()) {
                // A null password is sent as empty, so user "u" without a password encodes "u:";
                // with no user, no Authorization header is sent at all.
                String credentials = user + ":" + (password == null ? "" : password);
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For 400 and above, getInputStream would throw, so the body comes from the error
            // stream; that stream can be null when there is no body, which becomes an empty
            // string.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Answer(status, in == null ? "" : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stream.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    private static SSLContext trusting(String caFile) throws IOException {
        try (InputStream in = new FileInputStream(caFile)) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null makes an empty store, so only the file's certificates are trusted,
            // not the JVM's roots.
            store.load(null, null);
            int i = 0;
            // Each certificate in the file gets its own alias (ca0, ca1, ...), so every CA in a
            // bundle is trusted.
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                store.setCertificateEntry("ca" + i++, certificate);
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot read the CA file " + caFile, e);
        }
    }
}
