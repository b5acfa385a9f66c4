/*
 * Reads the "villages" object of a response into an int-to-int map, parsing each key as an int and
 * reading its value with optInt.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class VillageAllianceInformation extends _ResponseBase {

    private Collections.IntIntMap villages = new Collections.IntIntMap();

    public VillageAllianceInformation(String response) {
        super(response);

        villages.clear();

        JSONObject json = DatabaseUtils.convertToJSONObject(response);

        if (json != null) {

            JSONObject villagesObj = json.optJSONObject("villages");
            if (villagesObj == null) {
                // A missing object is replaced by an empty one, so the loop below runs zero times.
                villagesObj = new JSONObject();
            }

            Iterator<String> iter = villagesObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Example: {"12": 3} stores 12 mapped to 3. A non-numeric key makes parseInt throw
                // out of the constructor, and a non-numeric value gives 0.
                villages.put(Integer.parseInt(key), villagesObj.optInt(key));
            }
        }
    }
}
