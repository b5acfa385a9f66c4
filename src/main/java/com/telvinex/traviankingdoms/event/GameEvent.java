/*
 * Event for connection, game server, session and world-state changes. Its tag may be any enum, and
 * the three-argument constructor can attach an extra value beside the data.
 */
package com.telvinex.traviankingdoms.event;

public class GameEvent extends AbstractEvent
{
    public GameEvent(Enum type, Object data){
        super(type, data);
    }

    public GameEvent(Enum type, Object data, Object extra){
        super(type, data, extra);
    }

    public enum Types{
        CONNECTION_AVAILABLE,
        GAMESERVER_AVAILABLE,
        GAMESERVER_LOST,
        CONNECTION_LOST,
        GAMESERVER_TIMEOUT,
        BACK_TO_LOGIN,
        BACK_TO_LOBBY,
        REQUEST_MAP_REDRAW,
        AUTHENTIFICATION_FAILED,
        PLAYER_BANNED,
        TUTORIAL_FINISHED,
        SERVER_MAINTENANCE,
        SERVER_ERROR,
        WORLD_ENDED;
    }
}
