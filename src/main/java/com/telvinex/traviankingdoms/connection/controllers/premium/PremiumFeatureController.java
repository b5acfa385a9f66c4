/*
 * Builds and sends premium-feature requests. Each public booking method packs its arguments into a
 * JSON params object and passes it, with a PremiumFeature name, to bookFeature. bookFeature
 * creates a PremiumFeatureRequest for the BOOK_FEATURE action, sets the feature name and params,
 * executes it with the caller's callback and returns it. saveAutoExtendFlags takes a separate path
 * that carries only an integer under the SAVE_AUTO_EXTEND_FLAGS action. The enums' toString values
 * are the strings written into requests. Methods that build params catch JSONException, print it
 * and return null instead of a request.
 */
package com.telvinex.traviankingdoms.connection.controllers.premium;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumFeatureController extends BaseController
{
    /**
     * Actions this controller can send. PremiumFeatureRequest.buildParameters picks its JSON
     * layout by comparing its method to these constants.
     */
    public enum ActionMethod
            implements IRequestType
    {
        BOOK_FEATURE("bookFeature"),
        SAVE_AUTO_EXTEND_FLAGS("saveAutoExtendFlags");

        private final String action;

        ActionMethod(String action)
        {
            this.action = action;
        }

        @Override
        public String toString()
        {
            return this.action;
        }
    }

    /**
     * Feature names for BOOK_FEATURE. bookFeature writes the chosen constant's toString into
     * featureName, so the string goes out rather than the constant name; for example,
     * FETCH_TRIBUTES sends tributeFetchInstantly.
     */
    public enum PremiumFeature
            implements IRequestType
    {
        CROP_PRODUCTION_BONUS("cropProductionBonus"),
        FINISH_NOW("finishNow"),
        NPC_TRADER("NPCTrader"),
        PLUS_ACCOUNT("plusAccount"),
        EXCHANGE_OFFICE("exchangeOffice"),
        PRODUCTION_BONUS("productionBonus"),
        FETCH_TRIBUTES("tributeFetchInstantly"),
        TRADER_INSTANTLY("traderArriveInstantly"),
        TRADER_SLOT("traderSlot"),
        TREASURE_INSTANTLY("treasureResourcesInstant"),
        BUILDING_MASTER_SLOT("buildingMasterSlot"),
        STARTER_PACKAGE("starterPackage"),
        CARDGAME_4OF5("cardgame4of5"),
        CARDGAME_SINGLE("cardgameSingle"),
        OTHERS("others");

        private final String action;

        PremiumFeature(String action)
        {
            this.action = action;
        }

        @Override
        public String toString()
        {
            return this.action;
        }
    }

    /**
     * Currency names for exchangeMoney; toString supplies the value of its type param.
     */
    public enum ExchangeTypes
    {
        GOLD("gold"),
        SILVER("silver");

        private final String type;

        ExchangeTypes(String type)
        {
            this.type = type;
        }

        @Override
        public String toString()
        {
            return this.type;
        }
    }

    /**
     * Bit flags: each constant holds one distinct bit from 0x01 to 0x20, so several can be ORed
     * into one int and tested with hasFlags.
     */
    public enum LimitedFeature
    {
        STARTER_PACKAGE(0x01),
        FIRST_EXTRA_BUILDING_MASTER_SLOT(0x02),
        SECOND_EXTRA_BUILDING_MASTER_SLOT(0x04),
        THIRD_EXTRA_BUILDING_MASTER_SLOT(0x08),
        FIRST_EXTRA_TRADER_SLOT(0x10),
        SECOND_EXTRA_TRADER_SLOT(0x20);

        private final int val;

        LimitedFeature(int value)
        {
            this.val = value;
        }

        /**
         * Returns true only when every bit of flag is set in flags. For example, flags 0x05 holds
         * STARTER_PACKAGE (0x01) and SECOND_EXTRA_BUILDING_MASTER_SLOT (0x04). For
         * FIRST_EXTRA_BUILDING_MASTER_SLOT, 0x05 & 0x02 is 0, not 0x02, so the result is false.
         * For SECOND_EXTRA_BUILDING_MASTER_SLOT, 0x05 & 0x04 is 0x04, so the result is true.
         */
        public static boolean hasFlags(int flags, LimitedFeature flag)
        {
            int flagField = flag.val;
            return (flags & flagField) == flagField;
        }
    }

    /**
     * Every public booking method funnels through here. params may be null, as for the slot,
     * package and bonus methods, and PremiumFeatureRequest then leaves the params key out. The
     * request is returned after execute so the caller keeps a handle to it.
     */
    private PremiumFeatureRequest bookFeature(PremiumFeature featureName, JSONObject params, RequestListener callback)
    {
        PremiumFeatureRequest request = new PremiumFeatureRequest(this, ActionMethod.BOOK_FEATURE);
        request.setFeatureName(featureName.toString()).setParams(params).execute(callback);

        return request;
    }

    /**
     * Set the auto extend flags of the account
     */
    public PremiumFeatureRequest saveAutoExtendFlags(Integer autoExtendFlags, RequestListener callback)
    {
        // No feature name or params are set here; for this action buildParameters sends only
        // autoExtendFlags.
        PremiumFeatureRequest request = new PremiumFeatureRequest(this, ActionMethod.SAVE_AUTO_EXTEND_FLAGS);
        request.setAutoExtendFlags(autoExtendFlags).execute(callback);

        return request;
    }

    /**
     * Books the finish now feature for a village
     */
    public PremiumFeatureRequest finishNow(Long villageId, RequestListener callback)
    {
        try
        {
            // Sends only villageId. finishNowBuilding and finishNowResearch book the same
            // FINISH_NOW feature but add queueType or buildingType, plus price.
            JSONObject params = new JSONObject()
                    .put("villageId", villageId);

            return bookFeature(PremiumFeature.FINISH_NOW, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException; the caller then gets null instead of a
        // request.
        return null;
    }

    /**
     * Finish the building for the queue type now
     */
    public PremiumFeatureRequest finishNowBuilding(Long villageId, Long queueType, int price, RequestListener callback)
    {
        try
        {
            // Example: villageId 7, queueType 1 and price 20 give params {villageId: 7, queueType:
            // 1, price: 20} under featureName finishNow. Here price is an int, while
            // finishNowResearch takes it as a Long.
            JSONObject params = new JSONObject()
                    .put("villageId", villageId)
                    .put("queueType", queueType)
                    .put("price", price);

            return bookFeature(PremiumFeature.FINISH_NOW, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finish the research with the buildingType now
     */
    public PremiumFeatureRequest finishNowResearch(Long villageId, Long buildingType, Long price, RequestListener callback)
    {
        try
        {
            JSONObject params = new JSONObject()
                    .put("villageId", villageId)
                    .put("buildingType", buildingType)
                    .put("price", price);

            return bookFeature(PremiumFeature.FINISH_NOW, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Redistributes the resources of a village with the NPC trader
     * This function is NOT the same as initiating a trade to another player
     */
    public PremiumFeatureRequest npcTrade(Long villageId, Resources distributeRes, RequestListener callback)
    {
        try
        {
            JSONObject params = new JSONObject()
                    .put("villageId", villageId)
                    .put("distributeRes", JSONHelper._toJSON(distributeRes));

            return bookFeature(PremiumFeature.NPC_TRADER, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exchanges gold or silver for the other in the exchange office
     */
    public PremiumFeatureRequest exchangeMoney(int amount, ExchangeTypes type, RequestListener callback)
    {
        try
        {
            JSONObject params = new JSONObject()
                    .put("amount", amount)
                    .put("type", type.toString());

            return bookFeature(PremiumFeature.EXCHANGE_OFFICE, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Transfer resources to a village immediately.
     */
    public PremiumFeatureRequest fetchTributesInstant(Long villageId, Long destinationVillageId, RequestListener callback)
    {
        try
        {
            JSONObject params = new JSONObject();

            // villageId is optional
            if (villageId != null)
            {
                params.put("villageId", villageId);
            }

            // When villageId is null, the params carry only destinationVillageId.
            params.put("destinationVillageId", destinationVillageId);

            return bookFeature(PremiumFeature.FETCH_TRIBUTES, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The trader arrives at the destination instantly.
     */
    public PremiumFeatureRequest traderInstantly(Long troopId, RequestListener callback)
    {
        try
        {
            // treasureInstantly sends the same single troopId param but books TREASURE_INSTANTLY
            // instead.
            JSONObject params = new JSONObject()
                    .put("troopId", troopId);

            return bookFeature(PremiumFeature.TRADER_INSTANTLY, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Adds one extra trader slot
     */
    public PremiumFeatureRequest traderSlot(RequestListener callback)
    {
        // Slot, package and bonus bookings pass null params, so the request body holds only the
        // feature name.
        return bookFeature(PremiumFeature.TRADER_SLOT, null, callback);
    }

    /**
     * The wagon with treasure resources arrives at the destination instantly.
     */
    public PremiumFeatureRequest treasureInstantly(Long troopId, RequestListener callback)
    {
        try
        {
            JSONObject params = new JSONObject()
                    .put("troopId", troopId);

            return bookFeature(PremiumFeature.TREASURE_INSTANTLY, params, callback);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Adds one extra building master queue slot
     */
    public PremiumFeatureRequest buildingMasterSlot(RequestListener callback)
    {
        return bookFeature(PremiumFeature.BUILDING_MASTER_SLOT, null, callback);
    }

    /**
     * Buys the starter package
     */
    public PremiumFeatureRequest starterPackage(RequestListener callback)
    {
        return bookFeature(PremiumFeature.STARTER_PACKAGE, null, callback);
    }

    /**
     * Buys the plus account
     */
    public PremiumFeatureRequest plusAccount(RequestListener callback)
    {
        return bookFeature(PremiumFeature.PLUS_ACCOUNT, null, callback);
    }

    /**
     * Books the production bonus
     */
    public PremiumFeatureRequest productionBonus(RequestListener callback)
    {
        return bookFeature(PremiumFeature.PRODUCTION_BONUS, null, callback);
    }

    /**
     * Books the crop production bonus
     */
    public PremiumFeatureRequest cropProductionBonus(RequestListener callback)
    {
        return bookFeature(PremiumFeature.CROP_PRODUCTION_BONUS, null, callback);
    }

    @Override
    public String getControllerName()
    {
        return "premiumFeature";
    }
}
