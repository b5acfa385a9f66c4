/*
 * Stand-in for the game world's military actions (the train, academy, smithy, healing tent and
 * trapper cards, the rally point's troops, sending troops and farm lists): each answers from the
 * state and changes it, with the checks whose errors the cards show. World hands it the actions it
 * does not answer itself; null means "not mine". Units are the troopConfig entries of the
 * balancing (by their number within the tribe); research and healing finish when their time has
 * come (settle).
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Military {
    private static final JsonNode UNIT = State.NODES.arrayNode();
    /** The units each training building trains, by building type (barracks, stable, workshop and their big ones). */
    private static final Map<Integer, int[]> TRAINS = Map.of(19, new int[] {1, 2}, 29, new int[] {1, 2},
            20, new int[] {3, 4, 5, 6}, 30, new int[] {3, 4, 5, 6}, 21, new int[] {7, 8});

    private final State state;
    private final World world;

    Military(State state, World world) {
        this.state = state;
        this.world = world;
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    /** A unit's balancing entry (costs, time, strength) by its number in the village's tribe. */
    JsonNode unit(int villageId, int nr) {
        int tribe = Math.max(1, state.get("Village:" + villageId).path("tribeId").asInt());
        for (JsonNode u : state.root.path("balancing").path("troopConfig")) {
            if (u.path("tribe").asInt() == tribe && u.path("nr").asInt() == nr) return u;
        }
        return State.NODES.objectNode();
    }

    /** A unit's number in the village's tribe from its id (the healing tent counts units by id: 21 is the Gauls' first). */
    int nr(int villageId, int unitId) {
        return unitId - (Math.max(1, state.get("Village:" + villageId).path("tribeId").asInt()) - 1) * 10;
    }

    /** The costs of count units. */
    JsonNode costs(int villageId, int nr, int count) {
        ObjectNode costs = State.NODES.objectNode();
        unit(villageId, nr).path("costs").fields().forEachRemaining(c -> costs.put(c.getKey(), c.getValue().asLong() * count));
        return costs;
    }

    private ObjectNode research(int villageId, int unitType) {
        for (JsonNode u : state.get("Research:" + villageId).path("units")) if (u.path("unitType").asInt() == unitType) return (ObjectNode) u;
        return null;
    }

    JsonNode world(String call, JsonNode p, Set<String> changed) {
        int villageId = p.path("villageId").asInt(state.world.path("villageId").asInt());
        switch (call) {
            case "building/getRecruitList": {
                // the building's units: trained once researched, else listed as not researched
                ObjectNode building = world.building(villageId, p.path("locationId").asInt());
                if (building == null) return error("InvalidLocation");
                ObjectNode list = State.NODES.objectNode();
                ObjectNode buildable = list.putObject("buildable"), notResearched = list.putObject("notResearched");
                if (building.path("buildingType").asInt() == 46) return healingList(villageId);
                for (int nr : TRAINS.getOrDefault(building.path("buildingType").asInt(), new int[0])) {
                    JsonNode u = unit(villageId, nr);
                    ObjectNode research = research(villageId, nr);
                    boolean ready = research != null && research.path("unitLevel").asInt() >= 0;
                    ObjectNode entry = (ready ? buildable : notResearched).putObject(String.valueOf(nr));
                    entry.set("costs", u.path("costs"));
                    entry.put("time", u.path("time").asInt()).put("crop", u.path("supply").asInt());
                    entry.putObject("currentStrength").put("attack", u.path("attack").asInt()).put("defence", u.path("defence").asInt())
                            .put("defenceCavalry", u.path("defenceCavalry").asInt());
                    if (ready) entry.put("currentCarry", u.path("carry").asDouble());
                }
                return list;
            }
            case "building/researchUnit": {
                // the academy researches a unit (level -2 to 0), the smithy upgrades one a level; one at a time per building
                int type = p.path("buildingType").asInt();
                ObjectNode research = research(villageId, p.path("unitType").asInt());
                if (research == null) return error("InvalidUnit");
                boolean academy = type == 22;
                // canResearch is what the cards read for both: a unit that can be researched, or upgraded now
                if (!research.path("canResearch").asBoolean() || academy != research.path("unitLevel").asInt() < 0) return error("ResearchNotPossible");
                ObjectNode queue = state.get("UnitResearchQueue:" + villageId);
                ArrayNode entries = queue.with("buildingTypes").withArray(String.valueOf(type));
                if (entries.size() > 0) return error("BuildingQueueFull");
                if (!world.pay(villageId, research.path("costs"))) return error("NotEnoughResources");
                long start = State.now();
                entries.addObject().put("unitType", research.path("unitType").asInt())
                        .put("researchLevel", academy ? 0 : research.path("unitLevel").asInt() + 1)
                        .put("startTime", start).put("finished", start + research.path("time").asLong()).put("pause", 0);
                research.put("canResearch", false).put("canUpgrade", false);
                state.get("Research:" + villageId).put(academy ? "researchQueueFull" : "upgradeQueueFull", true);
                changed.add("UnitResearchQueue:" + villageId);
                changed.add("Research:" + villageId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "building/getTrapperInfos":
                return traps(villageId, p.path("locationId").asInt());
            case "building/buildTraps": {
                // traps up to ten a level of the trapper, paid per trap, ready one after another
                ObjectNode trapper = world.building(villageId, p.path("locationId").asInt());
                if (trapper == null || trapper.path("buildingType").asInt() != 36) return error("InvalidLocation");
                ObjectNode info = traps(villageId, p.path("locationId").asInt());
                int amount = p.path("amount").asInt();
                if (amount <= 0) return error("InvalidAmount");
                if (info.path("total").asInt() + info.path("queue").asInt() + amount > info.path("max").asInt()) return error("TrapperFull");
                ObjectNode costs = State.NODES.objectNode();
                info.path("unit").path("costs").fields().forEachRemaining(c -> costs.put(c.getKey(), c.getValue().asLong() * amount));
                if (!world.pay(villageId, costs)) return error("NotEnoughResources");
                long last = State.now();
                for (JsonNode e : trapper.withArray("trapQueue")) last = Math.max(last, e.path("finished").asLong());
                trapper.withArray("trapQueue").addObject().put("amount", amount).put("finished", last + (long) TRAP_TIME * amount);
                changed.add("Collection:Village:own");
                return traps(villageId, p.path("locationId").asInt());
            }
            case "troops/moveTroopsHome": {
                // troops stationed in another village (a guest's here, or ours elsewhere) go home, all or some of them
                ObjectNode troops = state.get("Troops:" + p.path("troopId").asInt());
                if (troops == null || !troops.path("status").asText().equals("support")) return error("TroopsNotFound");
                JsonNode confirmation = new Camps(state, world).confirmation(p);
                if (confirmation != null) return confirmation;
                ObjectNode units = State.NODES.objectNode();
                p.path("units").fields().forEachRemaining(u -> {
                    int have = troops.with("units").path(u.getKey()).asInt(), sent = Math.min(have, u.getValue().asInt());
                    troops.with("units").put(u.getKey(), have - sent);
                    if (sent > 0) units.put(u.getKey(), sent);
                });
                if (units.isEmpty()) return error("NoTroops");
                int home = troops.path("villageId").asInt(), at = troops.path("villageIdLocation").asInt();
                boolean left = false;
                for (JsonNode n : troops.with("units")) left |= n.asInt() > 0;
                if (!left) state.remove("Troops:" + troops.path("troopId").asInt());
                // our own come back as a movement; a guest's leave this village
                if (state.get("Troops:" + home) != null) {
                    state.get("Troops:" + world.movement(home, at, 9, units, null)).with("movement").put("villageIdStart", at).put("villageIdTarget", home);
                }
                new Camps(state, world).withdrawn(troops.path("troopId").asInt(), changed);
                changed.addAll(troopCollections(villageId));
                return UNIT;
            }
            case "troops/release": case "troops/disband": {
                // release: a guest's troops caught in our traps go free; disband: our own caught elsewhere are given up
                ObjectNode troops = state.get("Troops:" + p.path("troopId").asInt());
                boolean own = troops != null && troops.path("playerId").asInt() == state.world.path("playerId").asInt();
                if (troops == null || own != call.endsWith("disband")) return error("TroopsNotFound");
                if (troops.path("status").asText().equals("trap") && !own) {
                    ObjectNode trapper = trapper(troops.path("villageIdLocation").asInt());
                    int caught = 0;
                    for (JsonNode n : troops.with("units")) caught += n.asInt();
                    if (trapper != null) trapper.put("trapsUsed", Math.max(0, trapper.path("trapsUsed").asInt() - caught));
                }
                state.remove("Troops:" + troops.path("troopId").asInt());
                changed.addAll(troopCollections(villageId));
                return UNIT;
            }
            case "troops/abortTroopMovement": {
                // a movement on its way turns round and takes as long back as it has gone
                ObjectNode troops = state.get("Troops:" + p.path("troopId").asInt());
                if (troops == null || !troops.has("movement")) return error("TroopsNotFound");
                ObjectNode move = troops.with("movement");
                if (move.path("movementType").asInt() == 9) return error("MovementCannotBeAborted");
                JsonNode confirmation = new Camps(state, world).confirmation(p);
                if (confirmation != null) return confirmation;
                long now = State.now();
                move.put("villageIdTarget", move.path("villageIdStart").asInt()).put("villageIdStart", move.path("coordinateID").asInt())
                        .put("timeFinish", now + Math.max(1, now - move.path("timeStart").asLong())).put("timeStart", now).put("movementType", 9);
                new Camps(state, world).withdrawn(troops.path("troopId").asInt(), changed);
                changed.addAll(troopCollections(troops.path("villageId").asInt()));
                return UNIT;
            }
            case "troops/checkTarget": {
                // a village of the world, named by its id, its coordinates' id or its name
                JsonNode target = target(p.path("destVillageId").asInt(), p.path("destVillageName").asText(""));
                if (target == null) target = new Camps(state, world).target(p.path("destVillageId").asInt());
                if (p.path("movementType").asInt() == 10) {
                    // settlers go to an empty field only
                    if (target != null) return error("InvalidTarget");
                    target = field(p.path("destVillageId").asInt());
                }
                if (target == null) return error("InvalidTarget");
                if (target.path("id").asInt() == villageId) return error("SendTroopsCurrentVillage");
                int playerId = state.world.path("playerId").asInt();
                ObjectNode village = state.get("Village:" + villageId);
                ObjectNode answer = State.NODES.objectNode().put("srcVillageId", villageId).put("srcVillageName", village.path("name").asText())
                        .put("srcVillageTribe", village.path("tribeId").asInt()).put("srcVillageType", village.path("type").asInt())
                        .put("srcPlayerId", playerId).put("srcPlayerName", state.get("Player:" + playerId).path("name").asText())
                        .put("villageId", target.path("id").asInt()).put("villageName", target.path("name").asText())
                        .put("villageTribe", 1).put("villageType", 1).put("destPlayerId", target.path("playerId").asInt())
                        .put("destPlayerName", playerName(target.path("playerId").asInt())).put("isOasis", false)
                        .put("isGovernorNPCVillage", false).put("isRobberVillage", false).put("isWorldWonderVillage", false)
                        .put("distance", Math.hypot(target.path("x").asInt() - village.path("coordinates").path("x").asInt(),
                                target.path("y").asInt() - village.path("coordinates").path("y").asInt()))
                        .put("ownVillage", target.path("playerId").asInt() == playerId);
                // the stand-in's movements all take the world's movement time
                ObjectNode durations = answer.putObject("durations");
                for (int u = 1; u <= 11; u++) {
                    durations.put(String.valueOf(u), state.world.path("movementDuration").asInt());
                    durations.put(String.valueOf(u + 100), state.world.path("movementDuration").asInt());
                }
                return answer;
            }
            case "building/healUnits": {
                // the wounded are healed for half a unit's wood, clay and iron each (the app's heal overlay and its check
                // know no crop) and half their time, and join the village's troops when done
                ObjectNode wounded = wounded(villageId);
                ObjectNode costs = State.NODES.objectNode();
                for (Map.Entry<String, JsonNode> u : (Iterable<Map.Entry<String, JsonNode>>) p.path("units")::fields) {
                    int count = u.getValue().asInt();
                    String nr = String.valueOf(nr(villageId, Integer.parseInt(u.getKey())));
                    if (count <= 0 || wounded == null || wounded.with("units").path(nr).asInt() < count) return error("NotEnoughUnits");
                    healingCosts(unit(villageId, Integer.parseInt(nr))).fields().forEachRemaining(c -> costs.put(c.getKey(), costs.path(c.getKey()).asLong() + c.getValue().asLong() * count));
                }
                if (!world.pay(villageId, costs)) return error("NotEnoughResources");
                ArrayNode entries = state.get("UnitQueue:" + villageId).with("buildingTypes").withArray("46");
                long time = State.now();
                for (Map.Entry<String, JsonNode> u : (Iterable<Map.Entry<String, JsonNode>>) p.path("units")::fields) {
                    int count = u.getValue().asInt();
                    String nr = String.valueOf(nr(villageId, Integer.parseInt(u.getKey())));
                    wounded.with("units").put(nr, wounded.with("units").path(nr).asInt() - count);
                    long duration = Math.max(1, unit(villageId, Integer.parseInt(nr)).path("time").asLong() / 2);
                    entries.addObject().put("unitType", Integer.parseInt(u.getKey())).put("count", count).put("durationPerUnit", duration)
                            .put("timeFinishedNext", time + duration).put("timeFinishedLast", time + duration * count).put("pause", 0);
                }
                changed.add("UnitQueue:" + villageId);
                changed.add("Collection:Troops:wounded:" + villageId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "farmList/getAttackInfo": {
                // each entry of the asked lists, by its id: no night peace, vacation, beginners' protection or relocation in the stand-in's world
                ObjectNode infos = State.NODES.objectNode();
                for (JsonNode listId : p.path("farmlistIds")) {
                    ObjectNode list = state.get("FarmList:" + listId.asInt());
                    for (JsonNode entryId : list == null ? State.NODES.arrayNode() : list.path("entryIds")) {
                        infos.putObject(entryId.asText()).put("listId", listId.asInt()).put("noobProtection", 0).put("nightPeaceStatus", 0)
                                .put("vacation", 0).put("relocation", 0);
                    }
                }
                return infos;
            }
            case "farmList/editTroops":
                for (JsonNode id : p.path("entryIds")) {
                    ObjectNode entry = state.get("FarmListEntry:" + id.asInt());
                    if (entry == null) return error("FarmListEntryNotFound");
                    entry.set("units", p.path("units").deepCopy());
                    changed.add("Collection:FarmListEntry:" + listOf(id.asInt()));
                    entriesChanged(listOf(id.asInt()));
                    changed.add("Collection:FarmList:");
                }
                return UNIT;
            case "troops/startFarmListRaid": case "troops/startPartialFarmListRaid": {
                // each chosen entry is raided with its units, as long as the village has them at home
                ObjectNode home = state.get("Troops:" + villageId);
                int sent = 0;
                JsonNode lists = call.endsWith("startFarmListRaid") ? p.path("listIds") : State.NODES.arrayNode().add(p.path("listId"));
                for (JsonNode listId : lists) {
                    ObjectNode list = state.get("FarmList:" + listId.asInt());
                    if (list == null) return error("FarmListNotFound");
                    for (JsonNode entryId : call.endsWith("startFarmListRaid") ? list.path("entryIds") : p.path("entryIds")) {
                        ObjectNode entry = state.get("FarmListEntry:" + entryId.asInt());
                        if (entry == null) continue;
                        boolean enough = true;
                        for (Map.Entry<String, JsonNode> u : (Iterable<Map.Entry<String, JsonNode>>) entry.path("units")::fields) {
                            enough &= home.with("units").path(u.getKey()).asInt() >= u.getValue().asInt();
                        }
                        if (!enough) continue;
                        ObjectNode units = entry.path("units").deepCopy();
                        units.fields().forEachRemaining(u -> home.with("units").put(u.getKey(), home.with("units").path(u.getKey()).asInt() - u.getValue().asInt()));
                        world.movement(villageId, entry.path("villageId").asInt(), 4, units, null);
                        sent++;
                    }
                    list.put("lastSent", State.now());
                }
                if (sent == 0) return error("NotEnoughUnits");
                changed.add("Collection:FarmList:");
                changed.addAll(troopCollections(villageId));
                return UNIT;
            }
            default:
                return null;
        }
    }

    private ObjectNode wounded(int villageId) {
        for (JsonNode name : state.world.path("cache").path("Collection:Troops:wounded:" + villageId)) return state.get(name.asText());
        return null;
    }

    /** A unit's healing costs: half the training's wood, clay and iron each, rounded down, and no crop. */
    private static ObjectNode healingCosts(JsonNode unit) {
        ObjectNode costs = State.NODES.objectNode();
        unit.path("costs").fields().forEachRemaining(c -> costs.put(c.getKey(), c.getKey().equals("4") ? 0 : c.getValue().asLong() / 2));
        return costs;
    }

    /** The healing tent's list: each wounded unit type with its healing costs (healingCosts). */
    private JsonNode healingList(int villageId) {
        ObjectNode list = State.NODES.objectNode();
        ObjectNode buildable = list.putObject("buildable");
        list.putObject("notResearched");
        ObjectNode wounded = wounded(villageId);
        if (wounded == null) return list;
        wounded.with("units").fields().forEachRemaining(u -> {
            if (u.getValue().asInt() <= 0) return;
            JsonNode unit = unit(villageId, Integer.parseInt(u.getKey()));
            ObjectNode entry = buildable.putObject(String.valueOf(Integer.parseInt(u.getKey()) - nr(villageId, 0)));
            entry.set("costs", healingCosts(unit));
            entry.put("time", Math.max(1, unit.path("time").asInt() / 2)).put("crop", unit.path("supply").asInt());
            entry.putObject("currentStrength").put("attack", unit.path("attack").asInt()).put("defence", unit.path("defence").asInt())
                    .put("defenceCavalry", unit.path("defenceCavalry").asInt());
            entry.put("currentCarry", unit.path("carry").asDouble());
        });
        return list;
    }

    /** The empty field with that coordinates' id, as target() gives a village. */
    private static JsonNode field(int id) {
        return State.NODES.objectNode().put("id", id).put("name", "").put("playerId", 0).put("x", id % 32768 - 16384).put("y", id / 32768 - 16384);
    }

    /** troops/send of settlers (at least three, nothing else) to an empty field. */
    JsonNode settle(int villageId, JsonNode p, Set<String> changed) {
        int id = p.path("destVillageId").asInt();
        if (id <= 0 || target(id, "") != null) return error("InvalidTarget");
        ObjectNode home = state.get("Troops:" + villageId);
        int settlers = p.path("units").path("10").asInt();
        for (Map.Entry<String, JsonNode> u : (Iterable<Map.Entry<String, JsonNode>>) p.path("units")::fields) {
            if (!u.getKey().equals("10") && u.getValue().asInt() > 0) return error("InvalidUnits");
        }
        if (settlers < 3 || home.with("units").path("10").asInt() < settlers) return error("NotEnoughUnits");
        home.with("units").put("10", home.with("units").path("10").asInt() - settlers);
        world.movement(villageId, id, 10, State.NODES.objectNode().put("10", settlers), null);
        changed.add("Collection:Troops:stationary:" + villageId);
        changed.add("Collection:Troops:moving:" + villageId);
        return UNIT;
    }

    /**
     * Settlers that have arrived at a field still empty found a village of the player there (the
     * stand-in's further villages are copies of the first one's buildings, without its troops and
     * movements); true if the movement was theirs.
     */
    boolean settled(String name, ObjectNode troops, Set<String> changed) {
        JsonNode move = troops.path("movement");
        int id = move.path("villageIdTarget").asInt();
        if (move.path("movementType").asInt() != 10 || target(id, "") != null) return false;
        JsonNode field = field(id);
        ObjectNode village = State.NODES.objectNode().put("villageId", id).put("name", "New village").put("isMainVillage", false)
                .put("isTown", false).put("population", 2);
        village.putObject("coordinates").put("x", field.path("x").asInt()).put("y", field.path("y").asInt());
        // a free field's map details (job 65 (free land)) give way to the village's, copied from the first village's as its other entries,
        // with the field's own resources and the new village's population
        JsonNode valley = state.cache(false).remove("MapDetails:" + id);
        state.addVillage(village);
        ObjectNode details = state.get("MapDetails:" + id).put("population", village.path("population").asInt());
        if (valley != null) details.set("resType", valley.path("resType"));
        state.remove(name);
        ObjectNode troopsHome = state.get("Troops:" + id);
        if (troopsHome != null) troopsHome.with("units").fields().forEachRemaining(u -> u.setValue(State.NODES.numberNode(0)));
        for (String kind : new String[] {"moving", "elsewhere", "trapped", "wounded"}) state.cache(false).putArray("Collection:Troops:" + kind + ":" + id);
        state.cache(false).putArray("Collection:Troops:stationary:" + id).add("Troops:" + id);
        state.world.withArray("names").addObject().put("id", id).put("name", village.path("name").asText()).put("type", "village")
                .put("playerId", state.world.path("playerId").asInt()).put("x", field.path("x").asInt()).put("y", field.path("y").asInt());
        changed.add("Collection:Village:own");
        changed.add("Player:" + state.world.path("playerId").asInt());
        changed.add("MapDetails:" + id);
        return true;
    }

    /**
     * A support of troops (not merchants) that has arrived stays at its target as our troops
     * elsewhere; true if the movement was one.
     */
    boolean supportArrived(int villageId, String name, ObjectNode troops) {
        JsonNode move = troops.path("movement");
        JsonNode target = target(move.path("villageIdTarget").asInt(), "");
        if (target == null) target = new Camps(state, world).target(move.path("villageIdTarget").asInt());
        int count = 0;
        for (JsonNode n : troops.path("units")) count += n.asInt();
        if (move.path("movementType").asInt() != 5 || count == 0 || target == null) return false;
        troops.remove("movement");
        troops.put("status", "support").put("villageIdLocation", target.path("id").asInt()).put("villageNameLocation", target.path("name").asText())
                .put("playerIdLocation", target.path("playerId").asInt()).put("playerNameLocation", playerName(target.path("playerId").asInt()))
                .put("villageIdSupply", target.path("id").asInt());
        state.remove(name);
        state.put(name, troops, "Collection:Troops:elsewhere:" + villageId);
        return true;
    }

    /** A farm list's villages and troops are those of its entries. */
    void entriesChanged(int listId) {
        ObjectNode list = state.get("FarmList:" + listId);
        if (list == null) return;
        ArrayNode villages = list.putArray("villageIds");
        ObjectNode units = list.putObject("units");
        for (int u = 1; u <= 6; u++) units.put(String.valueOf(u), 0);
        for (JsonNode id : list.path("entryIds")) {
            ObjectNode entry = state.get("FarmListEntry:" + id.asInt());
            if (entry == null) continue;
            villages.add(entry.path("villageId").asInt());
            entry.path("units").fields().forEachRemaining(u -> units.put(u.getKey(), units.path(u.getKey()).asInt() + u.getValue().asInt()));
        }
    }

    /** The farm list that holds an entry. */
    int listOf(int entryId) {
        for (JsonNode name : state.world.path("cache").path("Collection:FarmList:")) {
            for (JsonNode id : state.get(name.asText()).path("entryIds")) if (id.asInt() == entryId) return state.get(name.asText()).path("listId").asInt();
        }
        return 0;
    }

    /** The world's village with that id, coordinates' id or name; null if there is none. */
    JsonNode target(int id, String name) {
        for (JsonNode n : state.world.path("names")) {
            if (!n.path("type").asText().equals("village")) continue;
            int coordinates = (n.path("x").asInt() + 16384) + (n.path("y").asInt() + 16384) * 32768;
            if (id != 0 && (n.path("id").asInt() == id || coordinates == id) || id == 0 && n.path("name").asText().equalsIgnoreCase(name.trim())) return n;
        }
        return null;
    }

    private String playerName(int playerId) {
        for (JsonNode n : state.world.path("names")) if (n.path("type").asText().equals("player") && n.path("id").asInt() == playerId) return n.path("name").asText();
        return "";
    }

    /** The lists of the rally point's overview of a village. */
    private static Set<String> troopCollections(int villageId) {
        Set<String> names = new LinkedHashSet<>();
        for (String kind : new String[] {"stationary", "moving", "elsewhere", "trapped"}) names.add("Collection:Troops:" + kind + ":" + villageId);
        return names;
    }

    private ObjectNode trapper(int villageId) {
        for (JsonNode name : state.world.path("cache").path("Collection:Building:" + villageId)) {
            if (state.get(name.asText()).path("buildingType").asInt() == 36) return state.get(name.asText());
        }
        return null;
    }

    private static final int TRAP_TIME = 10;

    /** The trapper's traps: built, used (holding troops), queued, the maximum and one trap's costs. */
    private ObjectNode traps(int villageId, int locationId) {
        ObjectNode trapper = world.building(villageId, locationId);
        int queued = 0;
        for (JsonNode e : trapper == null ? State.NODES.arrayNode() : trapper.withArray("trapQueue")) queued += e.path("amount").asInt();
        ObjectNode info = State.NODES.objectNode().put("total", trapper == null ? 0 : trapper.path("traps").asInt())
                .put("used", trapper == null ? 0 : trapper.path("trapsUsed").asInt()).put("queue", queued)
                .put("max", trapper == null ? 0 : 10 * trapper.path("lvl").asInt());
        ObjectNode unit = info.putObject("unit").put("time", TRAP_TIME).put("crop", 0);
        unit.putObject("costs").put("1", 20).put("2", 30).put("3", 10).put("4", 20);
        return info;
    }

    /** Research and upgrades whose time has come take effect; returns the names of the changed entries. */
    Set<String> settle() {
        Set<String> changed = new LinkedHashSet<>();
        long now = State.now();
        for (JsonNode villageName : state.world.path("cache").path("Collection:Village:own")) {
            int villageId = state.get(villageName.asText()).path("villageId").asInt();
            for (JsonNode name : state.world.path("cache").path("Collection:Building:" + villageId)) {
                ArrayNode traps = (ArrayNode) state.get(name.asText()).get("trapQueue");
                for (int i = traps == null ? -1 : traps.size() - 1; i >= 0; i--) {
                    if (traps.get(i).path("finished").asLong() > now) continue;
                    ObjectNode trapper = state.get(name.asText());
                    trapper.put("traps", trapper.path("traps").asInt() + traps.get(i).path("amount").asInt());
                    traps.remove(i);
                }
            }
            ObjectNode queue = state.get("UnitResearchQueue:" + villageId);
            if (queue == null) continue;
            queue.with("buildingTypes").fields().forEachRemaining(f -> {
                ArrayNode entries = (ArrayNode) f.getValue();
                for (int i = entries.size() - 1; i >= 0; i--) {
                    JsonNode entry = entries.get(i);
                    if (entry.path("finished").asLong() > now) continue;
                    ObjectNode research = research(villageId, entry.path("unitType").asInt());
                    int level = entry.path("researchLevel").asInt();
                    research.put("unitLevel", level).put("canResearch", level < research.path("maxLevel").asInt()).put("canUpgrade", level < research.path("maxLevel").asInt());
                    boolean academy = f.getKey().equals("22");
                    state.get("Research:" + villageId).put(academy ? "researchQueueFull" : "upgradeQueueFull", false);
                    entries.remove(i);
                    changed.add("UnitResearchQueue:" + villageId);
                    changed.add("Research:" + villageId);
                }
            });
        }
        return changed;
    }
}
