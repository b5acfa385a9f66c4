/*
 * Seeds the local cache and answers hero requests from on-device data, so the tutorial can run
 * without server calls. createHeroItem and createMovingTroops build fixed-id HeroItem and Troops
 * records for the current player and save them into named CacheCollections. The two overridden
 * requests return a NoOpRequest with a prepared value: a tribe-specific treasure price read from a
 * bundled JSON asset, or an empty UseItemResponse.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.controllers.HeroController;
import com.telvinex.traviankingdoms.connection.request.NoOpRequest;
import com.telvinex.traviankingdoms.connection.request.Request;
import com.telvinex.traviankingdoms.model.cache.CacheCollection;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.hero.UseItemResponse;
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONObject;

public class TutorialHeroController extends HeroController {
    /**
     * Builds an inventory item with the fixed id 123 for the current player, using the images
     * configured for the given type in heroItemConfig. It adds the item to the
     * "Collection:HeroItem:own" collection and persists it.
     */
    public HeroItem createHeroItem(HeroItemType type, int count) {
        HeroItem item = new HeroItem(123, PlayerHelper.getPlayer().getPlayerId(), TravianConstants.TribeId.GAULS.type,
                HeroItemSlotType.INVENTORY, type.getType(), type.getType(), count, 0, TravianConstants.heroItemConfig.items.get(type.getType()).images,
                new HashMap<>(), true, HeroItemSlotType.INSTANT_USE, new TravianDate(), false, 1, 0, 0,
                new BooleanOrInteger(false), 0, 0, new HashMap<>(), false, false, false);
        // The model name reuses the same fixed id 123 that is passed to the constructor.
        item.setModelName("HeroItem:123");
        CacheCollection cacheCollection = new CacheCollection("Collection:HeroItem:own", HeroItem.class);
        cacheCollection.add(item);
        // Without save() the added item is only held in this local collection object.
        cacheCollection.save();
        return item;
    }

    /**
     * Creates one troop record with fixed id 1238 in TRANSIT state at coordinates (100, 100), with
     * a TREASURE_RESOURCES movement that ends 5000 ms after the call. count goes into both
     * constructors and also picks the collection name, so count 3 is saved under
     * "Collection:Troops:moving:3".
     */
    public void createMovingTroops(int count) {
        TroopsMovementInfo info = new TroopsMovementInfo(1238, CoordinatesKt.toId(new Coordinates(100, 100)), count, PlayerHelper.getPlayer().getPlayerId(), 0, new TravianDate(),
                new TravianDate(new Date().getTime() + 5000), MovementType.TREASURE_RESOURCES, new Resources(), 0, 0, 0, 0, null, null, 0, 0);
        Troops troops = new Troops(1238, PlayerHelper.getTribe().type, -1, "",
                CoordinatesKt.toId(new Coordinates(100, 100)), "", count, "", PlayerHelper.getPlayer().getPlayerId(), "", null, CoordinatesKt.toId(new Coordinates(100, 100)), Troops.TroopStatus.TRANSIT, new HashMap<>(), 0, 0, info);
        troops.setModelName("Troops:" + 1238);

        CacheCollection cacheCollection = new CacheCollection("Collection:Troops:moving:" + count, Troops.class);
        cacheCollection.add(troops);
        cacheCollection.save();
    }

    /**
     * Loads the treasure sell price for the player's tribe from a bundled JSON asset and parses it
     * into Resources.
     */
    @Override
    public Request getTreasureSellPrice() {
        Resources resources = new Resources();

        try {
            InputStream is = null;

            // Only GAULS, TEUTONS and ROMANS have an asset, and at most one of these three checks
            // matches.
            if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                is = TravianApplication.getInstance().getResources().getAssets().open("tutorial/json/mockup_gaulTreasurePrice.json");
            }

            if (PlayerHelper.getTribe() == TravianConstants.TribeId.TEUTONS) {
                is = TravianApplication.getInstance().getResources().getAssets().open("tutorial/json/mockup_teutonsTreasurePrice.json");
            }

            if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS) {
                is = TravianApplication.getInstance().getResources().getAssets().open("tutorial/json/mockup_romansTreasurePrice.json");
            }


            // Sizes the buffer from available() and fills it with a single read, then decodes the
            // bytes as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            JSONObject jsonObject = DatabaseUtils.convertToJSONObject(new String(buffer, "UTF-8"));
            Resources fromJson = Resources.Companion.createFromJSONObject(jsonObject);
            // If parsing yields null, or an IOException is caught below, the empty Resources
            // created at the top is returned.
            if (fromJson != null) {
                resources = fromJson;
            }


        } catch (IOException e) {
            TRLog.e(TutorialHeroController.class, "Couldn't mock treasure sell price", e);
        }
        return new NoOpRequest<>(Resources.class, resources, false);
    }

    /**
     * Ignores every argument and returns an empty UseItemResponse, so nothing in the local cache
     * is changed.
     */
    @Override
    public Request useItem(int itemId, int quantity, int itemSlot, Params params) {
        return new NoOpRequest<>(UseItemResponse.class, new UseItemResponse(Unit.INSTANCE), false);
    }
}
