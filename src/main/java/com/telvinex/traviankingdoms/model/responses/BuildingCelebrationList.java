/*
 * Parses a celebration list whose top-level keys are numeric celebration type codes and whose
 * values give each celebration's costs, duration, culture points and count limit. The constructor
 * converts the JSON, maps each key to a CelebrationType and stores the parsed BuildingCelebration
 * under it in a HashMap subclass. getCelebrationList copies the map's values into a new list and
 * sorts it by each celebration's own type field.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.connection.base.Balancing;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class BuildingCelebrationList extends _ResponseBase {
    /**
     * Stays null when the body cannot be converted, and getCelebrationList then returns an empty
     * list.
     */
    private IntBuildingCelebrationListMap mIntBuildingCelebrationListMap;

    public ArrayList<BuildingCelebration> getCelebrationList()
    {
        ArrayList<BuildingCelebration> celebrationArrayList = new ArrayList<>();
        if(null != mIntBuildingCelebrationListMap && mIntBuildingCelebrationListMap.size() > 0)
        {
            celebrationArrayList.addAll(mIntBuildingCelebrationListMap.values());
        }
        // The sort uses the "type" field inside each celebration, not the map key, and it
        // dereferences getType(), so every stored celebration needs a "type" value. A new list is
        // built and sorted on every call.
        Collections.sort(celebrationArrayList, new Comparator<BuildingCelebration>() {
            @Override
            public int compare(BuildingCelebration a1, BuildingCelebration a2) {
                return a1.getType().type.compareTo(a2.getType().type);
            }
        });

        return celebrationArrayList;
    }

    public BuildingCelebrationList(String json) {
        super(json);
        JSONObject body = DatabaseUtils.convertToJSONObject(json);
        if (body != null) {
            mIntBuildingCelebrationListMap = new IntBuildingCelebrationListMap();
            Iterator<String> keys = body.keys();
            while (keys.hasNext()) {
                // Each key must be a decimal integer such as "3"; any other key makes
                // Integer.parseInt throw NumberFormatException out of the constructor.
                String key = keys.next();
                JSONObject obj = body.optJSONObject(key);
                if (obj != null) {
                    BuildingCelebration bc = new BuildingCelebration(obj);
                    // If two keys resolve to equal CelebrationType values, the one iterated later
                    // replaces the earlier in the HashMap.
                    mIntBuildingCelebrationListMap.put(Balancing.BuildingCfg.CelebrationType.fromType(Integer.parseInt(key)), bc);
                }
            }
        }
    }

    /**
     * A named subclass that adds nothing to HashMap.
     */
    public static class IntBuildingCelebrationListMap extends HashMap<Balancing.BuildingCfg.CelebrationType, BuildingCelebration> {
    }

    public static class BuildingCelebration {
        private com.telvinex.traviankingdoms.model.gen.Resources costs;
        private Balancing.BuildingCfg.CelebrationType type;
        private Integer duration;
        private Integer culturePoints;
        private Integer maxCount;

        public BuildingCelebration(JSONObject jsonObject) {
            // Called even when "costs" is absent, in which case the factory receives null.
            costs = com.telvinex.traviankingdoms.model.gen.Resources.Companion.createFromJSONObject(jsonObject.optJSONObject("costs"));
            type = jsonObject.has("type") ? Balancing.BuildingCfg.CelebrationType.fromType(jsonObject.optInt("type")) : null;
            duration = jsonObject.has("duration") ? jsonObject.optInt("duration") : null;
            culturePoints = jsonObject.has("culturePoints") ? jsonObject.optInt("culturePoints") : null;
            maxCount = jsonObject.has("maxCount") ? jsonObject.optInt("maxCount") : null;
        }

        public com.telvinex.traviankingdoms.model.gen.Resources getCosts() {
            return costs;
        }

        public Balancing.BuildingCfg.CelebrationType getType() {
            return type;
        }

        public Integer getDuration() {
            return duration;
        }

        public Integer getCulturePoints() {
            return culturePoints;
        }

        public Integer getMaxCount() {
            return maxCount;
        }
    }


}
