package com.telvinex.traviankingdoms.connection

/**
 * Suspending step whose only action is calling SessionManager.clearMellonSession.
 */
private suspend fun clearMellonSessionStep() {
    SessionManager.clearMellonSession()
}
