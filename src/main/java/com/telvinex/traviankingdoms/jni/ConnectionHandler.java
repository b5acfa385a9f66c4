/*
 * Bridges the native transfer library and the Java request objects. Native code is reached through
 * the static native methods, and results come back through raiseResponseEvent, which either
 * reports an empty reply at once or queues it for a single worker thread. That thread takes queued
 * replies in order and, in processMessage, posts server availability, handles top-level errors,
 * updates the server time offset, saves cache data and finally hands the payload or errors to the
 * BaseRequest found by uid in BaseRequest.connectionMap. initInstance must run before getInstance.
 */
package com.telvinex.traviankingdoms.jni;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.errors.ClientError;
import com.telvinex.traviankingdoms.connection.errors.NetworkError;
import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse;
import com.telvinex.traviankingdoms.connection.parser.ResponseCache;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.connection.parser.ResponseError;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.model.ResponseMapper;
import com.telvinex.traviankingdoms.model.gen.CachedResponse;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ConnectionHandler {

    static {
        // A failed load is ignored, so the class still loads, but any native method then throws
        // UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("travianconnection");
        } catch (UnsatisfiedLinkError ignore) {

        }
    }

    public Context getContext() {
        return context;
    }

    private Context context;
    private Thread handlerThread;
    private BlockingQueue<RequestResponse> _blockingQueue = new LinkedBlockingQueue<>();

    private ConnectionHandler(Context context) {
        this.context = context;
        // One worker consumes the queue for the life of the instance: take blocks until a reply
        // arrives, interruption ends the loop, and a RuntimeException from one message is logged
        // so the next message still runs.
        handlerThread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        processMessage(_blockingQueue.take());
                    } catch (InterruptedException ignore) {
                        break;
                    } catch (RuntimeException e) {
                        Log.e("ConnectionHandler", "processMessage failed", e);
                    }
                }
            }
        };
        handlerThread.start();
    }

    private static ConnectionHandler _instance = null;
    private static boolean _showAlertDialog = false;

    public static final ConnectionHandler initInstance(Context context) {
        // Only the first call creates the instance; later calls keep the original context and
        // ignore the argument, so setContext is how the context is switched.
        if (_instance == null) {
            _instance = new ConnectionHandler(context);
            _showAlertDialog = false;
        }

        TRLog.d(ConnectionHandler.class, "ConnectionHandler.initInstance(): " + _instance.getClass().toString());

        return _instance;
    }

    public static final ConnectionHandler getInstance() {
        if (_instance == null) {
            throw new RuntimeException("You have to initialize the ConnectionHandler with ConnectionHandler.initInstance() before calling ConnectionHandler.getInstance()!!");
        }

        TRLog.d(ConnectionHandler.class, "ConnectionHandler.getInstance(): " + _instance.getClass().toString());

        return _instance;
    }

    public void setContext(Context context) {
        setContext(context, false);
    }

    public void setContext(Context context, boolean clearConnectionData) {
        this.context = context;

        // Clearing the map drops every pending request, so replies that arrive afterwards find no
        // request and are not dispatched.
        if (clearConnectionData) {
            BaseRequest.connectionMap.clear();
        }
    }

    public static native void setSessionData(long userid, String session_id);

    public static native void setupRestConnection(String targetHost, String targetPath, int targetPort, String baseAuthUser, String baseAuthPass);

    public static native void setSSLCertPath(String path);

    public static native void performUrlRequest(
            String uniqueRequestID,
            String targetHost, String targetPath, int targetPort, String requestHeader, String CUrlOptions,
            String assetMgr,
            String localUserDir,
            String dbDir,
            String user_pepper);

    public static native void performRequest(
            String uniqueRequestID,
            String targetUrl,
            String requestData,
            String httpMethod
    );

    public static native void forceCrash();

    public static void testJNI() {
        Log.d("ConnectionHandler.testJNI", "");
    }

    /**
     * An empty payload skips the queue and is reported at once on the calling thread as an error
     * with a null list, with the context cast to Activity for this. Non-empty payloads are handed
     * to the worker.
     */
    public static void raiseResponseEvent(String uid, String url, int error, int responseCode, String data) {

        Log.d("ConnectionHandler.raiseResponseEvent", error + ":" + url + " " + uid + ":" + data);

        if (data.isEmpty()) {
            BaseRequest request = BaseRequest.connectionMap.get(uid);
            Log.d("Request::", String.valueOf(request));
            if (request != null)
                request.dispatchErrors((Activity) getInstance().getContext(), null);
        } else {
            getInstance().addMessage(uid, url, error, responseCode, data);
        }
    }

    public static CachedResponse processDirectResponse(String url, String data, BaseRequest request) {
        Uri.parse(url);

        String remoteController = request.getControllerName();
        String remoteAction = request.getMethodName();

        CachedResponse response = new CachedResponse();
        response.setUrl(url);

        TRLog.d("ConnectionHandler", "controller" + remoteController + ":action" + remoteAction);
        TRLog.d("ConnectionHandler", "controller" + remoteController + ":class" + ResponseMapper.getClassNameByControllerAndAction(remoteController, remoteAction));

        // The stored class name comes from ResponseMapper using the request's controller and
        // method names, and the data is kept as the raw JSON string.
        response.setClassname(ResponseMapper.getClassNameByControllerAndAction(remoteController, remoteAction));
        response.setData(data);

        return response;
    }

    /**
     * True means the status counts as a failure: any status other than 200, e.g. 404 or 304.
     */
    public boolean handleResponseCode(int responseCode, BaseRequest request) {
        return responseCode != 200;
    }

    /**
     * True for every code except CURLE_OK.
     */
    public boolean handleError(CurlCode code, BaseRequest req) {
        return !code.equals(CurlCode.CURLE_OK);
    }

    /**
     * The queue was created with the default capacity of Integer.MAX_VALUE, so add does not fail
     * for lack of room; the worker thread picks the item up.
     */
    public void addMessage(String uid, String url, int error, int responseCode, String data) {
        _blockingQueue.add(new RequestResponse(uid, url, error, responseCode, data));

    }

    private void processMessage(RequestResponse requestResponse) {
        // activity stays null when the stored context is not an Activity, and that null is passed
        // on to the dispatch calls.
        Activity activity = null;

        if(getContext() instanceof Activity){
            activity = (Activity)getContext();
        }


        ConnectionHandler connectionHandler = ConnectionHandler.getInstance();
        BaseRequest request = BaseRequest.connectionMap.get(requestResponse.uid);

        // CurlCode.fromInteger throws for numbers it does not list, which ends this message in the
        // worker's RuntimeException handler before anything is dispatched.
        if (connectionHandler.handleError(CurlCode.fromInteger(requestResponse.error), request)) {
            EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.GAMESERVER_LOST, null));
        } else {
            EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.GAMESERVER_AVAILABLE, null));
        }

        ConnectionResponse connectionResponse = new ConnectionResponse(requestResponse.data);
        ResponseError responseError = connectionResponse.getError();
        // A top-level error is wrapped as a ResponseDirect.Error; network and client exceptions,
        // matched without regard to case, first get their own handler.
        if (responseError != null) {
            List<ResponseDirect.Error> errors = new ArrayList<>();

            ResponseDirect.Error error = new ResponseDirect.Error(responseError);

            if (responseError.getErrorType() != null) {
                if (responseError.getErrorType().toLowerCase().equals("networkexception")) {
                    NetworkError networkError = new NetworkError(error);

                    // When the handler reports the error as handled, processing stops here: no
                    // time offset, cache save or request dispatch follows.
                    if (networkError.dispatchError(connectionResponse)) {
                        return;
                    }
                } else if (responseError.getErrorType().toLowerCase().equals("clientexception")) {
                    ClientError clientError = new ClientError(error);

                    if (clientError.dispatchError(connectionResponse)) {
                        return;
                    }
                }
            }

            // Unhandled top-level errors go to the request's global error path, and processing
            // still continues to the direct payload below.
            errors.add(error);

            if (request != null) {
                request.dispatchGlobalErrors(activity, errors);
            }
        }

        // The server time from the reply updates TravianDate's offset before any response is
        // dispatched.
        if (connectionResponse.getTime() != null) {
            TravianDate.calcServerOffset(connectionResponse.getTime().getTime());
        }

        ResponseDirect responseDirect = connectionResponse.getResponseDirect();
        List<ResponseDirect.Error> errors = responseDirect.getErrors();

        // This runs before the request null check, so it happens even when no request matches the
        // uid.
        ResponseCache cache = connectionResponse.getResponseCache(request);
        CacheService.getInstance().saveCacheData(cache);

        if (errors.size() == 0 && request != null) {
            String json_data = responseDirect.getData();
            // response stays null when the payload is empty, and dispatchResponse still receives
            // that null, for example when an object had an empty "errors" array.
            CachedResponse response = null;

            if (!TextUtils.isEmpty(json_data)) {
                response = processDirectResponse(requestResponse.url, json_data, request);
                if (connectionResponse.getTime() != null)
                    response.setTimestamp(connectionResponse.getTime().getTime());
            }

            request.dispatchResponse(response);
        } else if (request != null) {
            request.dispatchErrors(activity, errors);
        }

    }


    /**
     * Holds one native reply unchanged between addMessage and processMessage; error is the number
     * later mapped through CurlCode, and data is the raw reply body.
     */
    private class RequestResponse {
        public String uid;
        public String url;
        public int error;
        public int responseCode;
        public String data;

        public RequestResponse(String uid, String url, int error, int responseCode, String data) {
            this.uid = uid;
            this.url = url;
            this.error = error;
            this.responseCode = responseCode;
            this.data = data;
        }
    }

}
