// Stand-in for the native library travianconnection, its network part behind
// com.telvinex.traviankingdoms.jni.ConnectionHandler (the old curl-based REST layer): each request
// goes as the game's JSON POST (controller, action, session, params) to the server the caller names,
// or to the one setupRestConnection set up, on a worker thread, and its outcome goes back through
// ConnectionHandler.raiseResponseEvent(uid, url, curl code, HTTP status, body).
package com.telvinex.stubs.natives;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLException;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = ShadowConnectionHandler.CLASS, isInAndroidSdk = false)
public class ShadowConnectionHandler {

    static final String CLASS = "com.telvinex.traviankingdoms.jni.ConnectionHandler";
    /** The game's API entry below a server's address. */
    private static final String API_PATH = "api/index.php";
    private static final String JSON = "text/json; charset=utf-8";

    // curl's result codes, as CurlCode names them
    private static final int CURLE_OK = 0;
    private static final int CURLE_URL_MALFORMAT = 3;
    private static final int CURLE_COULDNT_RESOLVE_HOST = 6;
    private static final int CURLE_COULDNT_CONNECT = 7;
    private static final int CURLE_OPERATION_TIMEDOUT = 28;
    private static final int CURLE_SSL_CONNECT_ERROR = 35;
    private static final int CURLE_RECV_ERROR = 56;

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "travianconnection");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile String defaultAddress;
    private static volatile String defaultUser;
    private static volatile String defaultPassword;
    private static volatile String session = "";
    private static volatile String caFile;

    static void reset() {
        defaultAddress = null;
        defaultUser = null;
        defaultPassword = null;
        session = "";
        caFile = null;
    }

    /** The CA file the app named for HTTPS (the account part uses it too), or null. */
    static String caFile() {
        return caFile;
    }

    @Implementation
    protected static void setSessionData(long userid, String sessionId) {
        session = sessionId == null ? "" : sessionId;
    }

    @Implementation
    protected static void setupRestConnection(String targetHost, String targetPath, int targetPort,
            String baseAuthUser, String baseAuthPass) {
        String host = targetHost.contains("://") ? targetHost : "https://" + targetHost;
        try {
            URL base = new URL(host);
            URL withPort = targetPort > 0 ? new URL(base.getProtocol(), base.getHost(), targetPort, "/") : base;
            defaultAddress = new URL(withPort, "/" + stripSlash(targetPath)).toString();
        } catch (MalformedURLException e) {
            defaultAddress = null;
        }
        defaultUser = baseAuthUser;
        defaultPassword = baseAuthPass;
    }

    @Implementation
    protected static void setSSLCertPath(String path) {
        caFile = path;
    }

    /** As BaseRequest calls it: uid, protocol, authority, port, user, password, session, controller, action, params. */
    @Implementation
    protected static void performUrlRequest(String uid, String protocol, String authority, int port,
            String user, String password, String requestSession, String controller, String action,
            String params) {
        String address;
        try {
            URL server = new URL(protocol + "://" + authority + "/");
            if (port > 0 && server.getPort() < 0) {
                server = new URL(server.getProtocol(), server.getHost(), port, "/");
            }
            address = new URL(server, "/" + API_PATH).toString();
        } catch (MalformedURLException e) {
            address = null;
        }
        send(uid, address, user, password, requestSession, controller, action, params);
    }

    /** As BaseRequest calls it: uid, controller, action, params, to the server set up before. */
    @Implementation
    protected static void performRequest(String uid, String controller, String action, String params) {
        send(uid, defaultAddress, defaultUser, defaultPassword, session, controller, action, params);
    }

    /** The native library crashed here on purpose (to try crash reporting). */
    @Implementation
    protected static void forceCrash() {
        throw new IllegalStateException("forced crash (travianconnection)");
    }

    private static void send(String uid, String address, String user, String password, String requestSession,
            String controller, String action, String params) {
        worker.execute(() -> {
            if (address == null) {
                raise(uid, "", CURLE_URL_MALFORMAT, 0, "");
                return;
            }
            try {
                JSONObject body = new JSONObject()
                        .put("controller", controller)
                        .put("action", action)
                        .put("session", requestSession == null ? "" : requestSession);
                if (params != null && !params.isEmpty()) {
                    body.put("params", new JSONObject(params));
                }
                HttpPost.Answer answer = HttpPost.post(address, JSON, body.toString(), user, password, caFile);
                raise(uid, address, CURLE_OK, answer.status, answer.body);
            } catch (JSONException e) {
                raise(uid, address, CURLE_URL_MALFORMAT, 0, "");
            } catch (UnknownHostException e) {
                raise(uid, address, CURLE_COULDNT_RESOLVE_HOST, 0, "");
            } catch (ConnectException e) {
                raise(uid, address, CURLE_COULDNT_CONNECT, 0, "");
            } catch (SocketTimeoutException e) {
                raise(uid, address, CURLE_OPERATION_TIMEDOUT, 0, "");
            } catch (SSLException e) {
                raise(uid, address, CURLE_SSL_CONNECT_ERROR, 0, "");
            } catch (IOException e) {
                raise(uid, address, CURLE_RECV_ERROR, 0, "");
            }
        });
    }

    private static void raise(String uid, String url, int curlCode, int httpStatus, String data) {
        AppObjects.callStatic(CLASS, "raiseResponseEvent",
                new Class<?>[] {String.class, String.class, int.class, int.class, String.class},
                uid, url, curlCode, httpStatus, data);
    }

    private static String stripSlash(String path) {
        return path == null ? "" : path.replaceFirst("^/+", "");
    }
}
