/*
 * Base for all lobby requests: each constructor call points the inherited url field at one fixed
 * lobby address and copies the session from the token SessionManager holds at that moment.
 */
package com.telvinex.traviankingdoms.connection.lobby.base;

import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.IRequestType;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class LobbyRequest extends BaseRequest {

    public LobbyRequest(BaseController controller, IRequestType method) {
        super(controller, method);

        try {
            url = new URL("https://lobby.example");
        }
        catch (MalformedURLException e) {
            // we have a valid url here...
        }

        // The token is read once, at construction, so a request built before the token changes
        // keeps the old one.
        session = SessionManager.getMellonToken();

    }

}
