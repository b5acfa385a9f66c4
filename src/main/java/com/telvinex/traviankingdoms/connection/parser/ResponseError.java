/*
 * Parses the error block of a server reply into type, number, message, params and a list of debug
 * entries; ResponseDirect.Error copies the first four through the getters.
 */
package com.telvinex.traviankingdoms.connection.parser;

import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseError {
    private String errorType;
    private Integer errorNumber;
    private String errorMessage;
    private DynamicVariable errorParams;
    private List<ErrorDebug> errorDebug = new ArrayList<>();

    public ResponseError(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        // The type falls back to the "class" key when "type" is missing, and is null if neither
        // key exists.
        errorType = jsonObject.has("type")?jsonObject.optString("type"):
                jsonObject.has("class")?jsonObject.optString("class"):null;
        errorNumber = jsonObject.has("number") ? jsonObject.optInt("number") : null;
        errorMessage = jsonObject.has("message") ? jsonObject.optString("message") : null;
        // params is wrapped even when the key is absent, so after parsing a non-null object
        // getErrorParams never returns null.
        errorParams = new DynamicVariable(jsonObject.opt("params"));

        // Each element of an optional "debug" array becomes one ErrorDebug holding its location
        // and class strings; a missing array leaves the list empty.
        JSONArray debugArray = jsonObject.optJSONArray("debug");
        if(debugArray != null){
            for(int i = 0 ; i<debugArray.length();i++){
                errorDebug.add(new ErrorDebug(debugArray.optJSONObject(i)));
            }
        }
    }
    public class ErrorDebug{
        private String location;
        private String travianClass;

        public ErrorDebug(JSONObject jsonObject) {
            location = jsonObject.has("location")?jsonObject.optString("location"):null;
            travianClass = jsonObject.has("class")?jsonObject.optString("class"):null;
        }
    }

    public String getErrorType() {
        return errorType;
    }

    public Integer getErrorNumber() {
        return errorNumber;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public DynamicVariable getErrorParams() {
        return errorParams;
    }
}
