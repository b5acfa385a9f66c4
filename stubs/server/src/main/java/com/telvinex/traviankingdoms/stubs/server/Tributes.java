/*
 * Stand-in for the game world's tributes (jobs 53 and 66: the kingdom's tributes, collected). A
 * governor's or duke's village belongs to his kingdom's king, who protects it and collects its
 * tributes: they grow by the stand-in's clock (world.tributeRules: a percent of its wood, clay and
 * iron production, up to a capacity) and are fetched from a village with a treasury by a movement
 * (type 12) that brings what the village held at its start home after the travel time the app
 * shows; until then the village is not collected again. The influence of the player's kingdom on
 * other villages (player/getPlayerInfluence), the kingdoms' member lists and the governor's right
 * to refuse the collection come from the same state, as do the kingdom's area (the card's area tab)
 * and the collectors' gold speed-up (World's bookFeature hands it on). World hands it the actions it
 * does not answer itself; null means "not mine".
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class Tributes {
    /** The movement type of tribute collectors (MovementType.TRIBUTE_COLLECT), the treasury's building type. */
    private static final int TRIBUTE_COLLECT = 12, TREASURY = 27;

    private final State state;
    private final World world;

    Tributes(State state, World world) {
        this.state = state;
        this.world = world;
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    JsonNode world(String call, JsonNode p, Set<String> changed) {
        int own = state.world.path("playerId").asInt();
        switch (call) {
            case "player/getPlayerInfluence": {
                // each other player's village (also one that the map does not draw): whether the player's kingdom has the most influence there
                int kingdomId = state.get("Player:" + own).path("kingdomId").asInt();
                ObjectNode answer = State.NODES.objectNode();
                for (String name : state.names("Village:")) {
                    int id = state.get(name).path("villageId").asInt();
                    if (state.get(name).path("playerId").asInt() == own) continue;
                    ObjectNode influence = world.influence(id);
                    String top = null;
                    for (var f = influence.fields(); f.hasNext(); ) {
                        var e = f.next();
                        if (top == null || e.getValue().asInt() > influence.path(top).asInt()) top = e.getKey();
                    }
                    JsonNode fetched = state.get("Village:" + id).path("tributesFetched");
                    ObjectNode kingdom = top == null ? null : state.get("Kingdom:" + top);
                    answer.putObject(String.valueOf(id)).put("villageId", id)
                            .put("dominating", kingdomId > 0 && String.valueOf(kingdomId).equals(top))
                            .put("connected", kingdomId > 0 && influence.path(String.valueOf(kingdomId)).asInt() > 0)
                            .put("dominatingPlayerId", kingdom == null ? 0 : kingdom.path("kingId").asInt())
                            .put("lastFetchPlayerId", fetched.path("playerId").asInt()).put("lastFetchTimestamp", fetched.path("time").asLong());
                }
                return answer;
            }
            case "troops/fetchTributesForVillages": {
                // the collectors leave a village with a treasury for the villages whose tributes the player collects
                int villageId = p.path("villageId").asInt();
                ObjectNode home = state.get("Village:" + villageId);
                if (home == null || home.path("playerId").asInt() != own) return error("VillageNotFound");
                if (!hasTreasury(villageId)) return error("NoTreasury");
                List<ObjectNode> targets = new ArrayList<>();
                for (JsonNode id : p.path("destVillageIds")) {
                    ObjectNode village = state.get("Village:" + id.asInt());
                    if (village == null || village.path("tributeCollectorPlayerId").asInt() != own) return error("NoGovernor");
                    if (collecting(village.path("villageId").asInt())) return error("TributeCooldown");
                    if (village.path("allowTributeCollection").asInt() != 1) return error("TributeCollectionNotAllowed");
                    if (sum(village.path("tributes")) < village.path("tributesRequiredToFetch").asInt()) return error("NotEnoughTributes");
                    targets.add(village);
                }
                if (targets.isEmpty()) return error("NoGovernor");
                ObjectNode answer = State.NODES.objectNode();
                for (ObjectNode village : targets) answer.put(village.path("villageId").asText(), collect(villageId, village, changed));
                return answer;
            }
            case "village/toggleAllowTributeCollection": {
                // a governor allows his king's collection of his village's tributes, or refuses it
                ObjectNode village = state.get("Village:" + p.path("villageId").asInt());
                if (village == null || village.path("playerId").asInt() != own) return error("VillageNotFound");
                village.put("allowTributeCollection", village.path("allowTributeCollection").asInt() == 1 ? 0 : 1);
                world.syncVillage(village.path("villageId").asInt());
                changed.add("Collection:Village:own");
                return State.NODES.arrayNode();
            }
            case "map/getKingdomInfluenceStatistics":
                return area(p.path("kingId").asInt());
            case "village/grantProtection": {
                // the king protects a foreign governor's village in his kingdom's territory (job 53, protection)
                ObjectNode village = state.get("Village:" + p.path("villageId").asInt());
                if (village == null) return error("VillageNotFound");
                if (village.path("tributeCollectorPlayerId").asInt() != own) return error("NotInTerritory");
                if (village.path("protectionGranted").asInt() == 1) return error("ProtectionAlreadyGranted");
                village.put("protectedBy", own).put("protectionGranted", 1);
                changed.add("Village:" + village.path("villageId").asInt());
                changed.add("Collection:Village:kingdom");
                return State.NODES.arrayNode();
            }
            default:
                return null;
        }
    }

    /** Sends the collectors from a village to a governor's; they are back with the tributes after the travel time. */
    private int collect(int villageId, ObjectNode target, Set<String> changed) {
        int id = state.nextId(), targetId = target.path("villageId").asInt();
        long now = State.now();
        JsonNode balancing = state.root.path("balancing");
        double speed = balancing.path("TG_TROOP_SPEED").asDouble(1) * balancing.path("fetchingDurationMultiplier").asDouble(3) / 3600;
        long travel = Math.round(Math.hypot(villageId % 32768 - targetId % 32768, villageId / 32768 - targetId / 32768) / speed);
        ObjectNode troops = state.get("Troops:" + villageId).deepCopy().put("troopId", id).put("status", "transit")
                .put("villageIdLocation", targetId).put("villageNameLocation", target.path("name").asText())
                .put("playerIdLocation", target.path("playerId").asInt());
        troops.putObject("units");
        ObjectNode move = troops.putObject("movement").put("troopId", id).put("villageIdStart", villageId).put("villageIdTarget", targetId)
                .put("playerIdTarget", target.path("playerId").asInt()).put("coordinateID", targetId).put("timeStart", now)
                .put("timeFinish", now + travel).put("movementType", TRIBUTE_COLLECT).put("treasures", 0).put("spyTarget", 0)
                .put("catapultTarget1", 0).put("catapultTarget2", 0).put("recurrencesTotal", 1).put("orderId", 0);
        // they fetch the tributes that the village holds now; what grows meanwhile stays there
        move.set("resources", target.path("tributes").deepCopy());
        state.put("Troops:" + id, troops, "Collection:Troops:moving:" + villageId);
        target.putObject("tributesFetched").put("playerId", state.world.path("playerId").asInt()).put("time", now);
        world.due.accept(now + travel);
        changed.add("Collection:Troops:moving:" + villageId);
        return id;
    }

    /** Whether collectors are on their way to a village. */
    private boolean collecting(int villageId) {
        for (String name : state.names("Collection:Troops:moving:")) {
            for (JsonNode troops : state.world.path("cache").path(name)) {
                JsonNode move = state.get(troops.asText()).path("movement");
                if (move.path("movementType").asInt() == TRIBUTE_COLLECT && move.path("villageIdTarget").asInt() == villageId) return true;
            }
        }
        return false;
    }

    private boolean hasTreasury(int villageId) {
        for (JsonNode name : state.world.path("cache").path("Collection:Building:" + villageId)) {
            if (state.get(name.asText()).path("buildingType").asInt() == TREASURY) return true;
        }
        return false;
    }

    /**
     * What time brings (World.settle): collectors that are back put the tributes they fetched into their
     * village's storage and out of the governor's; each village takes its owner's kingdom (a governor's or duke's belongs to the
     * king, who collects it) and its tributes as grown since they were last fetched; the kingdoms'
     * member lists follow their members.
     */
    void settle(Set<String> changed) {
        long now = State.now();
        for (String list : state.names("Collection:Troops:moving:")) {
            for (JsonNode name : state.world.path("cache").path(list).deepCopy()) {
                ObjectNode troops = state.get(name.asText());
                JsonNode move = troops.path("movement");
                if (move.path("movementType").asInt() != TRIBUTE_COLLECT || move.path("timeFinish").asLong() > now) continue;
                ObjectNode target = state.get("Village:" + move.path("villageIdTarget").asInt());
                world.refund(move.path("villageIdStart").asInt(), move.path("resources"));
                if (target != null && target.path("tributeProduction").asInt() > 0) {
                    // the village's tributes lose what was fetched: they count from that much later
                    long production = target.path("tributeProduction").asLong();
                    long full = now - target.path("tributesCapacity").asLong() * 3600 / production;
                    target.put("tributesSince", Math.max(full, target.path("tributesSince").asLong(now)) + sum(move.path("resources")) * 3600L / production);
                    grow(target, now);
                    changed.add("Village:" + target.path("villageId").asInt());
                }
                state.remove(name.asText());
                changed.add(list);
                changed.add("Collection:Village:own");
            }
        }
        JsonNode rules = state.world.path("tributeRules");
        for (String name : state.names("Village:")) {
            ObjectNode village = state.get(name);
            ObjectNode owner = state.get("Player:" + village.path("playerId").asInt());
            if (owner == null || !village.has("tributes")) continue;
            ObjectNode kingdom = territory(village, owner, state.get("Kingdom:" + owner.path("kingdomId").asInt()));
            // a member's village lies in his king's kingdom (the king's own too); the others' pay him tributes
            int king = kingdom == null ? 0 : kingdom.path("kingId").asInt();
            int collector = king == owner.path("playerId").asInt() ? 0 : king;
            boolean moved = village.path("belongsToKing").asInt() != king || village.path("tributeCollectorPlayerId").asInt() != collector;
            if (moved) {
                village.put("belongsToKing", king).put("belongsToKingdom", king == 0 ? 0 : kingdom.path("groupId").asInt())
                        .put("tributeCollectorPlayerId", collector).put("protectionGranted", collector == 0 || village.path("protectedBy").asInt() != king && owner.path("kingId").asInt() != king ? 0 : 1)
                        .put("realTributePercent", collector == 0 ? 0f : 1f).put("tributeTreasures", 0)
                        .put("tributesSince", now).put("tributesRequiredToFetch", rules.path("requiredToFetch").asInt())
                        .put("tributesCapacity", collector == 0 ? 0 : rules.path("capacity").asInt());
                int production = 0;
                for (int r = 1; r <= 3; r++) production += village.path("production").path(String.valueOf(r)).asInt();
                village.put("tributeProduction", collector == 0 ? 0 : production * rules.path("percent").asInt() / 100);
                changed.add(name);
                if (owner.path("playerId").asInt() == state.world.path("playerId").asInt()) changed.add("Collection:Village:own");
            }
            grow(village, now);
            // the owner's copy of the village (Player.villages) follows it
            for (JsonNode copy : owner.path("villages")) {
                if (copy.path("villageId").asInt() != village.path("villageId").asInt()) continue;
                if (moved) ((ObjectNode) copy).setAll(village.deepCopy());
                else ((ObjectNode) copy).set("tributes", village.path("tributes").deepCopy());
            }
        }
        territoryVillages(changed);
        ArrayNode lists = State.NODES.arrayNode();
        boolean listsChanged = false;
        for (String name : state.names("Kingdom:")) {
            ObjectNode list = State.NODES.objectNode().put("id", state.get(name).path("groupId").asInt());
            ArrayNode members = list.putArray("members");
            for (JsonNode member : state.get(name).path("members")) members.add(member.path("playerId").asInt());
            listsChanged |= !list.equals(state.get("KingdomMemberlist:" + list.path("id").asInt()));
            state.put("KingdomMemberlist:" + list.path("id").asInt(), list, null);
            lists.add("KingdomMemberlist:" + list.path("id").asInt());
        }
        if (listsChanged || !lists.equals(state.world.path("cache").path("Collection:KingdomMemberlist:"))) {
            for (String name : state.names("KingdomMemberlist:")) if (!lists.toString().contains("\"" + name + "\"")) state.cache(false).remove(name);
            state.cache(false).set("Collection:KingdomMemberlist:", lists);
            changed.add("Collection:KingdomMemberlist:");
        }
    }

    /** A village's tributes now: its tribute production since they were last fetched, shared by wood, clay and iron, up to the capacity. */
    private static void grow(ObjectNode village, long now) {
        long total = Math.min(village.path("tributesCapacity").asLong(),
                village.path("tributeProduction").asLong() * Math.max(0, now - village.path("tributesSince").asLong(now)) / 3600);
        village.putObject("tributes").put("1", total - 2 * (total / 3)).put("2", total / 3).put("3", total / 3).put("4", 0);
    }

    private static int sum(JsonNode resources) {
        int sum = 0;
        for (JsonNode amount : resources) sum += amount.asInt();
        return sum;
    }

    /**
     * The kingdom card's area tab: each village on the map of the king's kingdom's members, with its
     * kingdom's influence on its cell as the map counts it, its influence level by its population
     * (world.influenceLevels: the population from which each level 1-5 counts, and where the fifth
     * ends), and the cells in its reach (the map's: influence above 0) that its kingdom holds (the
     * most influence there), the others' under the king of the kingdom that holds them. The map's
     * influence takes no treasures and its reach does not grow with the level.
     */
    private JsonNode area(int kingId) {
        ObjectNode king = state.get("Player:" + kingId);
        ObjectNode kingdom = king == null ? null : state.get("Kingdom:" + king.path("kingdomId").asInt());
        if (kingdom == null || kingdom.path("kingId").asInt() != kingId) return error("NoKing");
        String own = String.valueOf(king.path("kingdomId").asInt());
        List<Integer> members = new ArrayList<>();
        for (JsonNode member : kingdom.path("members")) members.add(member.path("playerId").asInt());
        JsonNode levels = state.world.path("influenceLevels");
        int reach = (World.INFLUENCE - 1) / World.INFLUENCE_LOSS;
        ObjectNode answer = State.NODES.objectNode();
        for (String name : state.names("Village:")) {
            ObjectNode village = state.get(name);
            int id = village.path("villageId").asInt(), population = village.path("population").asInt();
            ObjectNode details = state.get("MapDetails:" + id);
            if (!members.contains(village.path("playerId").asInt()) || details == null || !details.path("hasVillage").asBoolean()) continue;
            int level = 1;
            while (level < levels.size() - 1 && population >= levels.get(level).asInt()) level++;
            int cells = 0;
            ObjectNode players = State.NODES.objectNode();
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dy = -reach; dy <= reach; dy++) {
                    int cell = id + dx + dy * 32768;
                    if (cell < 0) continue;
                    String top = null;
                    ObjectNode influence = world.influence(cell);
                    for (var f = influence.fields(); f.hasNext(); ) {
                        var e = f.next();
                        if (top == null || e.getValue().asInt() > influence.path(top).asInt()) top = e.getKey();
                    }
                    if (own.equals(top)) cells++;
                    else if (top != null) {
                        ObjectNode other = state.get("Player:" + state.get("Kingdom:" + top).path("kingId").asInt());
                        ObjectNode entry = players.with(other.path("playerId").asText()).put("name", other.path("name").asText());
                        entry.put("cells", entry.path("cells").asInt() + 1);
                    }
                }
            }
            answer.putObject(String.valueOf(id)).put("villageId", id).put("villageName", village.path("name").asText())
                    .put("population", population).put("influence", world.influence(id).path(own).asInt()).put("treasureBonus", 0)
                    .put("size", reach).put("level", level).put("currentCells", cells).put("nextCells", cells)
                    .put("playerId", village.path("playerId").asInt()).put("currentFrom", levels.get(level - 1).asInt())
                    .put("currentTo", levels.get(level).asInt() - 1).set("players", players);
        }
        return answer;
    }

    /**
     * The collectors' gold speed-up (premiumFeature/bookFeature tributeFetchInstantly, World's): the
     * collectors on their way from the village (any of the player's if none is named) to the
     * governor's are home with its tributes at once, for the world's price (its balancing's
     * goldConfig.collectTributeInstant, the payment popup's).
     */
    JsonNode fetchInstantly(JsonNode params, ObjectNode player, Set<String> changed) {
        int target = params.path("destinationVillageId").asInt();
        ObjectNode move = null;
        for (String name : state.names("Collection:Troops:moving:")) {
            if (params.has("villageId") && !name.equals("Collection:Troops:moving:" + params.path("villageId").asInt())) continue;
            for (JsonNode troops : state.world.path("cache").path(name)) {
                JsonNode movement = state.get(troops.asText()).path("movement");
                if (movement.path("movementType").asInt() == TRIBUTE_COLLECT && movement.path("villageIdTarget").asInt() == target) move = (ObjectNode) movement;
            }
        }
        if (move == null) return error("NotFound");
        int price = state.balancing("goldConfig").path("collectTributeInstant").asInt();
        if (player.path("gold").asInt() < price) return error("NotEnoughGold");
        player.put("gold", player.path("gold").asInt() - price);
        changed.add("Player:" + player.path("playerId").asInt());
        move.put("timeFinish", State.now());
        settle(changed);
        return State.NODES.objectNode().put("data", true);
    }

    /**
     * The kingdom a village pays its tributes to (job 53, protection): its owner's, unless the owner
     * is a governor of one kingdom and another kingdom has the most influence on the village's cell
     * (World.influence): then it lies in that kingdom's territory, whose king collects there once he
     * has granted it protection (protectedBy).
     */
    private ObjectNode territory(ObjectNode village, ObjectNode owner, ObjectNode kingdom) {
        if (kingdom == null || owner.path("kingdomRole").asInt() != 0 || owner.path("isKing").asBoolean()) return kingdom;
        ObjectNode influence = world.influence(village.path("villageId").asInt());
        String top = null;
        for (var f = influence.fields(); f.hasNext(); ) {
            var e = f.next();
            if (top == null || e.getValue().asInt() > influence.path(top).asInt()) top = e.getKey();
        }
        ObjectNode other = top == null ? null : state.get("Kingdom:" + top);
        return other == null ? kingdom : other;
    }

    /** The player's kingdom's villages (Collection:Village:kingdom) hold the foreign villages in its territory too. */
    private void territoryVillages(Set<String> changed) {
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        ObjectNode kingdom = player == null ? null : state.get("Kingdom:" + player.path("kingdomId").asInt());
        if (kingdom == null || !state.world.path("cache").has("Collection:Village:kingdom")) return;
        Set<Integer> members = new java.util.HashSet<>();
        for (JsonNode member : kingdom.path("members")) members.add(member.path("playerId").asInt());
        ArrayNode villages = State.NODES.arrayNode();
        for (String name : state.names("Village:")) {
            ObjectNode village = state.get(name);
            if (members.contains(village.path("playerId").asInt()) || village.path("tributeCollectorPlayerId").asInt() == kingdom.path("kingId").asInt()
                    && kingdom.path("kingId").asInt() != 0) villages.add(name);
        }
        JsonNode old = state.world.path("cache").path("Collection:Village:kingdom");
        Set<String> before = new java.util.HashSet<>(), after = new java.util.HashSet<>();
        old.forEach(n -> before.add(n.asText()));
        villages.forEach(n -> after.add(n.asText()));
        if (before.equals(after)) return;
        state.cache(false).set("Collection:Village:kingdom", villages);
        changed.add("Collection:Village:kingdom");
    }
}
