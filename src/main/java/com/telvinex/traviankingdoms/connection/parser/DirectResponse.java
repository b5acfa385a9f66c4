/*
 * Wraps a direct server reply, splitting it into a list of errors or the raw JSON payload. An
 * object that holds an "errors" array produces only errors, and the payload stays null. A bare
 * array is kept as the payload and never produces errors. toJsonString serializes whichever
 * payload is present.
 */
package com.telvinex.traviankingdoms.connection.parser;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectResponse
{
    /**
     * Carries one server error message, its parameters and an optional redirect target.
     */
    public static class Error extends com.telvinex.traviankingdoms.connection.errors.Error
    {

        public String message;
        public DynamicVariable params;
        public static final Map<String, String> VACATION_REDIRECTS;

        @Override
        public String getMessage()
        {
            return message;
        }

        @Override
        public DynamicVariable getParams()
        {
            return params;
        }

        @Override
        public String getRedirectTarget()
        {
            // This returns null for any message not in the map; for example, "PlayerOnVacation"
            // gives "vacationEnd".
            return VACATION_REDIRECTS.get(message);
        }

        static 
        {
            // Filled through an instance initializer of an anonymous HashMap subclass, and shared
            // by every Error.
            VACATION_REDIRECTS = new HashMap<String, String>() {

            {
                put("PlayerOnVacation", "vacationEnd");
                put("PlayerRelocated", "protectionEnd");
                put("TargetOnVacation", "vacationEnd");
            }
            };
        }

        public Error()
        {
            message = "";
        }

        public Error(String s)
        {
            message = s;
        }
    }


    private final List<Error> errors;
    private JSONObject objectResponse;
    private JSONArray arrayResponse;

    public DirectResponse(JSONObject jsonobject)
    {
        errors = new ArrayList<>();
        if(jsonobject == null)
            return;
        // When "errors" is present, objectResponse stays null, so toJsonString returns null for
        // error replies. Non-object entries in the array are skipped.
        JSONArray jsonarray = jsonobject.optJSONArray("errors");
        if(jsonarray != null)
        {
            for(int i = 0; i < jsonarray.length(); i++)
            {
                JSONObject errorObject = jsonarray.optJSONObject(i);
                if(errorObject != null)
                {
                    Error error = new Error();
                    // A missing message is stored as an empty string, not null, so the redirect
                    // lookup simply finds nothing.
                    error.message = errorObject.has("message") ? errorObject.optString("message") : "";
                    error.params = new DynamicVariable(errorObject.opt("params"));
                    errors.add(error);
                }
            }

        } else
        {
            objectResponse = jsonobject;
        }
    }

    /**
     * The object payload is checked first; only one payload can be set, because each constructor
     * fills at most one field.
     */
    public String toJsonString()
    {
        if(objectResponse != null)
            return DatabaseUtils.JSONObjectToString(objectResponse);
        if(arrayResponse != null)
            return DatabaseUtils.JSONArrayToString(arrayResponse);
        else
            return null;
    }

    public List<Error> getErrors()
    {
        return errors;
    }

    /**
     * An array reply always leaves the error list empty.
     */
    public DirectResponse(JSONArray jsonarray)
    {
        errors = new ArrayList();
        if(jsonarray == null)
        {
            return;
        } else
        {
            arrayResponse = jsonarray;
            return;
        }
    }
}
