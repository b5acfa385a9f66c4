/*
 * Implements every callback as a no-op, so a subclass overrides only what it needs. It can also be
 * used as is when a request's outcome is ignored.
 */
package com.telvinex.traviankingdoms.connection.base;

import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

public class SimpleRequestListener<D extends _ResponseBase> implements RequestListenerBase<D> {

	@Override
	public void onResponse(BaseRequest request, D response) {
	}

	@Override
	public void onGlobalErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
	}

	@Override
	public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
	}
}
