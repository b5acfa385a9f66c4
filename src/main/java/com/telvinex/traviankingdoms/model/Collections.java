/*
 * Converts JSON into typed values for game responses, and writes one of them back to JSON.
 * RequiredEntry.create reads a string either as an array of nested requirement entries or as a
 * single requirement object, and toJSON writes the matching shape back out. IntIntMap and
 * EffectsList give names to generic collection types, and UnitStrength reads an attack and defence
 * object. Missing keys become null rather than defaults, so callers must check fields before
 * unboxing them.
 */
package com.telvinex.traviankingdoms.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.telvinex.traviankingdoms.model.extensions.VillageKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Collections {

    /**
     * A requirement is either a group, which has optionals set and its other fields unused, or a
     * single condition, whose optionals is null; toJSON chooses its output shape by that null
     * check.
     */
    public static class RequiredEntry implements Serializable {

        public Integer type;
        public Building.BuildingType buildingType;
        public Integer minLvl;
        public Integer requiredLevel;
        public Integer currentLevel;
        public Village.VillageType villageType;
        public List<RequiredEntry> optionals = null;
        public Integer op;
        public Boolean valid;

        @JsonCreator
        public static RequiredEntry create(String data) {
            // Parses data as an array first and falls back to an object if that fails. For
            // example, "[{\"type\":1}, 5]" gives optionals holding one entry with type 1, because
            // 5 is not an object and is skipped, while "[]" gives an empty list that is not null,
            // so the object branch is skipped too.
            RequiredEntry create = new RequiredEntry();
            JSONObject jsonObj;
            // check if array of objects is here, set the object array up
            try {
                JSONArray entry = new JSONArray(data);
                create.optionals = new ArrayList<RequiredEntry>();
                for (int i = 0; i < entry.length(); i++) {
                    jsonObj = entry.optJSONObject(i);
                    if (jsonObj != null) {
                        // Each element is serialised again and parsed recursively; an object
                        // string fails the array parse, so nested elements become single
                        // conditions.
                        create.optionals.add(create(jsonObj.toString()));
                    }
                }
            } catch (JSONException e) {
                // Null here is the signal that sends parsing to the single-entry branch below.
                create.optionals = null;
            }
            // no valid array here, set up the single entry
            if (create.optionals == null) {
                try {
                    jsonObj = new JSONObject(data);
                    // The has() guards keep absent keys null, while a present key whose value is
                    // not numeric gets 0 from optInt.
                    create.type = jsonObj.has("type") ? jsonObj.optInt("type") : null;
                    create.buildingType = jsonObj.has("buildingType") ?
                            Building.BuildingType.fromValue(jsonObj.optInt("buildingType")) : null;
                    // The village type is resolved through VillageKt, with NORMAL passed as its
                    // fallback argument.
                    create.villageType =
                            jsonObj.has("villageType") ? VillageKt.fromValueWithFallback(Village.VillageType.Companion, jsonObj.optInt("villageType"), Village.VillageType.NORMAL) : null;
                    create.minLvl = jsonObj.has("minLvl") ? jsonObj.optInt("minLvl") : null;
                    create.requiredLevel = jsonObj.has("requiredLevel") ? jsonObj.optInt("requiredLevel") : null;
                    create.currentLevel = jsonObj.has("currentLevel") ? jsonObj.optInt("currentLevel") : null;
                    create.op = jsonObj.has("op") ? jsonObj.optInt("op") : null;
                    create.valid = new DynamicVariable(jsonObj.opt("valid")).getBoolean();
                } catch (JSONException e) {

                }
            }

            // A string that parses as neither an array nor an object reaches this point with every
            // field still null.
            return create;
        }

        public JSONObject toJSON() {
            JSONObject out = new JSONObject();
            try {
                if (this.optionals != null) {
                    JSONArray array = new JSONArray();
                    for (RequiredEntry requiredEntry : this.optionals) {
                        array.put(requiredEntry.toJSON());
                    }
                    // A group writes only the "optionals" key, so any scalar fields set on it are
                    // dropped.
                    out.put("optionals", array);
                } else {
                    out.put("type", this.type);
                    // Null enum types are written as 0, whereas null Integer fields are left out,
                    // because org.json removes a key when put is given a null value.
                    out.put("buildingType", this.buildingType != null ? this.buildingType.getType() : 0);
                    out.put("villageType", this.villageType != null ? this.villageType.getType() : 0);
                    out.put("minLvl", this.minLvl);
                    out.put("requiredLevel", this.requiredLevel);
                    out.put("currentLevel", this.currentLevel);
                    out.put("op", this.op);
                    out.put("valid", this.valid);
                }
            } catch (JSONException e) {

            }
            // A JSONException from put is swallowed, and whatever object has been built so far is
            // returned.
            return out;
        }
    }

    /**
     * Integer keys to integer values, as the responses read them from JSON objects whose keys are
     * numeric ids (troops per unit type, durations per movement type, influence per kingdom).
     */
    public static class IntIntMap extends HashMap<Integer, Integer> {
    }

    /**
     * The "effect" array of a building, one value per level step.
     */
    public static class EffectsList extends ArrayList<DynamicVariable> {
    }

    /**
     * Attack and defence values of a unit, from its "currentStrength" object.
     */
    public static class UnitStrength implements Serializable {

        public Integer attack;
        public Integer defence;
        public Integer defenceCavalry;

        /**
         * Returns null for a null object; absent keys stay null.
         */
        public static UnitStrength fromJSONObject(JSONObject json) {
            if (json == null) {
                return null;
            }
            UnitStrength strength = new UnitStrength();
            // Because optInt yields 0 for a present value that is not a number, 0 and null mean
            // different things here.
            strength.attack = json.has("attack") ? json.optInt("attack") : null;
            strength.defence = json.has("defence") ? json.optInt("defence") : null;
            strength.defenceCavalry = json.has("defenceCavalry") ? json.optInt("defenceCavalry") : null;
            return strength;
        }
    }
}
