/*
 * Wraps a single Socket.IO client connection for the app: it opens the socket, sends outgoing
 * events and routes incoming ones. Incoming "message" and "chatCache" events are pushed onto a
 * queue, and one background thread drains that queue in arrival order. That thread tracks serial
 * numbers, asks for any skipped packets, and hands payloads to ConnectionResponse after caching
 * them. The companion object holds the one instance, which initInstance must create before
 * getInstance or any static send helper is used. Outgoing emits start connecting and wait up to
 * 400 ms on the socket when it is not connected, then send anyway.
 */
package com.telvinex.traviankingdoms.connection

import android.content.Context
import com.telvinex.traviankingdoms.chat.cache.ChatCache
import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.services.CacheService
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.Arrays
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Wrapper around the Socket.IO client connection
 */
class SocketIO private constructor(context: Context) {
  /**
   * Types of Socket.IO messages, looked up by their channel name
   */
  enum class ESocketIOMessageType(private val type: Int, val typeName: String) {
    TYPE_UNKNOWN(0, ""),
    TYPE_AUTOCOMPLETE(1, "autocomplete"),
    TYPE_NAMESERVICE(2, "nameService"),
    TYPE_CONNECTEDUSERS(3, "connectedUsers"),
    TYPE_CHAT(4, "chat");

    companion object {
      /**
       * Linear scan by typeName; any name with no match, including null-free unknown channels,
       * yields TYPE_UNKNOWN, so the result is never null.
       */
      fun fromTypeName(typeName: String): ESocketIOMessageType {
        return entries.firstOrNull { it.typeName == typeName } ?: TYPE_UNKNOWN
      }
    }
  }

  /**
   * Listener for the results of autocomplete and name service requests
   */
  fun interface CallbackListener {
    /**
     * Called once for each acknowledgement argument that is a JSONArray or JSONObject, so one
     * request can produce several calls.
     */
    fun onResult(data: JSONArray)
  }

  private var context: Context
  /**
   * Replaced on every connect; null until the first connect finishes building it, and the emit
   * helpers return silently while it is null.
   */
  private var socket: Socket? = null
  /**
   * Regenerated on every connect and sent with the "subscribe" event, so each new socket
   * subscribes under a fresh identifier.
   */
  private var uniqueClientIdentifier: String? = null
  /**
   * Becomes true as soon as a socket object is built in connect, not when the server's connect
   * event arrives; waitBriefly does nothing while it is false.
   */
  private var connected = false
  /**
   * Serial of the last non-chatCache message handled; null means none has been seen since creation
   * or the last disconnectSocket, so the first message never triggers a missed-packet request.
   */
  private var lastSerial: Int? = null
  private var connectionListener: ConnectionListener? = null
  /**
   * Serializes connect so two callers cannot build and register sockets at the same time.
   */
  private val setupMutex = Mutex()

  /**
   * Interface for Socket.IO connection state callbacks
   */
  interface ConnectionListener {
    fun onConnected()
  }

  /**
   * Unbounded FIFO filled by the socket listeners and drained only by the background thread from
   * init, which keeps message handling in arrival order.
   */
  private val messageQueue: BlockingQueue<SocketIOMessage> = LinkedBlockingQueue()

  /**
   * Helper POJO to hold channel and data for asynchronous processing
   */
  private class SocketIOMessage(private val channel: String, private val data: String) {
    fun getChannel(): String = channel
    fun getData(): String = data
  }

  init {
    this.context = context
    // Start a background thread to process messages
    Thread {
      try {
        while (true) {
          val message = messageQueue.take()
          handleMessage(message)
        }
      } catch (e: InterruptedException) {
        // Thread interrupted, exit
      }
    }.start()
  }

  private fun getContext(): Context = context

  /**
   * Process incoming Socket.IO messages asynchronously
   */
  private fun handleMessage(messageBundle: SocketIOMessage) {
    // Payloads that do not convert to a JSONObject are dropped before any serial tracking.
    val data = DatabaseUtils.convertToJSONObject(messageBundle.getData()) ?: return

    // chatCache payloads are left out of serial tracking, so they neither update lastSerial nor
    // trigger a missed-packet request.
    if ("chatCache" != messageBundle.getChannel()) {
      val ser = data.optInt("serial", 0)
      // Example: last 5 and incoming serial 9 gives 5 < 8, so serials 6 to 8 are requested; an
      // incoming 6 gives 5 < 5, so nothing is requested. A serial of 0, which is also the default
      // when the field is absent, never triggers a request.
      lastSerial?.let { last ->
        if (last < ser - 1 && ser != 0) {
          sendMissedPackets(last + 1, ser - 1)
        }
      }
      lastSerial = ser
    }

    ESocketIOMessageType.fromTypeName(messageBundle.getChannel())

    if ("error" == messageBundle.getChannel()) {
      if (showErrorDialog) {
        // show an error
        val dialog = TravianStandardDialog.newInstance(true)
        dialog.setTitle("Socket.IO Error")
        dialog.setMessage(data.optString("type") + ": " + data.optString("message"))

        // The button calls reconnect, which closes the current socket, connects it again and
        // waits.
        dialog.setSecondButton("Try reconnect") { v ->
          getInstance()!!.reconnect()
        }

        dialog.setFirstButton("Cancel") { v ->
          dialog.dismiss()
        }

        dialog.showIn(getContext())
      }
    } else if ("message" == messageBundle.getChannel() || "chatCache" == messageBundle.getChannel()) {
      // The response's cache is saved through CacheService before process() runs on the same
      // payload.
      val response = ConnectionResponse(data.toString())
      val cache = response.getResponseCache()
      CacheService.getInstance().saveCacheData(cache!!)
      response.processEvents()
    }
  }

