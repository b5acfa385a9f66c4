/*
 * Computes merchant and trade-offer numbers for the market from the Merchants and TradeOffer
 * values: free merchants, merchants needed for a shipment, the allowed range for the requested
 * amount and the trade ratio. Each method is stateless, treats null input as 0 and only reads the
 * objects it gets.
 */
package com.telvinex.traviankingdoms.model.helper;

import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;

public class MerchantModelHelper {

    // region Public Methods ///////////////////////////////////////////////////////////////////////

    /**
     * @param merchants The merchants instance from which the available amount is calculated.
     * @return The amount of available traders.
     */
    public static long getAmountOfAvailableTraders(final Merchants merchants) {
        // Free merchants are the maximum minus those in offers and those in transport, with each
        // missing count taken as 0.
        return merchants != null ?
                (merchants.getMax() != null ? merchants.getMax() : 0) -
                        (merchants.getInOffers() != null ? merchants.getInOffers() : 0) -
                        (merchants.getInTransport() != null ? merchants.getInTransport() : 0) :
                0;
    }

    /**
     * @param amountToSend The amount that is used for the given calculation.
     * @param merchants    The merchants instance from which the available amount is calculated.
     * @return The amount of required traders.
     */
    public static int getAmountOfRequiredTraders(final Number amountToSend, final Merchants merchants) {
        // Needs a positive carry capacity; a missing or zero capacity or amount gives 0 instead of
        // dividing.
        if (amountToSend != null && merchants != null && merchants.getCarry() != null && merchants.getCarry() > 0) {
            // Rounded up, so a partial load still takes a whole merchant: 1250 with a capacity of
            // 500 is 2.5, which becomes 3.
            return (int) Math.ceil(amountToSend.floatValue() / merchants.getCarry());
        }
        return 0;
    }

    /**
     * @param instance The trade offer instance.
     * @return The max. required amount allowed for the trade offer, according to the offered amount. 0 if the offer is null.
     */
    public static double getMaxSearchedResourceAmount(final TradeOffer instance) {
        if (instance != null) {
            // The request may be up to twice the offered amount, capped at 999999.
            return Math.min(instance.getOfferedAmount() * 2, 999999.0);
        }
        return 0;
    }

    /**
     * @param instance The trade offer instance.
     * @return The min. required amount allowed for the trade offer, according to the offered amount. 0 if the offer is null.
     */
    public static double getMinSearchedResourceAmount(final TradeOffer instance) {
        if (instance != null) {
            // The request must be at least half the offered amount, rounded up: 101 offered gives
            // 51.
            return Math.ceil(instance.getOfferedAmount() / 2.0F);
        }
        return 0;
    }

    /**
     * @param instance The trade offer instance.
     * @return The ratio of searched and offered amount. 0 if the offer is null or nothing is offered.
     */
    public static float getTradeOfferRatio(final TradeOffer instance) {
        if (instance != null && instance.getOfferedAmount() != 0) {
            // Searched divided by offered; a zero offer returns 0 instead of dividing by zero.
            return (float) instance.getSearchedAmount() / instance.getOfferedAmount();
        }
        return 0;
    }

    // endregion
}
