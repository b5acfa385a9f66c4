/*
 * Stand-in for the game world's actions of the playground's HUD: the build queue's refund and
 * reservation of resources, the troop queue's merchants that arrive at once, and the player's settings
 * (its warning popups' "don't show again"). Each answers from
 * the state and changes it, with the checks whose errors the app shows. World hands it the actions
 * that it and Buildings do not answer; null means "not mine".
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.Set;

final class Hud {
    private static final JsonNode UNIT = State.NODES.arrayNode();

    private final State state;
    private final World world;

    Hud(State state, World world) {
        this.state = state;
        this.world = world;
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    JsonNode world(String call, JsonNode p, Set<String> changed) {
        int villageId = p.path("villageId").asInt(state.world.path("villageId").asInt());
        switch (call) {
            case "building/getCancelResources": {
                // what a cancel gives back: the costs of a paid entry at that location, nothing for an unpaid one
                ObjectNode entry = entry(villageId, "locationId", p.path("locationId").asInt());
                if (entry == null) return error("InvalidLocation");
                ObjectNode building = world.building(villageId, entry.path("locationId").asInt());
                return entry.path("paid").asInt() == 1 && building != null ? building.path("upgradeCosts")
                        : State.JSON.valueToTree(Map.of("1", 0, "2", 0, "3", 0, "4", 0));
            }
            case "building/reserveResources": {
                // a master builder's order takes its costs from the storage now and waits for its queue paid
                ObjectNode order = entry(villageId, "id", p.path("entryId").asInt());
                if (order == null || order.path("queueType").asInt() != 4) return error("InvalidQueueEntry");
                if (order.path("paid").asInt() == 1) return error("AlreadyReserved");
                ObjectNode building = world.building(villageId, order.path("locationId").asInt());
                if (building == null || !world.pay(villageId, building.path("upgradeCosts"))) return error("NotEnoughResources");
                order.put("paid", 1);
                changed.add("BuildingQueue:" + villageId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "premiumFeature/bookFeature": {
                // World took the gold; merchants on their way to an own village arrive with their load
                if (!p.path("featureName").asText().equals("traderArriveInstantly")) return null;
                String name = "Troops:" + p.path("params").path("troopId").asInt();
                ObjectNode troops = state.get(name);
                if (troops == null || !troops.has("movement")) return null;
                JsonNode move = troops.path("movement");
                int source = move.path("villageIdStart").asInt();
                if (state.get("Village:" + move.path("villageIdTarget").asInt()) != null) world.refund(move.path("villageIdTarget").asInt(), move.path("resources"));
                ObjectNode merchants = state.get("Merchants:" + source);
                if (merchants != null) merchants.put("inTransport", Math.max(0, merchants.path("inTransport").asInt() - 1));
                state.remove(name);
                changed.add("Collection:Troops:moving:" + source);
                changed.add("Merchants:" + source);
                changed.add("Collection:Village:own");
                return null;
            }
            case "player/changeSettings": {
                // the player's settings take the values sent (a warning's "don't show again" turns its show... off)
                String name = "Settings:" + state.world.path("playerId").asInt();
                ObjectNode settings = state.get(name);
                p.path("newSettings").fields().forEachRemaining(f -> {
                    if (!f.getValue().isNull() && !f.getKey().equals("playerId")) settings.set(f.getKey(), f.getValue());
                });
                changed.add(name);
                return UNIT;
            }
            default:
                return null;
        }
    }

    /** The entry of a village's building queue whose field has that value, or null. */
    private ObjectNode entry(int villageId, String field, int value) {
        ObjectNode queue = state.get("BuildingQueue:" + villageId);
        if (queue == null) return null;
        for (JsonNode entries : queue.with("queues")) {
            for (JsonNode entry : entries) if (entry.path(field).asInt() == value) return (ObjectNode) entry;
        }
        return null;
    }
}
