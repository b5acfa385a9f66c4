/*
 * Groups daily player statistics as nested types: resources with population, troop counts, and
 * troop-kill points. Each is a TravianObject that is also Cloneable and Serializable, and each
 * holds lists of Pair values that start empty. Each exposes a Jackson @JsonCreator factory that
 * takes a single string, and each compares its two lists field by field with List.equals.
 */
package com.telvinex.traviankingdoms.model.custom.type;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.util.TravianObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsDailyPlayerTypes {
    public static class ResourceAndPopulation extends TravianObject implements Cloneable, Serializable {
        /**
         * Pairs keyed by an Integer; here the second value is an Integer, while in resources it is
         * a Resources object.
         */
        public List<Pair<Integer, Integer>> population = new ArrayList<>();
        public List<Pair<Integer, Resources>> resources = new ArrayList<>();

        /**
         * Jackson calls this factory when it meets this type as a single string value. A string
         * that org.json cannot parse as an object makes it print the stack trace and return null
         * instead of throwing.
         */
        @JsonCreator
        public static ResourceAndPopulation create(String serialized) {
            try {
                ResourceAndPopulation rsp = new ResourceAndPopulation();
                new JSONObject(serialized);
                return rsp;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof ResourceAndPopulation))
                return false;

            ResourceAndPopulation rsp = (ResourceAndPopulation) o;

            if (!population.equals(rsp.population)) return false;

            return resources.equals(rsp.resources);
        }

        @Override
        public int hashCode() {
            return population.hashCode() * 31 + population.hashCode();
        }
    }

    public static class Troops extends TravianObject implements Cloneable, Serializable {
        public List<Pair<Integer, Integer>> foreignTroops = new ArrayList<>();
        public List<Pair<Integer, Integer>> totalTroops = new ArrayList<>();

        /**
         * Same string factory as ResourceAndPopulation.create: input that is not a JSON object
         * yields null after the stack trace is printed.
         */
        @JsonCreator
        public static Troops create(String serialized) {
            try {
                Troops troops = new Troops();
                new JSONObject(serialized);
                return troops;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof Troops))
                return false;

            Troops troops = (Troops) o;

            if (!foreignTroops.equals(troops.foreignTroops)) return false;

            return totalTroops.equals(troops.totalTroops);
        }

        @Override
        public int hashCode() {
            // Combines both lists with the usual 31 multiplier, matching the two fields that
            // equals checks.
            return totalTroops.hashCode() * 31 + foreignTroops.hashCode();
        }
    }

    public static class TroopsKilled extends TravianObject implements Cloneable, Serializable {
        public List<Pair<Integer, Integer>> offPoints = new ArrayList<>();
        public List<Pair<Integer, Integer>> totalPoints = new ArrayList<>();

        /**
         * Same factory pattern: null rather than an exception on input that does not parse.
         */
        @JsonCreator
        public static TroopsKilled create(String serialized) {
            try {
                TroopsKilled troopsKilled = new TroopsKilled();
                new JSONObject(serialized);
                return troopsKilled;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof TroopsKilled))
                return false;

            TroopsKilled tk = (TroopsKilled) o;

            if (!totalPoints.equals(tk.totalPoints)) return false;

            return offPoints.equals(tk.offPoints);
        }

        @Override
        public int hashCode() {
            // Combines the same two lists that equals compares, so equal objects hash alike.
            return offPoints.hashCode() * 31 + totalPoints.hashCode();
        }
    }
}
