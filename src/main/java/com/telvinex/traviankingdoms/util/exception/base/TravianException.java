/*
 * Unchecked base exception that reports each instance to Crashlytics as soon as it is constructed,
 * thrown or not.
 */
package com.telvinex.traviankingdoms.util.exception.base;

import com.crashlytics.android.Crashlytics;

public class TravianException extends RuntimeException {

    public TravianException(String message){
        super(message);

        Crashlytics.logException(this);
    }
}
