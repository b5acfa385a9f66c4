package com.telvinex.traviankingdoms.connection.lobby.controllers.cache;

/**
 * Request method names; toString gives the string sent, e.g. GET gives "get".
 */
public enum CacheController$ActionMethod {
    GET ("get");

    private final String action;

    private CacheController$ActionMethod(String actionName) {
        action = actionName;
    }

    @Override
    public String toString() {
        return action;
    }
}
