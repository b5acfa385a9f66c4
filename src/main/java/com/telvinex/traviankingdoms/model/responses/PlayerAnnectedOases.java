/*
 * Parses a JSON array of oasis records into AnnectedOasis objects that expose village id, oasis
 * id, type and acceptance through getters. The list is created before parsing, so getAnnectedOasis
 * never returns null, and malformed text is printed and leaves the list empty. Elements that are
 * not objects are skipped, and each field is null when its key is absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAnnectedOases extends _ResponseBase {
    private List<AnnectedOasis> annectedOasis;

    public PlayerAnnectedOases(String json) {
        super(json);

        annectedOasis = new ArrayList<AnnectedOasis>();

        try {
            JSONArray responseArray = new JSONArray(json);
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject data = responseArray.optJSONObject(i);
                if (data != null) {
                    AnnectedOasis oasis = new AnnectedOasis();

                    // The outer class writes these private fields directly, which Java allows
                    // because AnnectedOasis is nested in it.
                    oasis.villageId = data.has("villageId") ? data.optLong("villageId") : null;
                    oasis.oasisId = data.has("oasisId") ? data.optLong("oasisId") : null;
                    oasis.type = data.has("type") ? data.optInt("type") : null;
                    oasis.acceptance = data.has("acceptance") ? data.optInt("acceptance") : null;

                    annectedOasis.add(oasis);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AnnectedOasis> getAnnectedOasis() {
        return annectedOasis;
    }

    public class AnnectedOasis {
        private Long villageId;
        private Long oasisId;
        private Integer type;
        private Integer acceptance;

        public Long getVillageId() {
            return villageId;
        }

        public Long getOasisId() {
            return oasisId;
        }

        public Integer getType() {
            return type;
        }

        public Integer getAcceptance() {
            return acceptance;
        }
    }
}
