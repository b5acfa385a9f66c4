/*
 * Stand-in for the game world's social actions (part of the game world's JSON API, called by World
 * for the actions it does not answer itself): rankings, the own rank, top 10 lists, world and
 * kingdom statistics, computed from the state's players, villages, kingdoms and reports
 * ("Player:<id>", "Village:<id>", "Kingdom:<id>", "ReportHeader:<id>"), and a secret society's
 * members and their statistics ("Society:<id>"). Returns null for an action
 * it does not know, so that the fixed answer of state.json's "responses" applies.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class Social {
    private final State state;

    Social(State state) {
        this.state = state;
    }

    JsonNode world(String call, JsonNode p, Set<String> changed) {
        int own = state.world.path("playerId").asInt();
        switch (call) {
            case "ranking/getRanking": {
                List<ObjectNode> ranking = ranking(p.path("rankingType").asText(), p.path("rankingSubtype").asText());
                ArrayNode results = State.NODES.arrayNode();
                int end = p.path("end").asInt() > 0 ? p.path("end").asInt() : ranking.size() - 1;
                for (int i = Math.max(0, p.path("start").asInt()); i <= end && i < ranking.size(); i++) results.add(ranking.get(i));
                return State.NODES.objectNode().set("results", results);
            }
            case "ranking/getRankAndCount": {
                List<ObjectNode> ranking = ranking(p.path("rankingType").asText(), p.path("rankingSubtype").asText());
                int rank = 0;
                for (ObjectNode entry : ranking) {
                    if (entry.path(idField(p.path("rankingType").asText())).asInt() == p.path("id").asInt()) rank = entry.path("rank").asInt();
                }
                return State.NODES.objectNode().put("numberOfItems", ranking.size()).put("rank", rank);
            }
            case "ranking/getPlayerRank": {
                for (ObjectNode entry : ranking("ranking_Player", "population")) {
                    if (entry.path("playerId").asInt() == p.path("id").asInt()) return rank(entry.path("rank").asInt());
                }
                return State.NODES.objectNode().put("data", "?");
            }
            case "ranking/getTop10": {
                if (p.path("rankingSubtype").asText().equals("fireworks")) {
                    JsonNode fireworks = new Events(state, null).fireworksTop10(p.path("gameWorld").asText());
                    return fireworks != null ? fireworks : error("UnknownGameWorld");
                }
                List<ObjectNode> ranking = ranking(p.path("rankingType").asText(), p.path("rankingSubtype").asText());
                ObjectNode top = State.NODES.objectNode();
                ArrayNode top10 = top.putArray("top10");
                String id = idField(p.path("rankingType").asText());
                int ownId = id.equals("kingdomId") ? state.get("Player:" + own).path("kingdomId").asInt() : own;
                for (ObjectNode entry : ranking) {
                    if (top10.size() < 10) top10.add(entry);
                    if (entry.path(id).asInt() == ownId && ownId > 0) top.set("own", entry);
                }
                return top;
            }
            case "ranking/getWorldStats":
                return worldStats();
            case "ranking/getKingdomStats": {
                // one kingdom's stats, or {id: stats} for a list of ids
                ObjectNode all = State.NODES.objectNode();
                for (JsonNode id : p.path("kingdomId").isArray() ? p.path("kingdomId") : State.NODES.arrayNode().add(p.path("kingdomId"))) {
                    ObjectNode kingdom = state.get("Kingdom:" + id.asInt());
                    if (kingdom != null) all.set(id.asText(), kingdomStats(kingdom));
                }
                if (all.isEmpty()) return error("UnknownKingdom");
                return p.path("kingdomId").isArray() ? all : all.elements().next();
            }
            case "ranking/getWorldEndSummary": case "ranking/getWorldEndStats":
                return worldEnd(call.endsWith("Stats"));
            case "player/reportConversation": case "player/reportConversationFinalize": case "player/reportPlayer": {
                // a report of a chat room the player is in (its inbox or room), kept in world.chatReports
                String roomId = p.path("roomId").asText();
                if (state.get("ChatInbox:" + roomId) == null && state.get("ChatRoom:" + roomId) == null) return error("UnknownRoom");
                if (call.endsWith("reportPlayer") && state.get("Player:" + p.path("playerId").asInt()) == null) return error("UnknownPlayer");
                ArrayNode reports = state.world.withArray("chatReports");
                ObjectNode open = null;
                for (JsonNode report : reports) if (report.path("roomId").asText().equals(roomId) && !report.has("comment")) open = (ObjectNode) report;
                if (call.endsWith("Finalize")) {
                    if (open == null) return error("NoReportOpen");
                    open.put("comment", p.path("comment").asText());
                } else if (call.endsWith("reportPlayer")) {
                    reports.addObject().put("roomId", roomId).put("playerId", p.path("playerId").asInt()).put("comment", p.path("reason").asText());
                } else if (open == null) {
                    reports.addObject().put("roomId", roomId).put("time", State.now());
                }
                return State.NODES.arrayNode();
            }
            default: {
                if (call.startsWith("society/")) return society(call, p, changed);
                if (call.equals("group/join")) return join(p, changed);
                JsonNode answer = king(call, p, changed);
                return answer != null ? answer : kingdom(call, p, changed);
            }
        }
    }

    /**
     * The king's management of his kingdom (job 53): its tag and its public or internal description
     * changed, and treaties offered to another kingdom (NAP 0, BND 1, WAR 2), accepted, denied and
     * cancelled; an offer stands in both kingdoms, as the own (status 0) and the foreign offer
     * (status 1), an accepted treaty (status 2) in both kingdoms' treaties. Null for other actions.
     */
    private JsonNode kingdom(String call, JsonNode p, Set<String> changed) {
        if (!call.startsWith("kingdom/change") && !call.startsWith("kingdomTreaty/")) return null;
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        int kingdomId = player.path("kingdomId").asInt();
        ObjectNode kingdom = kingdomId > 0 ? state.get("Kingdom:" + kingdomId) : null;
        if (kingdom == null || kingdom.path("kingId").asInt() != player.path("playerId").asInt()) return error("NoKing");
        switch (call) {
            case "kingdom/changeTag": {
                String tag = p.path("tag").asText().trim();
                if (tag.length() < 2) return error("TagTooShort");
                if (tag.length() > 8) return error("TagTooLong");
                for (String name : state.names("Kingdom:")) {
                    if (!name.equals("Kingdom:" + kingdomId) && state.get(name).path("tag").asText().equalsIgnoreCase(tag)) return error("TagExists");
                }
                kingdom.put("tag", tag).put("name", tag);
                for (JsonNode name : state.world.withArray("names")) {
                    if (name.path("type").asText().equals("kingdom") && name.path("id").asInt() == kingdomId) ((ObjectNode) name).put("name", tag);
                }
                for (JsonNode member : kingdom.path("members")) {
                    ObjectNode memberPlayer = state.get("Player:" + member.path("playerId").asInt());
                    if (memberPlayer == null) continue;
                    memberPlayer.put("kingdomTag", tag);
                    changed.add("Player:" + member.path("playerId").asInt());
                }
                break;
            }
            case "kingdom/changeDescription": case "kingdom/changeInternalDescription": {
                String field = call.endsWith("InternalDescription") ? "internalDescription" : "publicDescription";
                String text = p.path(field).asText();
                if (text.length() > 2000) return error("TextTooLong");
                kingdom.with("description").put(field, text);
                break;
            }
            case "kingdomTreaty/offer": {
                int otherId = p.path("kingdomId").asInt();
                ObjectNode other = state.get("Kingdom:" + otherId);
                if (other == null) return error("KingdomNotFound");
                if (otherId == kingdomId) return error("OwnKingdom");
                if (treaty(kingdom, otherId, -1) != null) return error("TreatyAlreadyExists");
                offer(kingdom, other, p.path("type").asInt(), changed);
                break;
            }
            default: {
                // accept (a foreign offer), deny (an offer either way) or cancel (an offer or a treaty) by its id
                JsonNode treaty = treaty(kingdom, -1, p.path("id").asInt());
                boolean accept = call.endsWith("/accept");
                if (treaty == null || accept && treaty.path("status").asInt() != 1 || call.endsWith("/deny") && treaty.path("status").asInt() > 1)
                    return error("TreatyNotFound");
                ObjectNode other = state.get("Kingdom:" + treaty.path("otherKingdomId").asInt());
                for (ObjectNode side : other == null ? List.of(kingdom) : List.of(kingdom, other)) {
                    JsonNode entry = treaty(side, -1, treaty.path("id").asInt());
                    for (String list : new String[] {"treaties", "ownOffers", "foreignOffers"}) {
                        ArrayNode entries = side.with("diplomacy").withArray(list);
                        for (int i = entries.size() - 1; i >= 0; i--) if (entries.get(i) == entry) entries.remove(i);
                    }
                    if (accept) side.with("diplomacy").withArray("treaties").add(((ObjectNode) entry).put("status", 2));
                    changed.add("Kingdom:" + side.path("groupId").asInt());
                }
            }
        }
        changed.add("Kingdom:" + kingdomId);
        return State.NODES.arrayNode();
    }

    /** A kingdom's treaty offer to another: its own offer (status 0), the other's foreign offer (status 1). */
    private void offer(ObjectNode kingdom, ObjectNode other, int type, Set<String> changed) {
        int id = state.nextId(), kingdomId = kingdom.path("groupId").asInt(), otherId = other.path("groupId").asInt();
        kingdom.with("diplomacy").withArray("ownOffers").addObject().put("id", id).put("kingdomId", kingdomId).put("otherKingdomId", otherId)
                .put("type", type).put("status", 0).put("offered", State.now()).put("otherKingdomTag", other.path("tag").asText());
        other.with("diplomacy").withArray("foreignOffers").addObject().put("id", id).put("kingdomId", otherId).put("otherKingdomId", kingdomId)
                .put("type", type).put("status", 1).put("offered", State.now()).put("otherKingdomTag", kingdom.path("tag").asText());
        changed.add("Kingdom:" + otherId);
        changed.add("Kingdom:" + kingdomId);
    }

    /**
     * The stand-in's kings offer their treaties whose time has come (world.treatyOffers: a newly crowned
     * kingdom gets world.treatyOffer's, see Buildings.coronation), unless the two kingdoms have one already.
     */
    void treatyOffers(Set<String> changed) {
        ArrayNode offers = state.world.withArray("treatyOffers");
        for (int i = offers.size() - 1; i >= 0; i--) {
            JsonNode due = offers.get(i);
            if (due.path("time").asLong() > State.now()) continue;
            offers.remove(i);
            ObjectNode from = state.get("Kingdom:" + due.path("from").asInt()), to = state.get("Kingdom:" + due.path("to").asInt());
            if (from != null && to != null && treaty(from, due.path("to").asInt(), -1) == null) offer(from, to, due.path("type").asInt(), changed);
        }
    }

    /** The kingdom's treaty or offer with another kingdom (otherId), or the one with an id; null if none. */
    private static JsonNode treaty(JsonNode kingdom, int otherId, int id) {
        for (String list : new String[] {"treaties", "ownOffers", "foreignOffers"}) {
            for (JsonNode entry : kingdom.path("diplomacy").path(list)) {
                if (entry.path("otherKingdomId").asInt() == otherId || entry.path("id").asInt() == id) return entry;
            }
        }
        return null;
    }

    /**
     * The end of an ended world (its Gameworld in status 2): the summary (the kingdom with the most
     * victory points wins; no world wonder stands in the state) or the statistics (the top 3
     * kingdoms by victory points with their members, the top 3 players and kingdoms of each
     * category with the own entries, the own prestige by the own places).
     */
    private JsonNode worldEnd(boolean stats) {
        JsonNode gameworld = state.get("Gameworld:");
        if (gameworld.path("status").asInt() != 2) return error("GameworldNotEnded");
        List<ObjectNode> victory = ranking("ranking_Kingdom", "victoryPoints");
        ObjectNode winner = victory.isEmpty() ? State.NODES.objectNode() : victory.get(0);
        if (!stats) {
            return State.NODES.objectNode().put("winnerKingdomId", winner.path("kingdomId").asInt()).put("endTime", state.world.path("endTime").asLong())
                    .put("winnerKingdomTag", winner.path("kingdomTag").asText()).put("winnerAllianceTag", winner.path("kingdomTag").asText())
                    .put("wwPlayerName", "");
        }
        int own = state.world.path("playerId").asInt();
        int ownKingdom = state.get("Player:" + own).path("kingdomId").asInt();
        ObjectNode end = State.NODES.objectNode();
        ArrayNode victoryPoints = end.putArray("victoryPoints");
        for (String part : new String[] {"players", "kingdoms"}) {
            ObjectNode ranks = end.putObject(part);
            ranks.putObject("top3");
            ranks.putObject("own");
        }
        for (ObjectNode kingdom : victory.subList(0, Math.min(3, victory.size()))) {
            ArrayNode members = kingdom.putArray("members");
            for (JsonNode member : state.get("Kingdom:" + kingdom.path("kingdomId").asInt()).path("members")) {
                members.addObject().put("playerId", member.path("playerId").asInt()).put("victoryPoints", member.path("victoryPoints").asInt())
                        .put("rights", member.path("kingdomRole").asInt());
            }
            victoryPoints.add(kingdom);
        }
        ObjectNode prestige = end.putObject("prestige");
        for (JsonNode w : state.root.get("worlds")) if (w.path("status").asText().equals("endgame-finished")) prestige.put("serverName", w.path("worldName").asText());
        String[][] categories = {{"ranking_Player", "population", "population"}, {"ranking_Player", "offPoints", "attacker"},
                {"ranking_Player", "deffPoints", "defender"}, {"ranking_Player", "heroes", null},
                {"ranking_Kingdom", "treasures", null}, {"ranking_Kingdom", "population", "kingdom"}, {"ranking_Kingdom", "size", null}};
        for (String[] category : categories) {
            boolean kingdoms = category[0].equals("ranking_Kingdom");
            ObjectNode part = end.with(kingdoms ? "kingdoms" : "players");
            ArrayNode top3 = part.with("top3").putArray(category[1]);
            int ownId = kingdoms ? ownKingdom : own;
            for (ObjectNode entry : ranking(category[0], category[1])) {
                if (top3.size() < 3) top3.add(entry);
                if (ownId > 0 && entry.path(idField(category[0])).asInt() == ownId) {
                    part.with("own").set(category[1], entry);
                    // a place among the first ten earns prestige, the more the higher
                    int rank = entry.path("rank").asInt() + 1;
                    if (category[2] != null) prestige.put(category[2] + "Rank", rank).put(category[2] + "Prestige", Math.max(0, 11 - rank))
                            .put(category[2] + "Bonus", 0f);
                }
            }
        }
        for (String p : new String[] {"attacker", "defender", "population", "kingdom"}) {
            if (!prestige.has(p + "Rank")) prestige.put(p + "Rank", 0).put(p + "Prestige", 0).put(p + "Bonus", 0f);
        }
        prestige.put("weeklyPrestige", 0).put("wwPrestige", 0).put("wwRank", 0);
        return end;
    }

    /** A single value as the app's requests read it: {"data": value} (the rank from 0, which the profile shows plus one). */
    private static JsonNode rank(int rank) {
        return State.NODES.objectNode().put("data", rank);
    }

    /** The players, villages or kingdoms of the state, sorted by the sub type's points, with their rank (from 0). */
    private List<ObjectNode> ranking(String type, String subtype) {
        List<ObjectNode> entries = new ArrayList<>();
        for (ObjectNode player : players()) {
            int pid = player.path("playerId").asInt();
            if (type.equals("ranking_Village")) {
                for (JsonNode village : player.path("villages")) {
                    entries.add(State.NODES.objectNode().put("villageId", village.path("villageId").asInt()).put("name", village.path("name").asText())
                            .put("playerId", pid).put("playerName", player.path("name").asText()).put("points", village.path("population").asInt())
                            .<ObjectNode>set("coordinates", village.path("coordinates")));
                }
            } else if (type.equals("worldWonder")) {
                // the player's world wonder villages (world.worldWonders), ranked by their level
                for (JsonNode wonder : state.world.path("worldWonders")) {
                    if (wonder.path("playerId").asInt() != pid) continue;
                    entries.add(State.NODES.objectNode().put("villageId", wonder.path("villageId").asInt()).put("name", wonder.path("name").asText())
                            .put("playerId", pid).put("playerName", player.path("name").asText()).put("kingdomId", player.path("kingdomId").asInt())
                            .put("bonus", wonder.path("bonus").asDouble()).put("level", wonder.path("level").asInt()).put("points", wonder.path("level").asInt()));
                }
            } else if (!type.equals("ranking_Kingdom")) {
                ObjectNode hero = state.get("Hero:" + pid);
                int points = switch (subtype) {
                    case "offPoints" -> fightPoints(pid, true);
                    case "deffPoints" -> fightPoints(pid, false);
                    case "heroes" -> hero != null ? hero.path("xp").asInt() : 0;
                    case "robber" -> robbed(pid);
                    default -> player.path("population").asInt();
                };
                entries.add(State.NODES.objectNode().put("playerId", pid).put("playerName", player.path("name").asText())
                        .put("tribeId", player.path("tribeId").asInt()).put("kingdomId", player.path("kingdomId").asInt())
                        .put("kingdomTag", player.path("kingdomTag").asText()).put("population", player.path("population").asInt())
                        .put("village", player.path("villages").size()).put("level", hero != null ? hero.path("level").asInt() : 0)
                        .put("points", points));
            }
        }
        if (type.equals("ranking_Kingdom")) {
            for (ObjectNode kingdom : kingdoms()) {
                int points = 0;
                int villages = 0;
                for (JsonNode member : kingdom.path("members")) {
                    ObjectNode player = state.get("Player:" + member.path("playerId").asInt());
                    if (player == null) continue;
                    int pid = player.path("playerId").asInt();
                    villages += player.path("villages").size();
                    points += switch (subtype) {
                        case "offPoints" -> fightPoints(pid, true);
                        case "deffPoints" -> fightPoints(pid, false);
                        case "victoryPoints" -> member.path("victoryPoints").asInt();
                        case "treasures" -> treasures(player);
                        case "robber" -> robbed(pid);
                        default -> player.path("population").asInt();
                    };
                }
                if (subtype.equals("size")) points = villages;
                ObjectNode king = state.get("Player:" + kingdom.path("kingId").asInt());
                entries.add(State.NODES.objectNode().put("kingdomId", kingdom.path("groupId").asInt()).put("name", kingdom.path("name").asText())
                        .put("kingdomTag", kingdom.path("tag").asText()).put("membersCount", kingdom.path("members").size())
                        .put("village", villages).put("points", points).put("playerId", kingdom.path("kingId").asInt())
                        .put("playerName", king != null ? king.path("name").asText() : ""));
            }
        }
        entries.sort(Comparator.comparingInt((ObjectNode e) -> -e.path("points").asInt()));
        for (int i = 0; i < entries.size(); i++) entries.get(i).put("rank", i);
        return entries;
    }

    private ObjectNode kingdomStats(ObjectNode kingdom) {
        int kingdomId = kingdom.path("groupId").asInt();
        int rank = 0, victoryPoints = 0, treasures = 0, villages = 0;
        for (ObjectNode entry : ranking("ranking_Kingdom", "population")) if (entry.path("kingdomId").asInt() == kingdomId) rank = entry.path("rank").asInt();
        for (JsonNode member : kingdom.path("members")) {
            victoryPoints += member.path("victoryPoints").asInt();
            ObjectNode player = state.get("Player:" + member.path("playerId").asInt());
            if (player == null) continue;
            treasures += treasures(player);
            villages += player.path("villages").size();
        }
        ObjectNode king = state.get("Player:" + kingdom.path("kingId").asInt());
        return State.NODES.objectNode().put("kingdomTag", kingdom.path("tag").asText()).put("kingId", kingdom.path("kingId").asInt())
                .put("kingName", king != null ? king.path("name").asText() : "").put("villages", villages).put("worldWonderLvl", 0)
                .put("rank", rank).put("victoryPoints", victoryPoints).put("treasures", treasures).put("members", kingdom.path("members").size())
                .put("age", (State.now() - kingdom.path("creationTime").asLong()) / 86400);
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }

    private static String idField(String type) {
        return type.equals("ranking_Kingdom") ? "kingdomId" : type.equals("ranking_Village") ? "villageId" : "playerId";
    }

    /** Troops a player killed as attacker (or as defender), from the reports the state holds. */
    private int fightPoints(int playerId, boolean attacker) {
        int points = 0;
        for (String name : state.names("ReportBody:")) {
            JsonNode body = state.get(name);
            if (body.path(attacker ? "sourcePlayerId" : "destPlayerId").asInt() != playerId) continue;
            for (JsonNode module : body.path("modules")) {
                if (!module.path("name").asText().endsWith(attacker ? "defender" : "attacker")) continue;
                for (JsonNode lost : module.path("body").path("lostTroops")) points += lost.asInt();
            }
        }
        return points;
    }

    /**
     * The week's top 10 of a cache name "StatsWeeklyTop:<id>:ranking_Player|ranking_Kingdom" (the
     * attackers, defenders, climbers by population and robbers), each with the entry of the player
     * or kingdom <id> under "<list>_<type>", put into the state for the cache's answer.
     */
    void weeklyTop(String name) {
        String[] part = name.split(":");
        if (part.length != 3 || !part[0].equals("StatsWeeklyTop")) return;
        ObjectNode top = State.NODES.objectNode();
        String[][] lists = {{"top10Attacker", "offPoints"}, {"top10Defender", "deffPoints"}, {"top10Climber", "population"}, {"top10Robber", "robber"}};
        for (String[] list : lists) {
            ArrayNode top10 = top.putArray(list[0]);
            ArrayNode own = top.putArray(list[0] + "_" + part[2]);
            for (ObjectNode entry : ranking(part[2], list[1])) {
                // a top 10 row shows the name (a player's is its playerName)
                if (!entry.has("name")) entry.put("name", entry.path("playerName").asText());
                if (top10.size() < 10) top10.add(entry);
                if (entry.path(idField(part[2])).asText().equals(part[1])) own.add(entry);
            }
        }
        state.put(name, top, null);
    }

    /** The resources a player's troops carried home, from the reports the state holds. */
    private int robbed(int playerId) {
        int bounty = 0;
        for (String name : state.names("ReportHeader:")) {
            JsonNode header = state.get(name);
            if (!name.endsWith(":template") && header.path("sourcePlayerId").asInt() == playerId) bounty += header.path("bounty").asInt();
        }
        return bounty;
    }

    private static int treasures(JsonNode player) {
        int treasures = 0;
        for (JsonNode village : player.path("villages")) treasures += village.path("treasures").asInt();
        return treasures;
    }

    private ObjectNode worldStats() {
        ObjectNode stats = State.NODES.objectNode();
        List<ObjectNode> players = players();
        stats.putObject("players").put("registered", players.size()).put("active", players.size()).put("online", 1);
        int kings = 0, vicekings = 0, dukes = 0, governors = 0;
        ObjectNode tribes = stats.putObject("tribes");
        ObjectNode troops = stats.putObject("troops");
        for (ObjectNode player : players) {
            switch (player.path("kingdomRole").asInt()) {
                case 1 -> kings += player.path("kingdomId").asInt() > 0 ? 1 : 0;
                case 2 -> dukes++;
                case 3 -> vicekings++;
                default -> governors += player.path("kingdomId").asInt() > 0 ? 1 : 0;
            }
            String tribe = player.path("tribeId").asText();
            tribes.put(tribe, tribes.path(tribe).asInt() + 1);
            for (JsonNode village : player.path("villages")) {
                ObjectNode home = state.get("Troops:" + village.path("villageId").asInt());
                if (home == null) continue;
                ObjectNode units = troops.with(tribe);
                home.path("units").fields().forEachRemaining(u -> units.put(u.getKey(), units.path(u.getKey()).asInt() + u.getValue().asInt()));
            }
        }
        stats.putObject("kingdoms").put("kings", kings).put("vicekings", vicekings).put("dukes", dukes).put("governors", governors);
        JsonNode gameworld = state.get("Gameworld:");
        stats.putObject("world").put("startTime", gameworld.path("startTime").asLong()).put("speed", 1).put("speedTroops", 1);
        return stats;
    }

    private List<ObjectNode> players() {
        List<ObjectNode> players = new ArrayList<>();
        for (String name : state.names("Player:")) players.add(state.get(name));
        return players;
    }

    private List<ObjectNode> kingdoms() {
        List<ObjectNode> kingdoms = new ArrayList<>();
        for (String name : state.names("Kingdom:")) kingdoms.add(state.get(name));
        return kingdoms;
    }

    // ---- a king's peace offers (job 66; his invitations are Buildings.members) ----

    /**
     * A king's peace offer to a player who hates him (player/offerPeaceTreaty: that player's entry of
     * "Collection:PlayerHatesKing:king" gets its offer time; once). Null for other actions.
     */
    private JsonNode king(String call, JsonNode p, Set<String> changed) {
        if (!call.equals("player/offerPeaceTreaty")) return null;
        ObjectNode king = state.get("Player:" + state.world.path("playerId").asInt());
        int kingdomId = king.path("kingdomId").asInt();
        ObjectNode kingdom = kingdomId > 0 ? state.get("Kingdom:" + kingdomId) : null;
        if (kingdom == null || kingdom.path("kingId").asInt() != king.path("playerId").asInt()) return error("NoKing");
        for (JsonNode name : state.world.path("cache").path("Collection:PlayerHatesKing:king")) {
            ObjectNode hate = state.get(name.asText());
            if (hate == null || hate.path("playerId").asInt() != p.path("playerId").asInt()) continue;
            if (hate.path("offerTime").asLong() != 0) return error("PeaceAlreadyOffered");
            hate.put("offerTime", State.now());
            changed.add("Collection:PlayerHatesKing:king");
            return State.NODES.nullNode();
        }
        return error("PlayerDoesNotHateKing");
    }

    // ---- a secret society's members (job 53 (secret society); its invitations are accepted in Buildings.embassy) ----

    /**
     * The player's secret societies ("Society:<id>" with its members, the own ones listed in
     * "Collection:Society:"): a member leaves (society/leave, not its founder), the founder kicks a
     * member (society/kick) and invites a player by name (society/invite: an invitation in the
     * society's "Collection:GroupInvitation:group:2:<id>"). Null for the other society actions.
     */
    private JsonNode society(String call, JsonNode p, Set<String> changed) {
        if (!call.equals("society/leave") && !call.equals("society/kick") && !call.equals("society/invite")) return null;
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        int groupId = p.path("groupId").asInt();
        ObjectNode society = state.get("Society:" + groupId);
        JsonNode own = society == null ? null : member(society, player.path("playerId").asInt());
        if (own == null) return error("NotFound");
        if (!call.equals("society/leave") && !own.path("isFounder").asBoolean()) return error("NotFounder");
        switch (call) {
            case "society/leave": case "society/kick": {
                int leaving = call.endsWith("leave") ? player.path("playerId").asInt() : p.path("playerId").asInt();
                JsonNode gone = member(society, leaving);
                if (gone == null || gone.path("isFounder").asBoolean()) return error("NotFound");
                ArrayNode members = society.withArray("members");
                for (int i = members.size() - 1; i >= 0; i--) if (members.get(i) == gone) members.remove(i);
                if (leaving == player.path("playerId").asInt()) {
                    ArrayNode list = state.cache(false).withArray("Collection:Society:");
                    for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).asText().equals("Society:" + groupId)) list.remove(i);
                }
                changed.add("Society:" + groupId);
                changed.add("Collection:Society:");
                return State.NODES.arrayNode();
            }
            default: {
                // the name as the app's popup sends it (a list of names from the older form)
                String name = (p.path("playerName").isArray() ? p.path("playerName").path(0) : p.path("playerName")).asText().trim();
                ObjectNode invited = null;
                for (String n : state.names("Player:")) if (state.get(n).path("name").asText().equalsIgnoreCase(name)) invited = state.get(n);
                if (invited == null) return error("PlayerNotFound");
                int invitedId = invited.path("playerId").asInt();
                if (invitedId == player.path("playerId").asInt()) return error("selfInvitationNotPossible");
                if (member(society, invitedId) != null) return error("AlreadyInSociety");
                String list = "Collection:GroupInvitation:group:2:" + groupId;
                for (JsonNode n : state.world.path("cache").path(list)) {
                    if (state.get(n.asText()) != null && state.get(n.asText()).path("playerId").asInt() == invitedId) return error("AlreadyInvited");
                }
                int id = state.nextId();
                state.put("GroupInvitation:" + id, State.NODES.objectNode().put("id", id).put("groupId", groupId)
                        .put("groupName", society.path("name").asText()).put("playerId", invitedId).put("playerName", invited.path("name").asText())
                        .put("invitedBy", player.path("playerId").asInt()).put("invitedByName", player.path("name").asText()).put("invitedAs", 0)
                        .put("invitationTime", State.now()).put("customText", p.path("customText").asText()).put("invitedByRole", 0)
                        .put("cellId", 0), list);
                changed.add(list);
                return State.NODES.objectNode().put("data", true);
            }
        }
    }

    /**
     * group/join {groupId}: the player joins a secret society of the world that he is no member of, if he meets its
     * condition (addMember); a member (its founder too) is refused (AlreadyInSociety).
     */
    private JsonNode join(JsonNode p, Set<String> changed) {
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        int groupId = p.path("groupId").asInt();
        ObjectNode society = state.get("Society:" + groupId);
        if (society == null || !state.here("Society:" + groupId)) return error("NotFound");
        if (member(society, player.path("playerId").asInt()) != null) return error("AlreadyInSociety");
        JsonNode refused = addMember(state, society, groupId, player, changed);
        return refused != null ? refused : State.NODES.arrayNode();
    }

    /**
     * Makes the player a member of the society if he meets its condition (SocietyConditions type 1: his population),
     * for group/join and an accepted invitation (Buildings.embassy): null, or the refusal (ConditionsNotFulfilled).
     */
    static JsonNode addMember(State state, ObjectNode society, int groupId, JsonNode player, Set<String> changed) {
        JsonNode condition = state.get("SocietyConditions:" + groupId);
        if (condition != null && player.path("population").asInt() < condition.path("value").asInt()) return error("ConditionsNotFulfilled");
        society.withArray("members").addObject().put("playerId", player.path("playerId").asInt()).put("name", player.path("name").asText())
                .put("isFounder", false).put("isKing", player.path("isKing").asBoolean()).put("kingdomId", player.path("kingdomId").asInt())
                .put("population", player.path("population").asInt()).put("villages", player.path("villages").size());
        state.put("Society:" + groupId, society, "Collection:Society:");
        changed.add("Society:" + groupId);
        changed.add("Collection:Society:");
        return null;
    }

    /**
     * A society's member statistics (the cache name "Collection:SocietyStats:<societyId>"), one entry a
     * member, put into the state for the cache's answer: the resources that the member's attacks on the
     * society's target (a village, a player or a kingdom) carried home and the target's troops they
     * killed, from the reports the state holds (the white society's columns count nothing of these: 0).
     */
    void societyStats(String name) {
        if (!name.startsWith("Collection:SocietyStats:")) return;
        String id = name.substring("Collection:SocietyStats:".length());
        ObjectNode society = state.get("Society:" + id);
        if (society == null) return;
        int type = society.path("targetType").asInt(), target = society.path("targetId").asInt();
        String field = type == 1 ? "destId" : type == 3 ? "destKingdomId" : "destPlayerId";
        state.cache(false).putArray(name);
        for (JsonNode member : society.path("members")) {
            int playerId = member.path("playerId").asInt(), stolen = 0, killed = 0;
            for (String report : state.names("ReportHeader:")) {
                JsonNode header = state.get(report);
                if (header.path("sourcePlayerId").asInt() != playerId || header.path(field).asInt() != target) continue;
                stolen += header.path("bounty").asInt();
                JsonNode body = state.get("ReportBody:" + header.path("bodyId").path("$id").asText());
                for (JsonNode module : body != null ? body.path("modules") : State.NODES.arrayNode()) {
                    if (module.path("name").asText().endsWith("defender")) for (JsonNode lost : module.path("body").path("lostTroops")) killed += lost.asInt();
                }
            }
            state.put("SocietyStats:" + id + ":" + playerId, State.NODES.objectNode().put("id", Integer.parseInt(id)).put("playerId", playerId)
                    .put("destVillageId", type == 1 ? target : 0).put("destPlayerId", type == 2 ? target : 0).put("destKingdomId", type == 3 ? target : 0)
                    .put("destSocietyId", type == 5 ? target : 0).put("resourcesSent", 0).put("resourcesStolen", stolen).put("troopsKilled", killed)
                    .put("troopsLost", 0).put("treasuresStolen", 0).put("troopsDeployed", 0), name);
        }
    }

    /** A society's member entry of a player, or null. */
    private static JsonNode member(JsonNode society, int playerId) {
        for (JsonNode member : society.path("members")) if (member.path("playerId").asInt() == playerId) return member;
        return null;
    }
}
