/*
 * Stand-in for the game world's premium shop and payments (part of the game world's JSON API, see
 * World): the shop's products live in the state ("shop" in state.json: gold packages, gold boosts,
 * great deals, VIP shop offers) and are answered from it with the player's own times; booking a boost
 * or a gold deal costs its price in gold and runs the boosts it gives on from now or from their end;
 * a VIP offer costs gold (booked as the feature "vipShopOffer") or silver (redeemed), counts down its
 * quantity, goes on cooldown and hands its hero item over; a receipt of the store (setReceipt) credits
 * the gold of a paid purchase of a gold package or a real-money deal, once per order. Checks the app's
 * error handling expects: NotEnoughGold, NotEnoughSilver, OfferNotAvailable, an unknown product or
 * order. The lobby's real-money product codes are the same products, and it takes receipts too.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Shop {
    private final State state;

    Shop(State state) {
        this.state = state;
    }

    private ObjectNode shop() {
        return (ObjectNode) state.world.get("shop");
    }

    private ObjectNode player() {
        return state.get("Player:" + state.world.path("playerId").asInt());
    }

    /** The answer to a game world call of the shop, or null when the call is not one of the shop's. */
    JsonNode world(String call, JsonNode p, Set<String> changed) {
        switch (call) {
            case "payment/getMobileShopParameters":
                return parameters();
            case "payment/getMobileVipShopOffers": {
                ArrayNode offers = State.NODES.arrayNode();
                long now = State.now();
                for (JsonNode offer : shop().withArray("vipOffers")) {
                    ObjectNode shown = offer.deepCopy();
                    if (shown.path("availableTime").asLong() <= now) shown.put("availableTime", 0);
                    offers.add(shown);
                }
                return State.NODES.objectNode().set("offers", offers);
            }
            case "payment/redeemOffer":
                return redeem(p.path("offerId").asInt(), "silver", changed);
            case "premiumFeature/bookFeature": {
                String feature = p.path("featureName").asText();
                if (feature.equals("vipShopOffer")) return redeem(p.path("params").path("offerId").asInt(), "gold", changed);
                JsonNode product = find("boosts", feature);
                if (product == null) product = find("deals", feature);
                // other features (finish now, NPC trader, ...) are World's
                return product == null ? null : book(product, changed);
            }
            case "premiumFeature/setAutoExtendFlag": {
                JsonNode boost = find("boosts", p.path("boostId").asText());
                if (boost == null) return error("UnknownBoost");
                ((ObjectNode) boost).put("autoExtendActive", p.path("autoExtendActive").asBoolean());
                return State.NODES.arrayNode();
            }
            case "payment/setReceipt":
                return receipt(p, changed);
            default:
                return null;
        }
    }

    /** The lobby's answer to the real-money product codes and to a receipt, null for other lobby calls. */
    JsonNode lobby(String call, JsonNode p) {
        if (call.equals("payment/setReceipt")) return receipt(p, new HashSet<>());
        if (!call.equals("payment/getRealMoneyProductCodes")) return null;
        ArrayNode codes = State.NODES.arrayNode();
        for (JsonNode deal : shop().withArray("deals")) {
            if (deal.path("purchaseType").asText().equals("realMoney")) codes.add(deal.path("id").asText());
        }
        for (JsonNode gold : shop().withArray("goldPackages")) codes.add(gold.path("id").asText());
        return State.NODES.objectNode().set("productCodes", codes);
    }

    /** The shop as the app reads it: each boost and deal with its times from the player's. */
    private JsonNode parameters() {
        ObjectNode answer = State.NODES.objectNode();
        answer.put("goldPromotionEndTimestamp", 0);
        answer.set("goldPackages", shop().withArray("goldPackages").deepCopy());
        ArrayNode boosts = answer.putArray("boosts");
        long now = State.now();
        for (JsonNode boost : shop().withArray("boosts")) {
            long end = player().path(boost.path("playerTime").asText()).asLong();
            ObjectNode shown = boost.deepCopy();
            shown.put("startTimestamp", end > now ? now : 0).put("expiryTimestamp", end);
            boosts.add(shown);
        }
        ArrayNode deals = answer.putArray("deals");
        for (JsonNode deal : shop().withArray("deals")) {
            deals.add(((ObjectNode) deal.deepCopy()).put("available", deal.path("quantity").asInt() > 0));
        }
        return answer;
    }

    private JsonNode find(String list, String id) {
        for (JsonNode product : shop().withArray(list)) if (product.path("id").asText().equals(id)) return product;
        return null;
    }

    /** Books a boost or a gold deal: its price in gold, then the boosts it gives. */
    private JsonNode book(JsonNode product, Set<String> changed) {
        ObjectNode player = player();
        boolean deal = product.has("purchaseType");
        if (deal && (!product.path("purchaseType").asText().equals("gold") || product.path("quantity").asInt() <= 0)) {
            return error("OfferNotAvailable");
        }
        int price = product.path("price").asInt();
        if (player.path("gold").asInt() < price) return error("NotEnoughGold");
        player.put("gold", player.path("gold").asInt() - price);
        if (deal) {
            ((ObjectNode) product).put("quantity", product.path("quantity").asInt() - 1);
            give(product);
        } else {
            run(product.path("id").asText(), product.path("duration").asLong());
        }
        changed.add("Player:" + player.path("playerId").asInt());
        return State.NODES.objectNode().put("data", true);
    }

    /** Runs a boost on for the given seconds, from its end if it still runs, else from now. */
    private void run(String boostId, long seconds) {
        JsonNode boost = find("boosts", boostId);
        if (boost == null) return;
        String field = boost.path("playerTime").asText();
        long end = Math.max(State.now(), player().path(field).asLong());
        player().put(field, end + seconds);
    }

    /** What a deal gives: gold and boosts. */
    private void give(JsonNode deal) {
        ObjectNode player = player();
        player.put("gold", player.path("gold").asInt() + deal.path("gold").asInt());
        deal.path("boosts").fields().forEachRemaining(b -> run(b.getKey(), b.getValue().asLong()));
    }

    /** Takes a VIP shop offer for gold or silver, as its currency says. */
    private JsonNode redeem(int offerId, String paidWith, Set<String> changed) {
        ObjectNode offer = null;
        for (JsonNode o : shop().withArray("vipOffers")) if (o.path("id").asInt() == offerId) offer = (ObjectNode) o;
        if (offer == null || !offer.path("type").asText().equals(paidWith)) return error("UnknownOffer");
        long now = State.now();
        if (offer.path("quantity").asInt() <= 0 || offer.path("availableTime").asLong() > now) return error("OfferNotAvailable");
        ObjectNode player = player();
        int price = offer.path("price").asInt();
        if (player.path(paidWith).asInt() < price) return error(paidWith.equals("gold") ? "NotEnoughGold" : "NotEnoughSilver");
        player.put(paidWith, player.path(paidWith).asInt() - price);
        offer.put("quantity", offer.path("quantity").asInt() - 1);
        if (!offer.path("featured").asBoolean()) offer.put("availableTime", now + offer.path("cooldown").asLong());
        int itemType = offer.path("itemType").asInt();
        if (itemType > 0) {
            item(itemType, offer.path("itemAmount").asInt(1));
            changed.add("Collection:HeroItem:own");
            obtained(itemType, offer.path("itemAmount").asInt(1), changed);
        }
        changed.add("Player:" + player.path("playerId").asInt());
        return paidWith.equals("gold") ? State.NODES.objectNode().put("data", true)
                : State.NODES.objectNode().put("booked", 1).put("cooldownTime", offer.path("cooldown").asInt());
    }

    /** The obtained-item notification (type 147) of items that the hero got: its payload names them (no context: a plain gift). */
    private void obtained(int itemType, int amount, Set<String> changed) {
        int id = state.nextId();
        ObjectNode notification = state.get("Notifications:template").deepCopy().put("type", 147).put("time", State.now()).put("itemId", String.valueOf(id));
        notification.putObject("payload").putObject("items").putArray("heroItem").addObject().put("type", itemType).put("amount", amount);
        state.put("Notifications:" + id, notification, "Collection:Notifications:");
        changed.add("Collection:Notifications:");
    }

    /** Adds hero items of a type: to the stack the hero has, or as a new stack. */
    private void item(int itemType, int amount) {
        for (JsonNode name : state.world.path("cache").path("Collection:HeroItem:own")) {
            ObjectNode item = state.get(name.asText());
            if (item.path("itemType").asInt() == itemType && item.path("stackable").asBoolean()) {
                item.put("amount", item.path("amount").asInt() + amount);
                return;
            }
        }
        int id = state.nextId();
        ObjectNode item = state.get(state.world.path("cache").path("Collection:HeroItem:own").get(0).asText()).deepCopy();
        item.put("id", id).put("itemId", itemType).put("itemType", itemType).put("amount", amount).put("lastChange", State.now());
        item.putArray("images").add("item_" + itemType);
        state.put("HeroItem:" + id, item, "Collection:HeroItem:own");
    }

    /** A store receipt: a paid purchase of a product of the shop credits its gold, once per order. */
    private JsonNode receipt(JsonNode p, Set<String> changed) {
        JsonNode receipt;
        try {
            receipt = State.JSON.readTree(p.path("receipt").asText());
        } catch (IOException e) {
            return fail("3010: Receipt not readable");
        }
        // purchaseState 0: purchased (4: pending, not paid)
        if (receipt.path("purchaseState").asInt() != 0) return fail("3011: Purchase not paid");
        ArrayNode orders = shop().withArray("orders");
        for (JsonNode order : orders) {
            if (order.asText().equals(receipt.path("orderId").asText())) return fail("3012: Order already credited");
        }
        String productId = receipt.path("productId").asText();
        JsonNode gold = find("goldPackages", productId);
        JsonNode deal = find("deals", productId);
        if (gold == null && (deal == null || !deal.path("purchaseType").asText().equals("realMoney"))) {
            return fail("3014: Unknown product " + productId);
        }
        orders.add(receipt.path("orderId").asText());
        ObjectNode player = player();
        if (gold != null) {
            player.put("gold", player.path("gold").asInt() + gold.path("goldAmount").asInt() + gold.path("additionalGoldAmount").asInt());
        } else {
            ((ObjectNode) deal).put("quantity", deal.path("quantity").asInt() - 1);
            give(deal);
        }
        changed.add("Player:" + player.path("playerId").asInt());
        return State.NODES.objectNode().put("status", "success").put("payment_id", receipt.path("orderId").asText());
    }

    private static JsonNode fail(String message) {
        return State.JSON.valueToTree(Map.of("status", "fail", "message", message));
    }

    private static JsonNode error(String message) {
        return State.NODES.objectNode().set("errors", State.NODES.arrayNode().add(State.NODES.objectNode().put("message", message)));
    }
}
