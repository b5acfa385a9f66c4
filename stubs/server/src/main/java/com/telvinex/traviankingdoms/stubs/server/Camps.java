/*
 * Stand-in for the robber camps' rallies (the balancing's featureToggles.robberCampRework; World 3
 * turns it on): a camp is a robber camp's map details (MapDetails:<cell>) whose npcInfo.camp holds
 * its rally: its task (1 attack, 2 infantry defence, 3 cavalry defence, 4 resources), phase (1 rally,
 * 2 last chance, 3 burning ground, 4 regrowth), the supply a contribution takes (minContribution to
 * maxContribution), its deadline (endTime), and each player's contribution {value, arrival} with
 * his troops there. A support (troops/send, movement type 5) to a camp's position in its rally
 * commits the troops: their strength for the camp's task is the contribution's value, their
 * troops entry is in transit until they arrive, then stationed there. Withdrawing them
 * (troops/moveTroopsHome, troops/abortTroopMovement) asks for a confirmation first
 * ({"confirmation": "robberCampWithdraw"} while `confirmed` is false); confirmed, they go home and
 * the contribution goes.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Camps {
    private final State state;
    private final World world;

    Camps(State state, World world) {
        this.state = state;
        this.world = world;
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    /** The camps' rallies (npcInfo.camp of the map details that have one). */
    private Iterable<ObjectNode> camps() {
        Set<ObjectNode> camps = new LinkedHashSet<>();
        state.world.path("cache").fields().forEachRemaining(f -> {
            if (f.getKey().startsWith("MapDetails:") && f.getValue().path("npcInfo").path("camp").isObject()) {
                camps.add((ObjectNode) f.getValue().path("npcInfo").path("camp"));
            }
        });
        return camps;
    }

    /** The camp whose village id or position is id; null if there is none. */
    private ObjectNode camp(int id) {
        for (ObjectNode camp : camps()) if (id != 0 && (camp.path("villageId").asInt() == id || camp.path("position").asInt() == id)) return camp;
        return null;
    }

    /** The camp where these troops are committed; null if none. */
    private ObjectNode campOf(int troopId) {
        for (ObjectNode camp : camps()) for (JsonNode t : camp.path("troops")) if (t.path("troopId").asInt() == troopId) return camp;
        return null;
    }

    /** A camp as Military.target gives a village (troops/checkTarget, a support's arrival); null if id is none. */
    JsonNode target(int id) {
        ObjectNode camp = camp(id);
        if (camp == null) return null;
        int position = camp.path("position").asInt();
        return State.NODES.objectNode().put("id", camp.path("villageId").asInt()).put("name", camp.path("name").asText()).put("playerId", 1)
                .put("x", position % 32768 - 16384).put("y", position / 32768 - 16384);
    }

    /** The strength of units of a village for a camp's task (the hero's fight strength for unit 11), and their supply. */
    private int[] strength(int villageId, JsonNode units, int task) {
        String stat = task == 1 ? "attack" : task == 2 ? "defence" : task == 3 ? "defenceCavalry" : null;
        Military military = new Military(state, world);
        int value = 0, supply = 0;
        for (Map.Entry<String, JsonNode> u : (Iterable<Map.Entry<String, JsonNode>>) units::fields) {
            int count = u.getValue().asInt();
            JsonNode unit = military.unit(villageId, Integer.parseInt(u.getKey()));
            supply += unit.path("supply").asInt() * count;
            if (stat != null) value += unit.path(stat).asInt() * count;
            if (stat != null && u.getKey().equals("11") && count > 0) value += state.get("Hero:" + state.world.path("playerId").asInt()).path("fightStrength").asInt();
        }
        return new int[] {value, supply};
    }

    /** Each camp's ownContributionLocation: the position of the camp that holds the player's contribution, else 0. */
    private void ownLocation(Set<String> changed) {
        String playerId = state.world.path("playerId").asText();
        int location = 0;
        for (ObjectNode camp : camps()) if (camp.path("contributions").has(playerId)) location = camp.path("position").asInt();
        for (ObjectNode camp : camps()) {
            if (camp.path("ownContributionLocation").asInt() != location) changed.add("MapDetails:" + camp.path("position").asInt());
            camp.put("ownContributionLocation", location);
        }
    }

    /** troops/send of a support to a camp: commits the troops to its rally; null if the target is no camp. */
    JsonNode commit(int villageId, JsonNode p, Set<String> changed) {
        ObjectNode camp = camp(p.path("destVillageId").asInt());
        if (camp == null || p.path("movementType").asInt() != 5) return null;
        String playerId = state.world.path("playerId").asText();
        if (camp.path("phase").asInt() > 2 || camp.path("endTime").asLong() <= State.now()) return error("RobberCampNotInRally");
        if (camp.path("contributions").has(playerId)) return error("AlreadyContributed");
        ObjectNode home = state.get("Troops:" + villageId);
        ObjectNode units = State.NODES.objectNode();
        p.path("units").fields().forEachRemaining(u -> {
            int sent = Math.min(home.with("units").path(u.getKey()).asInt(), u.getValue().asInt());
            if (sent > 0) units.put(u.getKey(), sent);
        });
        if (units.isEmpty()) return error("NoTroops");
        int[] strength = strength(villageId, units, camp.path("task").asInt());
        if (strength[1] < camp.path("minContribution").asInt() || strength[1] > camp.path("maxContribution").asInt()) return error("InvalidContribution");
        units.fields().forEachRemaining(u -> home.with("units").put(u.getKey(), home.with("units").path(u.getKey()).asInt() - u.getValue().asInt()));
        int position = camp.path("position").asInt();
        ObjectNode troops = state.get("Troops:" + world.movement(villageId, position, 5, units, null)).put("supplyTroops", strength[1]);
        camp.with("contributions").putObject(playerId).put("value", strength[0]).put("arrival", troops.path("movement").path("timeFinish").asLong());
        camp.withArray("troops").add(troops.deepCopy());
        ownLocation(changed);
        changed.add("MapDetails:" + position);
        changed.add("Collection:Troops:stationary:" + villageId);
        changed.add("Collection:Troops:moving:" + villageId);
        return State.NODES.arrayNode();
    }

    /** Troops committed to a camp that have arrived there: the camp's entry of them is stationed. */
    Set<String> arrived(ObjectNode troops) {
        ObjectNode camp = campOf(troops.path("troopId").asInt());
        if (camp == null) return Set.of();
        ArrayNode entries = camp.withArray("troops");
        for (int i = 0; i < entries.size(); i++) if (entries.get(i).path("troopId").asInt() == troops.path("troopId").asInt()) entries.set(i, troops.deepCopy());
        return Set.of("MapDetails:" + camp.path("position").asInt());
    }

    /** Withdrawing troops committed to a camp asks for its confirmation first; null if confirmed or not a camp's. */
    JsonNode confirmation(JsonNode p) {
        if (p.path("confirmed").asBoolean() || campOf(p.path("troopId").asInt()) == null) return null;
        return State.NODES.objectNode().put("confirmation", "robberCampWithdraw");
    }

    /** Troops withdrawn from a camp: the contribution goes, or shrinks to the troops that stay. */
    void withdrawn(int troopId, Set<String> changed) {
        ObjectNode camp = campOf(troopId);
        if (camp == null) return;
        ArrayNode entries = camp.withArray("troops");
        ObjectNode staying = state.get("Troops:" + troopId);
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).path("troopId").asInt() != troopId) continue;
            String playerId = entries.get(i).path("playerId").asText();
            boolean stays = staying != null && "support".equals(staying.path("status").asText());
            int[] strength = stays ? strength(staying.path("villageId").asInt(), staying.path("units"), camp.path("task").asInt()) : null;
            if (stays && strength[1] > 0) {
                entries.set(i, staying.deepCopy().put("supplyTroops", strength[1]));
                camp.with("contributions").with(playerId).put("value", strength[0]);
            } else {
                entries.remove(i);
                camp.with("contributions").remove(playerId);
            }
        }
        ownLocation(changed);
        changed.add("MapDetails:" + camp.path("position").asInt());
    }
}
