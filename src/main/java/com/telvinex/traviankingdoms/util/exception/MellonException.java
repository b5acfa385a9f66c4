/*
 * TravianException with the caller's message, so constructing one also reports it to Crashlytics.
 */
package com.telvinex.traviankingdoms.util.exception;

import com.telvinex.traviankingdoms.util.exception.base.TravianException;

public class MellonException extends TravianException{
    public MellonException(String message) {
        super(message);
    }
}
