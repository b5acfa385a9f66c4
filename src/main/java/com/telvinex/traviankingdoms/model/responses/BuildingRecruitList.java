/*
 * Parses two maps of recruitable units keyed by int id: those that can be built and those not yet
 * researched. Both JSON objects are walked key by key. Each key is parsed as an int, each object
 * value becomes a RecruitObject, and non-object values are skipped. RecruitObject is static and is
 * also used by other responses to read a single unit's costs, time, crop and strength.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import android.util.SparseArray;

import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class BuildingRecruitList extends _ResponseBase
{

    /**
     * SparseArray maps int keys to values; both maps start empty and stay empty when their section
     * is missing.
     */
    private SparseArray<RecruitObject> buildable = new SparseArray<>();
    private SparseArray<RecruitObject> notResearched = new SparseArray<>();

    public BuildingRecruitList(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {

            JSONObject jsonBuildable = jsonObject.optJSONObject("buildable");
            if(jsonBuildable != null)
            {
                Iterator<String> keys = jsonBuildable.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    JSONObject jsonRecruit = jsonBuildable.optJSONObject(key);
                    if (jsonRecruit != null)
                    {
                        RecruitObject recruit = new RecruitObject(jsonRecruit);
                        // For example, key "3" is stored at index 3; a non-numeric key makes
                        // Integer.parseInt throw NumberFormatException out of the constructor.
                        buildable.put(Integer.parseInt(key), recruit);
                    }
                }
            }

            JSONObject jsonNotResearched = jsonObject.optJSONObject("notResearched");
            if(jsonNotResearched != null)
            {
                Iterator<String> keys = jsonNotResearched.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    JSONObject jsonRecruit = jsonNotResearched.optJSONObject(key);
                    if (jsonRecruit != null)
                    {
                        RecruitObject recruit = new RecruitObject(jsonRecruit);
                        notResearched.put(Integer.parseInt(key), recruit);
                    }
                }
            }
        }
    }

    public SparseArray<RecruitObject> getBuildable()
    {
        return buildable;
    }

    public SparseArray<RecruitObject> getNotResearched()
    {
        return notResearched;
    }

    public static class RecruitObject
    {

        private Resources costs;
        private Integer time;
        private Integer crop;
        private Collections.UnitStrength currentStrength;

        public Resources getCosts()
        {
            return costs;
        }

        public Integer getTime()
        {
            return time;
        }

        public Integer getCrop()
        {
            return crop;
        }

        public Collections.UnitStrength getUnitStrength()
        {
            return currentStrength;
        }

        /**
         * Requires a non-null object, because obj.has is called on it directly. Costs and strength
         * receive sub-objects from optJSONObject that may be null, while time and crop stay null
         * when absent.
         */
        public RecruitObject(JSONObject obj)
        {
            costs = Resources.Companion.createFromJSONObject(obj.optJSONObject("costs"));
            time = obj.has("time")  ? obj.optInt("time") : null;
            crop = obj.has("crop")  ? obj.optInt("crop") : null;
            currentStrength = Collections.UnitStrength.fromJSONObject(obj.optJSONObject("currentStrength"));
        }
    }
}
