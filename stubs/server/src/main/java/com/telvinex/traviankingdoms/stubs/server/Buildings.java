/*
 * Stand-in for the game world's actions of the building cards (the master builder, celebrations,
 * treasury, residence and palace, embassy, champions, the town): each answers from the state and
 * changes it, with the checks whose errors the cards show. World hands it the actions it does not
 * answer itself; null means "not mine".
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Set;

final class Buildings {
    private static final JsonNode UNIT = State.NODES.arrayNode();

    private final State state;
    private final World world;

    Buildings(State state, World world) {
        this.state = state;
        this.world = world;
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    JsonNode world(String call, JsonNode p, Set<String> changed) {
        int villageId = p.path("villageId").asInt(state.world.path("villageId").asInt());
        switch (call) {
            case "building/useMasterBuilder": {
                // an order for the master builder: it waits for a free queue and the resources
                ObjectNode building = world.building(villageId, p.path("locationId").asInt());
                if (building == null) return error("InvalidLocation");
                ObjectNode queue = state.get("BuildingQueue:" + villageId);
                if (queue.with("freeSlots").path("4").asInt() <= 0) return error("BuildingQueueFull");
                // reserveResources: the order pays its costs from the storage now and waits paid
                boolean reserve = p.path("reserveResources").asBoolean();
                if (reserve && !world.pay(villageId, building.path("upgradeCosts"))) return error("NotEnoughResources");
                ArrayNode orders = queue.with("queues").withArray("4");
                long start = State.now();
                orders.addObject().put("id", state.nextId()).put("buildingType", building.path("buildingType").asInt())
                        .put("finished", start + building.path("upgradeTime").asLong()).put("isRubble", 0)
                        .put("locationId", building.path("locationId").asInt()).put("paid", reserve ? 1 : 0).put("queuePosition", orders.size())
                        .put("queueType", 4).put("timeStart", start).put("villageId", villageId).put("waiting", true);
                queue.with("freeSlots").put("4", queue.with("freeSlots").path("4").asInt() - 1);
                changed.add("BuildingQueue:" + villageId);
                if (reserve) changed.add("Collection:Village:own");
                return UNIT;
            }
            case "building/getCulturePointBalance": {
                // the player's culture points (all villages) against those a town needs
                ObjectNode village = state.get("Village:" + villageId);
                int all = 0, points = 0;
                for (JsonNode name : state.world.path("cache").path("Collection:Village:own")) {
                    all += state.get(name.asText()).path("culturePointProduction").asInt();
                    points += state.get(name.asText()).path("culturePoints").asInt();
                }
                return State.NODES.objectNode().put("productionThisVillage", village.path("culturePointProduction").asInt())
                        .put("productionAllVillages", all).put("currentCP", points).put("neededCP", state.world.path("townCulturePoints").asInt());
            }
            case "village/upgradeToTown": {
                ObjectNode village = state.get("Village:" + villageId);
                JsonNode town = state.root.path("balancing").path("townConfig");
                if (village.path("isTown").asBoolean()) return error("VillageIsTown");
                ObjectNode balance = (ObjectNode) world(
                        "building/getCulturePointBalance", p, changed);
                if (balance.path("currentCP").asInt() < balance.path("neededCP").asInt()) return error("NotEnoughCulturePoints");
                if (village.path("population").asInt() < town.path("townRequirementForPopulation").asInt()) return error("NotEnoughPopulation");
                village.put("isTown", true).put("population", village.path("population").asInt() + town.path("townAdditionalPopulation").asInt());
                world.syncVillage(villageId);
                changed.add("Collection:Village:own");
                changed.add("Player:" + state.world.path("playerId").asInt());
                return UNIT;
            }
            default:
                return null;
        }
    }
}
