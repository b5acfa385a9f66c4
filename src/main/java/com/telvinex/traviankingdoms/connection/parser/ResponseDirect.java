/*
 * Turns one server reply into either a list of structured errors or a data payload. A JSON object
 * carrying an "errors" array yields only errors. Any other object, or an array, is kept as data
 * and later serialised back to a string by getData. The nested Error type can also be built from a
 * ResponseError and renders a localized message from its message key and params.
 */
package com.telvinex.traviankingdoms.connection.parser;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDirect {

    /**
     * Set only when the object had no "errors" key; mData and mDataArray are never both set by a
     * constructor, so getData returns whichever exists, or null.
     */
    JSONObject mData;
    JSONArray mDataArray;

    List<Error> mErrors = new ArrayList<Error>();

    public ResponseDirect(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        // An "errors" key holding an empty array still takes this branch, so the result has
        // neither errors nor data; processMessage then dispatches a null response.
        JSONArray errors = jsonObject.optJSONArray("errors");

        // is there something in errors, or is it plain data
        if (errors != null) {
            for (int i = 0; i < errors.length(); i++) {
                JSONObject error = errors.optJSONObject(i);

                if (error != null) {
                    Error rError = new Error();

                    rError.type = error.has("type") ? error.optString("type") : null;
                    // optInt gives 0 if the value is present but not numeric; absent keys stay
                    // null so callers can tell the two cases apart.
                    rError.number = error.has("number") ? error.optInt("number") : null;
                    rError.message = error.has("message") ? error.optString("message") : null;
                    rError.params = new DynamicVariable(error.opt("params"));

                    mErrors.add(rError);
                }
            }
        } else {
            mData = jsonObject;
        }
    }

    public ResponseDirect(JSONArray jsonArray) {
        if (jsonArray == null)
            return;

        mDataArray = jsonArray;
    }

    public String getData() {
        if (mData != null) {
            return DatabaseUtils.JSONObjectToString(mData);
        } else if (mDataArray != null) {
            return DatabaseUtils.JSONArrayToString(mDataArray);
        }

        return null;
    }

    public List<Error> getErrors() {
        return mErrors;
    }

    public static class Error {

        public String type;
        public Integer number;
        public String message;
        public DynamicVariable params;

        public Error() {
        }

        public Error(ResponseError responseError) {
            type = responseError.getErrorType();
            number = responseError.getErrorNumber();
            message = responseError.getErrorMessage();
            params = responseError.getErrorParams();
        }

        public String getLocalizedError() {
            Map<String, Object> loaParams = new HashMap<>();

            // Any failure in this block, such as a null params or message or an unparsable
            // vacationEnd, lands in the catch and yields null.
            try {
                if (params.isJSONObject()) {
                    loaParams = DatabaseUtils.JSONObjectToMap(params.getJSONObject());
                } else if (params.isConvertableTo(JSONObject.class)) {
                    JSONObject jsonObject = new JSONObject(params.getString());

                    loaParams = DatabaseUtils.JSONObjectToMap(jsonObject);

                    // vacationEnd arrives as epoch seconds and is replaced by the time left: for a
                    // value one hour ahead, 3600 * 1000 ms minus now is about 3,600,000 ms,
                    // formatted as hours, minutes and seconds. Only this string branch does the
                    // conversion.
                    if (loaParams.get("vacationEnd") != null) {
                        long vacationEnd = Long.parseLong(loaParams.get("vacationEnd").toString());
                        loaParams.put("vacationEnd", AbsoluteTimeFormat.HHMMSS.format(vacationEnd * 1000 - new Date().getTime()));
                    }
                } else {
                    loaParams.put("param", params.getString());
                }

                // Dots become underscores to form the key, so message "a.b" looks up "Error_a_b",
                // while "userError.x" is looked up as "userError_x".
                String localized = Loca.getString("Error_" + message.replace(".", "_"), loaParams);

                // user errors are localized without the "Error_" prefix
                return message.startsWith("userError") ? Loca.getString(message.replace(".", "_"), loaParams) : localized;
            } catch (Exception ignore) {

            }

            return null;
        }

    }

}
