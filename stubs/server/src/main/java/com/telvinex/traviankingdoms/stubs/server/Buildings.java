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
            case "building/getCelebrationList": {
                // the celebrations that the building at the location holds (town hall, brewery)
                ObjectNode building = world.building(villageId, p.path("locationId").asInt());
                if (building == null) return error("InvalidLocation");
                return state.world.path("celebrations").path(building.path("buildingType").asText()).deepCopy();
            }
            case "building/startCelebration": {
                String type = p.path("type").asText();
                String buildingType = type.equals("3") ? "35" : "24";
                JsonNode celebration = state.world.path("celebrations").path(buildingType).path(type);
                if (celebration.isMissingNode() || building(villageId, Integer.parseInt(buildingType)) == null) return error("InvalidBuilding");
                ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
                ArrayNode running = state.get("CelebrationQueue:" + villageId).with("queues").withArray(buildingType);
                if (running.size() > 0 || type.equals("3") && player.path("brewCelebration").asLong() > State.now()) return error("CelebrationRunning");
                if (!world.pay(villageId, celebration.path("costs"))) return error("NotEnoughResources");
                long end = State.now() + celebration.path("duration").asLong();
                running.addObject().put("id", state.nextId()).put("type", celebration.path("type").asInt()).put("endTime", end)
                        .put("culturePoints", celebration.path("culturePoints").asInt());
                if (type.equals("3")) player.put("brewCelebration", end);
                changed.add("CelebrationQueue:" + villageId);
                changed.add("Player:" + player.path("playerId").asInt());
                changed.add("Collection:Village:own");
                return UNIT;
            }
            case "building/countForTransformingToTreasuryFreeSlots": {
                // a kingdom's ruler may hold one treasury per village (the stand-in's rule)
                int total = ruler() ? state.world.path("cache").path("Collection:Village:own").size() : 0;
                int used = 0;
                for (JsonNode name : state.world.path("cache").path("Collection:Village:own")) {
                    if (building(state.get(name.asText()).path("villageId").asInt(), 27) != null) used++;
                }
                used += state.world.withArray("treasuryTransformations").size();
                return State.NODES.objectNode().put("maxSlotsReached", total > 0 && used >= total).put("available", Math.max(0, total - used)).put("totalSlots", total);
            }
            case "building/getTreasuryTransformations":
                return state.world.withArray("treasuryTransformations").deepCopy();
            case "building/transformHiddenTreasury": case "building/transformTreasury": {
                // a hidden treasury becomes a treasury (and back) when its transformation ends
                boolean hidden = call.endsWith("HiddenTreasury");
                ObjectNode building = world.building(villageId, p.path("locationId").asInt());
                if (building == null || building.path("buildingType").asInt() != (hidden ? 45 : 27)) return error("InvalidLocation");
                if (!ruler()) return error("NotKing");
                for (JsonNode t : state.world.withArray("treasuryTransformations")) if (t.path("villageId").asInt() == villageId) return error("TransformationRunning");
                state.world.withArray("treasuryTransformations").addObject().put("villageId", villageId)
                        .put("finished", State.now() + state.root.path("balancing").path("treasuryTransformTime").asLong())
                        .put("locationId", building.path("locationId").asInt()).put("toType", hidden ? 27 : 45);
                return State.NODES.objectNode().put("data", true);
            }
            case "building/cancelTransformHiddenTreasury": {
                ArrayNode transformations = state.world.withArray("treasuryTransformations");
                for (int i = transformations.size() - 1; i >= 0; i--) if (transformations.get(i).path("villageId").asInt() == villageId) transformations.remove(i);
                return UNIT;
            }
            case "building/claimHiddenTreasuryResources": {
                // the hidden treasury's resources go to the storage
                ObjectNode village = state.get("Village:" + villageId);
                ObjectNode building = world.building(villageId, p.path("locationId").asInt());
                if (building == null || building.path("buildingType").asInt() != 45) return error("InvalidLocation");
                JsonNode treasury = village.path("treasury").deepCopy();
                if (treasury.path("1").asInt() + treasury.path("2").asInt() + treasury.path("3").asInt() + treasury.path("4").asInt() == 0) return error("NothingToClaim");
                world.refund(villageId, treasury);
                village.set("treasury", State.JSON.valueToTree(java.util.Map.of("1", 0, "2", 0, "3", 0, "4", 0)));
                world.syncVillage(villageId);
                changed.add("Collection:Village:own");
                return State.NODES.objectNode().put("data", true);
            }
            case "building/getCpData": {
                // the expansion slots: the n-th village needs the balancing's culture points, a town takes two slots
                int villages = 0, towns = 0, produced = 0, perDay = 0;
                for (JsonNode name : state.world.path("cache").path("Collection:Village:own")) {
                    ObjectNode v = state.get(name.asText());
                    if (v.path("isTown").asBoolean()) towns++; else villages++;
                    produced += v.path("culturePoints").asInt();
                    perDay += v.path("culturePointProduction").asInt();
                }
                int here = state.get("Village:" + villageId).path("culturePointProduction").asInt();
                JsonNode needed = state.root.path("balancing").path("expansionCulturePoints");
                ObjectNode slots = State.NODES.objectNode().put("numberOfVillages", villages).put("numberOfTowns", towns).put("producedCulturePoints", produced);
                int next = 0;
                for (int n = 2; n < needed.size(); n++) {
                    int points = needed.get(n).asInt();
                    if (next == 0 && points > produced) next = points;
                    slots.withArray("slots").addObject().put("slotNumber", n - 1).put("culturePoints", points).put("required", Math.max(0, points - produced));
                }
                long seconds = perDay > 0 ? (next - produced) * 86400L / perDay : 0;
                slots.put("nextVillagePossible", next).put("timeNeeded", next > 0 ? State.now() + seconds : 0);
                ObjectNode answer = State.NODES.objectNode();
                answer.set("expansionSlots", slots);
                answer.putObject("cpProduction").put("activeVillage", here).put("otherVillages", perDay - here).put("hero", 0).put("sum", perDay);
                return answer;
            }
            case "building/getExpansionList": {
                // the villages founded from this one (their "expandedFrom")
                ArrayNode list = State.NODES.arrayNode();
                for (JsonNode name : state.world.path("cache").path("Collection:Village:own")) {
                    ObjectNode v = state.get(name.asText());
                    if (v.path("expandedFrom").asInt() != villageId) continue;
                    ObjectNode entry = list.addObject().put("villageId", v.path("villageId").asInt()).put("villageName", v.path("name").asText())
                            .put("ownerName", state.get("Player:" + state.world.path("playerId").asInt()).path("name").asText())
                            .put("population", v.path("population").asInt()).put("foundingTime", v.path("foundingTime").asLong());
                    entry.set("coordinates", v.path("coordinates"));
                }
                return list;
            }
            case "building/makeVillageCapital": {
                // the palace's village becomes the capital, the former one an ordinary village
                if (building(villageId, 26) == null) return error("NoPalace");
                if (state.get("Village:" + villageId).path("isMainVillage").asBoolean()) return error("AlreadyCapital");
                for (JsonNode name : state.world.path("cache").path("Collection:Village:own")) {
                    ObjectNode v = state.get(name.asText());
                    v.put("isMainVillage", v.path("villageId").asInt() == villageId);
                    world.syncVillage(v.path("villageId").asInt());
                }
                changed.add("Collection:Village:own");
                changed.add("Player:" + state.world.path("playerId").asInt());
                return UNIT;
            }
            case "village/getVictoryPointsAndInfluenceBonus": {
                // a treasury's treasures give victory points and widen the territory
                ObjectNode village = state.get("Village:" + villageId);
                int treasures = village.path("treasures").asInt();
                return State.NODES.objectNode().put("homeProductionPerDay", treasures * 10)
                        .put("currentTerritoryBonusFactor", 1 + Math.min(treasures, 200) / 400.0).put("maxTerritoryBonusFactor", 1.5)
                        .put("currentTerritoryBonusBoundary", treasures);
            }
            default:
                return embassy(call, p, villageId, changed);
        }
    }

    /**
     * The embassy's actions: the player's kingdom and society invitations (accepted, declined), the
     * kingdom's coronation (a tag, then world.coronationTime seconds until the player is crowned) and
     * the ruler's or governor's abdication, and the oases in reach, used by the village's embassy slots
     * (one, a second from level 10, a third from level 20) and cleared again.
     */
    private JsonNode embassy(String call, JsonNode p, int villageId, Set<String> changed) {
        int playerId = state.world.path("playerId").asInt();
        ObjectNode player = state.get("Player:" + playerId);
        switch (call) {
            case "kingdom/acceptInvitation": case "society/acceptInvitation": {
                boolean kingdom = call.startsWith("kingdom");
                ObjectNode invitation = state.get("GroupInvitation:" + p.path("id").asInt());
                String list = "Collection:GroupInvitation:player:" + (kingdom ? 3 : 2);
                if (invitation == null || !listed(list, "GroupInvitation:" + p.path("id").asInt()))
                    return error("InvitationNotFound");
                int groupId = invitation.path("groupId").asInt();
                if (kingdom && (invitation.path("invitedAs").asInt() == 1 || invitation.path("invitedAs").asInt() == 3)) {
                    JsonNode refused = unite(player, invitation, changed);
                    if (refused != null) return refused;
                } else if (kingdom) {
                    if (player.path("kingdomId").asInt() > 0 || player.path("kingstatus").asLong() > State.now()) return error("AlreadyInKingdom");
                    ObjectNode group = state.get("Kingdom:" + groupId);
                    if (group == null) return error("InvitationNotFound");
                    joinKingdom(player, group, invitation.path("invitedAs").asInt(), changed);
                } else {
                    ObjectNode society = state.get("Society:" + groupId);
                    if (society == null) return error("InvitationNotFound");
                    JsonNode refused = Social.addMember(state, society, groupId, player, changed);
                    if (refused != null) return refused;
                }
                state.remove("GroupInvitation:" + p.path("id").asInt());
                changed.add(list);
                return UNIT;
            }
            case "kingdom/declineInvitation": case "society/declineInvitation": {
                String list = "Collection:GroupInvitation:player:" + (call.startsWith("kingdom") ? 3 : 2);
                // a king's or vice king's withdrawal of his kingdom's invitation (the kingdom card's invitations tab)
                String sent = "Collection:GroupInvitation:group:3:" + player.path("kingdomId").asInt();
                if (call.startsWith("kingdom") && (player.path("kingdomRole").asInt() == 1 || player.path("kingdomRole").asInt() == 3)
                        && listed(sent, "GroupInvitation:" + p.path("id").asInt())) list = sent;
                if (!listed(list, "GroupInvitation:" + p.path("id").asInt()))
                    return error("InvitationNotFound");
                state.remove("GroupInvitation:" + p.path("id").asInt());
                changed.add(list);
                return UNIT;
            }
            case "kingdom/cancelInvitationReservation": {
                // the king takes back his promotion offer (a duke's or vice king's slot pending) before it is answered
                String sent = "Collection:GroupInvitation:group:3:" + player.path("kingdomId").asInt();
                if (player.path("kingdomRole").asInt() != 1) return error("NoKing");
                if (!listed(sent, "GroupInvitation:" + p.path("id").asInt())) return error("InvitationNotFound");
                state.remove("GroupInvitation:" + p.path("id").asInt());
                changed.add(sent);
                return UNIT;
            }
            case "kingdom/startCoronationCeremony": {
                // a kingdom is founded from a village with a hidden treasury, under a tag no kingdom has
                String tag = p.path("tag").asText().trim();
                if (player.path("kingdomId").asInt() > 0 || player.path("kingstatus").asLong() > State.now()) return error("AlreadyInKingdom");
                if (building(p.path("villageId").asInt(), 45) == null) return error("NoHiddenTreasury");
                if (tag.isEmpty() || tag.length() > 8) return error("InvalidTag");
                for (var f = state.cache(false).fields(); f.hasNext(); ) {
                    var e = f.next();
                    if (e.getKey().startsWith("Kingdom:") && e.getValue().path("tag").asText().equalsIgnoreCase(tag)) return error("TagAlreadyTaken");
                }
                long start = State.now() + state.world.path("coronationTime").asLong();
                player.put("kingstatus", start).put("coronationDuration", (float) state.world.path("coronationTime").asLong());
                state.world.putObject("coronation").put("tag", tag).put("villageId", p.path("villageId").asInt());
                world.due.accept(start);
                changed.add("Player:" + playerId);
                return com.fasterxml.jackson.databind.node.NullNode.getInstance();
            }
            case "kingdom/cancelKingdom": {
                // during the coronation it is called off; a king gives up his kingdom, whose members leave it
                if (state.world.has("coronation")) {
                    state.world.remove("coronation");
                    player.put("kingstatus", 0);
                } else if (player.path("kingdomRole").asInt() == 1 && player.path("kingdomId").asInt() > 0) {
                    int kingdomId = player.path("kingdomId").asInt();
                    for (JsonNode member : state.get("Kingdom:" + kingdomId).path("members").deepCopy()) leaveKingdom(state.get("Player:" + member.path("playerId").asInt()), changed);
                    state.remove("Kingdom:" + kingdomId);
                    state.remove("Collection:Player:kingdom:" + kingdomId);
                } else return error("NotKing");
                changed.add("Player:" + playerId);
                return UNIT;
            }
            case "kingdom/cancelGovernor": case "kingdom/cancelDuke": case "kingdom/cancelViceKing": {
                // the player's own role (playerId -1 or his own id) given up: he leaves the kingdom, a vice king
                // is a duke of it (his slot opens); another's dismissal is the kingdom management's
                int role = call.endsWith("Governor") ? 0 : call.endsWith("Duke") ? 2 : 3;
                int who = p.path("playerId").asInt(-1);
                if (who != -1 && who != playerId) return dismiss(player, who, role, changed);
                if (player.path("kingdomId").asInt() <= 0 || player.path("kingdomRole").asInt() != role) return error("NotInKingdom");
                if (role == 3) setRole(player, state.get("Kingdom:" + player.path("kingdomId").asInt()), 2, changed);
                else leaveKingdom(player, changed);
                return UNIT;
            }
            case "building/getOasisList": {
                // the oases in reach, with the player's rank there and the village that uses each
                ArrayNode inReach = State.NODES.arrayNode();
                for (JsonNode oasis : state.world.path("oasesInReach")) {
                    ObjectNode entry = inReach.addObject().setAll((ObjectNode) oasis.deepCopy());
                    JsonNode ranking = state.get("OasisTroopRanking:" + oasis.path("villageId").asInt());
                    entry.put("myRank", ranking != null ? ranking.path("rank").asInt() : 0).put("usedByVillage", ranking != null ? ranking.path("usedByVillage").asInt() : 0);
                }
                ObjectNode answer = State.NODES.objectNode().put("radius", 7);
                answer.set("inReach", inReach);
                return answer;
            }
            case "village/useOasis": {
                ObjectNode ranking = state.get("OasisTroopRanking:" + p.path("oasisId").asInt());
                if (ranking == null || ranking.path("rank").asInt() == 0) return error("NoTroopsInOasis");
                if (ranking.path("usedByVillage").asInt() != 0) return error("OasisAlreadyUsed");
                ObjectNode embassy = building(villageId, 18);
                int level = embassy != null ? embassy.path("lvl").asInt() : 0, used = 0;
                for (JsonNode name : state.world.path("cache").path("Collection:OasisTroopRanking:")) {
                    if (state.get(name.asText()).path("usedByVillage").asInt() == villageId) used++;
                }
                if (level == 0 || used >= 1 + (level >= 10 ? 1 : 0) + (level >= 20 ? 1 : 0)) return error("NoFreeOasisSlot");
                ranking.put("usedByVillage", villageId);
                changed.add("Collection:OasisTroopRanking:");
                return State.NODES.objectNode().put("data", true);
            }
            case "village/clearOasis": {
                ObjectNode ranking = state.get("OasisTroopRanking:" + p.path("oasisId").asInt());
                if (ranking == null || ranking.path("usedByVillage").asInt() != villageId) return error("OasisNotUsed");
                ranking.put("usedByVillage", 0);
                changed.add("Collection:OasisTroopRanking:");
                return UNIT;
            }
            default:
                return champion(call, p, villageId, changed);
        }
    }

    /**
     * The champions: an own champion goes to the village's slot (its city slot too in a town) while the
     * player's slots (the balancing's defaultSlotLimit, one more bought) are not all taken, and leaves it.
     */
    private JsonNode champion(String call, JsonNode p, int villageId, Set<String> changed) {
        switch (call) {
            case "champion/assign": {
                ObjectNode champion = null;
                int assigned = 0;
                boolean villageTaken = false, cityTaken = false;
                for (JsonNode name : state.world.path("cache").path("Collection:Champion:own")) {
                    ObjectNode c = state.get(name.asText());
                    if (c.path("type").asInt() == p.path("championType").asInt()) champion = c;
                    if (c.path("villageSlot").asInt() == 0) continue;
                    assigned++;
                    if (c.path("villageId").asInt() == villageId) {
                        villageTaken |= c.path("villageSlot").asInt() == 1;
                        cityTaken |= c.path("villageSlot").asInt() == 2;
                    }
                }
                if (champion == null) return error("ChampionNotOwned");
                if (champion.path("villageSlot").asInt() != 0) return error("ChampionAlreadyAssigned");
                ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
                int slots = state.root.path("balancing").path("championConfig").path("defaultSlotLimit").asInt(2)
                        + ((player.path("limitedPremiumFeatureFlags").asInt() & 64) != 0 ? 1 : 0);
                if (assigned >= slots) return error("NoFreeChampionSlot");
                boolean town = state.get("Village:" + villageId).path("isTown").asBoolean();
                int slot = !villageTaken ? 1 : town && !cityTaken ? 2 : 0;
                if (slot == 0) return error("VillageSlotTaken");
                JsonNode data = state.root.path("balancing").path("championConfig").path("champions").path(champion.path("type").asInt());
                champion.put("villageId", villageId).put("villageSlot", slot).put("deployTime", State.now() + data.path("deployDuration").asLong());
                changed.add("Collection:Champion:own");
                return UNIT;
            }
            case "champion/unassign": {
                for (JsonNode name : state.world.path("cache").path("Collection:Champion:own")) {
                    ObjectNode c = state.get(name.asText());
                    if (c.path("villageId").asInt() == villageId && c.path("villageSlot").asInt() == p.path("villageSlot").asInt() && p.path("villageSlot").asInt() != 0) {
                        c.put("villageId", 0).put("villageSlot", 0).put("deployTime", 0);
                        changed.add("Collection:Champion:own");
                        return UNIT;
                    }
                }
                return error("NoChampionInSlot");
            }
            default:
                return members(call, p, changed);
        }
    }

    /** premiumFeature/bookFeature championSlot: the third champion slot (limitedPremiumFeatureFlags 64) for the balancing's championSlot1 gold. */
    JsonNode championSlot(ObjectNode player, Set<String> changed) {
        int flags = player.path("limitedPremiumFeatureFlags").asInt(), price = state.root.path("balancing").path("goldConfig").path("championSlot1").asInt();
        if ((flags & 64) != 0) return error("ChampionSlotAlreadyBought");
        if (player.path("gold").asInt() < price) return error("NotEnoughGold");
        player.put("gold", player.path("gold").asInt() - price).put("limitedPremiumFeatureFlags", flags | 64);
        changed.add("Player:" + player.path("playerId").asInt());
        return State.NODES.objectNode().put("data", true);
    }

    /**
     * hero/useItem with a tablet (clay 163, wood 164, stone 165) and params.championType: the tablet of the
     * champion's level (an unowned champion is at level 0: the clay tablet brings him) raises it by one, up to
     * the balancing's upgrade slots; null for other items.
     */
    JsonNode championTablet(JsonNode p, Set<String> changed) {
        ObjectNode item = state.get("HeroItem:" + p.path("id").asInt());
        int tablet = item == null ? 0 : item.path("itemType").asInt() - 162;
        if (tablet < 1 || tablet > 3) return null;
        JsonNode config = state.root.path("balancing").path("championConfig");
        int type = p.path("params").path("championType").asInt(-1);
        JsonNode data = config.path("champions").path(type);
        if (data.isMissingNode()) return error("InvalidChampion");
        ObjectNode champion = null;
        for (JsonNode name : state.world.path("cache").path("Collection:Champion:own")) {
            if (state.get(name.asText()).path("type").asInt() == type) champion = state.get(name.asText());
        }
        int level = champion == null ? 0 : champion.path("level").asInt();
        if (level >= config.path("upgrades").size()) return error("ChampionMaxLevel");
        if (level + 1 != tablet) return error("WrongTablet");
        if (champion == null) {
            int id = state.nextId();
            champion = State.NODES.objectNode().put("id", id).put("playerId", state.world.path("playerId").asInt()).put("type", type)
                    .put("villageId", 0).put("villageSlot", 0).put("deployTime", 0);
            state.put("Champion:" + id, champion, "Collection:Champion:own");
        }
        champion.put("level", level + 1).put("bonus", (int) (data.path("bonusBase").asDouble() + data.path("bonusUpgrade").asDouble() * level));
        int left = item.path("amount").asInt() - 1;
        if (left > 0) item.put("amount", left); else state.remove("HeroItem:" + item.path("id").asInt());
        changed.add("Collection:Champion:own");
        changed.add("Collection:HeroItem:own");
        return UNIT;
    }

    private boolean listed(String collection, String name) {
        for (JsonNode n : state.world.path("cache").path(collection)) if (n.asText().equals(name)) return true;
        return false;
    }

    /** The player joins a kingdom in a role (0 governor, 2 duke): his entry, the kingdom's members and member list. */
    private void joinKingdom(ObjectNode player, ObjectNode kingdom, int role, Set<String> changed) {
        int kingdomId = kingdom.path("groupId").asInt();
        player.put("kingdomId", kingdomId).put("kingdomTag", kingdom.path("tag").asText()).put("kingdomRole", role)
                .put("isKing", role == 1).put("kingId", kingdom.path("kingId").asInt());
        // his fealty points (fealtyPoints, kept from before) grow from now on (the fealty tab, job 53)
        player.put("lastFealtyProduction", State.now());
        kingdom.withArray("members").addObject().put("playerId", player.path("playerId").asInt()).put("name", player.path("name").asText())
                .put("kingdomRole", role).put("kingdomId", kingdomId).put("population", player.path("population").asInt())
                .put("victoryPoints", 0).put("villages", player.path("villages").size()).put("vicekingConnection", 0);
        state.put("Player:" + player.path("playerId").asInt(), player, "Collection:Player:kingdom:" + kingdomId);
        changed.add("Player:" + player.path("playerId").asInt());
        changed.add("Kingdom:" + kingdomId);
        changed.add("Collection:Player:kingdom:" + kingdomId);
        // the kingdom's villages (its members' ones that the state holds), which the tributes tab sorts
        Set<Integer> members = new java.util.HashSet<>();
        for (JsonNode member : kingdom.path("members")) members.add(member.path("playerId").asInt());
        ArrayNode villages = state.cache(false).putArray("Collection:Village:kingdom");
        state.cache(false).fieldNames().forEachRemaining(name -> {
            if (name.startsWith("Village:") && members.contains(state.get(name).path("playerId").asInt())) villages.add(name);
        });
        changed.add("Collection:Village:kingdom");
    }

    /** The player leaves his kingdom: out of its members and member list, with no kingdom role. */
    private void leaveKingdom(ObjectNode player, Set<String> changed) {
        int kingdomId = player.path("kingdomId").asInt();
        ObjectNode kingdom = state.get("Kingdom:" + kingdomId);
        if (kingdom != null) {
            ArrayNode members = kingdom.withArray("members");
            for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).path("playerId").asInt() == player.path("playerId").asInt()) members.remove(i);
            changed.add("Kingdom:" + kingdomId);
        }
        ArrayNode list = state.cache(false).withArray("Collection:Player:kingdom:" + kingdomId);
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).asText().equals("Player:" + player.path("playerId").asInt())) list.remove(i);
        player.put("kingdomId", 0).put("kingdomTag", "").put("kingdomRole", 0).put("isKing", false).put("kingId", 0);
        state.cache(false).putArray("Collection:Village:kingdom");
        changed.add("Player:" + player.path("playerId").asInt());
        changed.add("Collection:Player:kingdom:" + kingdomId);
        changed.add("Collection:Village:kingdom");
    }

    /** Ends the coronation whose time has come: the player is king of a new kingdom under his tag. */
    void coronation(Set<String> changed) {
        JsonNode coronation = state.world.path("coronation");
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        if (coronation.isMissingNode() || player == null || player.path("kingstatus").asLong() > State.now()) return;
        // a kingdom's id is its king's player id (the app's map menus and invitation lists take the one for the other)
        int id = player.path("playerId").asInt();
        ObjectNode kingdom = State.NODES.objectNode().put("groupId", id).put("name", coronation.path("tag").asText()).put("kingId", player.path("playerId").asInt())
                .put("tag", coronation.path("tag").asText()).put("creationTime", State.now()).put("kingdomType", 0);
        kingdom.putArray("members");
        kingdom.putObject("description").put("groupId", id).put("publicDescription", "").put("internalDescription", "");
        kingdom.putObject("diplomacy").putArray("treaties");
        ((ObjectNode) kingdom.path("diplomacy")).putArray("ownOffers");
        ((ObjectNode) kingdom.path("diplomacy")).putArray("foreignOffers");
        state.put("Kingdom:" + id, kingdom, null);
        // its name for the app's name service and searches (the kingdom card waits for it)
        state.world.withArray("names").addObject().put("id", id).put("name", coronation.path("tag").asText()).put("type", "kingdom");
        joinKingdom(player, kingdom, 1, changed);
        state.world.remove("coronation");
        // a few seconds later the stand-in's king of world.treatyOffer's kingdom offers the new one a treaty (Social.treatyOffers)
        JsonNode offer = state.world.path("treatyOffer");
        if (offer.has("kingdomId")) {
            long time = State.now() + offer.path("after").asLong();
            state.world.withArray("treatyOffers").addObject().put("from", offer.path("kingdomId").asInt()).put("to", id).put("type", offer.path("type").asInt()).put("time", time);
            world.due.accept(time);
        }
        // and the king of world.unionOffer's kingdom invites the new king to unite the two (unite); in a world
        // with the fealty system also world.kingUnionOffer's king, as king of the union
        unionOffer(state.world.path("unionOffer"), player, id, changed);
        if (state.balancing("featureToggles").path("fealtySystem").asBoolean()) unionOffer(state.world.path("kingUnionOffer"), player, id, changed);
    }

    /** A union offer (world.unionOffer, world.kingUnionOffer) to the new king, unless its king's offer stands. */
    private void unionOffer(JsonNode union, ObjectNode player, int id, Set<String> changed) {
        ObjectNode inviting = state.get("Kingdom:" + union.path("kingdomId").asInt());
        ObjectNode king = inviting != null ? state.get("Player:" + inviting.path("kingId").asInt()) : null;
        for (JsonNode name : state.world.path("cache").path("Collection:GroupInvitation:player:3")) {
            if (king != null && state.get(name.asText()).path("invitedBy").asInt() == king.path("playerId").asInt()
                    && state.get(name.asText()).path("invitedAs").asInt() == union.path("invitedAs").asInt()) king = null; // his offer stands
        }
        if (king != null) {
            int invitationId = state.nextId();
            state.put("GroupInvitation:" + invitationId, State.NODES.objectNode().put("id", invitationId).put("groupId", inviting.path("groupId").asInt())
                    .put("groupName", inviting.path("name").asText()).put("playerId", id).put("playerName", player.path("name").asText())
                    .put("invitedBy", king.path("playerId").asInt()).put("invitedByName", king.path("name").asText()).put("invitedAs", union.path("invitedAs").asInt())
                    .put("invitationTime", State.now()).put("customText", union.path("text").asText()).put("invitedByRole", 1).put("cellId", 0),
                    "Collection:GroupInvitation:player:3");
            changed.add("Collection:GroupInvitation:player:3");
        }
    }

    /**
     * A union that another kingdom's king offers (an invitation as vice king, 3, or king, 1; job 53),
     * accepted by the player, king of a kingdom at least world.unionOffer.minAge seconds old that is in no
     * union yet: the inviting kingdom becomes a united one (kingdomType 1) with the player as its vice
     * king, his members follow him as governors and his kingdom ends with its treaties (as king: the other
     * way round, its king a duke and no vice king). Null when done,
     * else the error.
     */
    private JsonNode unite(ObjectNode player, ObjectNode invitation, Set<String> changed) {
        int ownId = player.path("kingdomId").asInt();
        ObjectNode own = ownId > 0 ? state.get("Kingdom:" + ownId) : null;
        ObjectNode group = state.get("Kingdom:" + invitation.path("groupId").asInt());
        if (own == null || player.path("kingdomRole").asInt() != 1) return error("NoKing");
        if (group == null) return error("InvitationNotFound");
        if (group.path("kingdomType").asInt() == 1) return error("UnionOtherUnited");
        if (State.now() - own.path("creationTime").asLong() < state.world.path("unionOffer").path("minAge").asLong()) return error("UnionOtherMinAge");
        if (invitation.path("invitedAs").asInt() == 1) {
            // a union as king (world.kingUnionOffer): the inviting kingdom's members come into the player's, which becomes
            // the united one; their king serves him as duke, and the vice king's place is his to fill (offerPromotion)
            for (JsonNode member : group.path("members").deepCopy()) {
                ObjectNode follower = state.get("Player:" + member.path("playerId").asInt());
                leaveKingdom(follower, changed);
                joinKingdom(follower, own, member.path("kingdomRole").asInt() == 1 ? 2 : 0, changed);
            }
            own.put("kingdomType", 1);
            for (String list : new String[] {"treaties", "ownOffers", "foreignOffers"}) {
                ArrayNode entries = own.with("diplomacy").withArray(list);
                for (int i = entries.size() - 1; i >= 0; i--) if (entries.get(i).path("otherKingdomId").asInt() == group.path("groupId").asInt()) entries.remove(i);
            }
            state.remove("Kingdom:" + group.path("groupId").asInt());
            state.remove("Collection:Player:kingdom:" + group.path("groupId").asInt());
            return null;
        }
        for (JsonNode member : own.path("members").deepCopy()) {
            ObjectNode follower = state.get("Player:" + member.path("playerId").asInt());
            leaveKingdom(follower, changed);
            joinKingdom(follower, group, follower.path("playerId").asInt() == player.path("playerId").asInt() ? 3 : 0, changed);
        }
        group.put("kingdomType", 1);
        for (String list : new String[] {"treaties", "ownOffers", "foreignOffers"}) {
            ArrayNode entries = group.with("diplomacy").withArray(list);
            for (int i = entries.size() - 1; i >= 0; i--) if (entries.get(i).path("otherKingdomId").asInt() == ownId) entries.remove(i);
        }
        state.remove("Kingdom:" + ownId);
        state.remove("Collection:Player:kingdom:" + ownId);
        return null;
    }

    /** The village's building of a type, or null. */
    private ObjectNode building(int villageId, int type) {
        for (JsonNode name : state.world.path("cache").path("Collection:Building:" + villageId)) {
            if (state.get(name.asText()).path("buildingType").asInt() == type) return state.get(name.asText());
        }
        return null;
    }

    /** Ends the celebrations whose time has come: their culture points go to the village. */
    Set<String> settle(int villageId, Set<String> changed) {
        ObjectNode queue = state.get("CelebrationQueue:" + villageId);
        if (queue == null) return changed;
        queue.with("queues").fields().forEachRemaining(f -> {
            ArrayNode running = (ArrayNode) f.getValue();
            for (int i = running.size() - 1; i >= 0; i--) {
                if (running.get(i).path("endTime").asLong() > State.now()) continue;
                ObjectNode village = state.get("Village:" + villageId);
                village.put("culturePoints", village.path("culturePoints").asInt() + running.get(i).path("culturePoints").asInt());
                queue.with("lastFinished").put(f.getKey(), running.get(i).path("endTime").asLong());
                running.remove(i);
                world.syncVillage(villageId);
                changed.add("CelebrationQueue:" + villageId);
                changed.add("Collection:Village:own");
            }
        });
        return changed;
    }

    /** A king, vice king or duke: the player whose village may hold treasures. */
    private boolean ruler() {
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        return player.path("isKing").asBoolean() || player.path("kingdomRole").asInt() > 0;
    }

    /** Ends the treasury transformations whose time has come. */
    void transformations(Set<String> changed) {
        ArrayNode transformations = state.world.withArray("treasuryTransformations");
        for (int i = transformations.size() - 1; i >= 0; i--) {
            JsonNode t = transformations.get(i);
            if (t.path("finished").asLong() > State.now()) continue;
            ObjectNode building = world.building(t.path("villageId").asInt(), t.path("locationId").asInt());
            if (building != null) building.put("buildingType", t.path("toType").asInt());
            transformations.remove(i);
            changed.add("Collection:Building:" + t.path("villageId").asInt());
        }
    }
    /**
     * The ruler's members (job 53): the players he may invite (none of his kingdom, no king), an
     * invitation by one of their villages, and a governor offered a duke's place by the king (two in a
     * kingdom); each waits in the kingdom's invitations until the stand-in's invited player accepts it,
     * world.invitationAnswerTime seconds later (invitations()). Null for other actions.
     */
    private JsonNode members(String call, JsonNode p, Set<String> changed) {
        if (!call.equals("kingdom/getPlayersForInvitation") && !call.equals("player/inviteToKingdom") && !call.equals("kingdom/offerPromotion")) return null;
        ObjectNode player = state.get("Player:" + state.world.path("playerId").asInt());
        int kingdomId = player.path("kingdomId").asInt();
        ObjectNode kingdom = kingdomId > 0 ? state.get("Kingdom:" + kingdomId) : null;
        // one who rules no kingdom may invite none (every player's profile asks for them, job 59)
        if (kingdom == null || player.path("kingdomRole").asInt() == 0)
            return call.equals("kingdom/getPlayersForInvitation") ? State.NODES.objectNode().set("candidates", State.NODES.arrayNode()) : error("NoKing");
        String list = "Collection:GroupInvitation:group:3:" + kingdomId;
        if (call.equals("kingdom/getPlayersForInvitation")) {
            ArrayNode candidates = State.NODES.arrayNode();
            for (var f = state.cache(false).fields(); f.hasNext(); ) {
                JsonNode other = f.next().getValue();
                if (!other.has("kingdomRole") || !other.has("villages") || other.path("kingdomId").asInt() == kingdomId
                        || other.path("kingdomRole").asInt() == 1 || other.path("villages").isEmpty()) continue;
                if (p.path("excludeAlreadyInvited").asBoolean() && invitedBefore(list, other.path("playerId").asInt())) continue;
                JsonNode otherKingdom = state.get("Kingdom:" + other.path("kingdomId").asInt());
                candidates.addObject().put("playerId", other.path("playerId").asInt()).put("playerName", other.path("name").asText())
                        .put("villageId", other.path("villages").get(0).path("villageId").asInt()).put("kingdomId", other.path("kingdomId").asInt())
                        .put("kingdomName", otherKingdom != null ? otherKingdom.path("name").asText() : "");
            }
            ObjectNode answer = State.NODES.objectNode();
            answer.set("candidates", candidates);
            return answer;
        }
        ObjectNode invited = null;
        if (call.equals("player/inviteToKingdom")) {
            for (var f = state.cache(false).fields(); f.hasNext(); ) {
                JsonNode other = f.next().getValue();
                if (!other.has("kingdomRole")) continue;
                for (JsonNode v : other.path("villages")) if (v.path("villageId").asInt() == p.path("villageId").asInt()) invited = (ObjectNode) other;
            }
            if (invited == null) return error("VillageNotFound");
            if (invited.path("kingdomId").asInt() == kingdomId) return error("AlreadyInKingdom");
            if (invited.path("kingdomRole").asInt() == 1) return error("PlayerIsKing");
        } else {
            if (player.path("kingdomRole").asInt() != 1) return error("NoKing");
            invited = state.get("Player:" + p.path("playerId").asInt());
            if (p.path("kingdomRole").asInt() == 3) {
                // the vice king's place of a united kingdom, offered to one of its dukes or governors
                if (kingdom.path("kingdomType").asInt() != 1) return error("NotUnited");
                if (invited == null || invited.path("kingdomId").asInt() != kingdomId || invited.path("kingdomRole").asInt() % 2 != 0) return error("NotGovernor");
                for (JsonNode member : kingdom.path("members")) if (member.path("kingdomRole").asInt() == 3) return error("NoFreeViceKingSlot");
                for (JsonNode name : state.world.path("cache").path(list)) if (state.get(name.asText()).path("invitedAs").asInt() == 3) return error("NoFreeViceKingSlot");
            } else {
                if (invited == null || invited.path("kingdomId").asInt() != kingdomId || invited.path("kingdomRole").asInt() != 0) return error("NotGovernor");
                int dukes = 0;
                for (JsonNode member : kingdom.path("members")) if (member.path("kingdomRole").asInt() == 2) dukes++;
                for (JsonNode name : state.world.path("cache").path(list)) if (state.get(name.asText()).path("invitedAs").asInt() == 2) dukes++;
                if (dukes >= 2) return error("NoFreeDukeSlot");
            }
        }
        if (invitedBefore(list, invited.path("playerId").asInt())) return error("AlreadyInvited");
        int id = state.nextId();
        state.put("GroupInvitation:" + id, State.NODES.objectNode().put("id", id).put("groupId", kingdomId).put("groupName", kingdom.path("name").asText())
                .put("playerId", invited.path("playerId").asInt()).put("playerName", invited.path("name").asText())
                .put("invitedBy", player.path("playerId").asInt()).put("invitedByName", player.path("name").asText())
                .put("invitedAs", call.equals("kingdom/offerPromotion") ? p.path("kingdomRole").asInt() : 0).put("invitationTime", State.now())
                .put("customText", p.path("customText").asText()).put("invitedByRole", player.path("kingdomRole").asInt()).put("cellId", 0), list);
        long answer = State.now() + state.world.path("invitationAnswerTime").asLong();
        state.world.withArray("invitationAnswers").addObject().put("id", id).put("time", answer);
        world.due.accept(answer);
        changed.add(list);
        return call.equals("kingdom/offerPromotion") ? UNIT : com.fasterxml.jackson.databind.node.NullNode.getInstance();
    }

    /** Whether a kingdom's invitations hold one for the player. */
    private boolean invitedBefore(String list, int playerId) {
        for (JsonNode name : state.world.path("cache").path(list)) {
            if (state.get(name.asText()).path("playerId").asInt() == playerId) return true;
        }
        return false;
    }

    /** The king dismisses a member of his kingdom: a duke is a governor again, a governor leaves the kingdom. */
    private JsonNode dismiss(ObjectNode king, int playerId, int role, Set<String> changed) {
        ObjectNode member = state.get("Player:" + playerId);
        int kingdomId = king.path("kingdomId").asInt();
        if (king.path("kingdomRole").asInt() != 1) return error("NoKing");
        if (member == null || kingdomId == 0 || member.path("kingdomId").asInt() != kingdomId || member.path("kingdomRole").asInt() != role) return error("NotInKingdom");
        if (role == 0) leaveKingdom(member, changed);
        else setRole(member, state.get("Kingdom:" + kingdomId), 0, changed);
        return UNIT;
    }

    private void setRole(ObjectNode player, ObjectNode kingdom, int role, Set<String> changed) {
        player.put("kingdomRole", role);
        for (JsonNode member : kingdom.path("members")) {
            if (member.path("playerId").asInt() == player.path("playerId").asInt()) ((ObjectNode) member).put("kingdomRole", role);
        }
        changed.add("Player:" + player.path("playerId").asInt());
        changed.add("Kingdom:" + kingdom.path("groupId").asInt());
    }

    /**
     * The stand-in's invited players answer the invitations whose time has come: one invited as
     * governor leaves his kingdom for the inviting one, a governor offered a duke's place takes it.
     */
    void invitations(Set<String> changed) {
        ArrayNode answers = state.world.withArray("invitationAnswers");
        for (int i = answers.size() - 1; i >= 0; i--) {
            if (answers.get(i).path("time").asLong() > State.now()) continue;
            ObjectNode invitation = state.get("GroupInvitation:" + answers.get(i).path("id").asInt());
            answers.remove(i);
            if (invitation == null) continue;
            int kingdomId = invitation.path("groupId").asInt();
            ObjectNode kingdom = state.get("Kingdom:" + kingdomId);
            ObjectNode invited = state.get("Player:" + invitation.path("playerId").asInt());
            state.remove("GroupInvitation:" + invitation.path("id").asInt());
            changed.add("Collection:GroupInvitation:group:3:" + kingdomId);
            if (kingdom == null || invited == null) continue;
            if (invitation.path("invitedAs").asInt() == 0) {
                if (invited.path("kingdomId").asInt() > 0) leaveKingdom(invited, changed);
                joinKingdom(invited, kingdom, 0, changed);
            } else if (invited.path("kingdomId").asInt() == kingdomId) {
                setRole(invited, kingdom, invitation.path("invitedAs").asInt(), changed);
            }
        }
    }
}
