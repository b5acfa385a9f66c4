/*
 * Wraps one Socket.IO client connection to the chat server and moves its incoming "message" and
 * "chatCache" events onto a single background worker thread. Socket listeners only enqueue each
 * payload as text. The worker, started in the constructor, takes payloads in arrival order,
 * forwards them to the React Native JavaScript side, tracks serial numbers to request gaps, and
 * for "message" payloads caches and processes the parsed response. Callers must call initInstance
 * before getInstance, and doSetupSocketIO must succeed before connect or send calls have any
 * effect. Several static helpers build JSON payloads, send them, and pass acknowledgements to a
 * CallbackListener as a JSONArray.
 */
package com.telvinex.traviankingdoms.jni;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse;
import com.telvinex.traviankingdoms.connection.parser.ResponseCache;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.JSONHelper;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;
import com.telvinex.traviankingdoms.util.services.CacheService;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketIO {
    /**
     * Gates the error popup in processMessage; initInstance resets it to false when it creates the
     * instance.
     */
    private static boolean _showAlertDialog = false;

    private Context context;

    private io.socket.client.Socket mSocket;
    /**
     * True from a doConnect call until the connect or disconnect listener fires, or until the
     * socket is torn down.
     */
    private boolean mSocketIsConnecting = false;
    /**
     * Set only after IO.socket succeeded and the listeners were attached; while false, doConnect
     * returns without doing anything.
     */
    private boolean mSetupDone = false;
    /**
     * Generated anew by each setup and sent in the subscribe payload on every connect of that
     * socket.
     */
    private String mSocketCUID;

    /**
     * Serial of the last processed non-chatCache payload, or null before the first one and after
     * doDisconnect; null skips the gap check.
     */
    private Integer mLastSerial = null;

    private static SocketIO _instance = null;
    private Thread handlerThread;

    /**
     * Hand-off from Socket.IO event threads (producers via addMessage) to the single handler
     * thread (consumer). It keeps arrival order, and being unbounded, add never blocks the socket
     * thread.
     */
    private BlockingQueue<SocketIOMessage> _blockingQueue = new LinkedBlockingQueue<SocketIOMessage>();

    /**
     * The consumer thread starts at once and loops until interrupted. take blocks on an empty
     * queue, so an idle connection costs no CPU; an interrupt ends the loop silently.
     */
    private SocketIO(Context context) {

        this.context = context;

        this.handlerThread = (new Thread() {
            public void run() {
                try {
                    while (true) {
                        processMessage(_blockingQueue.take());
                    }
                } catch (InterruptedException e) {
                }
            }
        });
        this.handlerThread.start();    // start the thread
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Creates the singleton on the first call only; later calls ignore their context argument and
     * return the existing instance.
     */
    public static final SocketIO initInstance(Context context) {
        if (_instance == null)
        {
            _instance = new SocketIO(context);
            _showAlertDialog = false;
        }
        return _instance;
    }

    /**
     * Throws until initInstance has run, and logs every call.
     */
    public static final SocketIO getInstance() {
        if (_instance == null)
        {
            throw new RuntimeException("You have to initialize the SocketIO with SocketIO.initInstance() before calling SocketIO.getInstance()!!");
        }
        Log.d("SocketIO.getInstance() ", _instance.getClass().toString());
        return _instance;
    }

    /**
     * Keeps the argument's application context, which lives as long as the process, instead of the
     * given context itself; the constructor stores its argument unchanged.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Receives acknowledgement payloads; a single JSONObject reply arrives wrapped in a
     * one-element array.
     */
    public static interface CallbackListener {
        void onCallback(JSONArray array);
    }

    /**
     * Called on the socket listener threads; all real work is deferred to processMessage on the
     * handler thread.
     */
    private void addMessage(String channel, String data) {
        this._blockingQueue.add(new SocketIOMessage(channel, data));
    }


    /**
     * Runs only on the handler thread. The raw text is sent to JavaScript before parsing, so the
     * JavaScript side receives even payloads that fail to parse or carry no serial.
     */
    private void processMessage(SocketIOMessage msg) {
        if(SharedReactInstanceManager.getInstance() != null) {
            ReactContext reactContext = SharedReactInstanceManager.getInstance().getCurrentReactContext();
            if (reactContext != null) {
                RCTNativeAppEventEmitter emitter = reactContext.getJSModule(RCTNativeAppEventEmitter.class);
                if (emitter != null) {
                    TRLog.e("SocketMessageReceived", msg.data);
                    emitter.emit("SocketMessageReceived", msg.data);
                }
            }
        }
        // A null result ends processing here, after the JavaScript side already has the raw
        // string.
        JSONObject o = DatabaseUtils.convertToJSONObject(msg.data);

        if (o == null) return;

        // Serials are tracked for every channel except "chatCache". Example: last 5 and incoming 9
        // gives 5 < 8, so packets 6 to 8 are requested; incoming 6 gives 5 < 5, false, so nothing
        // is requested. A missing serial reads as 0, never triggers a request, but still sets
        // mLastSerial to 0, so a following serial 3 requests 1 to 2.
        if(!msg.channel.equals("chatCache")) {
            int serial = o.optInt("serial", 0);
            Integer lastSerial = mLastSerial;
            if (lastSerial != null && (lastSerial < serial - 1) && serial != 0) {
                // request missing stuff
                requestMissedPackets(lastSerial + 1, serial - 1);
            }
            mLastSerial = serial;
        }

        ESocketIOMessageType.fromString(msg.channel);

        if (msg.channel.equals("error")) {
            if (_showAlertDialog) {
                // "Try reconnect" reconnects with sub set to true, which also posts SocketConnect
                // to JavaScript; "Cancel" only dismisses.
                final TravianStandardDialog popup = TravianStandardDialog.newInstance(true);
                popup.setTitle("Socket.IO Error");
                popup.setMessage(o.optString("type") + ": " + o.optString("message"));
                popup.setSecondButton("Try reconnect", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocketIO.getInstance().doReconnect(true);
                    }
                });
                popup.setFirstButton("Cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                popup.showIn(TravianApplication.getInstance().getCurrentActivity());
            }
        } else if (msg.channel.equals("message")) {
            // The parsed object is serialized again for ConnectionResponse. Its cache is saved
            // before its events are processed, so event handlers see the stored data.
            ConnectionResponse connectionResponse = new ConnectionResponse(o.toString());
            ResponseCache cache = connectionResponse.getResponseCache(null);
            CacheService.getInstance().saveCacheData(cache);
            connectionResponse.processEvents();
        }
    }

    //////////////////////////////////////////////////////////////
    // Socket.IO
    //////////////////////////////////////////////////////////////


    public void doSetupSocketIO(String hostProtocol, String hostURL, int hostPort, String namespace, String password) {
        // disconnect current socket
        if (mSocket != null) {
            // Any earlier socket is disconnected and dropped before a new one is built, so setup
            // can run again; unlike doDisconnect, mLastSerial is kept.
            mSocketIsConnecting = false;
            mSocket.disconnect();
            mSocket = null;
        }

        //construct url
        mSetupDone = false;
        try {
            IO.Options ops = new IO.Options();
            // forceNew makes the client build a fresh Manager instead of reusing one cached for
            // the same host, so the new socket shares no connection with an old one.
            ops.forceNew = true;
            // The server serves Socket.IO under this path instead of the default /socket.io.
            ops.path = "/chat/socket.io";

            // IO.socket only creates the socket; nothing connects until doConnect calls connect.
            mSocket = IO.socket(hostProtocol + "://" + hostURL, ops);

            //generate some unique id
            mSocketCUID = DeviceUtil.generateCUID();
            //initialize listener
            setupSocketEventListener();

            // On URISyntaxException, mSocket stays null and mSetupDone stays false, so connect and
            // send calls return without effect.
            mSetupDone = true;
        } catch (URISyntaxException e) {
        }
    }


    /**
     * Must run before the first connect so that the connect event is caught. Each listener runs on
     * the Socket.IO event thread, not the caller's thread.
     */
    private void setupSocketEventListener() {
        /**
         * when connection has been established....
         */
        mSocket.on(io.socket.client.Socket.EVENT_CONNECT, new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Runs on each connect, including reconnects made by the client library, so the
                // client subscribes again to its player session every time.
                mSocketIsConnecting = false;
                TRLog.d(SocketIO.class, "Socket.EVENT_CONNECT");
                // print parameters
                for (Object o : args) {
                    TRLog.d(SocketIO.class, o.getClass().getSimpleName() + ": " + o.toString());
                }
                // subscribe to a room
                try {
                    JSONObject json = new JSONObject();
                    json.put("playerId", SessionManager.getPlayerId());
                    json.put("session", SessionManager.getSessionId());
                    json.put("uniqueClientIdentifier", mSocketCUID);
                    // send request
                    emit(mSocket, "subscribe", json);
                } catch (JSONException e) {
                }
            }
        });

        /**
         * when connection has been dropped....
         */
        mSocket.on(io.socket.client.Socket.EVENT_DISCONNECT, new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Only clears the flag and logs. mLastSerial is kept, so gap detection carries
                // across a reconnect made by the library.
                mSocketIsConnecting = false;
                // print parameters
                for (Object o : args) {
                    TRLog.d(SocketIO.class, o.getClass().getSimpleName() + ": " + o.toString());
                }
            }
        });

        /**
         * when client received a message ....
         */
        mSocket.on("message", new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Each argument is enqueued separately as its toString text; JSON payloads become
                // JSON text, which processMessage parses again.
                for (Object o : args) {
                    SocketIO.getInstance().addMessage("message", o.toString());
                }
            }
        });

        /**
         * when client received a chat cache ....
         */
        mSocket.on("chatCache", new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                for (Object o : args) {
                    SocketIO.getInstance().addMessage("chatCache", o.toString());
                }
            }
        });

    }


    /**
     * When the socket is not connected, this first calls doConnect(false), which can block up to
     * 400 ms, then emits whatever the connection state.
     */
    private void emit(Socket targetSocket, String command, JSONObject data) {
        if (targetSocket == null) return;

        if (!targetSocket.connected()) {
            doConnect(false);
        }
        // send json
        targetSocket.emit(command, data, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                for (Object o : args) {
                    TRLog.d(SocketIO.class, o.toString());
                }
            }
        });
    }

    /**
     * Same as the JSONObject variant, but sends without an acknowledgement callback.
     */
    private void emit(Socket targetSocket, String command, JSONArray data) {
        if (targetSocket == null) return;

        if (!targetSocket.connected()) {
            doConnect(false);
        }
        // send json
        targetSocket.emit(command, data);
    }

    /**
     * Passing true also posts the SocketConnect event to JavaScript after the connect wait.
     */
    public void doReconnect(boolean sub) {
        doDisconnect();
        doConnect(sub);
    }

    public void doDisconnect() {
        // disconnect current socket
        if (mSocket != null) {
            // Resets serial tracking so the first payload after reconnecting is not compared with
            // a serial from the old connection.
            mLastSerial = null;
            mSocketIsConnecting = false;
            mSocket.disconnect();
        }
    }

    /**
     * Returns at once until setup has succeeded. The wait on the socket's monitor blocks the
     * calling thread for at most 400 ms, or less if notified or interrupted. sub then triggers
     * socketConnected whether or not the connection is up yet.
     */
    public void doConnect(boolean sub) {
        if (mSocket == null || !mSetupDone) return;

        mSocketIsConnecting = true;
        mSocket.connect();

        if (mSocket != null) {
            synchronized (mSocket) {
                try {
                    mSocket.wait(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (sub)
                socketConnected();
        }
    }

    /**
     * Sends the device event {body: {gameworldUrl, sessionKey, playerId, type: "ChatContainer"}}.
     * Any exception is caught and printed, including a missing React context or selected game
     * world, so callers never see a failure.
     */
    public void socketConnected(){
        try {
            JSONObject body = new JSONObject();
            body.put("gameworldUrl", SessionManager.getSelectedGameWorld().getGameWorldUrl());
            body.put("sessionKey", SessionManager.getSessionId());
            body.put("playerId", SessionManager.getPlayerId());
            body.put("type", "ChatContainer");
            JSONObject result = new JSONObject();
            result.put("body", body);
            // As the event bridge module's sendEventWithName: a device event of the shared React instance.
            SharedReactInstanceManager.getInstance().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SocketConnect", JSONHelper.convertJsonToMap(result));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false without a socket. Otherwise it tries to connect, which can block up to 400 ms,
     * and reports the state after that.
     */
    public boolean doCheckConnection() {
        if (mSocket == null) return false;
        doConnect(false);
        return mSocket.connected();
    }

    /**
     * The wrapper logs every acknowledgement argument before passing the same array to ack, which
     * may be null.
     */
    public void doSendRequest(final String eventCall, final JSONArray data, final io.socket.client.Ack ack) {
        if (mSocket == null) return;

        if (!mSocket.connected()) {
            doConnect(false);
        }

        mSocket.emit(eventCall, data, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                for (Object o : args) {
                    TRLog.d(SocketIO.class, o.toString());
                }

                if (ack != null) {
                    ack.call(args);
                }
            }
        });
    }

    /**
     * Same as the array variant, but a null payload sends nothing and never calls ack.
     */
    public void doSendRequest(final String eventCall, final JSONObject data, final io.socket.client.Ack ack) {
        if (mSocket == null) return;
        if (data == null) return;

        if (!mSocket.connected()) {
            doConnect(false);
        }

        mSocket.emit(eventCall, data, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                for (Object o : args) {
                    TRLog.d(SocketIO.class, o.toString());
                }

                if (ack != null) {
                    ack.call(args);
                }
            }
        });
    }


    /**
     * The range is inclusive at both ends, and the reply is ignored. This runs on the handler
     * thread, so the connect wait inside doSendRequest can hold up the queue.
     */
    private static void requestMissedPackets(Integer serialFrom, Integer serialTo) {
        try {
            JSONObject json = new JSONObject();
            json.put("from", serialFrom);
            json.put("to", serialTo);
            getInstance().doSendRequest("missedPackets", json, new Ack() {
                @Override
                public void call(Object... args) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ack calls the listener once per JSONArray or JSONObject argument; arguments of other
     * types are dropped. No reply means no callback.
     */
    public static void autoCompletion(String string, String type, final CallbackListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("string", string);
            json.put("type", type);

            getInstance().doSendRequest("autocomplete", json, new Ack() {
                @Override
                public void call(Object... args) {
                    for (Object arg: args) {
                        if (arg instanceof JSONArray) {
                            listener.onCallback((JSONArray) arg);
                        } else if (arg instanceof JSONObject) {
                            JSONArray newArray = new JSONArray();
                            newArray.put(arg);
                            listener.onCallback(newArray);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null nameType. With Android's JSONObject, putting null removes the key, so the
     * request carries no "nameType" field.
     */
    public static void nameService(String query, String type, final CallbackListener listener) {
        nameService(query, type, null, listener);
    }

    public static void nameService(String query, String type, String nameType, final CallbackListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("query", query);
            json.put("type", type);
            json.put("nameType", nameType);

            getInstance().doSendRequest("nameService", json, new Ack() {
                @Override
                public void call(Object... args) {
                    for (Object arg: args) {
                        if (arg instanceof JSONArray) {
                            listener.onCallback((JSONArray) arg);
                        } else if (arg instanceof JSONObject) {
                            JSONArray newArray = new JSONArray();
                            newArray.put(arg);
                            listener.onCallback(newArray);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getConnectedUsers(List<Long> roomIds, final CallbackListener listener) {
        JSONArray json = new JSONArray(roomIds);
    }

    /**
     * The numeric code becomes the first segment of a room name in RoomName.toString.
     */
    public enum RoomType {
        PRIVATE(1),
        ALLIANCE(2),
        GROUP(3),
        PUBLIC(4);

        public final int type;

        private RoomType(int type) {
            this.type = type;
        }
    }

    /**
     * An inner (non-static) class, so each RoomName needs an enclosing SocketIO instance. idOther
     * takes id's initial value 0 when it is initialised, not a later id.
     */
    public class RoomName {
        private RoomType type;
        private Long id = 0L;
        private Long idOther = id;

        RoomName(RoomType t) {
            this.type = t;
        }

        RoomName(RoomType t, Long id) {
            this(t);
            this.id = id;
        }

        RoomName(RoomType t, Long id, Long id2) {
            this(t, id);
            this.idOther = id2;
        }

        @Override
        public String toString() {
            // Examples: PRIVATE with 7 and 12 gives "1.12.7", larger id first, so both
            // participants derive the same name. PRIVATE with only 7 gives "1.7.0". ALLIANCE with
            // 5 gives "2.5". GROUP and PUBLIC give just "3" and "4".
            String name = "" + type.type;

            if (this.type == SocketIO.RoomType.PRIVATE) {
                name += ".";
                if (id > idOther) {
                    name += id + "." + idOther;
                } else {
                    name += idOther + "." + id;
                }
            } else if (this.type == SocketIO.RoomType.ALLIANCE) {
                name += "." + id;
            } else if (this.type == SocketIO.RoomType.GROUP) {
            } else if (this.type == SocketIO.RoomType.PUBLIC) {
            }

            return name;
        }
    }

    /**
     * Chat functionality
     */

    public static void chat(String event, String eventName, final CallbackListener listener) {
        JSONArray array = new JSONArray();
        array.put(event);
        array.put(eventName);

        Random random = new Random();
        int value = random.nextInt(Integer.MAX_VALUE);
    }

    /**
     * Copies list elements in order into a JSONArray and sends it without an acknowledgement; any
     * failure, such as an uninitialised singleton, is printed.
     */
    public static void emitArray(String event,List data){
        try {
            JSONArray array = new JSONArray();
            for (Object d: data) {
                array.put(d);
            }
            getInstance().doSendRequest(event, array, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Calls the socket directly, with room as the event name and event and the JSON as two
     * arguments. It skips doSendRequest, so no connect attempt is made; a null socket raises an
     * exception that is caught and printed.
     */
    public static void emit(String room, String event, HashMap<String, Object> data){
        try {
            JSONObject json = new JSONObject(data);
            getInstance().mSocket.emit(room, event, json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same argument layout as emit above, with a plain string payload and no connect attempt.
     */
    public static void emitString(String room, String event, String data) {
        try {
            getInstance().mSocket.emit(room, event, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map goes through JSONHelper to text and is then parsed into a JSONObject. Any failure is
     * swallowed, and the listener is then never called.
     */
    public static void emitObject(String event, HashMap<String, Object> data, final CallbackListener listener){
        try {
            String string = JSONHelper.convertJson(data);

            JSONObject json = new JSONObject(string);
            getInstance().doSendRequest(event, json, new Ack() {
                @Override
                public void call(Object... args) {
                    for (Object arg: args) {
                        if (arg instanceof JSONArray) {
                            listener.onCallback((JSONArray) arg);
                        } else if (arg instanceof JSONObject) {
                            try {
                                JSONArray newArray = new JSONArray();
                                newArray.put(arg);
                                listener.onCallback(newArray);
                            } catch (Exception e1){

                            }

                        }
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    public static void joinRoom(String roomName, final CallbackListener listener) {
        chat("joinRoom", roomName, listener);
    }

    public static void leaveRoom(String roomName, final CallbackListener listener) {
        chat("leaveRoom", roomName, listener);
    }

    public static void addFriend(long uid, final CallbackListener listener) {
        chat("addFriend", String.valueOf(uid), listener);
    }

    public static void acceptFriend(long uid, final CallbackListener listener) {
        chat("acceptFriend", String.valueOf(uid), listener);
    }

    public static void declineFriend(long uid, final CallbackListener listener) {
        chat("declineFriend", String.valueOf(uid), listener);
    }

    public static void cancelFriendRequest(long uid, final CallbackListener listener) {
        chat("cancelFriendRequest", String.valueOf(uid), listener);
    }

    public static void deleteFriend(long uid, final CallbackListener listener) {
        chat("deleteFriend", String.valueOf(uid), listener);
    }

    /**
     * The room and text are serialized into one JSON string, passed to chat as its second
     * argument.
     */
    public static void sendMessage(String roomName, String text, final CallbackListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("room", roomName);
            json.put("text", text);
            chat("sendMessage", json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same layout as sendMessage, but keyed by the recipient's uid instead of a room.
     */
    public static void sendPrivMessage(long uid, String text, final CallbackListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("text", text);
            chat("sendPrivMessage", json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a numeric code and a channel name to a kind of message; unmatched lookups return
     * TYPE_UNKNOWN.
     */
    public enum ESocketIOMessageType {
        TYPE_UNKNOWN(0, ""),
        TYPE_AUTOCOMPLETE(1, "autocomplete"),
        TYPE_NAMESERVICE(2, "nameService"),
        TYPE_CONNECTEDUSERS(3, "connectedUsers"),
        TYPE_CHAT(4, "chat");

        public final int type;
        public final String typeName;

        private ESocketIOMessageType(int type, String name) {
            this.type = type;
            this.typeName = name;
        }

        /**
         * A null name matches nothing and returns TYPE_UNKNOWN; an empty name matches
         * TYPE_UNKNOWN's "" name.
         */
        public static ESocketIOMessageType fromString(String name) {
            for (ESocketIOMessageType social : ESocketIOMessageType.values()) {
                if (social.typeName.equals(name)) {
                    return social;
                }
            }

            return ESocketIOMessageType.TYPE_UNKNOWN;
        }

        /**
         * value must not be null, because it is unboxed for the int comparison.
         */
        public static ESocketIOMessageType fromValue(Integer value) {
            for (ESocketIOMessageType social : ESocketIOMessageType.values()) {
                if (social.type == value) {
                    return social;
                }
            }

            return ESocketIOMessageType.TYPE_UNKNOWN;
        }
    }

    /**
     * One queued payload: channel chooses how processMessage handles it, and data is the raw text.
     */
    private class SocketIOMessage {
        public String channel, data;

        public SocketIOMessage(String channel, String data) {
            this.channel = channel;
            this.data = data;
        }
    }

}
