package com.telvinex.traviankingdoms.util.billing;

/**
 * Stand-in (see IabHelper): the outcome of an in-app billing call, a response code of the billing
 * service (0 is success) with its message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }

    public boolean isSuccess() { return mResponse == 0; }

    @Override
    public String toString() { return "IabResult: " + mMessage + " (response " + mResponse + ")"; }
}
