package com.telvinex.traviankingdoms.connection.controllers.alliance;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;

public class AllianceRequest extends BaseRequest {

    /**
     * Passes null for both owner and method, and is protected, so only subclasses or package code
     * can create it.
     */
    protected AllianceRequest() {
        super(null, null);
    }
}
