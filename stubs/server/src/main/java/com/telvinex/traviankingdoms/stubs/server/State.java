/*
 * Stand-in for the servers' data: the one account, its lobby player, the game world with one avatar
 * and what the jobs read, held in memory as Jackson trees loaded from state.json (the plain start
 * values). A value "$now", "$now+N" or "$now-N" there is the start time in seconds plus or minus N,
 * "$hour+N" the hour of the day (UTC) N hours after the start.
 * Cache entries are kept by their cache name; a collection ("Collection:...") is an array of the
 * names of its entries.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {
    static final ObjectMapper JSON = new ObjectMapper();
    static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    final ObjectNode root;
    final ObjectNode account;
    final ObjectNode lobby;
    /** The game world as the avatar of the request in hand sees it (World.handle picks it). */
    ObjectNode world;
    /** The host of the game world that the request in hand went to (StandInServer sets it). */
    String host = "";

    State() {
        try (InputStream in = State.class.getResourceAsStream("state.json")) {
            root = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("state.json", e);
        }
        resolveTimes(root, now());
        account = (ObjectNode) root.get("account");
        lobby = (ObjectNode) root.get("lobby");
        world = (ObjectNode) root.get("world");
        moreVillages();
    }

    /** Seconds that the stand-in's clock runs ahead of this machine's (StandInServer.later: time passes). */
    static volatile long ahead;

    static long now() {
        return System.currentTimeMillis() / 1000 + ahead;
    }

    private static void resolveTimes(JsonNode node, long now) {
        if (node instanceof ObjectNode object) {
            Iterator<Map.Entry<String, JsonNode>> fields = object.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                JsonNode time = time(field.getValue(), now);
                if (time != null) field.setValue(time); else resolveTimes(field.getValue(), now);
            }
        } else if (node instanceof ArrayNode array) {
            for (int i = 0; i < array.size(); i++) {
                JsonNode time = time(array.get(i), now);
                if (time != null) array.set(i, time); else resolveTimes(array.get(i), now);
            }
        }
    }

    private static JsonNode time(JsonNode value, long now) {
        if (value.isTextual() && value.asText().startsWith("$hour+")) {
            // the hour of the day (UTC) that many hours after the start
            return NODES.numberNode((now / 3600 + Long.parseLong(value.asText().substring(6))) % 24);
        }
        if (!value.isTextual() || !value.asText().startsWith("$now")) return null;
        String offset = value.asText().substring(4);
        return NODES.numberNode(now + (offset.isEmpty() ? 0 : Long.parseLong(offset.replace("+", ""))));
    }

    /** The cache of the lobby or of the game world. */
    ObjectNode cache(boolean lobbyCache) {
        return (ObjectNode) (lobbyCache ? lobby : world).get("cache");
    }

    /**
     * One "cache" element as the app's ResponseCache reads it: {name, data}, a collection as
     * {operation: 1 (replace), cache: [{name, data}, ...]}. A collection that the state does not
     * hold is answered empty; an unknown single entry gives null.
     */
    ObjectNode cacheEntry(boolean lobbyCache, String name) {
        ObjectNode cache = cache(lobbyCache);
        JsonNode value = cache.get(name);
        ObjectNode entry = NODES.objectNode().put("name", name);
        if (name.startsWith("Collection:")) {
            ArrayNode items = NODES.arrayNode();
            if (value != null) {
                for (JsonNode itemName : value) {
                    JsonNode item = cache.get(itemName.asText());
                    if (item != null && here(itemName.asText())) items.addObject().put("name", itemName.asText()).set("data", item);
                }
            }
            entry.putObject("data").put("operation", 1).set("cache", items);
            return entry;
        }
        if (value == null) return null;
        entry.set("data", lobbyCache ? value : name.equals("Gameworld:") ? own(value, "gameworld")
                : name.equals("Player:" + world.path("playerId").asText()) ? own(value, "player") : value);
        return entry;
    }

    /** Whether the world at the request's host lists the entry: world.hostOnly names the one host that lists an entry of its own (World 2's own society, its hero's black powder, healing potions and building slots). */
    boolean here(String name) {
        JsonNode only = world.path("hostOnly").path(name);
        return only.isMissingNode() || only.asText().equals(host);
    }

    /** The Gameworld or the player as the world at the request's host answers it: with the keys of its entry's own `gameworld` (World 2's world wonders) or `player` (World 3's beginner protection). */
    private JsonNode own(JsonNode value, String key) {
        for (JsonNode w : root.path("worlds")) {
            if (w.path("url").asText().equals("https://" + host) && w.get(key) instanceof ObjectNode own) return ((ObjectNode) value.deepCopy()).setAll(own);
        }
        return value;
    }

    ObjectNode get(String name) {
        return (ObjectNode) world.get("cache").get(name);
    }

    /** Puts an entry and, if given, adds its name to a collection. */
    void put(String name, JsonNode data, String collection) {
        ObjectNode cache = cache(false);
        cache.set(name, data);
        if (collection != null) {
            ArrayNode names = cache.has(collection) ? (ArrayNode) cache.get(collection) : cache.putArray(collection);
            for (JsonNode n : names) if (n.asText().equals(name)) return;
            names.add(name);
        }
    }

    /** Removes an entry and its name from every collection. */
    void remove(String name) {
        ObjectNode cache = cache(false);
        cache.remove(name);
        cache.fields().forEachRemaining(field -> {
            if (field.getKey().startsWith("Collection:")) {
                ArrayNode names = (ArrayNode) field.getValue();
                for (int i = names.size() - 1; i >= 0; i--) if (names.get(i).asText().equals(name)) names.remove(i);
            }
        });
    }

    /** A fresh id for new entries (troop movements, reports, offers ...). */
    int nextId() {
        int id = world.get("nextId").asInt();
        world.put("nextId", id + 1);
        return id;
    }

    // ---- the player's further villages

    /**
     * Each entry of world.moreVillages is a further village of the player: its fields over a copy
     * of the first village, which also hands it copies of its buildings, queues, troops and map
     * details (their names and village ids changed to the new village's), where state.json has
     * none of its own (its merchants on their way).
     */
    private void moreVillages() {
        for (JsonNode more : world.path("moreVillages")) addVillage(more);
    }

    /** The names of the world's cache entries that start with a prefix. */
    List<String> names(String prefix) {
        List<String> names = new ArrayList<>();
        cache(false).fieldNames().forEachRemaining(n -> {
            if (n.startsWith(prefix)) names.add(n);
        });
        return names;
    }

    /** A further village of the player, as moreVillages describes it (also one that settlers found). */
    void addVillage(JsonNode more) {
        ObjectNode cache = cache(false);
        String first = world.path("villageId").asText();
        String id = more.path("villageId").asText();
        List<String> names = new ArrayList<>();
        cache.fieldNames().forEachRemaining(names::add);
        for (String name : names) {
            String own = name.replaceAll("(^|:)" + first + "($|:)", "$1" + id + "$2");
            if (!List.of(name.split(":")).contains(first) || cache.has(own)) continue;
            String copy = cache.get(name).toString().replaceAll("(\"[A-Za-z]+:)" + first + "(:|\")", "$1" + id + "$2")
                    .replaceAll("(\"villageId(Location|Supply)?\":)" + first + "\\b", "$1" + id);
            try {
                cache.set(own, JSON.readTree(copy));
            } catch (IOException e) {
                throw new IllegalStateException(name, e);
            }
        }
        ObjectNode village = get("Village:" + id).setAll((ObjectNode) more);
        if (get("Troops:" + id) != null) get("Troops:" + id).put("troopId", nextId()).put("villageName", village.path("name").asText())
                .put("villageNameLocation", village.path("name").asText());
        ((ArrayNode) cache.get("Collection:Village:own")).add("Village:" + id);
        get("Player:" + world.path("playerId").asText()).withArray("villages").add(village.deepCopy());
    }

    // ---- the avatars of play-now accounts ----
    // A play-now account ("instantAccounts", Mellon) that makes an avatar on the game world gets a
    // new player of its own, with one village, on no map yet (spawnedOnMap 0, tribe 0), from
    // "newAvatar". That avatar's world is its own entries over the stand-in world's others (shared),
    // with its own session and token; the stand-in account keeps the stand-in world ("world").

    /** The world of an account's avatar: the stand-in world for the stand-in account; a play-now account's is made at its first use. */
    ObjectNode worldOf(ObjectNode owner) {
        if (owner == account) return (ObjectNode) root.get("world");
        if (owner.has("avatar")) return (ObjectNode) owner.get("avatar");
        ObjectNode main = (ObjectNode) root.get("world");
        ObjectNode avatar = root.get("newAvatar").deepCopy();
        String session = "world-session-" + UUID.randomUUID();
        avatar.put("token", "world-token-" + UUID.randomUUID()).put("session", session);
        ObjectNode cache = avatar.with("cache");
        cache.putObject("Session:" + session).put("sessionId", session).put("avatarIdentifier", avatar.path("avatarIdentifier").asInt())
                .put("userAccountIdentifier", owner.path("data").path("id").asInt()).put("type", 0).put("rights", 0);
        cache.with("Player:" + avatar.path("playerId").asInt()).put("userAccountIdentifier", owner.path("data").path("id").asInt());
        avatar.withArray("getAll").add("Session:" + session);
        main.fields().forEachRemaining(f -> { if (!avatar.has(f.getKey())) avatar.set(f.getKey(), f.getValue()); });
        main.get("cache").fields().forEachRemaining(f -> { if (!cache.has(f.getKey())) cache.set(f.getKey(), f.getValue()); });
        owner.set("avatar", avatar);
        root.withArray("avatars").add(avatar);
        return avatar;
    }

    /** The world of the avatar whose world session or token is key, or of the play-now account whose Mellon session it is; the stand-in world else. */
    ObjectNode worldFor(String key) {
        // an empty key (the token of a join that made no avatar) is nobody's, not the ended world's or a play-now avatar's not made yet
        if (key.isEmpty()) return (ObjectNode) root.get("world");
        JsonNode ended = root.path("endedWorld");
        if (ended.path("session").asText().equals(key)) return (ObjectNode) ended;
        for (JsonNode a : root.withArray("instantAccounts")) {
            JsonNode avatar = a.path("avatar");
            if (a.path("sessionId").asText().equals(key)) return worldOf((ObjectNode) a);
            if (avatar.path("session").asText().equals(key) || avatar.path("token").asText().equals(key)) return (ObjectNode) avatar;
        }
        return (ObjectNode) root.get("world");
    }

    /** The account with this e-mail, or null. */
    ObjectNode accountWithEmail(String email) {
        if (email.equalsIgnoreCase(account.path("email").asText())) return account;
        for (JsonNode a : root.withArray("instantAccounts")) if (email.equalsIgnoreCase(a.path("email").asText())) return (ObjectNode) a;
        return null;
    }

    /** The upgraded account whose activation mail holds this code, or null. */
    ObjectNode accountWithCode(String code) {
        for (JsonNode a : root.withArray("instantAccounts")) if (!code.isEmpty() && code.equals(a.path("activationCode").asText())) return (ObjectNode) a;
        return null;
    }

    /** An account's activation shows on its avatar's player. */
    void activated(ObjectNode owner) {
        ObjectNode avatar = worldOf(owner);
        ((ObjectNode) avatar.path("cache").path("Player:" + avatar.path("playerId").asInt())).put("isActivated", 1).put("isInstant", 0);
    }

    // ---- the world that has ended ----
    // The lobby's world in status "endgame-finished" (World 4, at its own host) is the stand-in
    // world after its end, as the stand-in account's avatar sees it there: the stand-in world's
    // entries (shared, its token too), its own session, and its Gameworld in status 2 (ended);
    // endTime is when it ended.

    /** The ended world, made at its first use. */
    ObjectNode endedWorld() {
        if (root.has("endedWorld")) return (ObjectNode) root.get("endedWorld");
        ObjectNode main = (ObjectNode) root.get("world");
        String session = "world-session-ended";
        ObjectNode ended = NODES.objectNode().put("session", session).put("endTime", now() - 3600);
        ObjectNode cache = ended.putObject("cache");
        String mainSession = "Session:" + main.path("session").asText();
        cache.set("Session:" + session, ((ObjectNode) main.path("cache").get(mainSession)).deepCopy().put("sessionId", session));
        cache.set("Gameworld:", ((ObjectNode) main.path("cache").get("Gameworld:")).deepCopy().put("status", 2));
        ArrayNode getAll = ended.putArray("getAll");
        for (JsonNode name : main.path("getAll")) getAll.add(name.asText().equals(mainSession) ? "Session:" + session : name.asText());
        main.fields().forEachRemaining(f -> { if (!ended.has(f.getKey())) ended.set(f.getKey(), f.getValue()); });
        main.get("cache").fields().forEachRemaining(f -> { if (!cache.has(f.getKey())) cache.set(f.getKey(), f.getValue()); });
        root.set("endedWorld", ended);
        return ended;
    }

    /** A balancing key as the world at the request's host answers it: its own balancing's key, else the shared one. */
    JsonNode balancing(String key) {
        for (JsonNode w : root.path("worlds")) {
            if (w.path("url").asText().equals("https://" + host) && w.path("balancing").has(key)) return w.path("balancing").get(key);
        }
        return root.path("balancing").path(key);
    }
}
