/*
 * Opens the socket using the protocol, url and port from ConnectionConfig.SocketIOConfig;
 * SocketIO.instance must already be set, or the call throws NullPointerException.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.config.ConnectionConfig

/**
 * Set up the connection to the socket server
 * */
internal suspend fun SessionManager.setupSocketConnection() {
    SocketIO.getInstance()!!.connect(ConnectionConfig.SocketIOConfig.protocol, ConnectionConfig.SocketIOConfig.url, ConnectionConfig.SocketIOConfig.port)
}
