/*
 * Activity base that forwards each resume and pause to the Adjust SDK after the superclass has
 * run, and offers two helpers that read fields from a JSON response string.
 */
package com.telvinex.traviankingdoms.ui.activity.base;

import android.os.Bundle;

import com.adjust.sdk.Adjust;

import org.json.JSONException;
import org.json.JSONObject;

public class TravianActivity extends AbstractTravianActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    /**
     * Returns true only when termsRequired is numerically greater than termsAccepted, e.g. "3" and
     * "2" give true while "2" and "2" give false; unparsable JSON or a missing key is caught and
     * gives false.
     */
    protected boolean isPopupShown(String response)
    {
        boolean popupshown = false;
        try
        {
            JSONObject jsonObject    = new JSONObject(response);
            int termsAccepted           = Integer.parseInt(jsonObject.getString("termsAccepted"));
            int termsRequired           = Integer.parseInt(jsonObject.getString("termsRequired"));

            if (termsRequired > termsAccepted)
            {
                popupshown  = true;
            }
        }
        catch (JSONException ignored)
        {
            ignored.printStackTrace();
        }
        return popupshown;
    }

    /**
     * Returns the string under the key "response"; if the text is not valid JSON or the key is
     * absent, the JSONException is caught and null is returned.
     */
    protected String getSessionId(String response)
    {
        String sessionID = null;
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            sessionID = jsonObject.getString("response");
        }
        catch (JSONException ignored)
        {
            ignored.printStackTrace();
        }
        return sessionID;
    }
}
