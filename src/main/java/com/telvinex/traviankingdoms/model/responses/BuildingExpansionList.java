package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.ExpansionListEntry;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The expansion slots of a village, one entry per element of the response array. entries stays
 * empty when the response is not an array; elements that are not objects are skipped.
 */
public class BuildingExpansionList extends _ResponseBase
{
    private List<ExpansionListEntry> entries = new ArrayList<>();

    public List<ExpansionListEntry> getEntries()
    {
        return entries;
    }

    public BuildingExpansionList(String json)
    {
        super(json);

        JSONArray jsonArray = DatabaseUtils.convertToJSONArray(json);
        if (jsonArray == null)
        {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonEntry = jsonArray.optJSONObject(i);
            if (jsonEntry != null)
            {
                ExpansionListEntry entry = DatabaseUtils.createModelFromJSON(ExpansionListEntry.class, jsonEntry);
                if (entry != null)
                {
                    entries.add(entry);
                }
            }
        }
    }
}
