package com.telvinex.traviankingdoms.connection.errors;

import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;

import org.json.JSONObject;

public abstract class BaseError {
    /**
     * The current error object
     */
    public ResponseDirect.Error mError;
    /**
     * All parameters in an object
     */
    public JSONObject mParams;
    /**
     * The error message as string
     */
    public String mErrorMessage;

    /**
     * The constructor for the error handling
     *
     * @param error The error object to make the handling easy ;)
     */
    public BaseError(ResponseDirect.Error error) {
        mError = error;
        // mParams stays null unless params is present and holds a JSON object; any other shape,
        // such as an array, is left out.
        if (error.params != null && error.params.isJSONObject()) {
            mParams = error.params.getJSONObject();
        }
        mErrorMessage = error.message;
    }
}
