/*
 * Stand-in for the JSON APIs of the lobby (https://lobby.example) and of the game world
 * (<world host>/api/index.php). A request is {controller, action, session, params}; the answer is
 * {response, cache, time}: "response" is what the request's response class reads (Unit as [],
 * single values as {"data": v}), "cache" the entries the request changed or asked for (cache/get).
 * Actions that change the state are written out below; the others read their fixed answer from
 * state.json ("responses"). An unknown action gets the per-request error the app shows,
 * {"response": {"errors": [{"message": "UnknownAction"}]}}; a wrong session (the lobby also takes the
 * game session, or none) the global error
 * {"error": {"type": "ClientException", "message": "InvalidSession"}}.
 * Queued work (building, training, troop and merchant movements) finishes when its time has come:
 * the first request after that applies it.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class World {
    private final State state;
    private final Shop shop;
    /** Told the time (seconds) at which new queued work falls due (a troop movement's arrival). */
    java.util.function.LongConsumer due = time -> { };
    /** Told what settling queued work changed, whichever request or timer settled it. */
    java.util.function.Consumer<Set<String>> settled = changed -> { };

    World(State state) {
        this.state = state;
        this.shop = new Shop(state);
    }

    ObjectNode handle(boolean lobby, JsonNode request) {
        String controller = request.path("controller").asText();
        String action = request.path("action").asText();
        String session = request.path("session").asText();
        JsonNode p = request.path("params");
        ObjectNode answer = State.NODES.objectNode();
        Set<String> changed = new LinkedHashSet<>();
        synchronized (state) {
            // the avatar whose world session this is (or, logging in, whose token or account's Mellon session)
            if (!lobby) state.world = request.path("endedWorld").asBoolean() ? state.endedWorld()
                    : state.worldFor(controller.equals("login") ? p.path("token").asText() : session);
            ObjectNode side = lobby ? state.lobby : state.world;
            boolean login = lobby ? controller.equals("login") : controller.equals("login") && action.equals("loginWithToken");
            // the app's lobby calls carry its game session, or none before the first world login
            boolean known = session.equals(side.path("session").asText())
                    || lobby && (session.isEmpty() || session.equals(state.worldFor(session).path("session").asText()));
            if (!login && !known) {
                answer.putObject("error").put("type", "ClientException").put("message", "InvalidSession");
                return answer;
            }
            if (!lobby) changed.addAll(settle());
            JsonNode response = lobby ? lobby(controller + "/" + action, p, answer, !session.isEmpty()) : world(controller + "/" + action, p, changed, answer);
            if (response == null && !lobby) response = new Buildings(state, this).world(controller + "/" + action, p, changed);
            if (response == null && !lobby) response = new Social(state).world(controller + "/" + action, p, changed);
            if (response == null && !lobby) response = new Hud(state, this).world(controller + "/" + action, p, changed);
            if (response == null && !lobby) response = new Military(state, this).world(controller + "/" + action, p, changed);
            if (response == null && !lobby) response = new Events(state, this).world(controller + "/" + action, p, changed);
            if (response == null && !lobby) response = new Tributes(state, this).world(controller + "/" + action, p, changed);
            if (response == null) {
                JsonNode fixed = side.path("responses").get(controller + "/" + action);
                response = fixed != null ? fixed : State.NODES.objectNode().set("errors",
                        State.NODES.arrayNode().add(State.NODES.objectNode().put("message", "UnknownAction")));
            }
            answer.set("response", response);
            // a changed village goes out on its own too, as the current village's loaders read it
            if (!lobby && changed.contains("Collection:Village:own")) {
                for (JsonNode name : state.world.path("cache").path("Collection:Village:own")) changed.add(name.asText());
            }
            ArrayNode cache = answer.withArray("cache");
            for (String name : changed) {
                ObjectNode entry = state.cacheEntry(lobby, name);
                if (entry != null) cache.add(entry);
            }
            answer.put("time", State.now());
        }
        return answer;
    }

    private static final JsonNode UNIT = State.NODES.arrayNode();

    private static JsonNode data(Object value) {
        return State.JSON.valueToTree(Map.of("data", value));
    }

    private JsonNode lobby(String call, JsonNode p, ObjectNode answer, boolean player) {
        ObjectNode lobby = state.lobby;
        JsonNode shopAnswer = shop.lobby(call, p);
        if (shopAnswer != null) return shopAnswer;
        switch (call) {
            case "mobile/getRecommendedWorld": {
                // for a logged-in player the world of their last login, else the recommended one; all by region
                ObjectNode cache = state.cache(true);
                JsonNode selected = null;
                long last = Long.MIN_VALUE;
                for (JsonNode name : player ? cache.path("Collection:Avatar:") : State.NODES.arrayNode()) {
                    JsonNode avatar = cache.path(name.asText());
                    long login = cache.path("AvatarInformation:" + avatar.path("avatarIdentifier").asText()).path("lastLogin").asLong(Long.MIN_VALUE);
                    if (login > last && cache.has("GameWorld:" + avatar.path("consumersId").asText())) {
                        last = login;
                        selected = cache.get("GameWorld:" + avatar.path("consumersId").asText());
                    }
                }
                ObjectNode others = State.NODES.objectNode();
                for (JsonNode name : cache.path("Collection:GameWorld:" + p.path("locale").asText("en").replaceAll("_.*", "").toLowerCase())) {
                    JsonNode world = cache.get(name.asText());
                    if (selected == null && world.path("recommended").asText().equals("1")) selected = world;
                    others.withArray(world.path("region").asText()).add(world);
                }
                return State.NODES.objectNode().put("country", "en").<ObjectNode>set("selectedServer", selected).set("others", others);
            }
            case "player/getValidAvatarNames": case "player/saveName": {
                // the names of the account's avatars
                ArrayNode names = State.NODES.arrayNode();
                for (JsonNode w : state.root.get("worlds")) {
                    if (w.path("avatarId").asInt() != 0 && !names.toString().contains("\"" + w.path("avatarName").asText() + "\"")) names.add(w.path("avatarName"));
                }
                if (call.endsWith("getValidAvatarNames")) return names;
                if (!names.toString().contains("\"" + p.path("accountName").asText() + "\"")) return error("InvalidName");
                String name = "Player:" + lobby.path("playerId").asText();
                ((ObjectNode) state.cache(true).get(name)).put("avatarName", p.path("accountName").asText());
                answer.withArray("cache").add(state.cacheEntry(true, name));
                return data(p.path("accountName").asText());
            }
            case "login/loginMobile":
                if (!p.path("mellonSessionId").asText().equals(state.account.path("sessionId").asText())) {
                    return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", "InvalidMellonSession")));
                }
                return State.NODES.objectNode().put("playerId", lobby.path("playerId").asInt()).put("sessionId", lobby.path("session").asText());
            case "cache/get":
                for (JsonNode name : p.path("names")) {
                    ObjectNode entry = state.cacheEntry(true, name.asText());
                    if (entry != null) answer.withArray("cache").add(entry);
                }
                return UNIT;
            case "sitter/add": case "dual/add": {
                boolean sitter = call.startsWith("sitter");
                String collection = "Collection:Sitter:" + (sitter ? 2 : 3) + ":en:" + p.path("avatarIdentifier").asInt();
                // a guest is another account, named by its e-mail or its avatar; at most two of each kind
                if (p.path("email").asText().equalsIgnoreCase(state.account.path("email").asText())) return error("Sitter.OwnAccount");
                if (p.path("email").asText().isEmpty() && p.path("avatarName").asText().isEmpty()) return error("Sitter.NoAccount");
                if (state.cache(true).path(collection).size() >= 2) return error("Sitter.Limit");
                int account = state.nextId();
                ObjectNode entry = State.NODES.objectNode().put("id", account).put("sittedByUserAccountIdentifier", account)
                        .put("avatarIdentifier", p.path("avatarIdentifier").asInt()).put("avatarName", p.path("avatarName").asText())
                        .put("consumersId", p.path("consumersId").asInt()).put("type", sitter ? 1 : 2)
                        .put("ownerAccountName", state.account.path("email").asText()).put("sittedByAccountName", p.path("email").asText())
                        .put("worldName", "World 1").put("lastClick", 0).put("spawnedOnMap", 0).put("limitation", 0).put("suspensionTime", 0)
                        .put("deletionTime", 0).put("isBanned", false).put("isAccountBanned", false).put("isSuspended", false);
                entry.putObject("rights").put("1", true).put("2", true).put("3", false).put("4", false);
                ObjectNode cache = state.cache(true);
                cache.set("Sitter:" + account, entry);
                (cache.has(collection) ? (ArrayNode) cache.get(collection) : cache.putArray(collection)).add("Sitter:" + account);
                answer.withArray("cache").add(state.cacheEntry(true, collection));
                return data(true);
            }
            case "sitter/remove": case "dual/remove": case "sitter/setPermissions": {
                String account = p.has("dualAccountIdentifier") ? p.path("dualAccountIdentifier").asText() : p.path("sitterAccountIdentifier").asText();
                String collection = "Collection:Sitter:" + (call.startsWith("dual") ? 3 : 2) + ":en:" + p.path("avatarIdentifier").asInt();
                ObjectNode cache = state.cache(true);
                if (call.endsWith("setPermissions")) {
                    if (cache.has("Sitter:" + account)) ((ObjectNode) cache.get("Sitter:" + account)).set("rights", p.path("permissions"));
                } else {
                    cache.remove("Sitter:" + account);
                    ArrayNode names = cache.has(collection) ? (ArrayNode) cache.get(collection) : cache.putArray(collection);
                    for (int i = names.size() - 1; i >= 0; i--) if (names.get(i).asText().equals("Sitter:" + account)) names.remove(i);
                }
                answer.withArray("cache").add(state.cacheEntry(true, collection));
                return call.endsWith("setPermissions") ? UNIT : data(true);
            }
            case "player/canSkipTutorial":
                return State.NODES.objectNode().put("isTutorialSkippable", canSkipTutorial(player));
            case "mobile/saveUserConfig":
                ObjectNode config = (ObjectNode) lobby.path("responses").path("mobile/getUserConfig");
                p.path("settings").fields().forEachRemaining(f -> config.set(f.getKey(), f.getValue()));
                return data(true);
            case "mobile/sendAppRatingDialogFeedback":
                if (p.path("feedbackText").asText().isBlank()) return error("EmptyFeedback");
                lobby.withArray("appRatingFeedback").addObject().put("platform", p.path("platform").asText())
                        .put("text", p.path("feedbackText").asText()).put("time", State.now());
                return UNIT;
            default:
                return null;
        }
    }

    private JsonNode world(String call, JsonNode p, Set<String> changed, ObjectNode answer) {
        ObjectNode world = state.world;
        int playerId = world.path("playerId").asInt();
        int villageId = p.path("villageId").asInt(world.path("villageId").asInt());
        ObjectNode player = state.get("Player:" + playerId);
        JsonNode shopAnswer = shop.world(call, p, changed);
        if (shopAnswer != null) return shopAnswer;
        switch (call) {
            case "login/loginWithToken": {
                // the world's token from the account server, or an account session (the app's relogin sends that)
                String token = p.path("token").asText();
                boolean known = token.equals(world.path("token").asText()) || token.equals(state.account.path("sessionId").asText());
                for (JsonNode a : state.root.withArray("instantAccounts")) known |= token.equals(a.path("sessionId").asText());
                if (!known) return error("InvalidToken");
            }
                return State.NODES.objectNode().put("playerId", playerId).put("sessionId", world.path("session").asText()).put("success", true);
            case "cache/get":
                for (JsonNode name : p.path("names")) changed.add(name.asText());
                // the week's top 10 lists are computed from the state when asked
                for (JsonNode name : p.path("names")) new Social(state).weeklyTop(name.asText());
                for (JsonNode name : p.path("names")) new Social(state).societyStats(name.asText());
                return UNIT;
            case "player/getAll":
                for (JsonNode name : world.path("getAll")) changed.add(name.asText());
                return UNIT;
            case "player/ping":
                return State.NODES.objectNode().put("data", p.path("cnt").asInt());
            case "player/chooseTribe": {
                int tribe = p.path("tribeId").asInt();
                player.put("tribeId", tribe);
                for (JsonNode v : player.withArray("villages")) ((ObjectNode) v).put("tribeId", tribe);
                for (JsonNode name : world.path("cache").path("Collection:Village:own")) {
                    int id = state.get(name.asText()).put("tribeId", tribe).path("villageId").asInt();
                    state.get("Troops:" + id).put("tribeId", tribe);
                    state.get("BuildingQueue:" + id).put("tribeId", tribe);
                    state.get("MapDetails:" + id).put("tribe", tribe);
                    changed.add("Collection:Troops:stationary:" + id);
                    changed.add("MapDetails:" + id);
                }
                changed.add("Player:" + playerId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "player/finishTutorialAndPlaceOnMap": case "player/finishSkippedTutorial":
                return finishTutorial(p, player, changed);
            case "building/upgrade": case "building/build": {
                ObjectNode building = building(villageId, p.path("locationId").asInt());
                if (building == null) return error("InvalidLocation");
                boolean build = call.equals("building/build");
                if (build && building.path("buildingType").asInt() != 0) return error("LocationNotEmpty");
                // rubble (level 0 with rubble) is dismantled: its destruction entry clears the slot
                boolean rubble = !build && building.has("rubble") && building.path("lvl").asInt() == 0;
                ObjectNode queue = state.get("BuildingQueue:" + villageId);
                int type = rubble ? 5 : building.path("locationId").asInt() <= 18 ? 2 : 1;
                ArrayNode entries = queue.with("queues").withArray(String.valueOf(type));
                if (rubble ? entries.size() > 0 : queue.with("freeSlots").path(String.valueOf(type)).asInt() <= 0) return error("BuildingQueueFull");
                JsonNode costs = build ? buildable(p.path("buildingType").asInt()).path("upgradeCosts") : building.path("upgradeCosts");
                if (!rubble && !pay(villageId, costs)) return error("NotEnoughResources");
                if (build) {
                    building.put("buildingType", p.path("buildingType").asInt());
                    level(building, 0);
                }
                long start = State.now();
                entries.addObject().put("id", state.nextId()).put("buildingType", building.path("buildingType").asInt())
                        .put("finished", start + building.path(rubble ? "rubbleDismantleTime" : "upgradeTime").asLong()).put("isRubble", rubble ? 1 : 0)
                        .put("locationId", building.path("locationId").asInt()).put("paid", 1).put("queuePosition", entries.size())
                        .put("queueType", type).put("timeStart", start).put("villageId", villageId);
                if (!rubble) queue.with("freeSlots").put(String.valueOf(type), 0);
                changed.add("BuildingQueue:" + villageId);
                changed.add("Collection:Building:" + villageId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "building/getBuildingList": {
                JsonNode list = world.path("responses").path(call).deepCopy();
                // a village holds one building of a type, but storages and crannies several
                Set<Integer> built = new LinkedHashSet<>();
                for (JsonNode name : world.path("cache").path("Collection:Building:" + villageId)) built.add(state.get(name.asText()).path("buildingType").asInt());
                built.removeAll(Set.of(10, 11, 23));
                ArrayNode buildable = (ArrayNode) list.path("buildings").path("buildable");
                for (int i = buildable.size() - 1; i >= 0; i--) if (built.contains(buildable.get(i).path("buildingType").asInt())) buildable.remove(i);
                for (JsonNode b : list.path("buildings").path("buildable")) ((ObjectNode) b).put("locationId", p.path("locationId").asInt()).put("villageId", villageId);
                for (JsonNode b : list.path("buildings").path("notBuildable")) ((ObjectNode) b).put("locationToBuild", p.path("locationId").asInt());
                return list;
            }
            case "building/cancel": {
                ObjectNode queue = state.get("BuildingQueue:" + villageId);
                queue.with("queues").fields().forEachRemaining(f -> {
                    ArrayNode entries = (ArrayNode) f.getValue();
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        JsonNode entry = entries.get(i);
                        if (entry.path("id").asInt() == p.path("eventId").asInt()) {
                            entries.remove(i);
                            if (!f.getKey().equals("5") && entry.path("paid").asInt() == 1) {
                                // a cancelled upgrade (or a master builder's reserved order) gives its costs back
                                ObjectNode building = building(villageId, entry.path("locationId").asInt());
                                if (building != null) refund(villageId, building.path("upgradeCosts"));
                            }
                            if (!f.getKey().equals("5")) queue.with("freeSlots").put(f.getKey(), 1);
                        }
                    }
                });
                changed.add("BuildingQueue:" + villageId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "building/destroy": {
                // demolition: one level less when its destruction entry finishes
                ObjectNode building = building(villageId, p.path("locationId").asInt());
                if (building == null || building.path("lvl").asInt() == 0) return error("InvalidLocation");
                ArrayNode entries = state.get("BuildingQueue:" + villageId).with("queues").withArray("5");
                if (entries.size() > 0) return error("BuildingQueueFull");
                long start = State.now();
                entries.addObject().put("id", state.nextId()).put("buildingType", building.path("buildingType").asInt())
                        .put("finished", start + building.path("upgradeTime").asLong()).put("isRubble", 0)
                        .put("locationId", building.path("locationId").asInt()).put("paid", 1).put("queuePosition", 1)
                        .put("queueType", 5).put("timeStart", start).put("villageId", villageId);
                changed.add("BuildingQueue:" + villageId);
                changed.add("Collection:Building:" + villageId);
                return UNIT;
            }
            case "building/recruitUnits": {
                ObjectNode queue = state.get("UnitQueue:" + villageId);
                ArrayNode entries = queue.with("buildingTypes").withArray(p.path("buildingType").asText("19"));
                long time = State.now();
                // the units are paid from the storage, all or none
                ObjectNode costs = State.NODES.objectNode();
                Military military = new Military(state, this);
                p.path("units").fields().forEachRemaining(u -> military.costs(villageId, Integer.parseInt(u.getKey()), u.getValue().asInt())
                        .fields().forEachRemaining(c -> costs.put(c.getKey(), costs.path(c.getKey()).asLong() + c.getValue().asLong())));
                if (!pay(villageId, costs)) return error("NotEnoughResources");
                changed.add("Collection:Village:own");
                for (Iterator<Map.Entry<String, JsonNode>> it = p.path("units").fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> unit = it.next();
                    int count = unit.getValue().asInt();
                    // each unit takes its own training time, the one the recruit list shows
                    long duration = military.unit(villageId, Integer.parseInt(unit.getKey())).path("time").asLong();
                    // a building trains one entry after another: this one starts when the one before it ends
                    long start = entries.isEmpty() ? time : Math.max(time, entries.get(entries.size() - 1).path("timeFinishedLast").asLong());
                    entries.addObject().put("unitType", Integer.parseInt(unit.getKey())).put("count", count).put("durationPerUnit", duration)
                            .put("timeFinishedNext", start + duration).put("timeFinishedLast", start + duration * count).put("pause", 0);
                }
                changed.add("UnitQueue:" + villageId);
                return UNIT;
            }
            case "building/produceFirst": {
                // the unit's entry moves to the head of its building's queue; each entry keeps the time it has left
                ArrayNode entries = (ArrayNode) state.get("UnitQueue:" + villageId).with("buildingTypes").get(p.path("buildingType").asText());
                int chosen = -1;
                for (int i = 0; entries != null && i < entries.size() && chosen < 0; i++) if (entries.get(i).path("unitType").asInt() == p.path("unitsType").asInt()) chosen = i;
                if (chosen < 0) return error("NoUnitsInQueue");
                entries.insert(0, entries.remove(chosen));
                long time = State.now();
                for (JsonNode e : entries) {
                    long duration = Math.max(1, e.path("durationPerUnit").asLong());
                    long left = Math.max(0, Math.min(duration * e.path("count").asLong(), e.path("timeFinishedLast").asLong() - State.now()));
                    ((ObjectNode) e).put("timeFinishedNext", time + (left % duration == 0 ? Math.min(left, duration) : left % duration)).put("timeFinishedLast", time + left);
                    time += left;
                }
                changed.add("UnitQueue:" + villageId);
                return UNIT;
            }
            case "troops/send": {
                if (p.path("movementType").asInt() == 10) return new Military(state, this).settle(villageId, p, changed);
                JsonNode committed = new Camps(state, this).commit(villageId, p, changed);
                if (committed != null) return committed;
                JsonNode target = new Military(state, this).target(p.path("destVillageId").asInt(), "");
                if (target == null) return error("InvalidTarget");
                ObjectNode home = state.get("Troops:" + villageId);
                ObjectNode units = State.NODES.objectNode();
                for (Iterator<Map.Entry<String, JsonNode>> it = p.path("units").fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> unit = it.next();
                    int have = home.with("units").path(unit.getKey()).asInt();
                    int sent = Math.min(have, unit.getValue().asInt());
                    home.with("units").put(unit.getKey(), have - sent);
                    if (sent > 0) units.put(unit.getKey(), sent);
                }
                if (units.isEmpty()) return error("NoTroops");
                movement(villageId, target.path("id").asInt(), p.path("movementType").asInt(), units, null);
                changed.add("Collection:Troops:stationary:" + villageId);
                changed.add("Collection:Troops:moving:" + villageId);
                return UNIT;
            }
            case "farmList/createList": case "farmList/editList": {
                int id = call.endsWith("createList") ? state.nextId() : p.path("listId").asInt();
                ObjectNode list = state.get("FarmList:" + id);
                if (list == null) {
                    list = State.NODES.objectNode().put("listId", id).put("lastSent", 0).put("lastChanged", State.now())
                            .put("orderNr", id).put("isDefault", false).put("maxEntriesCount", 100);
                    list.putObject("units");
                    list.putArray("villageIds");
                    list.putArray("entryIds");
                }
                state.put("FarmList:" + id, list.put("listName", p.path("name").asText()), "Collection:FarmList:");
                changed.add("Collection:FarmList:");
                return UNIT;
            }
            case "farmList/deleteList":
                state.remove("FarmList:" + p.path("listId").asInt());
                changed.add("Collection:FarmList:");
                return data(true);
            case "farmList/addEntry": {
                ObjectNode list = state.get("FarmList:" + p.path("listId").asInt());
                if (list == null) return error("FarmListNotFound");
                JsonNode target = new Military(state, this).target(p.path("villageId").asInt(), "");
                if (target == null) return error("InvalidTarget");
                for (JsonNode e : list.withArray("entryIds")) {
                    if (state.get("FarmListEntry:" + e.asInt()).path("villageId").asInt() == target.path("id").asInt()) return error("VillageAlreadyInFarmList");
                }
                int id = state.nextId();
                ObjectNode entry = State.NODES.objectNode().put("entryId", id).put("villageId", target.path("id").asInt()).put("villageName", target.path("name").asText())
                        .put("targetOwnerId", target.path("playerId").asInt()).put("belongsToKing", 0).put("population", 0).put("isOasis", false);
                entry.putObject("units").put("1", 1);
                entry.putObject("coords").put("x", target.path("x").asInt()).put("y", target.path("y").asInt());
                state.put("FarmListEntry:" + id, entry, "Collection:FarmListEntry:" + list.path("listId").asInt());
                list.withArray("entryIds").add(id);
                new Military(state, this).entriesChanged(list.path("listId").asInt());
                changed.add("Collection:FarmList:");
                changed.add("Collection:FarmListEntry:" + list.path("listId").asInt());
                return data(true);
            }
            case "farmList/copyEntry": {
                // the entry (its village and units) goes into the chosen list as a new entry
                ObjectNode list = state.get("FarmList:" + p.path("newListId").asInt());
                ObjectNode source = state.get("FarmListEntry:" + p.path("entryId").asInt());
                if (list == null) return error("FarmListNotFound");
                if (source == null) return error("InvalidEntry");
                for (JsonNode e : list.withArray("entryIds")) {
                    if (state.get("FarmListEntry:" + e.asInt()).path("villageId").asInt() == source.path("villageId").asInt()) return error("VillageAlreadyInFarmList");
                }
                int id = state.nextId();
                state.put("FarmListEntry:" + id, source.deepCopy().put("entryId", id), "Collection:FarmListEntry:" + list.path("listId").asInt());
                list.withArray("entryIds").add(id);
                new Military(state, this).entriesChanged(list.path("listId").asInt());
                changed.add("Collection:FarmList:");
                changed.add("Collection:FarmListEntry:" + list.path("listId").asInt());
                return data(true);
            }
            case "farmList/deleteEntry": {
                // the entry leaves its list too
                int list = new Military(state, this).listOf(p.path("entryId").asInt());
                ArrayNode ids = state.get("FarmList:" + list) == null ? State.NODES.arrayNode() : state.get("FarmList:" + list).withArray("entryIds");
                for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).asInt() == p.path("entryId").asInt()) ids.remove(i);
                state.remove("FarmListEntry:" + p.path("entryId").asInt());
                new Military(state, this).entriesChanged(list);
                changed.add("Collection:FarmList:");
                changed.add("Collection:FarmListEntry:" + list);
                return UNIT;
            }
            case "reports/markAsFavorite": case "reports/removeAsFavorite": {
                ObjectNode header = state.get("ReportHeader:" + p.path(p.has("bodyId") ? "bodyId" : "id").asText());
                if (header == null) return error("ReportNotFound");
                header.put("favorite", call.endsWith("markAsFavorite"));
                // the player's favourites, by body id (Collection:ReportFavorites:, as the reports card reads them)
                String favorite = "ReportFavorites:" + header.path("bodyId").path("$id").asText();
                if (call.endsWith("markAsFavorite")) {
                    state.put(favorite, State.NODES.objectNode().put("value", header.path("bodyId").path("$id").asText()), "Collection:ReportFavorites:");
                } else {
                    state.remove(favorite);
                }
                changed.add("Collection:ReportFavorites:");
                return null;
            }
            case "village/updateName": {
                ObjectNode village = state.get("Village:" + villageId);
                if (p.path("villageName").asText().isBlank()) return error("NameTooShort");
                village.put("name", p.path("villageName").asText());
                for (JsonNode v : player.withArray("villages")) if (v.path("villageId").asInt() == villageId) ((ObjectNode) v).put("name", village.path("name").asText());
                changed.add("Collection:Village:own");
                changed.add("Player:" + playerId);
                return UNIT;
            }
            case "hero/addAttributePoints": {
                ObjectNode hero = state.get("Hero:" + playerId);
                int spent = 0;
                for (String field : new String[] {"fightStrengthPoints", "attBonusPoints", "defBonusPoints", "resBonusPoints"}) {
                    int add = p.path(field).asInt();
                    hero.put(field, hero.path(field).asInt() + add);
                    spent += add;
                }
                hero.put("freePoints", Math.max(0, hero.path("freePoints").asInt() - spent));
                if (p.has("resBonusType")) hero.put("resBonusType", p.path("resBonusType").asInt());
                changed.add("Hero:" + playerId);
                return data(true);
            }
            case "hero/saveFace": {
                ObjectNode face = state.get("HeroFace:" + playerId);
                p.fields().forEachRemaining(f -> face.set(f.getKey(), f.getValue()));
                changed.add("HeroFace:" + playerId);
                return UNIT;
            }
            case "player/deleteNotification": case "player/deleteMultipleNotifications": case "player/deleteAllNotifications": {
                Set<String> keep = new LinkedHashSet<>();
                if (!call.endsWith("AllNotifications")) {
                    JsonNode types = p.has("types") ? p.get("types") : State.NODES.arrayNode().add(p.path("type"));
                    for (JsonNode name : world.path("cache").path("Collection:Notifications:")) {
                        boolean drop = false;
                        for (JsonNode t : types) drop |= state.get(name.asText()).path("type").asText().equals(t.asText());
                        if (!drop) keep.add(name.asText());
                    }
                }
                for (JsonNode name : State.NODES.arrayNode().addAll((ArrayNode) world.path("cache").path("Collection:Notifications:"))) {
                    if (!keep.contains(name.asText())) state.remove(name.asText());
                }
                changed.add("Collection:Notifications:");
                return UNIT;
            }
            case "reports/getLastReports": {
                // the asked collection (own, king, society, ...; favorite: the favourites of all of them), newest first, from start on
                String collection = p.path("collection").asText("own");
                List<JsonNode> all = new ArrayList<>();
                world.path("cache").fields().forEachRemaining(f -> {
                    if (!f.getKey().startsWith("Collection:ReportHeader:")) return;
                    for (JsonNode name : f.getValue()) {
                        ObjectNode header = state.get(name.asText());
                        boolean wanted = collection.equals("favorite") ? header.path("favorite").asBoolean()
                                : collection.equals("search") ? searched(header, p.path("filters"))
                                : f.getKey().equals("Collection:ReportHeader:" + collection);
                        if (wanted) all.add(header);
                    }
                });
                all.sort((a, b) -> Long.compare(b.path("time").asLong(), a.path("time").asLong()));
                ArrayNode reports = State.NODES.arrayNode();
                int start = Math.max(0, p.path("start").asInt());
                int count = p.has("count") ? p.path("count").asInt() : all.size();
                for (int i = start; i < all.size() && i < start + count; i++) reports.add(all.get(i));
                return State.NODES.objectNode().put("totalNumberOfReports", all.size()).set("reports", reports);
            }
            case "reports/getFullReport": {
                ObjectNode header = state.get("ReportHeader:" + p.path("id").asText());
                if (header == null) return error("ReportNotFound");
                return State.NODES.objectNode().<ObjectNode>set("header", header).set("body", state.get("ReportBody:" + p.path("id").asText()));
            }
            case "quest/dialogAction": {
                ObjectNode quest = state.get("Quest:" + p.path("questId").asInt());
                if (quest != null && p.path("command").asText().equals("activate") && ADVENTURES.contains(quest.path("id").asInt())) return adventure(quest, changed);
                return questDialogAction(p, changed);
            }
            case "quest/collectReward":
                return questCollectReward(p, villageId, playerId, changed);
            case "premiumFeature/bookFeature": {
                JsonNode booked = bookFeature(p.path("featureName").asText(), p.path("params"), player, changed);
                if (booked != null) return booked;
                int price = world.path("featurePrice").asInt();
                if (player.path("gold").asInt() < price) return error("NotEnoughGold");
                player.put("gold", player.path("gold").asInt() - price);
                changed.add("Player:" + playerId);
                if (p.path("featureName").asText().equals("finishNow")) finishNow(p.path("params").path("villageId").asInt(villageId), changed);
                return null;
            }
            // quests, events and the world map (jobs 61-67)
            case "quest/checkRewardCollectible":
                return questCheckRewardCollectible(p);
            case "quest/resetDailyQuest":
                return questResetDaily(p, playerId, changed);
            case "map/getByRegionIds":
                return mapRegions(p);
            case "map/editMapMarkers":
                return mapEditMarkers(p, playerId, changed);
            case "map/fieldMarkerClose": case "map/fieldMarkerDelete":
                return fieldMarker(call.endsWith("Delete"), p.path("id").asInt(), playerId, changed);
            case "player/getCardgameResult":
                return State.NODES.objectNode().set("result", state.world.path("cardgameResult").path(String.valueOf(playerId)));
            case "player/selectCards":
                return cardGameSelect(p.path("selectedCards"), player, changed);
            case "player/getMidnight":
                // the next midnight (UTC, the worlds' time zone) by the stand-in's clock: the card game's next free roll
                return data(State.now() / 86400 * 86400 + 86400);
            default:
                return tradeAndHero(call, p, changed, player, villageId);
        }
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    ObjectNode building(int villageId, int locationId) {
        for (JsonNode name : state.world.path("cache").path("Collection:Building:" + villageId)) {
            ObjectNode building = state.get(name.asText());
            if (building.path("locationId").asInt() == locationId) return building;
        }
        return null;
    }

    /** Sets a building's level and the values the cards show for the next one. */
    static void level(ObjectNode building, int lvl) {
        // Every building type gets the same costs and times, worked out from its level alone. At
        // level lvl each of resources 1-3 costs 50 × (lvl + 1) and resource 4 costs half that, so
        // a level-2 building's next upgrade costs 150, 150, 150 and 75. The upgrade takes 30 ×
        // (lvl + 1) seconds, 90 in that example. In the game each building type has its own table
        // of costs and times instead.
        int base = 50 * (lvl + 1);
        building.put("lvl", lvl).put("lvlNext", lvl + 1).put("isMaxLvl", lvl >= building.path("lvlMax").asInt(20))
                .put("upgradeTime", 30 * (lvl + 1));
        JsonNode costs = State.JSON.valueToTree(Map.of("1", base, "2", base, "3", base, "4", base / 2));
        building.set("upgradeCosts", costs);
        building.set("nextUpgradeCosts", State.NODES.objectNode().set(String.valueOf(lvl + 1), costs));
        building.set("nextUpgradeTimes", State.NODES.objectNode().put(String.valueOf(lvl + 1), 30 * (lvl + 1)));
        building.set("upgradeSupplyUsageSums", State.NODES.objectNode().put(String.valueOf(lvl + 1), 1));
        // a healing tent's effects at this level and the next: healing time in % of the training time, capacity (wounded)
        if (building.path("buildingType").asInt() == 46) building.set("effect", State.JSON.valueToTree(List.of(List.of(50, 10 * lvl), List.of(50, 10 * lvl + 10))));
    }

    /** A troop or merchant movement from a village, back home after the world's movement time. */
    int movement(int villageId, int target, int type, ObjectNode units, JsonNode resources) {
        ObjectNode home = state.get("Troops:" + villageId);
        int id = state.nextId();
        long now = State.now();
        ObjectNode troops = home.deepCopy().put("troopId", id).put("status", "transit");
        troops.set("units", units);
        // Every movement here finishes after the world's one fixed movementDuration, whatever its
        // target, distance or units. In the game a movement's time follows from the distance and
        // the speed of its slowest unit.
        ObjectNode move = troops.putObject("movement").put("troopId", id).put("villageIdStart", villageId).put("villageIdTarget", target)
                .put("playerIdTarget", 0).put("coordinateID", target).put("timeStart", now)
                .put("timeFinish", now + state.world.path("movementDuration").asLong()).put("movementType", type)
                .put("treasures", 0).put("spyTarget", 0).put("catapultTarget1", 0).put("catapultTarget2", 0)
                .put("recurrencesTotal", 1).put("orderId", 0);
        move.set("resources", resources != null ? resources : State.JSON.valueToTree(Map.of("1", 0, "2", 0, "3", 0, "4", 0)));
        state.put("Troops:" + id, troops, "Collection:Troops:moving:" + villageId);
        due.accept(move.path("timeFinish").asLong());
        return id;
    }

    /** Applies queued work whose time has come; returns the names of the changed entries. */
    Set<String> settle() {
        Set<String> changed = new LinkedHashSet<>();
        long now = State.now();
        ObjectNode cache = state.cache(false);
        new Buildings(state, this).transformations(changed);
        new Buildings(state, this).coronation(changed);
        new Buildings(state, this).invitations(changed);
        new Social(state).treatyOffers(changed);
        new Tributes(state, this).settle(changed);
        // a copy: settlers that arrive add a village
        for (JsonNode villageName : cache.path("Collection:Village:own").deepCopy()) {
            int villageId = state.get(villageName.asText()).path("villageId").asInt();
            ObjectNode queue = state.get("BuildingQueue:" + villageId);
            if (queue != null) {
                queue.with("queues").fields().forEachRemaining(f -> {
                    if (f.getKey().equals("4")) return;
                    ArrayNode entries = (ArrayNode) f.getValue();
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        JsonNode entry = entries.get(i);
                        if (entry.path("finished").asLong() > now) continue;
                        ObjectNode building = building(villageId, entry.path("locationId").asInt());
                        if (building != null && f.getKey().equals("5")) {
                            if (entry.path("isRubble").asInt() == 1) {
                                // dismantled rubble: its resources go to the storage, the slot is empty
                                refund(villageId, building.path("rubble"));
                                building.remove("rubble");
                                building.remove("rubbleDismantleTime");
                                level(building.put("buildingType", 0), 0);
                            } else {
                                int lvl = building.path("lvl").asInt() - 1;
                                if (lvl <= 0) building.put("buildingType", 0);
                                level(building, Math.max(0, lvl));
                            }
                            changed.add("Collection:Village:own");
                        } else if (building != null) {
                            level(building, building.path("lvl").asInt() + 1);
                        }
                        entries.remove(i);
                        if (!f.getKey().equals("5")) queue.with("freeSlots").put(f.getKey(), 1);
                        changed.add("BuildingQueue:" + villageId);
                        changed.add("Collection:Building:" + villageId);
                    }
                });
                if (masterBuilder(villageId, queue)) {
                    changed.add("BuildingQueue:" + villageId);
                    changed.add("Collection:Village:own");
                }
            }
            new Buildings(state, this).settle(villageId, changed);
            ObjectNode units = state.get("UnitQueue:" + villageId);
            ObjectNode home = state.get("Troops:" + villageId);
            if (units != null && home != null) {
                units.with("buildingTypes").fields().forEachRemaining(f -> {
                    ArrayNode entries = (ArrayNode) f.getValue();
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        if (entries.get(i).path("timeFinishedLast").asLong() > now) continue;
                        int type = entries.get(i).path("unitType").asInt();
                        String unit = String.valueOf(f.getKey().equals("46") ? new Military(state, this).nr(villageId, type) : type);
                        home.with("units").put(unit, home.with("units").path(unit).asInt() + entries.get(i).path("count").asInt());
                        entries.remove(i);
                        changed.add("UnitQueue:" + villageId);
                        changed.add("Collection:Troops:stationary:" + villageId);
                    }
                });
            }
            List<String> moving = new ArrayList<>();
            cache.path("Collection:Troops:moving:" + villageId).forEach(n -> moving.add(n.asText()));
            for (String name : moving) {
                ObjectNode troops = state.get(name);
                if (troops.path("movement").path("timeFinish").asLong() > now) continue;
                if (new Military(state, this).settled(name, troops, changed)) {
                    changed.add("Collection:Troops:moving:" + villageId);
                    continue;
                }
                if (new Military(state, this).supportArrived(villageId, name, troops)) {
                    changed.add("Collection:Troops:moving:" + villageId);
                    changed.add("Collection:Troops:elsewhere:" + villageId);
                    changed.addAll(new Camps(state, this).arrived(troops));
                    continue;
                }
                troops.path("units").fields().forEachRemaining(u ->
                        home.with("units").put(u.getKey(), home.with("units").path(u.getKey()).asInt() + u.getValue().asInt()));
                int movementType = troops.path("movement").path("movementType").asInt();
                if (movementType == 5 || movementType == 7) {
                    merchantsBack(villageId, troops.path("movement"), changed);
                } else {
                    report(villageId, troops);
                    changed.add("Collection:Notifications:");
                }
                state.remove(name);
                changed.add("Collection:Troops:moving:" + villageId);
                changed.add("Collection:Troops:stationary:" + villageId);
            }
        }
        changed.addAll(settleHeroAndAuctions(now));
        changed.addAll(new Military(state, this).settle());
        if (!changed.isEmpty()) settled.accept(changed);
        return changed;
    }

    /** The report of a troop movement that came back, and its notification. */
    private void report(int villageId, ObjectNode troops) {
        int id = state.nextId();
        ObjectNode header = state.get("ReportHeader:template").deepCopy();
        // report ids are {"$id": id}, as ReportId reads them
        header.set("_id", State.NODES.objectNode().put("$id", String.valueOf(id)));
        header.set("bodyId", State.NODES.objectNode().put("$id", String.valueOf(id)));
        header.put("time", State.now()).put("sourceId", villageId)
                .put("destId", troops.path("movement").path("villageIdTarget").asInt())
                .put("attackType", troops.path("movement").path("movementType").asInt())
                // five lowercase hex digits, as a report's link (chat's [report:...]) takes its code
                .put("securityCode", String.format("%05x", id & 0xfffff));
        state.put("ReportHeader:" + id, header, "Collection:ReportHeader:own");
        ObjectNode body = state.get("ReportBody:template").deepCopy().put("time", State.now());
        body.set("_id", header.get("_id"));
        state.put("ReportBody:" + id, body, null);
        ObjectNode notification = state.get("Notifications:template").deepCopy().put("time", State.now());
        notification.put("itemId", String.valueOf(id));
        state.put("Notifications:" + id, notification, "Collection:Notifications:");
    }

    // ---- the tutorial's end ----

    /** Where a tutorial's village is placed, by the direction the player picks: any, north, east, west, south. */
    private static final int[][] PLACES = {{4, 4}, {0, -8}, {8, 0}, {-8, 0}, {0, 8}};

    /**
     * player/finishTutorialAndPlaceOnMap, player/finishSkippedTutorial: the avatar takes the name it
     * asks for (a name another player has is refused) and its villages are placed on the map in the
     * direction asked for.
     */
    private JsonNode finishTutorial(JsonNode p, ObjectNode player, Set<String> changed) {
        if (player.path("spawnedOnMap").asLong() != 0) return error("TutorialFinished");
        int direction = p.path("mapDirection").asInt();
        if (direction < 0 || direction >= PLACES.length) return error("InvalidDirection");
        String name = p.path("avatarName").asText().trim();
        if (name.length() < 3 || name.length() > 15) return error("InvalidName");
        ArrayNode names = state.world.withArray("names");
        for (JsonNode n : names) {
            if (n.path("type").asText().equals("player") && n.path("name").asText().equalsIgnoreCase(name)
                    && n.path("id").asInt() != player.path("playerId").asInt()) return error("NameTaken");
        }
        player.put("name", name).put("spawnedOnMap", State.now());
        names.addObject().put("id", player.path("playerId").asInt()).put("name", name).put("type", "player");
        int[] place = PLACES[direction];
        for (JsonNode villageName : state.world.path("cache").path("Collection:Village:own")) {
            ObjectNode village = state.get(villageName.asText());
            int id = village.path("villageId").asInt();
            village.putObject("coordinates").put("x", place[0]).put("y", place[1]);
            for (JsonNode v : player.withArray("villages")) if (v.path("villageId").asInt() == id) ((ObjectNode) v).set("coordinates", village.get("coordinates"));
            state.put("MapDetails:" + id, State.NODES.objectNode().put("isOasis", false).put("oasisType", 0).put("hasVillage", true).put("hasNPC", 0)
                    .put("resType", 4446).put("isHabitable", 1).put("landscape", 1).put("playerId", player.path("playerId").asInt())
                    .put("playerName", name).put("kingdomId", 0).put("population", village.path("population").asInt())
                    .put("tribe", player.path("tribeId").asInt()), null);
            names.addObject().put("id", id).put("name", village.path("name").asText()).put("type", "village");
            changed.add("MapDetails:" + id);
        }
        changed.add("Player:" + player.path("playerId").asInt());
        changed.add("Collection:Village:own");
        return UNIT;
    }

    /** The lobby lets its player (logged in) skip the tutorial of a new avatar once their avatar on the stand-in world is on the map. */
    private boolean canSkipTutorial(boolean player) {
        ObjectNode world = (ObjectNode) state.root.get("world");
        return player && world.path("cache").path("Player:" + world.path("playerId").asInt()).path("spawnedOnMap").asLong() != 0;
    }

    // ---- quests, events and the world map (jobs 61-67) ----

    private static final int QUEST_ACTIVATABLE = 2;
    private static final int QUEST_ACTIVE = 3;
    private static final int QUEST_DONE = 4;
    private static final int QUEST_FINISHED = 5;

    /** quest/dialogAction: "activate" takes an activatable quest (it becomes active). */
    private JsonNode questDialogAction(JsonNode p, Set<String> changed) {
        ObjectNode quest = state.get("Quest:" + p.path("questId").asInt());
        if (quest == null) return error("QuestNotFound");
        if (p.path("command").asText().equals("activate")) {
            if (quest.path("status").asInt() != QUEST_ACTIVATABLE) return error("QuestNotActivatable");
            quest.put("status", QUEST_ACTIVE);
        }
        changed.add(quest.path("id").asInt() < 0 ? "Collection:Quest:-1" : "Collection:Quest:");
        return UNIT;
    }

    private JsonNode questCheckRewardCollectible(JsonNode p) {
        ObjectNode quest = state.get("Quest:" + p.path("questId").asInt());
        if (quest == null) return error("QuestNotFound");
        return data(quest.path("status").asInt() == QUEST_DONE);
    }

    /**
     * quest/collectReward: a done quest's rewards go to the player (XP to the hero, resources to the
     * village up to its storage, silver and gold to the player); the quest is finished.
     */
    private JsonNode questCollectReward(JsonNode p, int villageId, int playerId, Set<String> changed) {
        ObjectNode quest = state.get("Quest:" + p.path("questId").asInt());
        if (quest == null) return error("QuestNotFound");
        if (quest.path("status").asInt() != QUEST_DONE) return error("QuestNotFinished");
        ObjectNode player = state.get("Player:" + playerId);
        ObjectNode village = state.get("Village:" + villageId);
        if (village == null) return error("InvalidVillage");
        quest.path("rewards").fields().forEachRemaining(reward -> {
            JsonNode value = reward.getValue();
            switch (reward.getKey()) {
                case "1": {
                    ObjectNode hero = state.get("Hero:" + playerId);
                    hero.put("xp", hero.path("xp").asInt() + value.asInt()).put("xpThisLevel", hero.path("xpThisLevel").asInt() + value.asInt());
                    changed.add("Hero:" + playerId);
                    break;
                }
                case "2": {
                    ObjectNode storage = village.with("storage");
                    value.fields().forEachRemaining(r -> storage.put(r.getKey(), Math.min(
                            village.path("storageCapacity").path(r.getKey()).asInt(), storage.path(r.getKey()).asInt() + r.getValue().asInt())));
                    changed.add("Village:" + villageId);
                    changed.add("Collection:Village:own");
                    break;
                }
                case "4":
                    player.put("silver", player.path("silver").asInt() + value.asInt());
                    changed.add("Player:" + playerId);
                    break;
                case "7":
                    player.put("gold", player.path("gold").asInt() + value.asInt());
                    changed.add("Player:" + playerId);
                    break;
                default:
                    break;
            }
        });
        quest.put("status", QUEST_FINISHED);
        changed.add(quest.path("id").asInt() < 0 ? "Collection:Quest:-1" : "Collection:Quest:");
        return UNIT;
    }

    /**
     * quest/resetDailyQuest: the player exchanges an open daily quest for the next one of the
     * world's "dailyQuestPool" (once until the next daily quest time).
     */
    private JsonNode questResetDaily(JsonNode p, int playerId, Set<String> changed) {
        ObjectNode player = state.get("Player:" + playerId);
        String name = "Quest:" + p.path("questId").asInt();
        ObjectNode quest = state.get(name);
        if (quest == null || p.path("questId").asInt() >= 0) return error("QuestNotFound");
        if (player.path("dailyQuestsExchanged").asInt() > 0) return error("DailyQuestAlreadyExchanged");
        int status = quest.path("status").asInt();
        if (status == QUEST_DONE || status == QUEST_FINISHED) return error("QuestNotExchangeable");
        ArrayNode pool = state.world.withArray("dailyQuestPool");
        if (pool.isEmpty()) return error("NoDailyQuestLeft");
        ObjectNode next = ((ObjectNode) pool.remove(0)).put("status", QUEST_ACTIVE);
        state.remove(name);
        state.put("Quest:" + next.path("id").asInt(), next, "Collection:Quest:-1");
        player.put("dailyQuestsExchanged", player.path("dailyQuestsExchanged").asInt() + 1);
        changed.add("Collection:Quest:-1");
        changed.add("Player:" + playerId);
        return UNIT;
    }

    /**
     * map/getByRegionIds (normal data, key "1"): each region asked for with the cells that the state
     * holds map details for (MapDetails:<cellId>), as the map shows them, and the players of those
     * cells. A region is a 7x7 block of cells; a cell id is (x + 16384) + (y + 16384) * 32768, a
     * region id the same of its block coordinates.
     */
    private JsonNode mapRegions(JsonNode p) {
        ObjectNode normal = State.NODES.objectNode();
        ObjectNode regions = normal.putObject("region");
        ObjectNode players = normal.putObject("player");
        normal.putObject("reports");
        for (JsonNode region : p.path("regionIdCollection").path("1")) {
            ArrayNode cells = regions.putArray(region.asText());
            int regionX = region.asInt() % 32768 - 16384;
            int regionY = region.asInt() / 32768 - 16384;
            for (int x = regionX * 7; x < regionX * 7 + 7; x++) {
                for (int y = regionY * 7; y < regionY * 7 + 7; y++) {
                    int id = (x + 16384) + (y + 16384) * 32768;
                    ObjectNode details = state.get("MapDetails:" + id);
                    if (details != null && state.here("MapDetails:" + id)) cells.add(mapCell(id, details, players));
                }
            }
        }
        return State.NODES.objectNode().set("1", normal);
    }

    private ObjectNode mapCell(int id, ObjectNode details, ObjectNode players) {
        JsonNode npc = details.path("npcInfo");
        int playerId = details.has("playerId") ? details.path("playerId").asInt() : npc.path("playerId").asInt();
        ObjectNode cell = State.NODES.objectNode().put("id", id).put("landscape", details.path("landscape").asInt())
                .put("resType", details.path("resType").asInt()).put("menhir", details.path("menhir").asInt())
                .put("playerId", playerId).put("owner", playerId);
        if (details.path("hasVillage").asBoolean()) {
            ObjectNode village = state.get("Village:" + id);
            cell.putObject("village").put("name", village.path("name").asText()).put("population", village.path("population").asInt())
                    .put("type", village.path("type").asInt());
        } else if (details.path("hasNPC").asInt() != 0) {
            cell.putObject("village").put("name", npc.path("name").asText()).put("population", details.path("population").asInt())
                    .put("type", npc.path("type").asInt());
        }
        if (details.path("hasVillage").asBoolean()) cell.set("influence", influence(id));
        if (details.path("isOasis").asBoolean()) {
            cell.putObject("oasis").put("type", details.path("oasisType").asInt()).put("villageId", 0).set("bonus", details.path("oasisBonus"));
        }
        ObjectNode player = state.get("Player:" + playerId);
        if (player != null) {
            players.putObject(String.valueOf(playerId)).put("playerId", playerId).put("name", player.path("name").asText())
                    .put("tribeId", player.path("tribeId").asInt()).put("kingdomId", player.path("kingdomId").asInt())
                    .put("kingStatus", player.path("isKing").asBoolean()).put("signupTime", player.path("signupTime").asLong())
                    .put("active", player.path("active").asInt());
        }
        return cell;
    }

    /** Influence that a village of a kingdom's member spreads on its own cell, and what it loses per field of distance. */
    static final int INFLUENCE = 100, INFLUENCE_LOSS = 30;

    /**
     * The kingdoms' influence on a cell, {kingdomId: influence} as the map's region data carries it
     * (job 66: a king invites only where his kingdom's is the highest): each village on the map whose
     * player is in a kingdom spreads INFLUENCE on its cell, INFLUENCE_LOSS less per field of distance.
     */
    ObjectNode influence(int cellId) {
        ObjectNode influence = State.NODES.objectNode();
        state.world.path("cache").fields().forEachRemaining(f -> {
            if (!f.getKey().startsWith("MapDetails:") || !f.getValue().path("hasVillage").asBoolean()) return;
            int id = Integer.parseInt(f.getKey().substring("MapDetails:".length()));
            ObjectNode player = state.get("Player:" + f.getValue().path("playerId").asInt());
            String kingdom = String.valueOf(player == null ? 0 : player.path("kingdomId").asInt());
            int value = INFLUENCE - INFLUENCE_LOSS * Math.max(Math.abs(id % 32768 - cellId % 32768), Math.abs(id / 32768 - cellId / 32768));
            if (!kingdom.equals("0") && value > 0) influence.put(kingdom, influence.path(kingdom).asInt() + value);
        });
        return influence;
    }

    // ---- Trade, hero, auctions and silver (jobs 43-52) ----

    /** Adventure quest ids: the small adventure costs one adventure point, the large one two (the quest's data). */
    private static final Set<Integer> ADVENTURES = Set.of(991, 992);
    /** Health an adventure takes per adventure point it costs, and the silver and experience it brings. */
    private static final int ADVENTURE_DAMAGE = 50, ADVENTURE_SILVER = 20, ADVENTURE_XP = 10;
    /** Wood, clay and iron per treasure sold, silver the auction house's intermediary pays per item, strength per item upgrade. */
    private static final int TREASURE_PRICE = 10, ITEM_SILVER = 10, EQUIPMENT_SILVER = 50, UPGRADE_STRENGTH = 5;
    /** Silver change types of the silver accounting (SilverChange.SilverChangeType). */
    private static final int EXCHANGE_OFFICE = 1, AUCTION = 2, SELL_TO_INTERMEDIARY = 3, ADVENTURE = 4;

    /** The actions of jobs 43-52 that the switch above leaves; null for the fixed answer. */
    private JsonNode tradeAndHero(String call, JsonNode p, Set<String> changed, ObjectNode player, int villageId) {
        int playerId = player.path("playerId").asInt();
        ObjectNode hero = state.get("Hero:" + playerId);
        switch (call) {
            case "trade/checkTarget": {
                ObjectNode target = village(p.path("destVillageId").asInt(), p.path("destVillageName").asText(""));
                if (target == null || target.path("villageId").asInt() == p.path("sourceVillageId").asInt()) return error("TargetNotFound");
                return State.NODES.objectNode().put("villageId", target.path("villageId").asInt()).put("villageName", target.path("name").asText())
                        .put("playerId", target.path("playerId").asInt()).put("duration", state.world.path("movementDuration").asInt())
                        .put("mayCreateRoute", true).put("vacation", 0).put("inactive", false);
            }
            case "trade/sendResources": {
                int source = p.path("sourceVillageId").asInt();
                ObjectNode target = village(p.path("destVillageId").asInt(), "");
                if (target == null || target.path("villageId").asInt() == source) return error("TargetNotFound");
                int needed = merchantsFor(source, total(p.path("resources")));
                if (needed == 0) return error("NoResources");
                if (needed > freeMerchants(source)) return error("NotEnoughMerchants");
                if (!pay(source, p.path("resources"), changed)) return error("NotEnoughResources");
                ObjectNode merchants = state.get("Merchants:" + source);
                merchants.put("inTransport", merchants.path("inTransport").asInt() + needed);
                int troopId = movement(source, target.path("villageId").asInt(), 5, State.NODES.objectNode(), p.path("resources"));
                state.get("Troops:" + troopId).with("movement").put("merchants", needed);
                changed.add("Merchants:" + source);
                changed.add("Collection:Troops:moving:" + source);
                return State.NODES.objectNode().put("troopId", troopId);
            }
            case "trade/getOfferList": {
                ArrayNode offers = State.NODES.arrayNode();
                for (JsonNode name : state.cache(false).path("Collection:TradeOffer:all:" + villageId)) {
                    ObjectNode offer = state.get(name.asText());
                    if (offer == null) continue;
                    if (p.path("search").asInt() > 0 && offer.path("searchedResource").asInt() != p.path("search").asInt()) continue;
                    if (p.path("offer").asInt() > 0 && offer.path("offeredResource").asInt() != p.path("offer").asInt()) continue;
                    // the merchants' way from the offer's village to the viewer's
                    offers.add(offer.deepCopy().put("duration", state.world.path("movementDuration").asInt()));
                }
                return State.NODES.objectNode().put("countEntries", offers.size()).set("data", offers);
            }
            case "trade/createOffer": {
                int offered = p.path("offeredAmount").asInt(), searched = p.path("searchedAmount").asInt();
                if (offered <= 0 || searched <= 0 || p.path("offeredResource").asInt() == p.path("searchedResource").asInt()) return error("InvalidOffer");
                int needed = merchantsFor(villageId, offered);
                if (needed > freeMerchants(villageId)) return error("NotEnoughMerchants");
                if (!pay(villageId, State.NODES.objectNode().put(p.path("offeredResource").asText(), offered), changed)) return error("NotEnoughResources");
                ObjectNode merchants = state.get("Merchants:" + villageId);
                merchants.put("inOffers", merchants.path("inOffers").asInt() + needed);
                int id = state.nextId();
                ObjectNode offer = State.NODES.objectNode().put("offerId", id).put("playerId", playerId).put("playerName", player.path("name").asText())
                        .put("kingdomId", player.path("kingdomId").asInt()).put("villageId", villageId).put("blockedMerchants", needed)
                        .put("offeredResource", p.path("offeredResource").asInt()).put("offeredAmount", offered)
                        .put("searchedResource", p.path("searchedResource").asInt()).put("searchedAmount", searched)
                        .put("maximumDuration", Math.max(0, p.path("maximumDuration").asInt())).put("limitKingdom", p.path("kingdomOnly").asBoolean())
                        .put("limitDuration", p.path("maximumDuration").asInt() > 0);
                state.put("TradeOffer:" + id, offer, "Collection:TradeOffer:own:" + villageId);
                changed.add("Collection:TradeOffer:own:" + villageId);
                changed.add("Merchants:" + villageId);
                return UNIT;
            }
            case "trade/cancelOffer": {
                ObjectNode offer = state.get("TradeOffer:" + p.path("offerId").asInt());
                if (offer == null || offer.path("playerId").asInt() != playerId) return error("OfferNotFound");
                int home = offer.path("villageId").asInt();
                gain(home, State.NODES.objectNode().put(offer.path("offeredResource").asText(), offer.path("offeredAmount").asInt()), changed);
                ObjectNode merchants = state.get("Merchants:" + home);
                merchants.put("inOffers", Math.max(0, merchants.path("inOffers").asInt() - offer.path("blockedMerchants").asInt()));
                state.remove("TradeOffer:" + p.path("offerId").asInt());
                changed.add("Collection:TradeOffer:own:" + home);
                changed.add("Merchants:" + home);
                return UNIT;
            }
            case "trade/acceptOffer": {
                ObjectNode offer = state.get("TradeOffer:" + p.path("offerId").asInt());
                if (offer == null || offer.path("playerId").asInt() == playerId) return error("OfferNotFound");
                int needed = merchantsFor(villageId, offer.path("searchedAmount").asInt());
                if (needed > freeMerchants(villageId)) return error("NotEnoughMerchants");
                ObjectNode paid = State.NODES.objectNode().put(offer.path("searchedResource").asText(), offer.path("searchedAmount").asInt());
                if (!pay(villageId, paid, changed)) return error("NotEnoughResources");
                ObjectNode merchants = state.get("Merchants:" + villageId);
                merchants.put("inTransport", merchants.path("inTransport").asInt() + needed);
                int troopId = movement(villageId, offer.path("villageId").asInt(), 5, State.NODES.objectNode(), paid);
                state.get("Troops:" + troopId).with("movement").put("merchants", needed);
                gain(villageId, State.NODES.objectNode().put(offer.path("offeredResource").asText(), offer.path("offeredAmount").asInt()), changed);
                state.remove("TradeOffer:" + p.path("offerId").asInt());
                changed.add("Collection:TradeOffer:all:" + villageId);
                changed.add("Merchants:" + villageId);
                changed.add("Collection:Troops:moving:" + villageId);
                return data(true);
            }
            case "trade/createTradeRoute": {
                if (player.path("plusAccountTime").asLong() < State.now()) return error("PlusAccountRequired");
                int source = p.path("sourceVillageId").asInt();
                ObjectNode target = village(p.path("destVillageId").asInt(), "");
                if (target == null || target.path("villageId").asInt() == source) return error("TargetNotFound");
                int needed = merchantsFor(source, total(p.path("resources")));
                if (needed == 0) return error("NoResources");
                if (needed > state.get("Merchants:" + source).path("max").asInt()) return error("NotEnoughMerchants");
                int id = p.has("editId") ? p.path("editId").asInt() : state.nextId();
                ObjectNode route = State.NODES.objectNode().put("id", id).put("villageId", source).put("destVillageId", target.path("villageId").asInt())
                        .put("destVillageName", target.path("name").asText()).put("times", p.path("times").asInt())
                        .put("minutesOffset", p.path("minutesOffset").asInt()).put("merchants", needed)
                        .put("recurrences", p.path("recurrences").asInt(1)).put("status", 1);
                route.set("resources", p.path("resources"));
                route.putNull("lastExecuted");
                state.put("TradeRoute:" + id, route, "Collection:TradeRoute:" + source);
                changed.add("Collection:TradeRoute:" + source);
                return UNIT;
            }
            case "trade/changeTradeRouteStatus": case "trade/deleteTradeRoute": {
                ObjectNode route = state.get("TradeRoute:" + p.path("id").asInt());
                if (route == null) return error("TradeRouteNotFound");
                if (call.endsWith("deleteTradeRoute")) state.remove("TradeRoute:" + p.path("id").asInt());
                else route.put("status", p.path("status").asInt());
                changed.add("Collection:TradeRoute:" + route.path("villageId").asInt());
                return UNIT;
            }
            case "hero/revive": {
                if (hero.path("status").asInt() != 7) return error("HeroNotDead");
                if (!pay(p.path("villageId").asInt(villageId), hero.path("reviveCosts"), changed)) return error("NotEnoughResources");
                hero.put("status", 8).put("untilTime", State.now() + hero.path("reviveDuration").asLong());
                changed.add("Hero:" + playerId);
                return data(true);
            }
            case "hero/useItem": {
                JsonNode tablet = new Buildings(state, this).championTablet(p, changed);
                return tablet != null ? tablet : useItem(p, hero, changed);
            }
            case "hero/getResourceForResourceChest": {
                ObjectNode resources = State.NODES.objectNode();
                JsonNode capacity = state.get("Village:" + villageId).path("storageCapacity");
                boolean crop = p.path("type").asInt() == 25;
                for (int r = 1; r <= 4; r++) resources.put(String.valueOf(r), crop && r < 4 ? 0 : capacity.path(String.valueOf(r)).asInt() * p.path("percent").asInt() / 100);
                // a chest of the kind used today waits for the next day
                ObjectNode answer = State.NODES.objectNode().put("deltaForNextUse", chestsUsedToday(hero, crop) > 0 ? 86400 - State.now() % 86400 : 0);
                answer.set("resources", resources);
                return answer;
            }
            case "hero/getTreasureSellPrice":
                return State.JSON.valueToTree(Map.of("1", TREASURE_PRICE, "2", TREASURE_PRICE, "3", TREASURE_PRICE, "4", 0));
            case "hero/getDurationToClosestVillageWithInfluence":
                return State.NODES.objectNode().put("data", state.world.path("movementDuration").asInt()).put("playerId", playerId);
            case "hero/mergeItem": {
                ObjectNode item = state.get("HeroItem:" + p.path("id").asInt());
                int amount = p.path("amount").asInt(), type = item == null ? 0 : item.path("itemType").asInt();
                if (item == null || !(type == 130 || type == 131 || type == 133 || type == 134)) return error("ItemNotFound");
                if (amount < 2 || amount > item.path("amount").asInt()) return error("NotEnoughItems");
                take(item, amount - amount % 2);
                // the next chest's resource (24) or crop (25) bonus is one percent higher
                ObjectNode next = item.deepCopy();
                next.putObject("bonuses").put(type < 133 ? "24" : "25", 4);
                addItem(playerId, type + 1, amount / 2, next);
                changed.add("Collection:HeroItem:own");
                return UNIT;
            }
            case "hero/upgradeItem": {
                ObjectNode upgrade = state.get("HeroItem:" + p.path("upgradeItemId").asInt());
                ObjectNode target = state.get("HeroItem:" + p.path("targetItemId").asInt());
                if (upgrade == null || target == null) return error("ItemNotFound");
                int slot = target.path("slot").asInt(), type = upgrade.path("itemType").asInt();
                // the upgrades 125-129 fit body, right hand, left hand, helmet and shoes
                int[] slots = {4, 2, 3, 1, 5};
                if (type < 125 || type > 129 || slots[type - 125] != slot) return error("InvalidUpgrade");
                if (target.path("upgradeLevel").asInt() >= state.root.path("balancing").path("heroItems").path("maxUpgrades").asInt(5)) return error("MaxUpgradesReached");
                target.put("upgradeLevel", target.path("upgradeLevel").asInt() + 1).put("upgradedItem", true)
                        .put("strength", target.path("strength").asInt() + UPGRADE_STRENGTH);
                take(upgrade, 1);
                changed.add("Collection:HeroItem:own");
                return UNIT;
            }
            case "hero/upgradeBandages": {
                // healing potions upgrade that many bandages of the kind (upgradedItemId: its item id, 117 or 118) into 141 or 142, one potion each
                int kind = p.path("upgradedItemId").asInt(), amount = p.path("amount").asInt();
                ObjectNode bandage = null, potion = null;
                for (JsonNode name : state.cache(false).path("Collection:HeroItem:own")) {
                    ObjectNode item = state.get(name.asText());
                    if (item != null && item.path("itemId").asInt() == kind && (kind == 117 || kind == 118)) bandage = item;
                    if (item != null && item.path("itemType").asInt() == 124) potion = item;
                }
                if (bandage == null || potion == null) return error("ItemNotFound");
                if (amount < 1 || amount > bandage.path("amount").asInt() || amount > potion.path("amount").asInt()) return error("NotEnoughItems");
                take(bandage, amount);
                take(potion, amount);
                addItem(playerId, kind + 24, amount, bandage);
                changed.add("Collection:HeroItem:own");
                return UNIT;
            }
            case "auctions/getRunningAuctionPage":
                changed.add("Collection:Auction:running");
                return UNIT;
            case "auctions/getRunningAuctionAmount":
                return data(state.cache(false).path("Collection:Auction:running").size());
            case "auctions/placeBid": {
                ObjectNode auction = state.get("Auction:" + p.path("auctionId").asInt());
                if (auction == null || auction.path("timeEnd").asLong() <= State.now()) return error("AuctionNotFound");
                int amount = p.path("bidAmount").asInt();
                boolean leading = auction.path("highestBidderPlayerId").asInt() == playerId;
                // the first bid may be the starting price, each later one must exceed the price
                if (amount < auction.path("price").asInt() + (auction.path("bids").asInt() > 0 ? 1 : 0)) return error("BidTooLow");
                int held = leading ? auction.path("highestBid").asInt() : 0;
                if (player.path("silver").asInt() + held < amount) return error("NotEnoughSilver");
                // the leading bid's silver is held until the auction ends
                player.put("silver", player.path("silver").asInt() + held - amount);
                auction.put("highestBid", amount).put("price", amount).put("bids", auction.path("bids").asInt() + 1)
                        .put("highestBidderPlayerId", playerId).put("highestBidderName", player.path("name").asText());
                int id = auction.path("id").asInt();
                state.put("Bid:" + id, State.NODES.objectNode().put("id", id).put("playerId", playerId).put("auctionId", id)
                        .put("maxBid", amount).put("time", State.now()).put("deleted", 0), "Collection:Bid:own");
                state.put("Auction:" + id, auction, "Collection:Auction:bidden");
                state.put("Auction:" + id, auction, "Collection:Auction:highestBidder");
                changed.addAll(List.of("Player:" + playerId, "Collection:Bid:own", "Collection:Auction:running", "Collection:Auction:bidden", "Collection:Auction:highestBidder"));
                return UNIT;
            }
            case "auctions/getSellerPayout": {
                ObjectNode item = state.get("HeroItem:" + p.path("itemId").asInt());
                if (item == null) return error("ItemNotFound");
                int price = item.path("stackable").asBoolean() ? ITEM_SILVER : EQUIPMENT_SILVER;
                return State.NODES.objectNode().put("isNpcBuying", true).put("amount", price * p.path("amount").asInt(1)).put("pricePerItem", price);
            }
            case "auctions/sellItem": {
                // the auction house's intermediary buys at once
                ObjectNode item = state.get("HeroItem:" + p.path("itemId").asInt());
                if (item == null || !state.root.path("balancing").path("heroItems").path(item.path("itemType").asText()).path("salable").asBoolean()) return error("ItemNotSalable");
                int amount = Math.max(1, p.path("amount").asInt());
                if (item.path("inSlot").asInt() != 0 || amount > item.path("amount").asInt()) return error("NotEnoughItems");
                int price = item.path("stackable").asBoolean() ? ITEM_SILVER : EQUIPMENT_SILVER;
                silver(player, price * amount, SELL_TO_INTERMEDIARY, item, amount, changed);
                take(item, amount);
                changed.add("Collection:HeroItem:own");
                return UNIT;
            }
            default:
                return null;
        }
    }

    /** exchangeOffice, NPCTrader: their own rules; null for the other features. */
    private JsonNode bookFeature(String feature, JsonNode params, ObjectNode player, Set<String> changed) {
        int playerId = player.path("playerId").asInt();
        switch (feature) {
            case "cardgameSingle": case "cardgame4of5":
                return cardGame(feature, params.path("selectedCard").asInt(), player, changed);
            case "championSlot":
                return new Buildings(state, this).championSlot(player, changed);
            case "heroCustomization":
                return heroCustomization(params.path("option").asText(), params.path("type").asText(), player, changed);
            case "exchangeOffice": {
                JsonNode rates = state.root.path("balancing").path("exchangeOffice");
                int amount = params.path("amount").asInt(), silverPerGold = rates.path("silverToGoldRate").asInt(200);
                boolean toSilver = params.path("type").asText().equals("gold");
                if (amount <= 0 || !toSilver && amount % silverPerGold != 0) return error("InvalidAmount");
                if (toSilver ? player.path("gold").asInt() < amount : player.path("silver").asInt() < amount) return error(toSilver ? "NotEnoughGold" : "NotEnoughSilver");
                int gold = toSilver ? -amount : amount / silverPerGold;
                player.put("gold", player.path("gold").asInt() + gold);
                silver(player, toSilver ? amount * rates.path("goldToSilverRate").asInt(100) : -amount, EXCHANGE_OFFICE, null, 0, changed);
                return data(true);
            }
            case "NPCTrader": {
                int villageId = params.path("villageId").asInt(state.world.path("villageId").asInt());
                ObjectNode village = state.get("Village:" + villageId) == null ? null : accrue(villageId);
                JsonNode wanted = params.path("distributeRes");
                if (village == null || total(wanted) == 0) return error("NpcOfferInvalid");
                for (int r = 1; r <= 4; r++) {
                    if (wanted.path(String.valueOf(r)).asInt() > village.path("storageCapacity").path(String.valueOf(r)).asInt()) return error("NpcOfferInvalid");
                }
                // the resources named are redistributed among themselves; a crop-diet world trades no crop
                boolean cropDiet = state.balancing("specialRules").path("cropDiet").asBoolean();
                if (cropDiet) wanted = ((ObjectNode) wanted.deepCopy()).without("4");
                int held = 0;
                for (Iterator<String> it = wanted.fieldNames(); it.hasNext(); ) held += village.path("storage").path(it.next()).asInt();
                if (total(wanted) > held) return error("NPCTradeTooLow");
                int price = state.world.path("featurePrice").asInt();
                if (player.path("gold").asInt() < price) return error("NotEnoughGold");
                player.put("gold", player.path("gold").asInt() - price);
                wanted.fields().forEachRemaining(r -> village.with("storage").put(r.getKey(), r.getValue().asInt()));
                syncVillage(villageId);
                changed.addAll(List.of("Player:" + playerId, "Collection:Village:own"));
                return data(true);
            }
            case "tributeFetchInstantly":
                return new Tributes(state, this).fetchInstantly(params, player, changed);
            default:
                return null;
        }
    }

    /** Starts an adventure: the hero must be at home and have the adventure points the quest costs. */
    private JsonNode adventure(ObjectNode quest, Set<String> changed) {
        ObjectNode hero = state.get("Hero:" + state.world.path("playerId").asInt());
        int cost = quest.path("data").asInt();
        if (hero.path("status").asInt() != 0) return error("HeroNotAvailable");
        if (hero.path("adventurePoints").asInt() < cost) return error("NotEnoughAdventurePoints");
        hero.put("adventurePoints", hero.path("adventurePoints").asInt() - cost).put("status", 4).put("isMoving", true)
                .put("untilTime", State.now() + quest.path("progress").asLong()).put("adventureCost", cost);
        changed.add("Hero:" + hero.path("playerId").asInt());
        changed.add("Collection:Quest:");
        return UNIT;
    }

    /**
     * useItem: a worn item comes off; equipment and bag items (slots 1-7) are put on, the item worn there
     * going back to the inventory; ointments heal, treasures and chests give resources, other items are used up.
     */
    private JsonNode useItem(JsonNode p, ObjectNode hero, Set<String> changed) {
        ObjectNode item = state.get("HeroItem:" + p.path("id").asInt());
        if (item == null) return error("ItemNotFound");
        int amount = Math.max(1, p.path("amount").asInt()), type = item.path("itemType").asInt(), slot = item.path("slot").asInt();
        int villageId = p.path("villageId").asInt(state.world.path("villageId").asInt());
        if (amount > item.path("amount").asInt()) return error("NotEnoughItems");
        changed.add("Collection:HeroItem:own");
        if (item.path("inSlot").asInt() != 0) {
            unequip(item);
            return UNIT;
        }
        if (slot >= 1 && slot <= 7) {
            for (JsonNode name : State.NODES.arrayNode().addAll((ArrayNode) state.cache(false).path("Collection:HeroItem:own"))) {
                ObjectNode worn = state.get(name.asText());
                if (worn != null && worn.path("inSlot").asInt() == slot) unequip(worn);
            }
            if (amount < item.path("amount").asInt()) {
                take(item, amount);
                item = item.deepCopy().put("id", state.nextId()).put("amount", amount);
                state.put("HeroItem:" + item.path("id").asInt(), item, "Collection:HeroItem:own");
            }
            item.put("inSlot", slot);
            return UNIT;
        }
        if (type == 112) {
            if (hero.path("health").asDouble() >= 100) return error("HeroHealthFull");
            hero.put("health", Math.min(100, hero.path("health").asDouble() + amount));
            changed.add("Hero:" + hero.path("playerId").asInt());
        } else if (type == 120) {
            ObjectNode price = State.NODES.objectNode();
            for (int r = 1; r <= 3; r++) price.put(String.valueOf(r), TREASURE_PRICE * amount);
            gain(villageId, price, changed);
        } else if (type >= 130 && type <= 135) {
            // resource chests give 3-5 percent of the storage capacity of every resource, crop chests of crop alone;
            // one use of each kind a day
            if (chestsUsedToday(hero, type >= 133) > 0) return error("ChestAlreadyUsedToday");
            hero.put(type >= 133 ? "cropChestsUsedToday" : "resourceChestsUsedToday", 1);
            changed.add("Hero:" + hero.path("playerId").asInt());
            int percent = 3 + (type - 130) % 3;
            JsonNode capacity = state.get("Village:" + villageId).path("storageCapacity");
            ObjectNode resources = State.NODES.objectNode();
            for (int r = type < 133 ? 1 : 4; r <= 4; r++) resources.put(String.valueOf(r), capacity.path(String.valueOf(r)).asInt() * percent / 100 * amount);
            gain(villageId, resources, changed);
        } else if (type == 155 || type == 156) {
            JsonNode refused = new Events(state, this).useFireworks(p.path("villageId").asInt(), type, amount);
            if (refused != null) return refused;
        } else if (type == 157) {
            JsonNode refused = new Events(state, this).upgradeFireworks(amount);
            if (refused != null) return refused;
        } else if (type == 137) {
            // an additional building slot opens the village's first locked extra site (location 42, then 43) as an empty one
            int location = state.get("Building:" + villageId + ":42") == null ? 42 : 43;
            if (state.get("Building:" + villageId + ":43") != null) return error("NoLockedBuildingSlot");
            ObjectNode site = State.NODES.objectNode().put("buildingType", 0).put("villageId", villageId)
                    .put("locationId", location).put("lvl", 0).put("lvlNext", 1).put("lvlMax", 20).put("isMaxLvl", false)
                    .put("category", 1).put("sortOrder", location);
            // with the costs and times of an empty site of the village, as the app reads them for every building
            for (JsonNode name : state.world.path("cache").path("Collection:Building:" + villageId)) {
                ObjectNode empty = state.get(name.asText());
                if (empty != null && empty.path("buildingType").asInt() == 0) { site = (ObjectNode) empty.deepCopy().setAll(site); break; }
            }
            state.put("Building:" + villageId + ":" + location, site, "Collection:Building:" + villageId);
            changed.add("Collection:Building:" + villageId);
        }
        take(item, amount);
        return UNIT;
    }

    /** The hero's chests of the kind (crop or resources) used today; the counts start again each day (UTC). */
    private static int chestsUsedToday(ObjectNode hero, boolean crop) {
        long day = State.now() / 86400;
        if (hero.path("chestDay").asLong() != day) hero.put("chestDay", day).put("resourceChestsUsedToday", 0).put("cropChestsUsedToday", 0);
        return hero.path(crop ? "cropChestsUsedToday" : "resourceChestsUsedToday").asInt();
    }

    /** Takes an item off into the inventory, onto the stack of its kind there if it has one. */
    private void unequip(ObjectNode item) {
        item.put("inSlot", 0);
        for (JsonNode name : state.cache(false).path("Collection:HeroItem:own")) {
            ObjectNode stack = state.get(name.asText());
            if (stack != null && stack != item && item.path("stackable").asBoolean() && stack.path("inSlot").asInt() == 0
                    && stack.path("itemType").asInt() == item.path("itemType").asInt()) {
                stack.put("amount", stack.path("amount").asInt() + item.path("amount").asInt());
                state.remove("HeroItem:" + item.path("id").asInt());
                return;
            }
        }
    }

    /** Ends adventures, revivals and auctions whose time has come. */
    private Set<String> settleHeroAndAuctions(long now) {
        Set<String> changed = new LinkedHashSet<>();
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        ObjectNode hero = state.get("Hero:" + player.path("playerId").asInt());
        if (hero != null && hero.path("untilTime").asLong() > 0 && hero.path("untilTime").asLong() <= now) {
            int status = hero.path("status").asInt();
            if (status == 4) {
                // back from the adventure: hurt by its fights, with experience and silver
                int cost = hero.path("adventureCost").asInt(1);
                double health = hero.path("health").asDouble() - ADVENTURE_DAMAGE * cost;
                hero.put("health", Math.max(0, health)).put("status", health > 0 ? 0 : 7).put("isMoving", false).put("untilTime", 0)
                        .put("xp", hero.path("xp").asInt() + ADVENTURE_XP * cost);
                if (health > 0) silver(player, ADVENTURE_SILVER * cost, ADVENTURE, null, 0, changed);
                changed.add("Hero:" + hero.path("playerId").asInt());
            } else if (status == 8) {
                hero.put("status", 0).put("health", 100).put("untilTime", 0);
                changed.add("Hero:" + hero.path("playerId").asInt());
            }
        }
        List<String> running = new ArrayList<>();
        state.cache(false).path("Collection:Auction:running").forEach(n -> running.add(n.asText()));
        for (String name : running) {
            ObjectNode auction = state.get(name);
            if (auction == null || auction.path("timeEnd").asLong() > now) continue;
            if (auction.path("highestBidderPlayerId").asInt() == player.path("playerId").asInt()) {
                // won: the item joins the inventory, the held silver is spent
                ObjectNode won = State.NODES.objectNode().put("itemType", auction.path("itemTypeId").asInt()).put("slot", auction.path("slot").asInt())
                        .put("stackable", auction.path("stackable").asBoolean()).put("strength", auction.path("strength").asInt());
                addItem(player.path("playerId").asInt(), auction.path("itemTypeId").asInt(), auction.path("amount").asInt(), won);
                book(player, -auction.path("highestBid").asInt(), AUCTION, won, auction.path("amount").asInt(), changed);
                changed.add("Collection:HeroItem:own");
            }
            auction.put("status", 2);
            ArrayNode names = (ArrayNode) state.cache(false).get("Collection:Auction:running");
            for (int i = names.size() - 1; i >= 0; i--) if (names.get(i).asText().equals(name)) names.remove(i);
            changed.add("Collection:Auction:running");
        }
        return changed;
    }

    /** Merchants home again; what they carried reaches the target when it is an own village. */
    private void merchantsBack(int villageId, JsonNode movement, Set<String> changed) {
        ObjectNode merchants = state.get("Merchants:" + villageId);
        merchants.put("inTransport", Math.max(0, merchants.path("inTransport").asInt() - movement.path("merchants").asInt(1)));
        changed.add("Merchants:" + villageId);
        int target = movement.path("villageIdTarget").asInt();
        if (state.get("Village:" + target) != null && state.get("Village:" + target).path("playerId").asInt() == state.world.path("playerId").asInt()) {
            gain(target, movement.path("resources"), changed);
        }
    }

    /** A village by id, or by name when the id is 0: the own ones and the others the state knows. */
    private ObjectNode village(int id, String name) {
        for (Map.Entry<String, JsonNode> entry : (Iterable<Map.Entry<String, JsonNode>>) state.cache(false)::fields) {
            JsonNode v = entry.getValue();
            if (entry.getKey().startsWith("Village:") && v.isObject() && (id != 0 ? v.path("villageId").asInt() == id : v.path("name").asText().equalsIgnoreCase(name))) {
                return (ObjectNode) v;
            }
        }
        return null;
    }

    private static int total(JsonNode resources) {
        int sum = 0;
        for (JsonNode amount : resources) sum += Math.max(0, amount.asInt());
        return sum;
    }

    private int merchantsFor(int villageId, int amount) {
        int carry = Math.max(1, state.get("Merchants:" + villageId).path("carry").asInt());
        return (amount + carry - 1) / carry;
    }

    private int freeMerchants(int villageId) {
        ObjectNode m = state.get("Merchants:" + villageId);
        return m.path("max").asInt() - m.path("inOffers").asInt() - m.path("inTransport").asInt();
    }

    /** Takes resources from a village's storage, if it holds them all. */
    private boolean pay(int villageId, JsonNode costs, Set<String> changed) {
        ObjectNode storage = accrue(villageId).with("storage");
        for (Iterator<Map.Entry<String, JsonNode>> it = costs.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> cost = it.next();
            if (storage.path(cost.getKey()).asInt() < cost.getValue().asInt()) return false;
        }
        costs.fields().forEachRemaining(c -> storage.put(c.getKey(), storage.path(c.getKey()).asInt() - c.getValue().asInt()));
        syncVillage(villageId);
        changed.add("Collection:Village:own");
        return true;
    }

    /**
     * Brings a village's storage up to now: its hourly production since storageTime (the time its
     * storage was last counted), up to the capacity, as the app counts it from the village it loaded.
     */
    private ObjectNode accrue(int villageId) {
        ObjectNode village = state.get("Village:" + villageId);
        long now = State.now(), since = village.path("storageTime").asLong(now);
        ObjectNode storage = village.with("storage");
        for (int r = 1; r <= 4; r++) {
            String key = String.valueOf(r);
            int produced = Math.round(village.path("production").path(key).asInt() / 3600f * (now - since));
            storage.put(key, Math.min(village.path("storageCapacity").path(key).asInt(), storage.path(key).asInt() + produced));
        }
        village.put("storageTime", now);
        return village;
    }

    /** Adds resources to a village's storage, up to its capacity. */
    private void gain(int villageId, JsonNode resources, Set<String> changed) {
        ObjectNode village = accrue(villageId);
        ObjectNode storage = village.with("storage");
        resources.fields().forEachRemaining(r -> storage.put(r.getKey(),
                Math.min(village.path("storageCapacity").path(r.getKey()).asInt(), storage.path(r.getKey()).asInt() + r.getValue().asInt())));
        syncVillage(villageId);
        changed.add("Collection:Village:own");
    }

    /** Changes the player's silver and books it in the silver accounting. */
    private void silver(ObjectNode player, int amount, int type, JsonNode item, int itemAmount, Set<String> changed) {
        player.put("silver", player.path("silver").asInt() + amount);
        book(player, amount, type, item, itemAmount, changed);
    }

    /** A silver change in the accounting of the last week. */
    private void book(ObjectNode player, int amount, int type, JsonNode item, int itemAmount, Set<String> changed) {
        int id = state.nextId();
        state.put("SilverChange:" + id, State.NODES.objectNode().put("id", id).put("playerId", player.path("playerId").asInt()).put("silver", amount)
                .put("operationType", type).put("itemType", item == null ? 0 : item.path("itemType").asInt())
                .put("itemStrength", item == null ? 0 : item.path("strength").asInt()).put("itemAmount", itemAmount).put("time", State.now()),
                "Collection:SilverChange:lastWeek");
        changed.add("Player:" + player.path("playerId").asInt());
        changed.add("Collection:SilverChange:lastWeek");
    }

    /** Takes an amount of an item; the last one leaves the inventory. */
    void take(ObjectNode item, int amount) {
        int left = item.path("amount").asInt() - amount;
        if (left > 0) item.put("amount", left); else state.remove("HeroItem:" + item.path("id").asInt());
    }

    /** Adds items of a type to the stack that holds them, or as a new item shaped like the given one. */
    void addItem(int playerId, int type, int amount, JsonNode like) {
        for (JsonNode name : state.cache(false).path("Collection:HeroItem:own")) {
            ObjectNode stack = state.get(name.asText());
            if (stack != null && stack.path("itemType").asInt() == type && stack.path("stackable").asBoolean()) {
                stack.put("amount", stack.path("amount").asInt() + amount);
                return;
            }
        }
        int id = state.nextId();
        ObjectNode item = State.NODES.objectNode().put("id", id).put("playerId", playerId).put("tribeId", 0).put("inSlot", 0)
                .put("itemId", type).put("itemType", type).put("amount", amount).put("strength", like.path("strength").asInt())
                .put("stackable", like.path("stackable").asBoolean()).put("slot", like.path("slot").asInt()).put("lastChange", State.now())
                .put("hasSpeedBonus", false).put("inventorySlotNr", id).put("previousOwners", 0).put("upgradeLevel", 0)
                .put("upgradableItemType", 0).put("itemQuality", 0).put("itemTier", 1).put("cardGameItem", false)
                .put("premiumItem", false).put("upgradedItem", false);
        item.putArray("images").add("item_" + type);
        item.set("bonuses", like.has("bonuses") ? like.path("bonuses") : State.NODES.objectNode());
        item.putObject("baseUpgradeBonus");
        state.put("HeroItem:" + id, item, "Collection:HeroItem:own");
    }

    private static final int MARKER_EDIT = 1;
    private static final int MARKER_DELETE = 2;
    private static final int MARKER_CREATE = 3;

    /**
     * map/editMapMarkers: each marker is created (a new MapMarker of the player, named by its
     * target), recoloured or moved between owners (edit), or deleted; an unknown marker is refused.
     */
    private JsonNode mapEditMarkers(JsonNode p, int playerId, Set<String> changed) {
        for (JsonNode m : p.path("markers")) {
            int editType = m.path("editType").asInt();
            ObjectNode marker = state.get("MapMarker:" + m.path("id").asInt());
            if (editType != MARKER_CREATE && marker == null) return error("MapMarkerNotFound");
            if (editType == MARKER_DELETE) {
                state.remove("MapMarker:" + m.path("id").asInt());
            } else if (editType == MARKER_EDIT || editType == MARKER_CREATE) {
                if (marker == null) {
                    int id = state.nextId();
                    int type = m.path("type").asInt();
                    ObjectNode target = state.get((type == 1 ? "Player:" : type == 2 ? "Kingdom:" : "MapDetails:") + m.path("targetId").asInt());
                    marker = State.NODES.objectNode().put("id", id).put("creatorPlayerId", playerId).put("type", type)
                            .put("targetId", m.path("targetId").asInt()).put("targetName", target == null ? "" : target.path("name").asText());
                    state.put("MapMarker:" + id, marker, "Collection:MapMarker:");
                }
                marker.put("owner", m.path("owner").asInt()).put("ownerId", m.path("ownerId").asInt()).put("color", m.path("color").asInt());
            }
        }
        changed.add("Collection:MapMarker:");
        JsonNode message = p.path("fieldMessage");
        if (message.has("cellId")) {
            if (message.path("text").asText().isBlank()) return error("FieldMessageEmpty");
            int id = state.nextId(), cell = message.path("cellId").asInt(), type = message.path("type").asInt();
            int target = message.path("targetId").asInt();
            int region = Math.floorDiv(cell % 32768 - 16384, 7) + 16384 + (Math.floorDiv(cell / 32768 - 16384, 7) + 16384) * 32768;
            state.put("FieldMarker:" + id, State.NODES.objectNode().put("id", id).put("regionId", region).put("cellId", cell)
                    .put("creatorPlayerId", playerId).put("isGlobal", 0).put("playerId", type == FIELD_MESSAGE_PLAYER ? target : 0)
                    .put("kingdomId", type == FIELD_MESSAGE_KINGDOM ? target : 0).put("societyId", type == FIELD_MESSAGE_SOCIETY ? target : 0)
                    .put("text", message.path("text").asText()).put("timestamp", State.now()).put("duration", message.path("duration").asInt())
                    .put("minimizedState", 0).put("isClosed", false), "Collection:FieldMarkerPersonal:");
            changed.add("Collection:FieldMarkerPersonal:");
        }
        return UNIT;
    }

    // ---- the card game (job 63)

    /** The cards' rewards (CardGameReward id, amount): silver, gold, a free roll, more silver, less gold. */
    private static final int[][] CARD_REWARDS = {{15, 100}, {14, 5}, {16, 1}, {15, 250}, {14, 2}};
    private static final int SILVER_REWARD = 15, GOLD_REWARD = 14, FREE_ROLL_REWARD = 16;

    /**
     * premiumFeature/bookFeature cardgameSingle (a free roll, else the balancing's gold price) deals
     * five cards and pays the chosen card's reward at once; cardgame4of5 (gold) deals five, which wait
     * (player/getCardgameResult) until four of them are chosen (player/selectCards). The rewards
     * come from the table by the card and the games played so far.
     */
    private JsonNode cardGame(String feature, int card, ObjectNode player, Set<String> changed) {
        int playerId = player.path("playerId").asInt();
        ObjectNode rolls = state.get("CardgameRolls:" + playerId);
        boolean single = feature.equals("cardgameSingle");
        if (single && (card < 1 || card > CARD_REWARDS.length)) return error("InvalidCard");
        if (!single && state.world.path("cardgameResult").has(String.valueOf(playerId))) return error("CardgameResultPending");
        int played = state.world.path("cardgamePlayed").asInt();
        if (single && rolls.path("freeRolls").asInt() > 0) {
            rolls.put("freeRolls", rolls.path("freeRolls").asInt() - 1);
        } else {
            int price = state.root.path("balancing").path("goldConfig").path(feature).asInt();
            if (player.path("gold").asInt() < price) return error("NotEnoughGold");
            player.put("gold", player.path("gold").asInt() - price);
        }
        state.world.put("cardgamePlayed", played + 1);
        ObjectNode result = State.NODES.objectNode();
        for (int c = 1; c <= CARD_REWARDS.length; c++) {
            int[] reward = CARD_REWARDS[(c + played) % CARD_REWARDS.length];
            result.putObject(String.valueOf(c)).put("rewardTypeId", reward[0]).put("rewardAmount", reward[1]);
        }
        if (single) cardGamePay(result.path(String.valueOf(card)), player, rolls);
        else state.world.with("cardgameResult").set(String.valueOf(playerId), result);
        changed.add("Player:" + playerId);
        changed.add("CardgameRolls:" + playerId);
        return State.NODES.objectNode().put("type", feature).set("result", result);
    }

    /** player/selectCards: four of the five dealt cards (1 chosen, 0 not, in card order) are paid. */
    private JsonNode cardGameSelect(JsonNode selected, ObjectNode player, Set<String> changed) {
        int playerId = player.path("playerId").asInt();
        JsonNode result = state.world.path("cardgameResult").path(String.valueOf(playerId));
        if (result.isMissingNode()) return error("NoCardgameResult");
        int chosen = 0;
        for (JsonNode s : selected) chosen += s.asInt();
        if (selected.size() != CARD_REWARDS.length || chosen != 4) return error("SelectFourCards");
        ObjectNode rolls = state.get("CardgameRolls:" + playerId);
        for (int c = 1; c <= selected.size(); c++) if (selected.get(c - 1).asInt() == 1) cardGamePay(result.path(String.valueOf(c)), player, rolls);
        state.world.with("cardgameResult").remove(String.valueOf(playerId));
        changed.add("Player:" + playerId);
        changed.add("CardgameRolls:" + playerId);
        return UNIT;
    }

    private void cardGamePay(JsonNode reward, ObjectNode player, ObjectNode rolls) {
        int amount = reward.path("rewardAmount").asInt();
        switch (reward.path("rewardTypeId").asInt()) {
            case SILVER_REWARD: player.put("silver", player.path("silver").asInt() + amount); break;
            case GOLD_REWARD: player.put("gold", player.path("gold").asInt() + amount); break;
            case FREE_ROLL_REWARD: rolls.put("freeRolls", rolls.path("freeRolls").asInt() + amount); break;
            default: break;
        }
    }

    /**
     * premiumFeature/bookFeature heroCustomization: a face option that the world's balancing sells
     * (heroCustomizations.purchasable, e.g. World 5's Halloween masks for candy) is paid in its
     * currency (candy: the hero's candy items) and joins the player's owned ones (Privileges).
     */
    private JsonNode heroCustomization(String attribute, String option, ObjectNode player, Set<String> changed) {
        int playerId = player.path("playerId").asInt();
        JsonNode offer = state.balancing("heroCustomizations").path("purchasable").path(attribute).path(option);
        if (offer.isMissingNode()) return error("NotPurchasable");
        ArrayNode owned = state.get("Privileges:" + playerId).with("heroCustomizations").withArray(attribute);
        for (JsonNode o : owned) if (o.asText().equals(option)) return error("AlreadyOwned");
        int price = offer.path("price").asInt();
        if (offer.path("currency").asText().equals("candy")) {
            ObjectNode candy = null;
            for (JsonNode name : state.cache(false).path("Collection:HeroItem:own")) {
                ObjectNode item = state.get(name.asText());
                if (item != null && item.path("itemType").asInt() == CANDY) candy = item;
            }
            if (candy == null || candy.path("amount").asInt() < price) return error("NotEnoughCandy");
            take(candy, price);
            changed.add("Collection:HeroItem:own");
        } else {
            if (player.path("gold").asInt() < price) return error("NotEnoughGold");
            player.put("gold", player.path("gold").asInt() - price);
            changed.add("Player:" + playerId);
        }
        owned.add(Integer.parseInt(option));
        changed.add("Privileges:" + playerId);
        return State.NODES.objectNode().put("type", "heroCustomization");
    }

    /** The hero item type of Halloween's candy (HeroItemType.CANDY). */
    private static final int CANDY = 162;

    /** FieldMarker types (FieldMarker.FieldMarkerType) of a field message's target. */
    private static final int FIELD_MESSAGE_KINGDOM = 2, FIELD_MESSAGE_SOCIETY = 4, FIELD_MESSAGE_PLAYER = 5;

    /** map/fieldMarkerClose closes an open field message and opens a closed one; fieldMarkerDelete deletes it (its creator only). */
    private JsonNode fieldMarker(boolean delete, int id, int playerId, Set<String> changed) {
        ObjectNode marker = state.get("FieldMarker:" + id);
        if (marker == null) return error("FieldMarkerNotFound");
        if (delete && marker.path("creatorPlayerId").asInt() != playerId) return error("NotCreator");
        if (delete) state.remove("FieldMarker:" + id);
        else marker.put("isClosed", !marker.path("isClosed").asBoolean()).put("timestamp", State.now());
        changed.add("Collection:FieldMarkerPersonal:");
        return UNIT;
    }

    // ---- the building cards' rules: costs, refunds, finish now and the master builder

    /** The entry of the construction list (building/getBuildingList) for a building type. */
    JsonNode buildable(int type) {
        for (JsonNode b : state.world.path("responses").path("building/getBuildingList").path("buildings").path("buildable")) {
            if (b.path("buildingType").asInt() == type) return b;
        }
        return State.NODES.objectNode();
    }

    /** Takes the costs from the village's storage; false (and nothing taken) when it holds too little. */
    boolean pay(int villageId, JsonNode costs) {
        ObjectNode storage = state.get("Village:" + villageId).with("storage");
        for (int r = 1; r <= 4; r++) if (storage.path(String.valueOf(r)).asLong() < costs.path(String.valueOf(r)).asLong()) return false;
        for (int r = 1; r <= 4; r++) storage.put(String.valueOf(r), storage.path(String.valueOf(r)).asLong() - costs.path(String.valueOf(r)).asLong());
        syncVillage(villageId);
        return true;
    }

    /** Puts resources back into the village's storage, up to its capacity. */
    void refund(int villageId, JsonNode resources) {
        ObjectNode village = state.get("Village:" + villageId);
        ObjectNode storage = village.with("storage");
        for (int r = 1; r <= 4; r++) {
            String k = String.valueOf(r);
            storage.put(k, Math.min(village.path("storageCapacity").path(k).asLong(), storage.path(k).asLong() + resources.path(k).asLong()));
        }
        syncVillage(villageId);
    }

    /** The player's copy of a village (Player.villages) follows the village. */
    void syncVillage(int villageId) {
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        ArrayNode villages = player.withArray("villages");
        for (int i = 0; i < villages.size(); i++) {
            if (villages.get(i).path("villageId").asInt() == villageId) villages.set(i, state.get("Village:" + villageId).deepCopy());
        }
    }

    /** Finish now: the running constructions and demolitions of a village end at once. */
    private void finishNow(int villageId, Set<String> changed) {
        ObjectNode queue = state.get("BuildingQueue:" + villageId);
        if (queue == null) return;
        for (String type : new String[] {"1", "2", "5"}) {
            for (JsonNode entry : queue.with("queues").withArray(type)) ((ObjectNode) entry).put("finished", State.now());
        }
        changed.addAll(settle());
    }

    /** The master builder's orders move into their queue once it is free and the storage pays them. */
    private boolean masterBuilder(int villageId, ObjectNode queue) {
        ArrayNode orders = queue.with("queues").withArray("4");
        boolean moved = false;
        for (int i = 0; i < orders.size(); i++) {
            ObjectNode order = (ObjectNode) orders.get(i);
            ObjectNode building = building(villageId, order.path("locationId").asInt());
            String type = order.path("locationId").asInt() <= 18 ? "2" : "1";
            if (building == null || queue.with("freeSlots").path(type).asInt() <= 0
                    || order.path("paid").asInt() == 0 && !pay(villageId, building.path("upgradeCosts"))) continue;
            orders.remove(i--);
            long start = State.now();
            ArrayNode entries = queue.with("queues").withArray(type);
            entries.add(order.put("queueType", Integer.parseInt(type)).put("paid", 1).put("timeStart", start)
                    .put("finished", start + building.path("upgradeTime").asLong()).put("queuePosition", entries.size()));
            order.remove("waiting");
            queue.with("freeSlots").put(type, 0).put("4", queue.with("freeSlots").path("4").asInt() + 1);
            moved = true;
        }
        return moved;
    }

    // ---- the reports' search (job 56): the map cell's reports

    /**
     * reports/getLastReports of the collection "search": a report of any of the player's collections matches the filters
     * when its type is among the notification types they name (all types when they name none) and each filter object's
     * village ({"villageId": a village's id or its cell's}) is its source or its target.
     */
    private boolean searched(JsonNode header, JsonNode filters) {
        Set<Integer> types = new LinkedHashSet<>();
        for (JsonNode filter : filters) {
            if (filter.isObject() && filter.has("villageId")) {
                JsonNode village = new Military(state, this).target(filter.path("villageId").asInt(), "");
                int id = village == null ? -1 : village.path("id").asInt();
                if (header.path("sourceId").asInt() != id && header.path("destId").asInt() != id) return false;
            } else if (filter.isValueNode()) {
                types.add(filter.asInt());
            }
        }
        return types.isEmpty() || types.contains(header.path("notificationType").asInt());
    }
}
