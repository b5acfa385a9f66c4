package com.telvinex.traviankingdoms.connection.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.telvinex.traviankingdoms.config.ConnectionConfig;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Watches network changes for the app and reconnects the chat socket when a usable connection
 * appears. All checks run on its own handler thread.
 */
public class ConnectionObserver {

    private static class ConnectionException extends Exception {

        public ConnectionException(String message) {
            super(message);
        }
    }

    private static ConnectionObserver instance;

    private Context context;
    private final Handler handler;

    /**
     * Only Wi-Fi and cellular networks with internet capability trigger the callback. Ethernet or
     * Bluetooth changes still get classified when a check runs, but do not start one.
     */
    private final NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build();

    /**
     * All callbacks only schedule a check, which reads the active network itself rather than the
     * Network passed in.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            scheduleConnectionCheck();
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            scheduleConnectionCheck();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            scheduleConnectionCheck();
        }
    };

    /*
    |--------------------------------------------------------------------------
    | CONSTANTS
    |--------------------------------------------------------------------------
    */

    /* CONNECTION TYPES */
    public static final int CONNECTION_UNKNOWN = 0;
    /**
     * Public numeric codes. getConnectionTypeName maps each one to its A_ name, so a new type
     * needs a constant in both groups and a case there.
     */
    public static final int CONNECTION_ETHERNET = 1;
    public static final int CONNECTION_WIFI = 2;
    public static final int CONNECTION_2G = 3;
    public static final int CONNECTION_3G = 4;
    public static final int CONNECTION_4G = 5;
    public static final int CONNECTION_NONE = 6;
    public static final int CONNECTION_BLUETOOTH = 7;

    /* CONNECTION TYPE NAMES */
    public static final String A_CONNECTION_UNKNOWN = "CONNECTION_UNKNOWN";
    public static final String A_CONNECTION_ETHERNET = "CONNECTION_ETHERNET";
    public static final String A_CONNECTION_WIFI = "CONNECTION_WIFI";
    public static final String A_CONNECTION_2G = "CONNECTION_2G";
    public static final String A_CONNECTION_3G = "CONNECTION_3G";
    public static final String A_CONNECTION_4G = "CONNECTION_4G";
    public static final String A_CONNECTION_NONE = "CONNECTION_NONE";
    public static final String A_CONNECTION_BLUETOOTH = "CONNECTION_BLUETOOTH";

    /*
    |--------------------------------------------------------------------------
    | Constructor / Singleton
    |--------------------------------------------------------------------------
    */

