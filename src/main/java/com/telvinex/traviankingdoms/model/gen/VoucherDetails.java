/*
 * Holds four optional Boolean voucher flags: card game single, finish now, NPC trader and instant
 * trader arrival. Its setters take a DynamicVariable and keep only its getBoolean() result. The
 * voucherDetailId enum gives each kind of voucher detail a numeric id, and hashCode combines the
 * superclass hash with all four flags.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.DynamicVariable;

/**
 * All details for a certain voucher.
 */
public class VoucherDetails extends CacheModel {

    /**
     * defines a single id for an voucher detail
     */
    public static enum voucherDetailId {
        ID_CARD_GAME_SINGLE(1),  //!<< Card game single
        ID_FINISH_NOW(2),        //!<< Finish instantly
        ID_NPC_TRADER(3),        //!<< NPC Trader
        ID_INSTANT_DELIVERY(4);  //!<< Instant delivery

        /**
         * The numeric id for the detail, from 1 for ID_CARD_GAME_SINGLE to 4 for
         * ID_INSTANT_DELIVERY.
         */
        public final int id;
        voucherDetailId(int id) {
            this.id = id;
        }
    }

    /**
     * The getters return the stored Boolean, which stays null until the matching setter has run.
     */
    public Boolean getCardgameSingle() {
        return cardgameSingle;
    }

    public Boolean getFinishNow() {
        return finishNow;
    }

    public Boolean getNPCTrader() {
        return nPCTrader;
    }

    public Boolean getTraderArriveInstantly() {
        return traderArriveInstantly;
    }

    private Boolean  cardgameSingle;
    private Boolean  finishNow;
    /**
     * Jackson reads and writes this field under the key "NPCTrader" instead of the field name.
     */
    @JsonProperty("NPCTrader")
    private Boolean  nPCTrader;
    private Boolean  traderArriveInstantly;

    /**
     * Uses multiplier 29 and counts a null flag as 0, so an unset flag and the field's position
     * both affect the result.
     */
    @Override
    public int hashCode ()
    {
        int hash = super.hashCode ();
        hash = 29 * hash + (cardgameSingle != null ? cardgameSingle.hashCode () : 0);
        hash = 29 * hash + (finishNow != null ? finishNow.hashCode () : 0);
        hash = 29 * hash + (nPCTrader != null ? nPCTrader.hashCode () : 0);
        hash = 29 * hash + (traderArriveInstantly != null ? traderArriveInstantly.hashCode () : 0);
        return hash;
    }
    
    /**
     * Each setter dereferences its argument, so passing a null DynamicVariable throws a
     * NullPointerException.
     */
    public void setCardgameSingle(DynamicVariable variable) {
        this.cardgameSingle = variable.getBoolean();
    }

    public void setFinishNow(DynamicVariable variable) {
        this.finishNow = variable.getBoolean();
    }

    public void setNPCTrader(DynamicVariable variable) {
        this.nPCTrader = variable.getBoolean();
    }

    /**
     * This setter writes the same field as setNPCTrader, so a binder that looks up either spelling
     * of the name ends up setting nPCTrader.
     */
    public void setnPCTrader(DynamicVariable variable) {
        this.nPCTrader = variable.getBoolean();
    }

    public void setTraderArriveInstantly(DynamicVariable variable) {
        this.traderArriveInstantly = variable.getBoolean();
    }
}
