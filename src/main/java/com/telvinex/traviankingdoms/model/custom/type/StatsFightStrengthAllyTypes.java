/*
 * Holds ally fight-strength statistics as two nested types of the same shape, FightingPoints and
 * Strength. Each is a Cloneable, Serializable TravianObject with attack and defense lists of
 * Integer pairs. Jackson builds either type from a single string through its @JsonCreator factory,
 * and equality and hashing cover both lists.
 */
package com.telvinex.traviankingdoms.model.custom.type;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.telvinex.traviankingdoms.util.TravianObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsFightStrengthAllyTypes {
    public static class FightingPoints extends TravianObject implements Cloneable, Serializable {
        public List<Pair<Integer, Integer>> attack = new ArrayList<>();
        public List<Pair<Integer, Integer>> defense = new ArrayList<>();

        @JsonCreator
        public static FightingPoints create(String serialized) {
            try {
                FightingPoints fp = new FightingPoints();
                new JSONObject(serialized);
                return fp;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof FightingPoints))
                return false;

            FightingPoints fp = (FightingPoints) o;

            if (!defense.equals(fp.defense)) return false;

            return attack.equals(fp.attack);
        }

        @Override
        public int hashCode() {
            // Combines attack and defense with the usual 31 multiplier, matching equals, which
            // uses the same two lists.
            return attack.hashCode() * 31 + defense.hashCode();
        }
    }

    public static class Strength extends TravianObject implements Cloneable, Serializable {
        public List<Pair<Integer, Integer>> attack = new ArrayList<>();
        public List<Pair<Integer, Integer>> defense = new ArrayList<>();

        @JsonCreator
        public static Strength create(String serialized) {
            try {
                Strength strength = new Strength();
                new JSONObject(serialized);
                return strength;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof Strength))
                return false;

            Strength strength = (Strength) o;

            if (!defense.equals(strength.defense)) return false;

            return attack.equals(strength.attack);
        }

        @Override
        public int hashCode() {
            return attack.hashCode() * 31 + defense.hashCode();
        }
    }
}
