/*
 * Collects the strings of the "channels" array in a JSON response into a list, keeping their
 * order.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalPushChannels extends _ResponseBase
{

    private List<String> channels = new ArrayList<String>();

    public GlobalPushChannels(String json)
    {
        super(json);

        // This empty array is replaced before use. The list below is built first and assigned to
        // channels only when the object converted, so a null conversion keeps the initial empty
        // list.
        JSONArray jsonArray = new JSONArray();
        List<String> arrList = new ArrayList<String>();
        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {
            jsonArray = jsonObject.has("channels") ? jsonObject.optJSONArray("channels") : null;
            if (jsonArray != null)
            {
                for (int i = 0, l = jsonArray.length(); i < l; i++)
                {
                    try
                    {
                        // An element that getString rejects is skipped after its stack trace
                        // prints, so the list can be shorter than the array.
                        arrList.add(jsonArray.getString(i));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            channels = arrList;
        }
    }

    public List<String> getChannels()
    {
        return this.channels;
    }
}