    /**
     * Private constructor for singleton pattern.
     */
    private ConnectionObserver(Context context) {
        this.context = context;

        // Checks are posted to this one thread and run one after another. The socket connect and
        // its up to 400 ms wait never overlap and never run on the main thread.
        HandlerThread thread = new HandlerThread("ConnectionObserver Thread");
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    /**
     * Get singleton instance.
     *
     * @return static Instance of this class.
     */
    public static ConnectionObserver getInstance() {
        if (ConnectionObserver.instance == null) {
            throw new RuntimeException("You have to initialize the ConnectionObserver with ConnectionObserver.initInstance() before calling ConnectionObserver.getInstance()!!");
        } else {
            return ConnectionObserver.instance;
        }
    }

    /**
     * Makes sure this class is used in singleton way.
     *
     * @param context The context to use for registration.
     */
    public static ConnectionObserver initInstance(Context context) {
        // The first call wins, and later contexts are ignored. The constructor registers no
        // network callback; that happens only in setContext.
        if (ConnectionObserver.instance == null) {
            ConnectionObserver.instance = new ConnectionObserver(context);
        }

        return ConnectionObserver.instance;
    }

    /*
    |--------------------------------------------------------------------------
    | Methods
    |--------------------------------------------------------------------------
    */

    private void handleConnectionChange() {
        // Check actual connection type
        int type = getConnectionType();
        // With no observed context the type is CONNECTION_NONE, so a check after clearContext
        // reports a lost connection.
        if (type == CONNECTION_NONE) {
            // Notify user about no connection
            EventBusManager.eventBus.post(new GameEvent(
                    GameEvent.Types.CONNECTION_LOST,
                    null));

            // Notify error monitoring
            TRLog.e(ConnectionObserver.class,
                    "Lost connection", new ConnectionException("Lost connection"));
        } else {
            // Notify log about connection type for debugging purposes
            String strType = getConnectionTypeName(type);
            TRLog.i(ConnectionObserver.class,
                    "Connection type: " + strType);

            // Reconnect to socket
            connectSocket();

            // Notify user about connection available
            EventBusManager.eventBus.post(new GameEvent(
                    GameEvent.Types.CONNECTION_AVAILABLE,
                    null));
        }
    }

    /**
     * Public, so it may run on any thread. Via handleConnectionChange it runs on the observer
     * thread. A player id of 0 means not logged in, and only a playground activity as observed
     * context connects.
     */
    public void connectSocket() {
        // Check if logged in
        if (SessionManager.getPlayerId() == 0) return;

        // Check if in playground
        if (!(context instanceof AbstractPlaygroundActivity)) return;

        // Reconnect to socket; connect is a suspend function, so it runs to its end here.
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    SocketIO.getInstance().connect(
                            ConnectionConfig.SocketIOConfig.protocol,
                            ConnectionConfig.SocketIOConfig.url,
                            ConnectionConfig.SocketIOConfig.port,
                            continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        // Result is unused; the call blocks up to 400 ms to give the new socket time.
        SocketIO.getInstance().isConnected();
    }

    /**
     * Get a number representing the actual connection type.
     * Each type is represented by an integer: see CONNECTION_* constants.
     *
     * @return The connection type.
     */
    public int getConnectionType() {
        // Check if context is available
        if (context == null) {
            return CONNECTION_NONE;
        }

        // Load connectivity manager
        ConnectivityManager cm = getConnectivityManager(context);

        // getActiveNetworkInfo may return null. getConnectionTypeFromInfo turns that into
        // CONNECTION_NONE.
        return getConnectionTypeFromInfo(cm.getActiveNetworkInfo());
    }

    /**
     * Get a number representing the actual connection type.
     * Each type is represented by an integer: see CONNECTION_* constants.
     *
     * @return The connection type.
     */
    public int getConnectionTypeFromInfo(NetworkInfo info) {
        // Load active network info
        if (info == null || !info.isConnected()) {
            // A network that exists but is not connected counts as no connection.
            return CONNECTION_NONE;
        }

        // Determine connection type
        switch (info.getType()) {
            case ConnectivityManager.TYPE_BLUETOOTH:
                return CONNECTION_BLUETOOTH;

            case ConnectivityManager.TYPE_ETHERNET:
                return CONNECTION_ETHERNET;

            case ConnectivityManager.TYPE_WIMAX:
                // WiMAX is reported as 4G.
                return CONNECTION_4G;

            case ConnectivityManager.TYPE_MOBILE:
                // Check actual connection type
                switch (info.getSubtype()) {
                    // Mobile subtypes map to 2G, 3G or 4G. Example: NETWORK_TYPE_LTE gives
                    // CONNECTION_4G, logged as "CONNECTION_4G". Unlisted subtypes give
                    // CONNECTION_UNKNOWN, which still reconnects.
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                        return CONNECTION_2G;

                    case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                        return CONNECTION_2G;

                    case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                        return CONNECTION_2G;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                        return CONNECTION_2G;

                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_HSPA: // 10
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                        return CONNECTION_2G;

                    case TelephonyManager.NETWORK_TYPE_LTE: // 13
                        return CONNECTION_4G;

                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                        return CONNECTION_3G;

                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                        return CONNECTION_3G;

                    case 15 /* TelephonyManager.NETWORK_TYPE_HSPAP */:
                        return CONNECTION_3G;

                    default:
                        return CONNECTION_UNKNOWN;
                }

            case ConnectivityManager.TYPE_WIFI:
                return CONNECTION_WIFI;

            default:
                return CONNECTION_UNKNOWN;
        }
    }

    /*
    |--------------------------------------------------------------------------
    | GETTER / SETTER
    |--------------------------------------------------------------------------
    */

    /**
     * Changes the context the Observer is observing the connection status.
     *
     * @param newContext The new context to observe.
     */
    public void setContext(Context newContext) {
        // Check if context is null or observed
        if (newContext == null || newContext == context) {
            // Null and the already observed context are ignored, so the same context never
            // registers twice here.
            return;
        }

        // Set context, since it's valid / changed
        this.context = newContext;

        // The same callback object is reused for every context. If the platform rejects the
        // registration, the context is still replaced but no callback is active.
        try {
            // Register network callback to new context
            registerNetworkCallback(newContext);
        } catch (IllegalArgumentException e) {
            // Failed to register network callback
            TRLog.e(ConnectionObserver.class,
                    "Failed to register NetworkCallback",
                    new ConnectionException("Failed to register NetworkCallback"));
        }
    }

    /**
     * Removes the observed context making the Observer unregister the network callback.
     *
     * @param oldContext The currently observed context.
     */
    public void clearContext(Context oldContext) {
        // Check if observing the same context
        if (context == oldContext) {
            // Acts only for the context currently observed. A context going away after another one
            // took over leaves the newer registration in place.
            try {
                // Unregister network callback from old context
                unregisterNetworkCallback(oldContext);
            } catch (IllegalArgumentException e) {
                // Failed to unregister network callback
                TRLog.e(ConnectionObserver.class,
                        "Failed to unregister NetworkCallback",
                        new ConnectionException("Failed to unregister NetworkCallback"));
            }

            // Invalidate context
            this.context = null;
        }
    }

    /*
    |--------------------------------------------------------------------------
    | HELPERS
    |--------------------------------------------------------------------------
    */

    /**
     * Get the name of the connection type as string.
     *
     * @param type The connection type as constant number.
     * @return A String representing the connection type.
     */
    private static String getConnectionTypeName(int type) {
        // Return appropriate string for found connection type constant
        switch (type) {
            case CONNECTION_UNKNOWN:
                return A_CONNECTION_UNKNOWN;

            case CONNECTION_ETHERNET:
                return A_CONNECTION_ETHERNET;

            case CONNECTION_WIFI:
                return A_CONNECTION_WIFI;

            case CONNECTION_2G:
                return A_CONNECTION_2G;

            case CONNECTION_3G:
                return A_CONNECTION_3G;

            case CONNECTION_4G:
                return A_CONNECTION_4G;

            case CONNECTION_NONE:
                return A_CONNECTION_NONE;

            case CONNECTION_BLUETOOTH:
                return A_CONNECTION_BLUETOOTH;

            default:
                // Values outside the CONNECTION_* constants yield an empty name.
                return "";
        }
    }

    /**
     * Get the connectivity manager from specified context.
     *
     * @param context The context used to retrieve the connectivity service.
     * @return Returns the instance of the ConnectivityManager.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        // Uses the application context, so register and unregister reach the same manager
        // whichever context is passed.
        return context
                .getApplicationContext()
                .getSystemService(ConnectivityManager.class);
    }

    private void registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    private void unregisterNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);

        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Checks the actual connection type on the observer thread.
     */
    public void scheduleConnectionCheck() {
        // Returns immediately. Repeated calls queue separate checks that run in order on the
        // observer thread.
        handler.post(this::handleConnectionChange);
    }
}
