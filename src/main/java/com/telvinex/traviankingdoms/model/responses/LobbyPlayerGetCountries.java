/*
 * Builds a map from each top-level key of the countries reply to the list of strings stored under
 * that key, in array order. The text is converted through DatabaseUtils, and if that gives null
 * the map stays empty.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LobbyPlayerGetCountries
    extends _ResponseBase
{
    Map<String, List<String>> countries = new HashMap<String, List<String>>();

    public LobbyPlayerGetCountries(String json) {
        super(json);
        countries.clear();
        JSONObject response = DatabaseUtils.convertToJSONObject(json);
        if (response == null) {
            return;
        }

        Iterator keyIterator = response.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next().toString();
            List<String> countriesListPerContinent = new ArrayList<String>();

            // Every value must be a JSON array for this loop to run over it.
            JSONArray continentArray = response.optJSONArray(key);
            for (int i=0; i < continentArray.length(); i++) {
                countriesListPerContinent.add(continentArray.optString(i));
            }

            // Keys of a JSON object are distinct, so no entry here replaces an earlier one.
            countries.put(key, countriesListPerContinent);
        }
    }

    public Map<String, List<String>> getCountries() {
        return countries;
    }
}
