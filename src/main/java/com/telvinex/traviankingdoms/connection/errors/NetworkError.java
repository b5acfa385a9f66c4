package com.telvinex.traviankingdoms.connection.errors;

import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.util.EventBusManager;

/**
 * Catch all errors for network errors
 */
public class NetworkError extends BaseError {

    /**
     * The constructor for the error handling
     *
     * @param error The error object to make the handling easy ;)
     */
    public NetworkError(ResponseDirect.Error error) {
        super(error);
    }

    /**
     * Every network error is treated as a lost game server connection. The response argument is
     * never read, and the result is always true.
     */
    public boolean dispatchError(ConnectionResponse _response) {
        // Fire the Lost-Connection-Event
        EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.GAMESERVER_LOST, null, this));
        return true;
    }
}
