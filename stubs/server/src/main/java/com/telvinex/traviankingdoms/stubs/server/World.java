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

    World(State state) {
        this.state = state;
    }

    ObjectNode handle(boolean lobby, JsonNode request) {
        String controller = request.path("controller").asText();
        String action = request.path("action").asText();
        String session = request.path("session").asText();
        JsonNode p = request.path("params");
        ObjectNode answer = State.NODES.objectNode();
        Set<String> changed = new LinkedHashSet<>();
        synchronized (state) {
            ObjectNode side = lobby ? state.lobby : state.world;
            boolean login = lobby ? controller.equals("login") : controller.equals("login") && action.equals("loginWithToken");
            // the app's lobby calls carry its game session, or none before the first world login
            boolean known = session.equals(side.path("session").asText())
                    || lobby && (session.isEmpty() || session.equals(state.world.path("session").asText()));
            if (!login && !known) {
                answer.putObject("error").put("type", "ClientException").put("message", "InvalidSession");
                return answer;
            }
            if (!lobby) changed.addAll(settle());
            JsonNode response = lobby ? lobby(controller + "/" + action, p, answer, !session.isEmpty()) : world(controller + "/" + action, p, changed, answer);
            if (response == null && !lobby) response = new Buildings(state, this).world(controller + "/" + action, p, changed);
            if (response == null && !lobby) response = new Military(state, this).world(controller + "/" + action, p, changed);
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
            case "mobile/saveUserConfig":
                ObjectNode config = (ObjectNode) lobby.path("responses").path("mobile/getUserConfig");
                p.path("settings").fields().forEachRemaining(f -> config.set(f.getKey(), f.getValue()));
                return data(true);
            default:
                return null;
        }
    }

    private JsonNode world(String call, JsonNode p, Set<String> changed, ObjectNode answer) {
        ObjectNode world = state.world;
        int playerId = world.path("playerId").asInt();
        int villageId = p.path("villageId").asInt(world.path("villageId").asInt());
        ObjectNode player = state.get("Player:" + playerId);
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
                    changed.add("Collection:Troops:stationary:" + id);
                }
                changed.add("Player:" + playerId);
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "player/finishTutorialAndPlaceOnMap": case "player/finishSkippedTutorial":
                player.put("spawnedOnMap", State.now());
                changed.add("Player:" + playerId);
                return UNIT;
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
                            if (f.getKey().equals("1") || f.getKey().equals("2")) {
                                // a cancelled upgrade gives its costs back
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
                    long duration = world.path("unitDuration").asLong();
                    entries.addObject().put("unitType", Integer.parseInt(unit.getKey())).put("count", count).put("durationPerUnit", duration)
                            .put("timeFinishedNext", time + duration).put("timeFinishedLast", time + duration * count).put("pause", 0);
                }
                changed.add("UnitQueue:" + villageId);
                return UNIT;
            }
            case "troops/send": {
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
            case "trade/sendResources": {
                int source = p.path("sourceVillageId").asInt();
                ObjectNode storage = state.get("Village:" + source).with("storage");
                p.path("resources").fields().forEachRemaining(r -> storage.put(r.getKey(), Math.max(0, storage.path(r.getKey()).asInt() - r.getValue().asInt())));
                ObjectNode merchants = state.get("Merchants:" + source);
                merchants.put("inTransport", merchants.path("inTransport").asInt() + 1);
                int troopId = movement(source, p.path("destVillageId").asInt(), 5, State.NODES.objectNode(), p.path("resources"));
                changed.add("Village:" + source);
                changed.add("Collection:Village:own");
                changed.add("Merchants:" + source);
                changed.add("Collection:Troops:moving:" + source);
                return State.NODES.objectNode().put("troopId", troopId);
            }
            case "trade/createOffer": {
                int id = state.nextId();
                ObjectNode offer = State.NODES.objectNode().put("offerId", id).put("playerId", playerId).put("playerName", player.path("name").asText())
                        .put("kingdomId", player.path("kingdomId").asInt()).put("villageId", villageId).put("blockedMerchants", 1)
                        .put("offeredResource", p.path("offeredResource").asInt()).put("offeredAmount", p.path("offeredAmount").asInt())
                        .put("searchedResource", p.path("searchedResource").asInt()).put("searchedAmount", p.path("searchedAmount").asInt())
                        .put("maximumDuration", p.path("maxTime").asInt()).put("limitKingdom", p.path("limitKingdom").asBoolean())
                        .put("limitDuration", p.path("maxTime").asInt() > 0);
                state.put("TradeOffer:" + id, offer, "Collection:TradeOffer:own:" + villageId);
                changed.add("Collection:TradeOffer:own:" + villageId);
                return UNIT;
            }
            case "trade/cancelOffer":
                state.remove("TradeOffer:" + p.path("offerId").asInt());
                changed.add("Collection:TradeOffer:own:" + villageId);
                return UNIT;
            case "trade/acceptOffer":
                if (state.get("TradeOffer:" + p.path("offerId").asInt()) == null) return error("OfferNotFound");
                state.remove("TradeOffer:" + p.path("offerId").asInt());
                changed.add("Collection:TradeOffer:all:" + villageId);
                return data(true);
            case "farmList/createList": case "farmList/editList": {
                int id = call.endsWith("createList") ? state.nextId() : p.path("listId").asInt();
                ObjectNode list = state.get("FarmList:" + id);
                if (list == null) {
                    list = State.NODES.objectNode().put("listId", id).put("lastSent", 0).put("lastChanged", State.now())
                            .put("orderNr", id).put("isDefault", false).put("maxEntriesCount", 100);
                    list.putObject("units");
                    list.putArray("villageIds").add(villageId);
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
                changed.add("Collection:FarmList:");
                changed.add("Collection:FarmListEntry:" + list);
                return UNIT;
            }
            case "reports/markAsFavorite": case "reports/removeAsFavorite": {
                ObjectNode header = state.get("ReportHeader:" + p.path(p.has("bodyId") ? "bodyId" : "id").asText());
                if (header == null) return error("ReportNotFound");
                header.put("favorite", call.endsWith("markAsFavorite"));
                return null;
            }
            case "auctions/placeBid": {
                ObjectNode auction = state.get("Auction:" + p.path("auctionId").asInt());
                if (auction == null) return error("AuctionNotFound");
                int amount = p.path("bidAmount").asInt();
                auction.put("highestBid", amount).put("price", amount).put("bids", auction.path("bids").asInt() + 1)
                        .put("highestBidderPlayerId", playerId).put("highestBidderName", player.path("name").asText());
                int id = state.nextId();
                state.put("Bid:" + id, State.NODES.objectNode().put("id", id).put("playerId", playerId).put("auctionId", auction.path("id").asInt())
                        .put("maxBid", amount).put("time", State.now()).put("deleted", 0), "Collection:Bid:own");
                state.put("Auction:" + auction.path("id").asInt(), auction, "Collection:Auction:bidden");
                state.put("Auction:" + auction.path("id").asInt(), auction, "Collection:Auction:highestBidder");
                changed.add("Collection:Bid:own");
                changed.add("Collection:Auction:running");
                changed.add("Collection:Auction:bidden");
                changed.add("Collection:Auction:highestBidder");
                return UNIT;
            }
            case "auctions/sellItem":
                state.remove("HeroItem:" + p.path("id").asInt());
                changed.add("Collection:HeroItem:own");
                return UNIT;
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
            case "hero/revive":
                state.get("Hero:" + playerId).put("status", 0).put("health", 100);
                changed.add("Hero:" + playerId);
                return data(true);
            case "hero/saveFace": {
                ObjectNode face = state.get("HeroFace:" + playerId);
                p.fields().forEachRemaining(f -> face.set(f.getKey(), f.getValue()));
                changed.add("HeroFace:" + playerId);
                return UNIT;
            }
            case "hero/useItem": {
                ObjectNode item = state.get("HeroItem:" + p.path("id").asInt());
                if (item == null) return error("ItemNotFound");
                int left = item.path("amount").asInt() - Math.max(1, p.path("amount").asInt());
                if (left > 0) item.put("amount", left); else state.remove("HeroItem:" + p.path("id").asInt());
                changed.add("Collection:HeroItem:own");
                return null;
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
                ArrayNode reports = State.NODES.arrayNode();
                for (JsonNode name : world.path("cache").path("Collection:ReportHeader:own")) reports.add(state.get(name.asText()));
                return State.NODES.objectNode().put("totalNumberOfReports", reports.size()).set("reports", reports);
            }
            case "reports/getFullReport": {
                ObjectNode header = state.get("ReportHeader:" + p.path("id").asText());
                if (header == null) return error("ReportNotFound");
                return State.NODES.objectNode().<ObjectNode>set("header", header).set("body", state.get("ReportBody:" + p.path("id").asText()));
            }
            case "quest/dialogAction": {
                ObjectNode quest = state.get("Quest:" + p.path("questId").asInt());
                if (quest != null && quest.path("status").asInt() < 2) quest.put("status", quest.path("status").asInt() + 1);
                changed.add("Collection:Quest:");
                return null;
            }
            case "quest/collectReward": {
                ObjectNode quest = state.get("Quest:" + p.path("questId").asInt());
                if (quest == null) return error("QuestNotFound");
                quest.put("status", 5);
                changed.add("Collection:Quest:");
                changed.add("Collection:Quest:-1");
                return null;
            }
            case "premiumFeature/bookFeature": {
                int price = world.path("featurePrice").asInt();
                if (player.path("gold").asInt() < price) return error("NotEnoughGold");
                player.put("gold", player.path("gold").asInt() - price);
                changed.add("Player:" + playerId);
                if (p.path("featureName").asText().equals("finishNow")) finishNow(p.path("params").path("villageId").asInt(villageId), changed);
                return null;
            }
            default:
                return null;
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
        int base = 50 * (lvl + 1);
        building.put("lvl", lvl).put("lvlNext", lvl + 1).put("isMaxLvl", lvl >= building.path("lvlMax").asInt(20))
                .put("upgradeTime", 30 * (lvl + 1));
        JsonNode costs = State.JSON.valueToTree(Map.of("1", base, "2", base, "3", base, "4", base / 2));
        building.set("upgradeCosts", costs);
        building.set("nextUpgradeCosts", State.NODES.objectNode().set(String.valueOf(lvl + 1), costs));
        building.set("nextUpgradeTimes", State.NODES.objectNode().put(String.valueOf(lvl + 1), 30 * (lvl + 1)));
        building.set("upgradeSupplyUsageSums", State.NODES.objectNode().put(String.valueOf(lvl + 1), 1));
    }

    /** A troop or merchant movement from a village, back home after the world's movement time. */
    int movement(int villageId, int target, int type, ObjectNode units, JsonNode resources) {
        ObjectNode home = state.get("Troops:" + villageId);
        int id = state.nextId();
        long now = State.now();
        ObjectNode troops = home.deepCopy().put("troopId", id).put("status", "transit");
        troops.set("units", units);
        ObjectNode move = troops.putObject("movement").put("troopId", id).put("villageIdStart", villageId).put("villageIdTarget", target)
                .put("playerIdTarget", 0).put("coordinateID", target).put("timeStart", now)
                .put("timeFinish", now + state.world.path("movementDuration").asLong()).put("movementType", type)
                .put("treasures", 0).put("spyTarget", 0).put("catapultTarget1", 0).put("catapultTarget2", 0)
                .put("recurrencesTotal", 1).put("orderId", 0);
        move.set("resources", resources != null ? resources : State.JSON.valueToTree(Map.of("1", 0, "2", 0, "3", 0, "4", 0)));
        state.put("Troops:" + id, troops, "Collection:Troops:moving:" + villageId);
        return id;
    }

    /** Applies queued work whose time has come; returns the names of the changed entries. */
    Set<String> settle() {
        Set<String> changed = new LinkedHashSet<>();
        long now = State.now();
        ObjectNode cache = state.cache(false);
        for (JsonNode villageName : cache.path("Collection:Village:own")) {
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
                troops.path("units").fields().forEachRemaining(u ->
                        home.with("units").put(u.getKey(), home.with("units").path(u.getKey()).asInt() + u.getValue().asInt()));
                if (troops.path("movement").path("movementType").asInt() == 5) {
                    ObjectNode merchants = state.get("Merchants:" + villageId);
                    merchants.put("inTransport", Math.max(0, merchants.path("inTransport").asInt() - 1));
                    changed.add("Merchants:" + villageId);
                } else {
                    report(villageId, troops);
                    changed.add("Collection:Notifications:");
                }
                state.remove(name);
                changed.add("Collection:Troops:moving:" + villageId);
                changed.add("Collection:Troops:stationary:" + villageId);
            }
        }
        changed.addAll(new Military(state, this).settle());
        return changed;
    }

    /** The report of a troop movement that came back, and its notification. */
    private void report(int villageId, ObjectNode troops) {
        int id = state.nextId();
        ObjectNode header = state.get("ReportHeader:template").deepCopy();
        header.put("_id", String.valueOf(id)).put("bodyId", String.valueOf(id)).put("time", State.now()).put("sourceId", villageId)
                .put("destId", troops.path("movement").path("villageIdTarget").asInt())
                .put("attackType", troops.path("movement").path("movementType").asInt());
        state.put("ReportHeader:" + id, header, "Collection:ReportHeader:own");
        ObjectNode body = state.get("ReportBody:template").deepCopy().put("time", State.now());
        state.put("ReportBody:" + id, body, null);
        ObjectNode notification = state.get("Notifications:template").deepCopy().put("time", State.now());
        notification.put("itemId", String.valueOf(id));
        state.put("Notifications:" + id, notification, "Collection:Notifications:");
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
            if (building == null || queue.with("freeSlots").path(type).asInt() <= 0 || !pay(villageId, building.path("upgradeCosts"))) continue;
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
}
