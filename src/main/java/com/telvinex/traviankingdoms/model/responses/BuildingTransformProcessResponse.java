package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.responses.building.GetTreasuryTransformationsResponse;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The running treasury transformations, one entry (finish time and village) per element of the
 * response array. entries stays empty when the response is not an array; elements that are not
 * objects or do not parse are skipped.
 */
public class BuildingTransformProcessResponse extends _ResponseBase
{
    private List<GetTreasuryTransformationsResponse> entries = new ArrayList<>();

    public List<GetTreasuryTransformationsResponse> getEntries()
    {
        return entries;
    }

    public BuildingTransformProcessResponse(String json)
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
                try
                {
                    entries.add(DatabaseUtils.getObjectMapper().readValue(jsonEntry.toString(), GetTreasuryTransformationsResponse.class));
                }
                catch (Exception e)
                {
                    TRLog.e(BuildingTransformProcessResponse.class, "Error while parsing transformation: ", e);
                }
            }
        }
    }
}
