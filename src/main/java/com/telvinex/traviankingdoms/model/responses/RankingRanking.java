/*
 * Holds the raw response and, only once parse() is called, turns each object in its "results"
 * array into a Ranking model appended to a list.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.model.Collections;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingRanking extends _ResponseBase {
    private List<Ranking> mRanking = new ArrayList<>();

    private String mData;

    public List<Ranking> getRanking() {
        return mRanking;
    }

    /**
     * Only stores the text, so getRanking() returns an empty list until parse() runs.
     */
    public RankingRanking(String data) {
        super(data);
        mData = data;
    }

    /**
     * Each call appends without clearing, so parsing twice lists every result twice. Malformed
     * text is caught and printed, leaving the list as it was.
     */
    public void parse(){

        try {
            JSONObject jsonObject = new JSONObject(mData);

            JSONArray array = jsonObject.optJSONArray("results");
            if (array != null) {
                for (int i = 0; i <array.length(); i++) {
                    JSONObject res = array.optJSONObject(i);

                    if (res != null) {
                        Ranking rankingModel = createRankingObjFromType(res);
                        mRanking.add(rankingModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result becomes a plain Ranking whatever its content.
     */
    private Ranking createRankingObjFromType(JSONObject res) {

        return DatabaseUtils.createModelFromJSON(Ranking.class, res);
    }
}
