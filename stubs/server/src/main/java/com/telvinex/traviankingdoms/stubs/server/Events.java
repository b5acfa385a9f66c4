/*
 * Stand-in for the game world's event actions (the community challenges card of a world whose
 * balancing runs an event): the community challenges' state and their rewards (state.json
 * world.challenges: each level's goal, when the world reached it, when the player collected it and
 * what it gives), the challenge page that the card's web views load (/api/challenge.php), and the
 * birthday's fireworks (world.fireworks): prepared in the own villages up to each village's room,
 * by the hero's fireworks items used on a village (or on all of them) or distributed at once.
 * A world whose event has challenges of its own (world.worldChallenges by the world's host, e.g. World
 * 5's Halloween) answers with those instead of the shared ones.
 * Each answers from the state and changes it, with the checks whose errors the app handles. World
 * hands it the actions that the others do not answer; null means "not mine".
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Set;

final class Events {
    private final State state;
    private final World world;

    Events(State state, World world) {
        this.state = state;
        this.world = world;
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    JsonNode world(String call, JsonNode p, Set<String> changed) {
        switch (call) {
            case "player/getChallengeState": {
                // each challenge's levels: the goal, when the world reached it (0: not yet), when the player collected it
                ArrayNode challenges = State.NODES.arrayNode();
                for (JsonNode challenge : challenges()) {
                    ArrayNode levels = challenges.addObject().put("name", challenge.path("name").asText()).putArray("levels");
                    for (JsonNode level : challenge.path("levels")) {
                        levels.addObject().put("value", level.path("value").asInt()).put("achieved", level.path("achieved").asLong())
                                .put("collected", level.path("collected").asLong());
                    }
                }
                return State.NODES.objectNode().set("challenges", challenges);
            }
            case "player/collectChallengeReward": {
                // a level reached since the player came onto the map gives its reward once
                ObjectNode level = level(p.path("challengeName").asText(), p.path("level").asInt());
                if (level == null) return error("InvalidChallenge");
                if (level.path("achieved").asLong() == 0) return error("ChallengeNotAchieved");
                int playerId = state.world.path("playerId").asInt();
                if (level.path("achieved").asLong() < state.get("Player:" + playerId).path("spawnedOnMap").asLong()) return error("ChallengeAchievedBeforeSpawn");
                if (level.path("collected").asLong() != 0) return error("RewardAlreadyCollected");
                level.put("collected", State.now());
                JsonNode reward = level.path("reward");
                if (reward.has("itemType")) {
                    world.addItem(playerId, reward.path("itemType").asInt(), reward.path("amount").asInt(),
                            State.NODES.objectNode().put("stackable", true).put("slot", -1));
                    changed.add("Collection:HeroItem:own");
                }
                if (reward.has("silver")) {
                    ObjectNode player = state.get("Player:" + playerId);
                    player.put("silver", player.path("silver").asInt() + reward.path("silver").asInt());
                    changed.add("Player:" + playerId);
                }
                return State.NODES.objectNode().put("data", true);
            }
            case "village/getPreparedFireworks":
                return prepared();
            case "hero/distributeFireworks": {
                // all of the hero's fireworks of the type go into the villages, each filled up to its room
                ObjectNode item = item(p.path("itemType").asInt());
                if (item == null) return error("NotEnoughItems");
                int used = prepare(0, item.path("itemType").asInt(), item.path("amount").asInt());
                if (used == 0) return error("FireworksVillagesFull");
                world.take(item, used);
                changed.add("Collection:HeroItem:own");
                return prepared();
            }
            default:
                return null;
        }
    }

    /**
     * hero/useItem of a fireworks item (155, 156): that many go into the village (0: into all
     * villages, each up to its room); null if they fit, else the error.
     */
    JsonNode useFireworks(int villageId, int type, int amount) {
        if (villageId != 0 && state.get("Village:" + villageId) == null) return error("InvalidVillage");
        int room = 0;
        for (int id : villages()) if (villageId == 0 || id == villageId) room += max() - prepared(id, "fireworks") - prepared(id, "superFireworks");
        if (amount > room) return error("FireworksVillagesFull");
        prepare(villageId, type, amount);
        return null;
    }

    /** hero/useItem of black powder (157): each one turns ten of the hero's fireworks into a super firework; null if he has them, else the error. */
    JsonNode upgradeFireworks(int amount) {
        ObjectNode fireworks = item(155);
        if (fireworks == null || fireworks.path("amount").asInt() < 10 * amount) return error("NotEnoughItems");
        world.take(fireworks, 10 * amount);
        world.addItem(state.world.path("playerId").asInt(), 156, amount, State.NODES.objectNode().put("stackable", true).put("slot", -1));
        return null;
    }

    /**
     * ranking/getTop10 of the fireworks points for a world of the balancing's specialWorldsCluster (its
     * name; empty: the own world) or the whole cluster ("division"). The own world's players have their
     * world.fireworks.points, the own player 10 a prepared firework and 100 a super firework; the other
     * worlds' players are those of world.fireworks.worlds. Null for a name outside the cluster.
     */
    JsonNode fireworksTop10(String gameWorld) {
        String own = "";
        for (JsonNode w : state.root.path("worlds")) if (w.path("url").asText().equals("https://" + state.host)) own = w.path("name").asText();
        java.util.List<ObjectNode> entries = new java.util.ArrayList<>();
        JsonNode cluster = state.balancing("specialWorldsCluster");
        for (JsonNode name : cluster.size() > 0 ? cluster : State.NODES.arrayNode().add(own)) {
            if (!gameWorld.equals("division") && !name.asText().equals(gameWorld.isEmpty() ? own : gameWorld)) continue;
            if (!name.asText().equals(own)) {
                for (JsonNode player : state.world.path("fireworks").path("worlds").path(name.asText())) entries.add(player.deepCopy());
                continue;
            }
            for (String p : state.names("Player:")) {
                ObjectNode player = state.get(p);
                int id = player.path("playerId").asInt(), points = state.world.path("fireworks").path("points").path(String.valueOf(id)).asInt();
                if (id == state.world.path("playerId").asInt()) {
                    for (int village : villages()) points += 10 * prepared(village, "fireworks") + 100 * prepared(village, "superFireworks");
                }
                entries.add(State.NODES.objectNode().put("playerId", id).put("playerName", player.path("name").asText()).put("points", points)
                        .put("userAccountIdentifier", player.path("userAccountIdentifier").asInt()));
            }
        }
        if (entries.isEmpty()) return null;
        entries.sort(java.util.Comparator.comparingInt((ObjectNode e) -> -e.path("points").asInt()));
        ObjectNode top = State.NODES.objectNode();
        ArrayNode top10 = top.putArray("top10");
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).put("rank", i);
            if (i < 10) top10.add(entries.get(i));
            if (entries.get(i).path("playerId").asInt() == state.world.path("playerId").asInt()) top.set("own", entries.get(i));
        }
        return top;
    }

    /** The challenge page that a challenge's web view shows: its levels, the one asked for marked. */
    String page(String name, int level) {
        StringBuilder page = new StringBuilder("<html><body><h3>").append(name.replaceAll("[^A-Za-z]", "")).append("</h3><ol>");
        for (int i = 1; level(name, i) != null; i++) {
            ObjectNode l = level(name, i);
            page.append(i == level ? "<li><b>" : "<li>").append(l.path("value").asInt())
                    .append(l.path("collected").asLong() != 0 ? " collected" : l.path("achieved").asLong() != 0 ? " reached" : "")
                    .append(i == level ? "</b></li>" : "</li>");
        }
        return page.append("</ol></body></html>").toString();
    }

    /** The challenges of the world at the request's host: its own (world.worldChallenges by host, e.g. Halloween's), else the shared ones. */
    private JsonNode challenges() {
        JsonNode own = state.world.path("worldChallenges").path(state.host);
        return own.isMissingNode() ? state.world.path("challenges") : own;
    }

    private ObjectNode level(String name, int level) {
        for (JsonNode challenge : challenges()) {
            if (challenge.path("name").asText().equals(name) && level >= 1 && level <= challenge.path("levels").size()) {
                return (ObjectNode) challenge.path("levels").get(level - 1);
            }
        }
        return null;
    }

    /** The hero's stack of that fireworks type, or null. */
    private ObjectNode item(int type) {
        for (JsonNode name : state.cache(false).path("Collection:HeroItem:own")) {
            ObjectNode item = state.get(name.asText());
            if (item != null && item.path("itemType").asInt() == type && (type == 155 || type == 156)) return item;
        }
        return null;
    }

    private int max() {
        return state.world.path("fireworks").path("max").asInt();
    }

    private int[] villages() {
        return java.util.stream.StreamSupport.stream(state.cache(false).path("Collection:Village:own").spliterator(), false)
                .mapToInt(name -> Integer.parseInt(name.asText().substring("Village:".length()))).toArray();
    }

    private int prepared(int villageId, String kind) {
        return state.world.path("fireworks").path("villages").path(String.valueOf(villageId)).path(kind).asInt();
    }

    /** Puts up to that many fireworks of the type into the village (0: the villages in turn); how many went in. */
    private int prepare(int villageId, int type, int amount) {
        int used = 0;
        for (int id : villages()) {
            if (villageId != 0 && id != villageId) continue;
            int put = Math.min(amount - used, max() - prepared(id, "fireworks") - prepared(id, "superFireworks"));
            if (put <= 0) continue;
            String kind = type == 156 ? "superFireworks" : "fireworks";
            state.world.with("fireworks").with("villages").with(String.valueOf(id)).put(kind, prepared(id, kind) + put);
            used += put;
        }
        return used;
    }

    /** The prepared fireworks: all villages first, then each own village. */
    private ArrayNode prepared() {
        ArrayNode list = State.NODES.arrayNode();
        ObjectNode all = list.addObject().put("status", "all").put("villageId", 0).put("villageName", "");
        int fireworks = 0, superFireworks = 0;
        for (int id : villages()) {
            fireworks += prepared(id, "fireworks");
            superFireworks += prepared(id, "superFireworks");
            list.addObject().put("status", "prepared").put("fireworks", prepared(id, "fireworks"))
                    .put("superFireworks", prepared(id, "superFireworks")).put("villageId", id)
                    .put("villageName", state.get("Village:" + id).path("name").asText()).put("max", max());
        }
        all.put("fireworks", fireworks).put("superFireworks", superFireworks).put("max", max() * villages().length);
        return list;
    }
}
