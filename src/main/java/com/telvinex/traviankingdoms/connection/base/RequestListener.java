/*
 * Base listener for plain _ResponseBase replies. Subclasses must handle responses and errors,
 * while global errors are ignored unless overridden.
 */
package com.telvinex.traviankingdoms.connection.base;

import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

public abstract class RequestListener implements RequestListenerBase<_ResponseBase> {

    @Override
    abstract public void onResponse(BaseRequest request, _ResponseBase response);

    /**
     * A global error leaves the request's listeners registered, so ignoring it here does not end
     * the request.
     */
    @Override
    public void onGlobalErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
        // Do nothing.
    }

    @Override
    abstract public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors);
}
