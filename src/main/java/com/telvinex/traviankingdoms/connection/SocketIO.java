package com.telvinex.traviankingdoms.connection;

import android.content.Context;
import android.view.View;

import com.telvinex.traviankingdoms.chat.cache.ChatCache;
import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse;
import com.telvinex.traviankingdoms.connection.parser.ResponseCache;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.services.CacheService;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
|===============================================
| SocketIO
|===============================================
*/

/**
 * SocketIO is used as the communication backend for the chat.
 */
public class SocketIO {
    /* ===============================================
     * Private Types
     * =============================================== */
    private class SocketIOMessage {
        /**
         * One queued incoming item. type is the socket event it arrived on, and payload is that
         * argument's toString(), parsed later on the worker thread.
         */
        public String type;
        public String payload;

        SocketIOMessage(String type, String payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    public enum ESocketIOMessageType {
        TYPE_UNKNOWN(0, ""),
        TYPE_AUTOCOMPLETE(1, "autocomplete"),
        TYPE_NAMESERVICE(2, "nameService"),
        TYPE_CONNECTEDUSERS(3, "connectedUsers"),
        TYPE_CHAT(4, "chat"),;

        public final String typeName;
        public final int type;

        ESocketIOMessageType(int messageType, String nameString) {
            this.type = messageType;
            this.typeName = nameString;
        }

        /**
         * Matches event names exactly and case-sensitively. Any name that matches no constant,
         * null included, gives TYPE_UNKNOWN.
         */
        public static ESocketIOMessageType fromName(String name) {
            for (ESocketIOMessageType socketType : ESocketIOMessageType.values()) {
                if (socketType.typeName.equals(name)) {
                    return socketType;
                }
            }
            return TYPE_UNKNOWN;
        }
    }


    /* ===============================================
     * Public Types
     * =============================================== */

    /**
     * CallbackListener for SocketIO requests.
     */
    public interface CallbackListener {
        /**
         * One request can call this several times, once for each array or object argument in the
         * server's reply.
         */
        void onResult(JSONArray result);
    }

    /**
     * CallbackListener to notify the users about the connection.
     */
    public interface ConnectionListener {
        /**
         * Called from connect() right after setup and again from onConnect after subscribing, so
         * one connection can notify more than once.
         */
        void onConnected();
    }


    /* ===============================================
     * Private
     * =============================================== */

    /* static */
    private static SocketIO instance = null;
    /**
     * Reset to false only when the singleton is first created. handleMessage shows error dialogs
     * only while this is true.
     */
    private static boolean errorDialogEnabled = false;

    /* constant */
    final private String ERROR = "Socket.IO Error";

    /* general */
    private Context context = null;
    private Socket socket;

    /* cuid + serial */
    private String clientId;
    /**
     * Set true in connect() once listeners are registered, not when the server confirms.
     * awaitSocketReady returns at once while this is false.
     */
    private boolean connected = false;
    /**
     * Null means no serial has been seen since the last disconnect. The next message then only
     * records its serial and requests no missed packets.
     */
    private Integer lastSerial = null;

    /* connection listener */
    private ConnectionListener connectionListener = null;

    /**
     * Unbounded, so enqueueMessage never blocks the socket callback that feeds it.
     */
    private BlockingQueue messageQueue = new LinkedBlockingQueue();

    /*
    |-----------------------------------------------
    | Private Methods
    |-----------------------------------------------
    */

    private SocketIO(Context context) {
        this.context = context;

        // One worker thread runs for the instance's lifetime and handles messages one at a time in
        // enqueue order. The serial gap check in handleMessage relies on that order. An interrupt
        // ends the loop, and anything still queued stays unhandled.
        new Thread() {
            @Override public void run() {
                while (true) {
                    SocketIOMessage message = null;

                    try {
                        // Wait for message
                        message = (SocketIOMessage)messageQueue.take();

                        // Process message
                        handleMessage(message);
                    } catch (InterruptedException e) {
                        // return on error
                        return;
                    }
                }
            }
        }.start();
    }

    /* =====================================================================================
     * SOCKETIO METHODS
     * ===================================================================================== */

    /*
    |-----------------------------------------------
    | Public Methods
    |-----------------------------------------------
    */

    /**
     * An instance of a SocketIO instance can be created with the classes context
     * <p>
     * Can be called to get the singleton instance of {@link #SocketIO(Context)}.
     * Before using getInstance you have to make sure that you initialized SocketIO with
     * {@link #initInstance(Context)}.
     * </p>
     *
     * @return instance of {@link SocketIO}
     */
    public static SocketIO getInstance() {
        // Fails fast instead of returning null, so callers never get a half-initialized singleton.
        if (SocketIO.instance == null)
            throw new RuntimeException("You have to initialize the SocketIO with SocketIO.initInstance() before calling SocketIO.getInstance()!!");

        return SocketIO.instance;
    }

    /**
     * An instance of a SocketIO instance can be created with the classes context
     * The error dialog is disabled for default.
     *
     * @param context The android context
     * @return instance of {@link SocketIO}
     */
    public static SocketIO initInstance(Context context) {
        // The first call wins. Later calls return the existing instance and ignore their context.
        if (SocketIO.instance == null) {
            SocketIO.instance = new SocketIO(context);
            SocketIO.errorDialogEnabled = false;
        }

        return SocketIO.instance;
    }

    /*
    |-----------------------------------------------
    | Private Static Methods
    |-----------------------------------------------
    */

    /**
     * Used as default callback for sending a request to the socket.
     *
     * @param args The server returned arguments.
     */
    private static void ignoreResponse(Object[] args) {
    }

    /**
     * Processes the auto-complete response from the server.
     *
     * @param response  The response from the server.
     * @param callback The callback to notify the callers.
     */
    private static void notifyAutocompleteResults(
            CallbackListener callback,
            Object[] response) {
        // A JSONArray argument is passed on as it is, and a JSONObject is wrapped in a one-element
        // array. Any other argument is dropped. The callback must be non-null whenever the reply
        // holds an array or object.
        for (Object o : response) {
            if (o instanceof JSONArray) {
                callback.onResult((JSONArray) o);
            } else if (o instanceof JSONObject) {
                JSONArray result = new JSONArray();
                result.put(o);
                callback.onResult(result);
            }
        }
    }

    /**
     * Server acknowledge emit request.
     */
    private static void logAndAckEmit(Ack ack, Object[] args) {
        // Logs every argument, then forwards them to the caller's ack. A null ack is allowed and
        // only logs.
        for (Object o : args) {
            TRLog.d(SocketIO.class, o.toString());
        }
        if (ack != null)
            ack.call(args);
    }

    /**
     * Server acknowledge request.
     */
    private static void logAndAckRequest(Ack ack, Object[] args) {
        for (Object o : args) {
            TRLog.d(SocketIO.class, o.toString());
        }
        if (ack != null)
            ack.call(args);
    }

    /**
     * Server acknowledge emit.
     *
     * @param args The server returned arguments.
     */
    private static void logEmitAck(Object[] args) {
        for (Object o : args) {
            TRLog.d(SocketIO.class, o.toString());
        }
    }

    /**
     * Processes the name service response from the server.
     *
     * @param response  The response from the server.
     * @param callback The callback to notify the callers.
     */
    private static void notifyNameServiceResults(
            CallbackListener callback,
            Object[] response) {
        // Same rules as notifyAutocompleteResults: arrays pass through, objects are wrapped, other
        // values are dropped.
        for (Object o : response) {
            if (o instanceof JSONArray) {
                callback.onResult((JSONArray) o);
            } else if (o instanceof JSONObject) {
                JSONArray result = new JSONArray();
                result.put(o);
                callback.onResult(result);
            }
        }
    }

    /*
    |-----------------------------------------------
    | Private Class Methods
    |-----------------------------------------------
    */

    /**
     * Socket connect.
     *
     * @param args The server returned arguments.
     */
    private void onConnect(Object[] args) {
        TRLog.d(SocketIO.class, "Socket.EVENT_CONNECT");
        for (Object o : args) {
            String type = o.getClass().getSimpleName();
            String value = o.toString();
            TRLog.d(SocketIO.class, type + ": " + value);
        }

        // Subscribes with player id, session and the client id generated in connect(). On
        // JSONException nothing is emitted and the listener is not notified.
        try {
            // Create subscribe payload
            JSONObject payload = new JSONObject();
            payload.put("playerId", SessionManager.getPlayerId());
            payload.put("session", SessionManager.getSession());
            payload.put("uniqueClientIdentifier", clientId);

            // Subscribe
            SocketIO.this.emitJson(
                    this.socket,
                    "subscribe",
                    payload);

            if (connectionListener != null) {
                connectionListener.onConnected();
            }
        } catch (JSONException e) {
            // no action
        }
    }

    /**
     * Handles the socket disconnection.
     *
     * @param args The server returned arguments.
     */
    private static void onDisconnect(Object[] args) {
        for (Object o : args) {
            String type = o.getClass().getSimpleName();
            String value = o.toString();
            TRLog.d(SocketIO.class, type + ": " + value);
        }

        // Cached chat is cleared on every disconnect event, so nothing from the dropped connection
        // is kept.
        ChatCache.INSTANCE.clearChatCache();
    }

    /**
     * Incoming data from the server.
     *
     * @param args The server returned arguments.
     */
    private static void onMessage(Object[] args) {
        for (Object o : args) {
            // Each argument becomes its own queue entry. Parsing happens on the worker thread, not
            // on the socket's callback thread.
            SocketIO.getInstance().enqueueMessage("message", o.toString());
        }
    }

    /**
     * Incoming data from the server.
     *
     * @param args The server returned arguments.
     */
    private static void onChatCache(Object[] args) {
        for (Object o : args) {
            SocketIO.getInstance().enqueueMessage("chatCache", o.toString());
        }
    }

    /*
    |-----------------------------------------------
    | Public Class Methods
    |-----------------------------------------------
    */

    /**
     * Requests missed packets from the last connection.
     *
     * @param fromSerial The first missed packet.
     * @param toSerial   The last missed packet.
     */
    private static void requestMissedPackets(
            Integer fromSerial, Integer toSerial) {
        // Range is inclusive of the missed serials. Example: lastSerial 5 and an incoming serial 9
        // send from 6 to 8. The server's reply is ignored.
        try {
            final JSONObject payload = new JSONObject();
            payload.put("from", fromSerial);
            payload.put("to", toSerial);

            final String ACTION = "missedPackets";
            getInstance().emitObject(ACTION, payload,
                    (Object... callback) -> ignoreResponse(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a nameservice request to the server to get information about the player, alliances...
     *
     * @param query        The name that will be searched for.
     * @param nameType     The value sent as type.
     * @param kingdomTag   The value sent as name type.
     * @param callback     A callback listener to be notified when the server returned the search
     *                     result.
     */
    public static void requestNameServiceQuery(
            String query,
            String nameType,
            String kingdomTag,
            CallbackListener callback) {
        // A null kingdomTag removes the "nameType" key, because org.json's put with a null value
        // drops the mapping. requestNameServiceByType relies on this.
        try {
            JSONObject json = new JSONObject();
            json.put("query", query);
            json.put("type", nameType);
            json.put("nameType", kingdomTag);

            String action = "nameService";
            getInstance().emitObject(action, json,
                    (Object... callbackList) -> notifyNameServiceResults(callback, callbackList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits an autocomplete request to the server.
     *
     * @param query    Search input.
     * @param type     The type delimited by spaces e.g. "player alliance".
     * @param callback A callback listener to be notified when the server returned the search
     *                 result.
     */
    public static void requestAutocomplete(
            String query,
            String type,
            CallbackListener callback) {
        // Splits on single spaces: "player alliance" becomes ["player", "alliance"]. Consecutive
        // spaces produce empty entries, while trailing ones are dropped by String.split. type must
        // be non-null.
        requestAutocompleteList(
                query,
                Arrays.asList(type.split(" ")),
                callback);
    }

    /**
     * Emits an autocomplete request to the server.
     *
     * @param query    Search input.
     * @param types    A list of objects to find e.g. "player", "alliance".
     * @param callback A callback listener to be notified when the server returned the search
     *                 result.
     */
    public static void requestAutocompleteList(
            String query,
            List types,
            CallbackListener callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("string", query);
            json.put("type", new JSONArray(types));

            String action = "autocomplete";
            getInstance().emitObject(action, json,
                    (Object... callbackList) -> notifyAutocompleteResults(callback, callbackList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    |-----------------------------------------------
    | Private Class Methods
    |-----------------------------------------------
    */

    /**
     * Awaits the socket to indicate readiness.
     * <p>
     * Do not run this on the main thread!
     * </p>
     */
    private void awaitSocketReady() {
        // Blocks the caller for up to 400 ms, so keep it off the main thread. It returns at once
        // without a socket or before connect() set the connected flag.
        if (socket == null || !connected)
            return;

        Socket engine = socket.y();
        if (engine == null)
            return;

        // wait() requires holding the object's monitor. A notify on it ends the wait early. An
        // interrupt is only printed, and the method then returns early.
        synchronized (engine) {
            try {
                engine.wait(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Emits an event based on the given arguments.
     *
     * @param socket The socket.
     * @param event  The name of the event.
     * @param body   The body of the event.
     */
    private void emitJson(Socket socket,
                          String event,
                          JSONObject body) {
        if (socket == null)
            return;
        // If socket.z() is false, waits up to 400 ms first. The event is emitted either way.
        if (!socket.z()) {
            awaitSocketReady();
        }

        socket.a(
                event,
                body,
                (Ack) (Object... callback) -> SocketIO.logEmitAck(callback));
    }

    /**
     * Emits a map object.
     *
     * @param action The name of the request.
     * @param body   The body of the event.
     */
    public static void emitMap(
            String namespace,
            String action,
            Map body) {
        try {
            // Any failure is only printed and the event is not sent. This includes an
            // uninitialized singleton, a missing socket, or a map JSONObject rejects.
            JSONObject json = new JSONObject(body);
            SocketIO.getInstance().socket.a(namespace, action, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a list object.
     *
     * @param action The name of the request.
     * @param body   The body of the event.
     */
    public static void emitList(
            String action,
            List body) {
        try {
            JSONArray json = new JSONArray();

            // Elements keep list order. The null ack means the server's answer is only logged.
            for (Object o : body) json.put(o);
            SocketIO.getInstance().emit(action, json, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a string object.
     *
     * @param action The name of the request.
     * @param body   The body of the event.
     */
    public static void emitString(
            String namespace,
            String action,
            String body) {
        try {
            SocketIO.getInstance().socket.a(namespace, action, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    |-----------------------------------------------
    | Getter / Setter
    |-----------------------------------------------
    */

    /**
     * Indicates the status of the connection.
     *
     * @return indicates if socket is connected or not.
     */
    public boolean isConnected() {
        // Can block up to 400 ms in awaitSocketReady; do not call from the main thread.
        if (this.socket == null) {
            return false;
        } else {
            // Force blocking to ensure awareness of the status.
            awaitSocketReady();

            return socket.z();
        }
    }

    /**
     * Returns the context from the current working thread.
     *
     * @return The context from the current working thread.
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Sets a connection listener to notify the user about events.
     *
     * @param listener The callback for the listener.
     */
    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Sets the context for the working thread.
     *
     * @param context The context of the working thread.
     */
    public void setContext(Context context) {
        // Keeps the application context, so the long-lived singleton holds no shorter-lived
        // context such as an activity. context must be non-null.
        this.context = context.getApplicationContext();
    }

    /**
     * Disconnects the socket and resets the serial.
     */
    public void disconnect() {
        if (this.socket != null) {
            // Clears the serial first, so the next connection starts gap detection fresh instead
            // of requesting packets across sessions.
            lastSerial = null;
            this.socket.B();
        }
    }

    /**
     * Reconnects an initialized connection.
     */
    public void reconnect() {
        // Disconnects, then blocks up to 400 ms; keep off the main thread.
        this.disconnect();
        awaitSocketReady();
    }

    /**
     * Sends a request to the WebSocket event-based emitter.
     *
     * @param type  The type of the request.
     * @param array The payload object.
     * @param ack   The callback.
     */
    public void emit(
            final String type,
            final JSONArray array,
            final Ack ack) {
        if (this.socket == null) {
            return;
        }

        // Same wait-then-emit rule as emitJson. A null ack still gets the server's answer logged.
        if (!this.socket.z())
            awaitSocketReady();

        this.socket.a(type, array, (Ack) (Object... callback) -> {
            logAndAckEmit(ack, callback);
        });
    }

    /**
     * Sends a request to the WebSocket event-based emitter.
     *
     * @param type The type of the request.
     * @param object The payload object.
     * @param ack  The callback.
     */
    public void emitObject(
            final String type,
            final JSONObject object,
            final Ack ack) {
        // A null payload is dropped silently, and nothing is sent.
        if (this.socket == null || object == null) {
            return;
        }

        if (!this.socket.z())
            awaitSocketReady();

        this.socket.a(type, object, (Ack) (Object... callback) -> {
            logAndAckRequest(ack, callback);
        });
    }

    /**
     * Connects to the ChatServer.
     *
     * @param scheme Either http or https
     * @param host   The chatserver hostname
     * @param port   The port of the server (not used)
     */
    public void connect(
            String scheme,
            String host,
            int port) {
        // The previous socket is released and dropped first, so each connect starts with a new
        // socket, fresh listeners and a new client id.
        if (this.socket != null) {
            this.socket.B();
            this.socket = null;
        }

        this.connected = false;
        try {
            IO.Options opt = new IO.Options();
            opt.z = true;
            opt.b = "/chat/socket.io";

            // Setup options
            this.socket = IO.a(
                    scheme + "://" + host,
                    opt);

            // A new client id on every connect, sent with the subscribe payload in onConnect.
            this.clientId = DeviceUtil.generateCUID();

            registerListeners();
            // Set before the server's connect event arrives, so awaitSocketReady waits on a socket
            // that may still be connecting.
            this.connected = true;
            if (connectionListener != null) {
                connectionListener.onConnected();
            }
        } catch (URISyntaxException e) {
            // no action
        }
    }

    /**
     * Emits a name service request by type without a name type.
     *
     * @param query        The name that will be searched for.
     * @param kingdomTag   The value sent as type.
     * @param callbackList A callback listener to be notified when the server returned the search
     *                     result.
     */
    public static void requestNameServiceByType(
            String query,
            String kingdomTag,
            CallbackListener callbackList) {
        SocketIO.requestNameServiceQuery(
                query,
                kingdomTag,
                null,
                callbackList);
    }

    /**
     * Handles incomming messages from the server
     * @param message
     */
    private void handleMessage(SocketIOMessage message) {
        // Expect json payload
        JSONObject json = DatabaseUtils.convertToJSONObject(message.payload);
        // Payloads that are not a JSON object are dropped without touching lastSerial.
        if (json == null)
            return;

        // If we are not in a chat cache message
        if (!message.type.equals("chatCache")) {
            // Get serial
            int serial = json.optInt("serial", 0);

            // If we have serialized messages
            if (lastSerial != null) {
                // Calc required serial
                int requiredSerial = serial - 1;

                // If we work on a proper sequence and got at least one serialized message
                if (lastSerial < requiredSerial && serial != 0) {
                    // Request missed
                    requestMissedPackets(lastSerial + 1, requiredSerial);
                }
            }

            // Example: lastSerial 5 and serial 9 request 6 to 8, then lastSerial becomes 9. A
            // message without "serial" reads as 0, requests nothing and sets lastSerial to 0.
            // chatCache messages never change lastSerial.
            lastSerial = serial;
        }

        ESocketIOMessageType.fromName(message.type);

        // Catch errors
        if (message.type.equals("error")) {
            // Check if error, and notify user.
            if (SocketIO.errorDialogEnabled) {
                // Shown only while errorDialogEnabled is true. The text is the payload's "type"
                // and "message" fields.
                final TravianStandardDialog DIALOG = TravianStandardDialog.newInstance(true);
                DIALOG.setTitleText(ERROR);
                DIALOG.setStringMessage(json.optString("type")
                        + ": "
                        + json.optString("message"));

                DIALOG.setSecondButtonTextAndListener(
                        "Try reconnect",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Goes through the singleton, so it acts on whatever socket is
                                // current when the button is pressed.
                                SocketIO.getInstance().reconnect();
                            }
                        });

                DIALOG.setButtonTextAndListener(
                        "Cancel",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DIALOG.dismiss();
                            }
                        });

                DIALOG.showIn(getContext());
            }
        } else if (message.type.equals("message")
                || message.type.equals("chatCache")) {
            // Trigger callback
            ConnectionResponse r = new ConnectionResponse(json.toString());

            // Save cache
            ResponseCache cache = r.getResponseCache();
            // Cache data is stored before events are processed. Keep this order if event handlers
            // read the saved cache.
            CacheService.getInstance().saveCacheData(cache);

            // Process response
            r.processEvents();
        }
    }

    private void enqueueMessage(String type, String payload) {
        // add never blocks on this unbounded queue.
        messageQueue.add(new SocketIOMessage(type, payload));
    }


    private void registerListeners() {
        // Registered on each new socket built by connect(). "connect" needs the instance to
        // subscribe, while the others only enqueue.
        this.socket
                .e("connect",
                        (Object... args) -> this.onConnect(args))
                .e("disconnect",
                        (Object... args) -> onDisconnect(args))
                .e("message",
                        (Object... args) -> onMessage(args))
                .e("chatCache",
                        (Object... args) -> onChatCache(args));
    }


}
