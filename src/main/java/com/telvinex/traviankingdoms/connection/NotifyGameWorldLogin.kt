/*
 * Routes a login-with-token RequestResult to SessionManager's current request listener, and does
 * nothing when no listener is registered.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.login.LoginWithTokenResponse

/**
 * The cast requires an Error result, and a Success passed here throws ClassCastException. The
 * success variant below has the reverse requirement.
 */
internal suspend fun notifyGameWorldLoginFailure(result: RequestResult<LoginWithTokenResponse>) =
    SessionManager.getOrCreateInstance().requestListener?.onErrorResponse((result as RequestResult.Error).errors)

internal suspend fun notifyGameWorldLoginSuccess(result: RequestResult<LoginWithTokenResponse>) =
    SessionManager.getOrCreateInstance().requestListener?.onResponse((result as RequestResult.Success).response as LoginWithTokenResponse)
