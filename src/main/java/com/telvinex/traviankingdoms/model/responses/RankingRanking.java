package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.Collections;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingRanking extends _ResponseBase {
    private List<Collections.RankingModel> mRanking = new ArrayList<>();

    private String mData;

    public List<Collections.RankingModel> getRanking() {
        return mRanking;
    }

    /**
     * The constructor only stores the raw response; parse must be called before getRanking returns
     * anything.
     */
    public RankingRanking(String data) {
        super(data);
        mData = data;
    }

    /**
     * Each call appends to the list, so a second call duplicates every entry. Invalid JSON leaves
     * the list unchanged, and non-object results are skipped.
     */
    public void parse(){

        try {
            JSONObject jsonObject = new JSONObject(mData);

            JSONArray array = jsonObject.optJSONArray("results");
            if (array != null) {
                for (int i = 0; i <array.length(); i++) {
                    JSONObject res = array.optJSONObject(i);

                    if (res != null) {
                        Collections.RankingModel rankingModel = createRankingObjFromType(res);
                        mRanking.add(rankingModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result becomes a plain RankingModel whatever its content.
     */
    private Collections.RankingModel createRankingObjFromType(JSONObject res) {

        Collections.RankingModel model = new Collections.RankingModel();
        model.parse(res);
        return model;
    }
}
