/*
 * Parses a culture-point response into three optional sections: expansion slots with their
 * per-slot entries, culture-point production, and celebrations. The constructor converts the JSON
 * once and fills a section only when its key holds a JSON object, so the getter for any missing
 * section returns null. Inside a present section, most numbers come from optInt or optLong and
 * read 0 when missing. The slot entries instead keep null for missing keys, so absence can be told
 * apart from zero. The inner classes are non-static, so each instance belongs to an enclosing
 * response.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildingCpData extends _ResponseBase
{

    /**
     * Null unless the response has an "expansionSlots" object; the two fields below follow the
     * same rule with their own keys.
     */
    private ExpansionSlots expansionSlots;
    private CpProduction cpProduction;
    private Celebrations celebrations;

    public ExpansionSlots getExpansionSlots()
    {
        return expansionSlots;
    }

    public CpProduction getCpProduction()
    {
        return cpProduction;
    }

    public Celebrations getCelebrations()
    {
        return celebrations;
    }

    /**
     * Passes the raw JSON to the base class, then parses it again here; each section is read
     * independently, so one missing section leaves the others intact.
     */
    public BuildingCpData(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if(jsonObject == null)
        {
            // When the conversion yields null, all three sections stay null.
            return;
        }

        JSONObject jsonExpansionSlots = jsonObject.optJSONObject("expansionSlots");
        if(jsonExpansionSlots != null)
        {
            expansionSlots = new ExpansionSlots();

            // optInt yields 0, not null, when the key is absent or not numeric, so these counts
            // are non-null once the section exists.
            expansionSlots.numberOfVillages = jsonExpansionSlots.optInt("numberOfVillages");
            expansionSlots.numberOfTowns = jsonExpansionSlots.optInt("numberOfTowns");

            // Non-object array elements are skipped, so the slot list can be shorter than the JSON
            // array; it keeps the array's order.
            JSONArray slots = jsonExpansionSlots.optJSONArray("slots");
            if(slots != null)
            {
                for (int i = 0; i < slots.length(); i++)
                {
                    JSONObject jslot = slots.optJSONObject(i);
                    if(jslot != null)
                    {
                        SlotEntry slot = new SlotEntry();

                        // The has() guards keep null for absent keys: {"slotNumber":2} gives
                        // slotNumber 2, culturePoints null and required null. A key holding JSON
                        // null passes has() and reads 0.
                        slot.slotNumber = jslot.has("slotNumber") ? jslot.optInt("slotNumber") : null;
                        slot.culturePoints = jslot.has("culturePoints") ? jslot.optInt("culturePoints") : null;
                        slot.required = jslot.has("required") ? jslot.optInt("required") : null;

                        expansionSlots.slots.add(slot);
                    }
                }
            }

            expansionSlots.producedCulturePoints = jsonExpansionSlots.optInt("producedCulturePoints");
            // Read as a long, unlike its int neighbours, so values beyond int range are kept.
            expansionSlots.nextVillagePossible = jsonExpansionSlots.optLong("nextVillagePossible");
            expansionSlots.timeNeeded = jsonExpansionSlots.optInt("timeNeeded");
        }

        JSONObject jsonCpProduction = jsonObject.optJSONObject("cpProduction");
        if(jsonCpProduction != null)
        {
            cpProduction = new CpProduction();

            cpProduction.activeVillage = jsonCpProduction.optInt("activeVillage");
            cpProduction.otherVillages = jsonCpProduction.optInt("otherVillages");
            cpProduction.cityBonus = jsonCpProduction.optInt("cityBonus");
            // hero is the only long in this section; a missing key gives 0.
            cpProduction.hero = jsonCpProduction.optLong("hero");
            cpProduction.sum = jsonCpProduction.optInt("sum");
        }

        JSONObject jsonCelebrations = jsonObject.optJSONObject("celebrations");
        if(jsonCelebrations != null)
        {
            celebrations = new Celebrations();

            celebrations.smallCelebrations = jsonCelebrations.optInt("smallCelebrations");
            celebrations.bigCelebrations = jsonCelebrations.optInt("bigCelebrations");
            celebrations.smallCelebrationsCp = jsonCelebrations.optInt("smallCelebrationsCp");
            celebrations.bigCelebrationsCp = jsonCelebrations.optInt("bigCelebrationsCp");
            celebrations.allyCpFromCelebrations = jsonCelebrations.optInt("allyCpFromCelebrations");
        }
    }


    /**
     * Holds counts and the slot list; slots starts empty and is only appended to by the enclosing
     * constructor.
     */
    public class ExpansionSlots
    {

        private Integer numberOfVillages;
        private Integer numberOfTowns;
        private List<SlotEntry> slots = new ArrayList<>();
        private Integer producedCulturePoints;
        private Long nextVillagePossible;
        private Integer timeNeeded;

        public Integer getNumberOfVillages()
        {
            return numberOfVillages;
        }

        public Integer getNumberOfTowns()
        {
            return numberOfTowns;
        }

        /**
         * Returns the live list, not a copy, so changes made by callers show in this object.
         */
        public List<SlotEntry> getSlots()
        {
            return slots;
        }

        public Integer getProducedCulturePoints()
        {
            return producedCulturePoints;
        }

        public Long getNextVillagePossible()
        {
            return nextVillagePossible;
        }

        public Integer getTimeNeeded()
        {
            return timeNeeded;
        }
    }

    /**
     * Fields are public and may be null when the matching key was missing.
     */
    public class SlotEntry
    {
        public Integer slotNumber;
        public Integer culturePoints;
        public Integer required;

        public Integer getSlotNumber()
        {
            return slotNumber;
        }

        public Integer getCulturePoints()
        {
            return culturePoints;
        }

        public Integer getRequired()
        {
            return required;
        }
    }

    public class CpProduction
    {

        private Integer activeVillage;
        private Integer otherVillages;
        private Integer cityBonus;
        private Long hero;
        private Integer sum;

        public Integer getActiveVillage()
        {
            return activeVillage;
        }

        public Integer getOtherVillages()
        {
            return otherVillages;
        }

        public Integer getCityBonus()
        {
            return cityBonus;
        }

        public Long getHero()
        {
            return hero;
        }

        public Integer getSum()
        {
            return sum;
        }
    }

    public class Celebrations
    {

        private Integer smallCelebrations;
        private Integer bigCelebrations;
        private Integer smallCelebrationsCp;
        private Integer bigCelebrationsCp;
        private Integer allyCpFromCelebrations;

        public Integer getSmallCelebrations()
        {
            return smallCelebrations;
        }

        public Integer getBigCelebrations()
        {
            return bigCelebrations;
        }

        public Integer getSmallCelebrationsCp()
        {
            return smallCelebrationsCp;
        }

        public Integer getBigCelebrationsCp()
        {
            return bigCelebrationsCp;
        }

        public Integer getAllyCpFromCelebrations()
        {
            return allyCpFromCelebrations;
        }
    }
}
