package com.telvinex.traviankingdoms.connection

/**
 * Suspending step whose only action is calling SessionManager.clearMellonLoginData.
 */
private suspend fun clearMellonSessionStep() {
    SessionManager.clearMellonLoginData()
}
