/*
 * BaseRequest calls these on the UI thread. onResponse may get a null response, onErrorResponse is
 * followed by dropping the listeners, and onGlobalErrorResponse keeps them.
 */
package com.telvinex.traviankingdoms.connection.base;

import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

public interface RequestListenerBase<T extends _ResponseBase> {

    public void onResponse(BaseRequest request, T response);

    public void onGlobalErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors);

    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors);
}