  /**
   * Set up the Socket.IO connection.
   * @param protocol The protocol to use, e.g. http or https
   * @param url The host name
   * @param port Unused
   */
  suspend fun connect(protocol: String, url: String, port: Int) {
    // Any existing socket is disconnected and discarded before a new one is built, so
    // there is at most one socket per instance.
    setupMutex.withLock {
      if (socket != null) {
        socket?.disconnect()
        socket = null
      }

      connected = false

      try {
        val options = IO.Options().apply {
          forceNew = true
          path = "/chat/socket.io"
        }

        // Only protocol and host make up the address; the port argument is not used. A malformed
        // address throws URISyntaxException, which is logged and leaves socket null and connected
        // false.
        socket = IO.socket("$protocol://$url", options)
        uniqueClientIdentifier = DeviceUtil.generateCUID()
        setupSocketEventListeners()
        connected = true
        // The listener is notified here as soon as the socket object exists, and again from
        // onConnect when the server's connect event fires.
        connectionListener?.onConnected()
      } catch (e: URISyntaxException) {
        TRLog.e(SocketIO::class.java, "failed to setup socketIO", e)
      }
    }
  }

  /**
   * Set the connection listener
   * @param connectionListener The listener to set
   */
  fun setConnectionListener(connectionListener: ConnectionListener?) {
    this.connectionListener = connectionListener
  }

  /**
   * Set the context of this SocketIO helper
   * @param applicationContext The context whose application context is used
   */
  fun setContext(applicationContext: Context) {
    // The application context is stored rather than the given one, so an activity passed in is not
    // held.
    this.context = applicationContext.applicationContext
  }

  /**
   * Check if the socket is connected
   * @return True if connected, false otherwise
   */
  fun isConnected(): Boolean {
    if (socket == null) return false
    // May block the caller for up to 400 ms before the state is read.
    waitBriefly()
    return socket?.connected() ?: false
  }

  /**
   * Disconnect from the Socket.IO server
   */
  fun disconnectSocket() {
    socket?.let {
      // Clearing the serial here means the first message after a later connect starts tracking
      // afresh instead of comparing against the old connection's serials.
      lastSerial = null
      it.disconnect()
    }
  }

  /**
   * Reconnect to the Socket.IO server.
   */
  fun reconnect() {
    disconnectSocket()
    waitBriefly()
  }

