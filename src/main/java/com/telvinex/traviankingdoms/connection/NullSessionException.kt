package com.telvinex.traviankingdoms.connection

/**
 * This Exception will be thrown if the user somehow has no session saved that can be accessed.
 */
class NullSessionException : NullPointerException()
