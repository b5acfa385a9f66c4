/*
 * Models tribute results keyed by a Long id, each decoded by Tribute from one JSON object. The
 * constructor only passes the response to the base class.
 */
package com.telvinex.traviankingdoms.model.responses;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TroopsFetchTributes extends _ResponseBase {

    public class TributeErrorObject {
        public String message;
        public Map<String, String> params = new HashMap<>();

        public TributeErrorObject(JSONObject error) {
            // message is null when the key is absent.
            this.message = error.has("message") ? error.optString("message") : null;
        }
    }

    public class Tribute {
        private Boolean valid;

        private TributeErrorObject error;

        private String exception;

        /**
         * A "data" key marks a result. The text "true", which optString also yields for a boolean
         * true, sets valid to true; any other value sets it to false and is kept as exception.
         * Without "data", valid stays null and the object is read as an error.
         */
        public Tribute(JSONObject json) {
            if (json.has("data")) {
                valid = false;

                String data = json.optString("data");
                if (data.equals("true")) {
                    valid = true;
                }
                else {
                    exception = data;
                }
            }
            else {
                error = new TributeErrorObject(json);
            }
        }
    }

    private Map<Long, Tribute> tributes = new HashMap<>();
    public Map<Long, Tribute> getTributes() { return tributes; }

    public TroopsFetchTributes(String response) {
        super(response);
    }
}
