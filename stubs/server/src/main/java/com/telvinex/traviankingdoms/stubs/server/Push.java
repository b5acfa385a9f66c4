/*
 * Stand-in for the game world's push channel: socket.io (Engine.IO 4 / Socket.IO 4, the protocol of
 * the app's socket.io client) at <world host>/chat/socket.io, served by io.socket:socket.io-server.
 * Events from the app: "subscribe" {playerId, session, uniqueClientIdentifier} (answered with the
 * "message" {serial, event: [{name: "subscribedToGameserver"}]}), "chat" (action, room id or
 * {roomId, text}), "chatCache" [cache keys], "autocomplete", "nameService"/"askForName" (answered
 * through the acknowledgement with [{id, name, ...}]) and "missedPackets". Chat state changes are
 * pushed as "chatCache" {cache: [...]} in the format of the JSON API's cache section. Work that falls
 * due (a troop movement's arrival) is settled at its time and what it changed is pushed as a
 * "message" {serial, cache, event}, with a "flashNotification" for each notification it added.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class Push {
    final EngineIoServer engine = new EngineIoServer(EngineIoServerOptions.newFromDefault().setCorsHandlingDisabled(true));
    private final SocketIoNamespace namespace = new SocketIoServer(engine).namespace("/");
    private final State state;
    private final Consumer<String> log;
    private int serial;

    Push(State state, Consumer<String> log) {
        this.state = state;
        this.log = log;
        this.notified = names("Collection:Notifications:");
        namespace.on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            socket.registerAllEventListener((event, data) -> {
                Object last = data.length > 0 ? data[data.length - 1] : null;
                SocketIoSocket.ReceivedByLocalAcknowledgementCallback ack =
                        last instanceof SocketIoSocket.ReceivedByLocalAcknowledgementCallback a ? a : null;
                log.accept("SOCKET " + event + " " + Arrays.toString(ack == null ? data : Arrays.copyOf(data, data.length - 1)));
                Object answer;
                synchronized (state) {
                    answer = answer(socket, event, data);
                }
                if (ack != null) ack.sendAcknowledgement(answer);
            });
        });
    }

    private Object answer(SocketIoSocket socket, String event, Object[] data) {
        switch (event) {
            case "subscribe":
                socket.send("message", new JSONObject().put("serial", ++serial)
                        .put("event", new JSONArray().put(new JSONObject().put("name", "subscribedToGameserver"))));
                JSONArray mapReports = mapReports();
                if (mapReports.length() > 0) socket.send("message", new JSONObject().put("serial", ++serial).put("event", mapReports));
                return new JSONObject().put("subscribed", true);
            case "chatCache":
                JSONArray keys = data.length > 0 && data[0] instanceof JSONArray k ? k : new JSONArray();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < keys.length(); i++) names.add(keys.optString(i));
                socket.send("chatCache", cache(names));
                return new JSONObject();
            case "chat":
                String action = String.valueOf(data[0]);
                Object payload = data.length > 1 ? data[1] : "";
                String roomId = payload instanceof JSONObject o ? o.optString("roomId") : String.valueOf(payload);
                // sent on the work-due thread, once the state's lock is free (see settled)
                JSONObject chatCache = cache(chat(action, roomId, payload instanceof JSONObject o ? o.optString("text") : ""));
                due.execute(() -> namespace.broadcast(null, "chatCache", chatCache));
                return new JSONObject();
            case "autocomplete":
                return autocomplete(data.length > 0 && data[0] instanceof JSONObject o ? o : new JSONObject());
            case "nameService": case "askForName":
                return names(data.length > 0 && data[0] instanceof JSONObject o ? o : new JSONObject());
            default:
                return new JSONArray();
        }
    }

    /**
     * A "mapReport" event {villageId, reportId, notificationType, time, raidedResSum, capacity} for each robber camp of the
     * world at the request's host that is in its regrowth (npcInfo.camp.phase 4): its latest report whose destination is the camp.
     */
    private JSONArray mapReports() {
        JSONArray events = new JSONArray();
        for (String name : state.names("MapDetails:")) {
            JsonNode camp = state.get(name).path("npcInfo").path("camp");
            if (camp.path("phase").asInt() != 4 || !state.here(name)) continue;
            String latest = null;
            for (String header : state.names("ReportHeader:")) {
                JsonNode h = state.get(header);
                if (h.path("destId").asInt() == camp.path("villageId").asInt() && (latest == null || h.path("time").asLong() > state.get(latest).path("time").asLong())) latest = header;
            }
            if (latest == null) continue;
            JsonNode h = state.get(latest);
            events.put(new JSONObject().put("name", "mapReport").put("data", new JSONObject().put("villageId", camp.path("villageId").asInt())
                    .put("reportId", latest.substring("ReportHeader:".length())).put("notificationType", h.path("notificationType").asInt())
                    .put("time", h.path("time").asLong()).put("raidedResSum", h.path("bounty").asInt()).put("capacity", h.path("capacity").asInt())));
        }
        return events;
    }

    /** {cache: [...]} for the given keys (chatCache pushes carry no serial: the app counts only "message" serials). */
    private JSONObject cache(List<String> keys) {
        JSONArray cache = new JSONArray();
        for (String key : keys) {
            ObjectNode entry = state.cacheEntry(false, key);
            if (entry != null) cache.put(new JSONObject(entry.toString()));
        }
        return new JSONObject().put("cache", cache);
    }

    /** Applies a chat action; returns the keys of the changed collections. */
    private List<String> chat(String action, String roomId, String text) {
        ObjectNode world = state.world;
        int playerId = world.path("playerId").asInt();
        long now = System.currentTimeMillis();
        // a public room (type 4) has no inbox, a private one (type 1) no room: the app reads neither as such; a kingdom's
        // or society's own room (5.<kingdom>, 7.<society>) is a room alone, its group chats (three parts) are inboxes
        ObjectNode inbox = state.get("ChatInbox:" + roomId);
        ObjectNode room = state.get("ChatRoom:" + roomId);
        boolean open = !action.equals("leaveRoom") && !action.equals("deleteInboxEntry");
        if (inbox == null && open && !roomId.startsWith("4.") && roomId.split("\\.").length > 2) {
            inbox = State.NODES.objectNode().put("roomId", roomId).put("myPlayerId", playerId).put("unread", 0).put("closed", false);
            state.put("ChatInbox:" + roomId, inbox, "Collection:ChatInbox:");
        }
        if (room == null && open && !roomId.startsWith("1.")) {
            room = State.NODES.objectNode().put("roomId", roomId).put("joined", now).put("lastRead", now)
                    .put("publicName", roomId).put("members", 1);
            state.put("ChatRoom:" + roomId, room, "Collection:ChatRoom:");
        }
        if (inbox == null) inbox = State.NODES.objectNode(); // a public room's line changes no inbox
        if (room == null) room = State.NODES.objectNode();
        switch (action) {
            case "sendMessage":
                state.put("ChatLine:" + roomId + ":" + now, State.NODES.objectNode().put("roomId", roomId).put("playerId", playerId)
                        .put("playerName", state.get("Player:" + playerId).path("name").asText()).put("timestamp", now).put("text", text),
                        "Collection:ChatLine:" + roomId);
                inbox.put("line", text).put("linePlayerId", playerId).put("linePlayerName", state.get("Player:" + playerId).path("name").asText())
                        .put("timestamp", now).put("lastTimestamp", now).put("lastOwnRead", now).put("closed", false);
                othersLines(roomId); // a private room begins with the first line: the other player answers
                break;
            case "markAsRead":
                inbox.put("unread", 0).put("lastOwnRead", now);
                room.put("lastRead", now);
                break;
            case "openRoom": case "joinRoom":
                inbox.put("closed", false);
                room.put("joined", now);
                othersLines(roomId);
                break;
            case "closeRoom":
                inbox.put("closed", true).put("closedBy", playerId);
                break;
            case "ignorePlayer":
                inbox.put("ignoreUntil", now + 86_400_000L);
                break;
            case "leaveRoom":
                state.remove("ChatRoom:" + roomId);
                break;
            case "deleteInboxEntry":
                state.remove("ChatInbox:" + roomId);
                break;
            default:
                break;
        }
        return List.of("Collection:ChatInbox:", "Collection:ChatRoom:", "Collection:ChatLine:" + roomId);
    }

    /**
     * The lines that other players of the state (world.chatDue: roomId, playerId, text, after
     * seconds) send into a room once the own player is in it: each is written at its time and
     * pushed as "chatCache" with the room's inbox counting it unread.
     */
    private void othersLines(String roomId) {
        for (JsonNode due : state.world.path("chatDue")) {
            if (!due.path("roomId").asText().equals(roomId) || due.path("sent").asBoolean()) continue;
            ((ObjectNode) due).put("sent", true);
            this.due.schedule(() -> {
                JSONObject lines;
                synchronized (state) {
                    long now = System.currentTimeMillis();
                    int from = due.path("playerId").asInt();
                    String name = state.get("Player:" + from).path("name").asText();
                    String text = due.path("text").asText();
                    state.put("ChatLine:" + roomId + ":" + now, State.NODES.objectNode().put("roomId", roomId).put("playerId", from)
                            .put("playerName", name).put("timestamp", now).put("text", text), "Collection:ChatLine:" + roomId);
                    ObjectNode inbox = state.get("ChatInbox:" + roomId);
                    if (inbox != null) inbox.put("line", text).put("linePlayerId", from).put("linePlayerName", name)
                            .put("timestamp", now).put("lastTimestamp", now).put("unread", inbox.path("unread").asInt() + 1);
                    lines = cache(List.of("Collection:ChatInbox:", "Collection:ChatRoom:", "Collection:ChatLine:" + roomId));
                    log.accept("SOCKET push chatCache " + roomId + " line of player " + from);
                }
                // sent once the state's lock is free (see settled)
                namespace.broadcast(null, "chatCache", lines);
            }, due.path("after").asLong(3), TimeUnit.SECONDS);
        }
    }

    /** Players, villages and kingdoms of the state (of the query's nameType, if it names one) whose id or name matches the query. */
    private JSONArray names(JSONObject query) {
        String text = query.optString("query", query.optString("string", "")).toLowerCase();
        JSONArray result = new JSONArray();
        for (JsonNode name : (ArrayNode) state.world.path("names")) {
            boolean coords = name.has("x") && text.equals(name.path("x").asText() + "|" + name.path("y").asText());
            boolean match = name.path("id").asText().equals(text) || (!text.isEmpty() && name.path("name").asText().toLowerCase().startsWith(text)) || coords;
            // a kingdom's id is its king's player id: a name asked for by type is looked up among that type's
            if (List.of("player", "village", "kingdom").contains(query.optString("nameType"))) match &= query.optString("nameType").equals(name.path("type").asText());
            if (match) result.put(searchResult(name, coords));
        }
        return result;
    }

    /**
     * autocomplete {string, type: [...]}: the villages and players whose name starts with the text
     * (or whose id it is), and for a text of coordinates ("3|4", "(3|4)") the village there
     * (searchType coords) or else the empty field (emptyCoords, village id -1), each as
     * AutocompleteSearchView.parseResult reads it (villageId, playerId, name, x, y, searchType; a kingdom's groupId).
     */
    private JSONArray autocomplete(JSONObject query) {
        String text = query.optString("string", "").trim().toLowerCase();
        JSONArray asked = query.optJSONArray("type");
        Set<String> types = new LinkedHashSet<>();
        for (int i = 0; asked != null && i < asked.length(); i++) types.add(asked.optString(i));
        java.util.regex.Matcher coords = java.util.regex.Pattern.compile("\\(?\\s*(-?\\d+)\\s*[|,]\\s*(-?\\d+)\\s*\\)?").matcher(text);
        boolean byCoords = coords.matches();
        JSONArray result = new JSONArray();
        for (JsonNode name : (ArrayNode) state.world.path("names")) {
            String type = name.path("type").asText();
            // a member of the own kingdom asked for by his role (the promotion's search): governor or duke
            String role = type.equals("player") ? memberRole(name.path("id").asInt()) : null;
            if (role != null && types.contains(role)) type = role;
            boolean match = byCoords
                    ? type.equals("village") && name.has("x") && name.path("x").asText().equals(coords.group(1)) && name.path("y").asText().equals(coords.group(2))
                    : (types.isEmpty() || types.contains(type)) && (name.path("id").asText().equals(text)
                            || (!text.isEmpty() && name.path("name").asText().toLowerCase().startsWith(text)));
            if (!match) continue;
            JSONObject entry = new JSONObject(name.toString()).put("searchType", byCoords ? "coords" : type);
            if (type.equals("village")) entry.put("villageId", name.path("id").asInt());
            if (type.equals("player") || type.equals(role)) entry.put("playerId", name.path("id").asInt());
            else if (!type.equals("village")) entry.put("groupId", name.path("id").asInt());
            result.put(entry);
        }
        if (byCoords && result.isEmpty() && (types.isEmpty() || types.contains("emptyCoords"))) {
            result.put(new JSONObject().put("villageId", -1).put("playerId", 0).put("name", "(" + coords.group(1) + "|" + coords.group(2) + ")")
                    .put("x", Integer.parseInt(coords.group(1))).put("y", Integer.parseInt(coords.group(2))).put("searchType", "emptyCoords"));
        }
        return result;
    }

    /** "governor" or "duke" for a player of the own player's kingdom in that role, else null. */
    private String memberRole(int playerId) {
        JsonNode player = state.get("Player:" + playerId);
        int kingdomId = state.get("Player:" + state.world.path("playerId").asInt()).path("kingdomId").asInt();
        if (player == null || kingdomId == 0 || player.path("kingdomId").asInt() != kingdomId) return null;
        return switch (player.path("kingdomRole").asInt()) {
            case 0 -> "governor";
            case 2 -> "duke";
            default -> null;
        };
    }

    /** A village found (by name, or by its coordinates "x|y") carries its villageId and the kind of match (searchType), as the app's search results read them. */
    private static JSONObject searchResult(JsonNode name, boolean coords) {
        JSONObject entry = new JSONObject(name.toString());
        if (entry.optString("type").equals("village")) entry.put("villageId", entry.optInt("id")).put("searchType", coords ? "coords" : "village");
        return entry;
    }

    void stop() {
        due.shutdownNow();
        engine.shutdown();
    }

    // ---- work that falls due: what it changed is pushed to the app as the game server does

    private final ScheduledExecutorService due = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in push: work due");
        thread.setDaemon(true);
        return thread;
    });

    /** The work of the state that falls due later: each troop movement on its way, at its arrival. */
    void scheduleDue(Supplier<Set<String>> settle) {
        for (Map.Entry<String, JsonNode> entry : (Iterable<Map.Entry<String, JsonNode>>) () -> state.cache(false).fields()) {
            if (!entry.getKey().startsWith("Collection:Troops:moving:")) continue;
            for (JsonNode name : entry.getValue()) {
                ObjectNode troops = state.get(name.asText());
                if (troops != null) at(troops.path("movement").path("timeFinish").asLong(), settle);
            }
        }
    }

    /** At the time given (seconds), settles the work due; what it changes is pushed (see settled). */
    void at(long time, Supplier<Set<String>> settle) {
        long delay = Math.max(0, (time - State.ahead) * 1000 - System.currentTimeMillis()) + 200;
        due.schedule(() -> {
            synchronized (state) {
                settle.get();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** The notifications there were before, so that only new ones flash. */
    private final Set<String> notified;

    /**
     * Pushes the cache entries that settling the work due changed (whichever request or timer
     * settled it) in a "message", with a "flashNotification" event for each notification it added.
     * Called with the state locked; the message goes out on the work-due thread once that lock is
     * free: a socket event waits for the state while engine.io holds its socket, and sending holds
     * the socket, so sending under the state's lock could leave both waiting for each other.
     */
    void settled(Set<String> changed) {
        JSONArray cache = new JSONArray();
        for (String name : changed) {
            ObjectNode entry = state.cacheEntry(false, name);
            if (entry != null) cache.put(new JSONObject(entry.toString()));
        }
        JSONArray events = new JSONArray();
        for (String name : names("Collection:Notifications:")) {
            if (notified.add(name)) {
                events.put(new JSONObject().put("name", "flashNotification").put("data", state.get(name).path("type").asInt()));
            }
        }
        JSONObject message = new JSONObject().put("serial", ++serial).put("cache", cache).put("event", events);
        due.execute(() -> namespace.broadcast(null, "message", message));
        log.accept("SOCKET push message " + changed + " " + events);
    }

    private Set<String> names(String collection) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonNode name : state.world.path("cache").path(collection)) names.add(name.asText());
        return names;
    }
}
