/*
 * Parses a trap-building response into total, queue, used and max counts and an optional nested
 * Unit with the trap's costs, time and crop. The constructor reads the counts with has() checks,
 * so absent keys stay null, and then hands the "unit" object to the Unit constructor.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class BuildingBuildTraps extends _ResponseBase {

    private Integer total;
    private Integer queue;
    private Integer used;
    private Integer max;
    private Unit unit;

    public Integer getTotal() {
        return total;
    }

    public Integer getQueue() {
        return queue;
    }

    public Integer getUsed() {
        return used;
    }

    public Integer getMax() {
        return max;
    }

    public Unit getUnit() {
        return unit;
    }

    public BuildingBuildTraps(String response) {
        super(response);

        JSONObject jResponse = DatabaseUtils.convertToJSONObject(response);
        if (jResponse != null) {

            this.total = jResponse.has("total") ? jResponse.optInt("total") : null;
            this.queue = jResponse.has("queue") ? jResponse.optInt("queue") : null;
            this.used = jResponse.has("used") ? jResponse.optInt("used") : null;
            this.max = jResponse.has("max") ? jResponse.optInt("max") : null;
            // When "unit" is present but is not an object, optJSONObject passes null, and the
            // result is a non-null Unit with every field null.
            this.unit = jResponse.has("unit") ? new Unit(jResponse.optJSONObject("unit")) : null;
        }
    }

    /**
     * This nested class is separate from the gen package's Unit model of the same name, which this
     * file does not import.
     */
    public class Unit {

        private Resources costs;
        private Integer time;
        private Integer crop;

        public Resources getCosts() {
            return costs;
        }

        public Integer getTime() {
            return time;
        }

        public Integer getCrop() {
            return crop;
        }

        public Unit(JSONObject jUnit) {
            // Returning early leaves costs, time and crop null.
            if (jUnit == null) return;

            // Unlike time and crop, costs is always assigned, and a missing "costs" key passes
            // null to createFromJSONObject.
            this.costs = Resources.Companion.createFromJSONObject(jUnit.optJSONObject("costs"));
            this.time = jUnit.has("time") ? jUnit.optInt("time") : null;
            this.crop = jUnit.has("crop") ? jUnit.optInt("crop") : null;
        }
    }
}
