/*
 * Parses three top-ten member lists from one JSON object: attackers, defenders and climbers, each
 * built from its own array. Each list is filled the same way. The array is read if present,
 * non-object entries are skipped, and each object becomes an AllianceInternal holding rank,
 * points, player id, name and rights.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingAllianceInternalRanking extends _ResponseBase {
    private List<AllianceInternal> top10Attacker;

    public List<AllianceInternal> getAttacker() {
        return top10Attacker;
    }

    public List<AllianceInternal> getDefender() {
        return top10Defender;
    }

    public List<AllianceInternal> getClimber() {
        return top10Climber;
    }

    private List<AllianceInternal> top10Defender;
    private List<AllianceInternal> top10Climber;


    public RankingAllianceInternalRanking(String data) {
        super(data);

        JSONObject jsonData = null;
        // The lists are created before conversion is checked, so every getter returns a list. It
        // is empty when the response does not convert or its array is absent.
        top10Attacker = new ArrayList<>();
        top10Defender = new ArrayList<>();
        top10Climber = new ArrayList<>();
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        // Order within each list follows the array order; nothing here sorts by rank.
        JSONArray attackerJSONArray = jsonData.optJSONArray("top10Attacker");
        if (attackerJSONArray != null) {
            JSONObject obj = null;
            for (int i = 0; i < attackerJSONArray.length(); i++) {
                if ((obj = attackerJSONArray.optJSONObject(i)) != null) {
                    AllianceInternal v = new AllianceInternal(obj);
                    top10Attacker.add(v);
                }
            }
        }

        JSONArray defenderJSONArray = jsonData.optJSONArray("top10Defender");
        if (defenderJSONArray != null) {
            JSONObject obj = null;
            for (int i = 0; i < defenderJSONArray.length(); i++) {
                if ((obj = defenderJSONArray.optJSONObject(i)) != null) {
                    AllianceInternal v = new AllianceInternal(obj);
                    top10Defender.add(v);
                }
            }
        }

        JSONArray climberArray = jsonData.optJSONArray("top10Climber");
        if (climberArray != null) {
            JSONObject obj = null;
            for (int i = 0; i < climberArray.length(); i++) {
                if ((obj = climberArray.optJSONObject(i)) != null) {
                    AllianceInternal v = new AllianceInternal(obj);
                    top10Climber.add(v);
                }
            }
        }
    }

    /**
     * Static, so instances can be built without an enclosing ranking object. A null argument
     * leaves all five fields null, as does each missing key for its own field.
     */
    public static class AllianceInternal {
        public Integer rank;
        public Long points;
        public Long playerId;
        public String name;
        public Integer rights;

        public AllianceInternal(JSONObject obj) {
            if (obj == null) return;

            rank = obj.has("rank") ? obj.optInt("rank") : null;
            points = obj.has("points") ? obj.optLong("points") : null;
            playerId = obj.has("playerId") ? obj.optLong("playerId") : null;
            name = obj.has("name") ? obj.optString("name") : null;
            rights = obj.has("rights") ? obj.optInt("rights") : null;
        }
    }
}
