/*
 * Parses an auction seller payout response into its fields: NPC buying, amount, price per item,
 * strength factor, quality, tier and calculation end time.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TravianDate;

import org.json.JSONObject;

public class AuctionsSellerPayout extends _ResponseBase {

    private boolean isNpcBuying;
    private Integer amount;
    private Integer pricePerItem;
    private Double strengthFactor;
    private Integer quality;
    private Integer tier;
    private TravianDate calcTimeEnd;

    public boolean isNpcBuying() {
        return isNpcBuying;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getPricePerItem() {
        return pricePerItem;
    }

    public Double getStrengthFactor() {
        return strengthFactor;
    }

    public Integer getQuality() {
        return quality;
    }

    public Integer getTier() {
        return tier;
    }

    public TravianDate getCalcTimeEnd() {
        return calcTimeEnd;
    }

    public AuctionsSellerPayout(String response) {
        super(response);

        JSONObject jResponse = DatabaseUtils.convertToJSONObject(response);
        if (jResponse != null) {

            // Because the field is a primitive, a missing key gives false rather than null.
            this.isNpcBuying = jResponse.has("isNpcBuying") && jResponse.optBoolean("isNpcBuying");
            this.amount = jResponse.has("amount") ? jResponse.optInt("amount") : null;
            this.pricePerItem = jResponse.has("pricePerItem") ? jResponse.optInt("pricePerItem") : null;
            // When the key is present but not numeric, optDouble returns NaN rather than null.
            this.strengthFactor = jResponse.has("strengthFactor") ? jResponse.optDouble("strengthFactor") : null;
            this.quality = jResponse.has("quality") ? jResponse.optInt("quality") : null;
            this.tier = jResponse.has("tier") ? jResponse.optInt("tier") : null;
            // The raw integer passes through TravianDate.create, and a missing key leaves
            // calcTimeEnd null.
            this.calcTimeEnd = jResponse.has("calcTimeEnd") ? TravianDate.create(jResponse.optInt("calcTimeEnd")) : null;
        }
    }
}