  companion object {
    private var socketIO: SocketIO? = null
    private var showErrorDialog = false

    /**
     * Get the single instance of the helper.
     * @return The SocketIO object
     */
    @JvmStatic
    fun getInstance(): SocketIO? {
      // Throws instead of returning null, so the nullable return type never yields null; callers
      // still use !!.
      if (socketIO == null)
        throw RuntimeException("You have to initialize the SocketIO with SocketIO.initInstance() before calling SocketIO.getInstance()!!")
      return socketIO
    }

    /**
     * Initializes the SocketIO object with a given context.
     * This method must be called before calling getInstance().
     * @param context The context to set
     */
    fun initInstance(context: Context): SocketIO? {
      // Only the first call creates the instance; later calls ignore their context, and setContext
      // is the way to change it.
      if (socketIO == null) {
        socketIO = SocketIO(context)
        showErrorDialog = false
      }
      return socketIO
    }

    /**
     * Request the name service and return the result asynchronously.
     * @param query The string to send
     * @param type The type of the name service
     * @param listener The listener to notify when the results are in
     */
    @JvmStatic
    fun requestNameService(query: String?, type: String?, listener: CallbackListener) {
      sendNameServiceRequest(query, type, null, listener)
    }

    /**
     * Send a map event to specified channel and method with given map parameters
     * @param channel The channel to send to
     * @param method The method to send
     * @param map The map parameters to send
     */
    fun sendMapEvent(channel: String?, method: String?, map: Map<*, *>?) {
      try {
        // Any exception, including a missing instance or socket, is printed and swallowed, so the
        // caller gets no signal of failure.
        val params = JSONObject(map)
        val socket = getInstance()!!.socket!!
        socket.emit(channel, method, params)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    fun sendListEvent(channelName: String?, list: List<*>) {
      try {
        val params = JSONArray()
        list.forEach {
          params.put(it)
        }
        // Sent without an acknowledgement callback, so only the log in emitArray sees the reply.
        getInstance()!!.emitArray(channelName, params, null)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    fun sendStringEvent(channel: String?, method: String?, string: String?) {
      try {
        getInstance()!!.socket!!.emit(channel, method, string)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    /**
     * Send Autocomplete by turning a [String] of Types into an [List<String>]
     * @see sendAutocompleteRequest
     * @param str [String] to send
     * @param types [String] separated by a whitespace
     * @param listener [CallbackListener] to notify when results are in
     */
    @JvmStatic
    fun sendAutocompleteFromTypeString(str: String?, types: String, listener: CallbackListener) {
      // Splits on single spaces and drops trailing empty entries: "a b " gives ["a", "b"], while
      // "a  b" gives ["a", "", "b"] because inner empties are kept.
      sendAutocompleteRequest(str, Arrays.asList(*types.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()), listener)
    }

    /**
     * Send Autocomplete and return the result asynchronously
     * @see emitObject
     * @param str [String] to send
     * @param types [List] of [String] types to receive the results by
     * @param listener [CallbackListener] to notify when results are in
     */
    @JvmStatic
    fun sendAutocompleteRequest(str: String?, types: List<String>, listener: CallbackListener) {
      try {
        val data = JSONObject()
        data.put("string", str)
        data.put("type", JSONArray(types))

        // The Ack runs when the server replies; if the socket is null, emitObject returns and the
        // listener is never called.
        getInstance()!!.emitObject("autocomplete", data, Ack { ack -> forwardAutocompleteResults(listener, ack) })
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }

    /**
     * Callback for Autocomplete results
     * @param listener The Listener to forward the results to
     * @param ack The results sent with the acknowledgement
     */
    private fun forwardAutocompleteResults(listener: CallbackListener, ack: Array<Any?>) {
      // Non-JSON acknowledgement values are ignored, and each JSON value produces its own onResult
      // call.
      ack.forEach { responseData ->

        // A single object is wrapped into an array
        if (responseData is JSONArray) {
          listener.onResult(responseData)
        } else if (responseData is JSONObject) {
          val wrappedArray = JSONArray()
          wrappedArray.put(responseData)
          listener.onResult(wrappedArray)
        }
      }
    }

    /**
     * Callback for Name Service results
     * @see sendNameServiceRequest
     * @param listener The Listener to forward the results to
     * @param ack The results sent with the acknowledgement
     */
    private fun forwardNameServiceResults(listener: CallbackListener, ack: Array<Any?>) {
      ack.forEach { responseData ->
        // A single object is wrapped into an array
        if (responseData is JSONArray) {
          listener.onResult(responseData)
        } else if (responseData is JSONObject) {
          val wrappedArray = JSONArray()
          wrappedArray.put(responseData)
          listener.onResult(wrappedArray)
        }
      }
    }

    /**
     * Sends a search query to the name service.
     * Returns the results to a [CallbackListener]
     * @see emitObject
     * @param query [String] to look for
     * @param type Type of the search query
     * @param nameType Type of the result set
     * @param listener [CallbackListener] to notify when results are in
     */
    fun sendNameServiceRequest(query: String?, type: String?, nameType: String?, listener: CallbackListener) {
      try {
        val data = JSONObject()
        data.put("query", query)
        data.put("type", type)
        data.put("nameType", nameType)

        // nameType may be null; requestNameService always passes null for it.
        getInstance()!!.emitObject("nameService", data, Ack { ack -> forwardNameServiceResults(listener, ack) })
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }

    /**
     * Requests the packets with the serials from [from] to [to] that were skipped.
     */
    private fun sendMissedPackets(from: Int, to: Int) {
      try {
        val data = JSONObject()
        data.put("from", from)
        data.put("to", to)
        // The acknowledgement is ignored apart from the log line that emitObject writes.
        SocketIO.getInstance()!!.emitObject("missedPackets", data, Ack { _ -> })
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Emit [payload] on [socket] and log the acknowledgement, waiting briefly first if not connected
   */
  private fun emitSafely(socket: Socket?, key: String, payload: JSONObject) {
    // Unlike emitArray and emitObject, this takes the socket as a parameter and has no
    // caller-supplied Ack; onConnect uses it for the subscribe event.
    socket ?: return
    if (!socket.connected()) {
      waitBriefly()
    }
    socket.emit(key, payload, Ack { ack ->
      for (arg in ack) {
        TRLog.d(SocketIO::class.java, arg.toString())
      }
    })
  }

  /**
   * Start connecting the socket, if it is set up, and wait up to 400ms on it
   */
  private fun waitBriefly() {
    socket ?: return

    // Returns at once before a connect has built a socket, so callers never block on a socket that
    // does not exist.
    if (!connected) {
      return
    }

    // connect() opens the socket unless it is already open, and returns it; the wait is on its
    // monitor, for 400 ms or until it is notified, whichever comes first; an interrupt ends the
    // wait early and is only printed.
    socket?.connect()?.let {
      synchronized(it) {
        try {
          (it as java.lang.Object).wait(400L)
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
      }
    }
  }

  /**
   * Emit an array of data to the specified channel and call the ack once we receive an answer
   * @param channel The channel to send to
   * @param data The parameters to send
   * @param ack The [Ack] to be called when an answer was received
   */
  fun emitArray(channel: String?, data: JSONArray?, ack: Ack?) {
    socket ?: return

    // When not connected the send is still attempted after the wait; it is not retried or queued.
    if (!socket!!.connected()) {
      waitBriefly()
    }

    socket!!.emit(channel, data, Ack { args ->
      for (arg in args) {
        TRLog.d(SocketIO::class.java, arg.toString())
      }
      // Every acknowledgement argument is logged first, then passed unchanged to the caller's Ack
      // if one was given.
      ack?.call(*args)
    })
  }

  /**
   * Emit a [JSONObject] to the specified channel
   * @param channel The channel to send to
   * @param data The [JSONObject] to send
   * @param ack The [Ack] to be called when an answer was received
   */
  fun emitObject(channel: String?, data: JSONObject?, ack: Ack?) {
    socket ?: return

    // A null payload is dropped silently, whereas emitArray passes a null array through.
    data ?: return

    if (!socket!!.connected()) {
      waitBriefly()
    }

    socket!!.emit(channel, data, Ack { args ->
      for (arg in args) {
        TRLog.d(SocketIO::class.java, arg.toString())
      }
      ack?.call(*args)
    })
  }

  /**
   * Set up all necessary event listeners for [SocketIO]
   */
  private suspend fun setupSocketEventListeners() {
    // Called from connect right after socket is assigned, so the wait through delayUntil normally
    // ends at the first check.
    delayUntil(10L) { socket != null }

    // Each handler delegates to one method below; message and chatCache handlers only enqueue, so
    // socket callbacks do not run ConnectionResponse processing themselves.
    socket!!.on("connect") { args -> onConnect(args) }
      .on("disconnect") { args -> onDisconnect(args) }
      .on("message") { args -> onMessage(args) }
      .on("chatCache") { args -> onChatCache(args) }
  }

  /**
   * Logs the connect event and subscribes this client
   */
  private fun onConnect(args: Array<out Any>) {
    TRLog.d(SocketIO::class.java, "Socket.EVENT_CONNECT")
    for (arg in args) {
      TRLog.d(SocketIO::class.java, "${arg.javaClass.simpleName}: $arg")
    }
    try {
      val data = JSONObject()
      // The subscribe payload combines the current SessionManager player id and session with this
      // connection's identifier.
      data.put("playerId", SessionManager.getPlayerId())
      data.put("session", SessionManager.getSessionId())
      data.put("uniqueClientIdentifier", uniqueClientIdentifier)
      emitSafely(socket, "subscribe", data)
      // Runs after the subscribe emit is issued; a JSONException while building the payload skips
      // both the emit and this notification.
      connectionListener?.onConnected()
    } catch (e: JSONException) {
      // ignored
    }
  }

  private fun onDisconnect(args: Array<out Any>) {
    for (arg in args) {
      TRLog.d(SocketIO::class.java, "${arg.javaClass.simpleName}: $arg")
    }
    // Cached chat is cleared on every disconnect event, whatever the arguments say.
    ChatCache.clearChatCache()
  }

  private fun onMessage(args: Array<out Any>) {
    for (arg in args) {
      // Each argument becomes its own queued message, converted to its string form and parsed
      // again later in handleMessage.
      getInstance()!!.enqueueMessage("message", arg.toString())
    }
  }

  private fun onChatCache(args: Array<out Any>) {
    for (arg in args) {
      getInstance()!!.enqueueMessage("chatCache", arg.toString())
    }
  }

  /**
   * Create a [SocketIOMessage] and put it in the queue for asynchronous processing
   */
  private fun enqueueMessage(channel: String, data: String) {
    // add on an unbounded LinkedBlockingQueue does not block, so the socket callback returns at
    // once.
    messageQueue.add(SocketIOMessage(channel, data))
  }
}
