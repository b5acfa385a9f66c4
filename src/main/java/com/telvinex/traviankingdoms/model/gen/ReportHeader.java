/*
 * Holds the header fields of one game report as a mutable bean, with two nested enums for role
 * strings and numeric display codes. Each field is a boxed type or reference left null until its
 * setter runs, except loot, which starts as an empty list. Setters store values as given with no
 * checks, so callers may fill the object in any order. When Jackson reads a numeric display code
 * through fromValue, an unknown number becomes DISPLAY_TYPE_NONE instead of failing. hashCode
 * folds the parent's hash together with all 38 fields, so changing any field can change it.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportHeader extends CacheModel implements Serializable, Cloneable {

    /**
     * Pairs each role constant with a lowercase string, which toString returns in place of the
     * constant name.
     */
    public enum RoleType {
        ROLE_ATTACKER("attacker"),
        ROLE_DEFENDER("defender"),

        ;
        /**
         * Public and final, so the string can be read directly and is fixed per constant.
         */
        public final String collection;

        RoleType(final String collection) {
            this.collection= collection;
        }

        /**
         * Overrides the enum default, so string concatenation and String.valueOf yield the stored
         * lowercase text, while name() still gives the constant name, such as ROLE_DEFENDER.
         */
        @Override
        public String toString() {
            return this.collection;
        }
    }

    /**
     * Maps each display kind to a fixed integer code; the codes are not contiguous, and lookup
     * goes by code, never by ordinal.
     */
    public enum DisplayType {
        DISPLAY_TYPE_NONE(0),
        DISPLAY_TYPE_SUPPORT(1),
        DISPLAY_TYPE_TRADE(2),
        DISPLAY_TYPE_ADVENTURE(3),
        DISPLAY_TYPE_FIGHT(4),
        DISPLAY_TYPE_SPY(5),
        DISPLAY_TYPE_VISIT(6),
        DISPLAY_TYPE_SUPPORT_ATTACKED(7),
        DISPLAY_TYPE_TROOP_RELEASE(8),
        DISPLAY_TYPE_ANIMALS_CAPTURE(9),
        /**
         * No constant carries code 10, so ordinal() and type agree only up to
         * DISPLAY_TYPE_ANIMALS_CAPTURE (both 9); from here on the ordinal is one less, e.g.
         * DISPLAY_TYPE_RELOCATION has ordinal 12 and type 13.
         */
        DISPLAY_TYPE_FARMLIST_STARTED(11),
        DISPLAY_TYPE_FARMLIST_COMPLETED(12),
        DISPLAY_TYPE_RELOCATION(13);

        /**
         * The number fromValue compares incoming values against; each constant has a distinct
         * code.
         */
        public final int type;

        DisplayType(final int type) {
            this.type = type;
        }

        /**
         * Marked as Jackson's factory, so a JSON number becomes a constant by searching for a
         * matching type rather than by ordinal position.
         */
        @JsonCreator
        public static DisplayType fromValue(final int value) {
            // Linear scan over values(), which builds a fresh array on each call; with thirteen
            // constants the cost is small, and because the codes are distinct at most one can
            // match.
            for (DisplayType mType : DisplayType.values()) {
                if (mType.type == value) {
                    return mType;
                }
            }

            // Any unmatched code, e.g. 10, -1 or 99, returns DISPLAY_TYPE_NONE rather than null or
            // an exception, so it cannot be told apart from an explicit 0.
            return DISPLAY_TYPE_NONE;
        }
    }

    private String _id;
    private Long sourceId;
    private String sourceName;
    private Long sourceTribeId;
    private Long destId;
    private Long destType;
    private String destName;
    private Long destTribeId;
    private Long sourcePlayerId;
    private String sourcePlayerName;
    private Boolean won;
    /**
     * Starts as an empty list, so getLoot returns non-null until setLoot(null) is called.
     */
    private List<Collections.Loot> loot = new ArrayList<>();
    private Long destPlayerId;
    private String destPlayerName;
    private Collections.Resources resources;
    private Long destX;
    private Long destY;
    private Long attackType;
    private Long capacity;
    private Long bounty;
    private String ownRole;
    private Long playerId;
    private TravianDate time;
    /**
     * Stays null unless set; DISPLAY_TYPE_NONE appears only through fromValue or an explicit
     * setter call.
     */
    private DisplayType displayType;
    private Notifications.NotificationType notificationType;
    private Long attackerTroopSum;
    private Long attackerTroopLossSum;
    private Long defenderTroopSum;
    private Long defenderTroopLossSum;
    private String bodyId;
    private String collection;

    private Long neededRights;
    private Long sharedBy;
    private String sharedByName;
    private String shareMessage;
    private Collections.ReportSharedWith sharedWith;

    private Long peaceType;
    private String securityCode;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Long getSourceTribeId() {
        return sourceTribeId;
    }

    public void setSourceTribeId(Long sourceTribeId) {
        this.sourceTribeId = sourceTribeId;
    }

    public Long getDestId() {
        return destId;
    }

    public void setDestId(Long destId) {
        this.destId = destId;
    }

    public Long getDestType() {
        return destType;
    }

    public void setDestType(Long destType) {
        this.destType = destType;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public Long getDestTribeId() {
        return destTribeId;
    }

    public void setDestTribeId(Long destTribeId) {
        this.destTribeId = destTribeId;
    }

    public Long getSourcePlayerId() {
        return sourcePlayerId;
    }

    public void setSourcePlayerId(Long sourcePlayerId) {
        this.sourcePlayerId = sourcePlayerId;
    }

    public String getSourcePlayerName() {
        return sourcePlayerName;
    }

    public void setSourcePlayerName(String sourcePlayerName) {
        this.sourcePlayerName = sourcePlayerName;
    }

    public Boolean getWon() {
        return won;
    }

    public void setWon(Boolean won) {
        this.won = won;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this header and its
     * hashCode.
     */
    public List<Collections.Loot> getLoot() {
        return loot;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through here; passing
     * null replaces the empty default.
     */
    public void setLoot(List<Collections.Loot> loot) {
        this.loot = loot;
    }

    public Long getDestPlayerId() {
        return destPlayerId;
    }

    public void setDestPlayerId(Long destPlayerId) {
        this.destPlayerId = destPlayerId;
    }

    public String getDestPlayerName() {
        return destPlayerName;
    }

    public void setDestPlayerName(String destPlayerName) {
        this.destPlayerName = destPlayerName;
    }

    public Collections.Resources getResources() {
        return resources;
    }

    public void setResources(Collections.Resources resources) {
        this.resources = resources;
    }

    public Long getDestX() {
        return destX;
    }

    public void setDestX(Long destX) {
        this.destX = destX;
    }

    public Long getDestY() {
        return destY;
    }

    public void setDestY(Long destY) {
        this.destY = destY;
    }

    public Long getAttackType() {
        return attackType;
    }

    public void setAttackType(Long attackType) {
        this.attackType = attackType;
    }

    public Long getCapacity() {
        return capacity;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public Long getBounty() {
        return bounty;
    }

    public void setBounty(Long bounty) {
        this.bounty = bounty;
    }

    public String getOwnRole() {
        return ownRole;
    }

    public void setOwnRole(String ownRole) {
        this.ownRole = ownRole;
    }

    public Long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public TravianDate getTime() {
        return time;
    }

    public void setTime(TravianDate time) {
        this.time = time;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public Notifications.NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Notifications.NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public Long getAttackerTroopSum() {
        return attackerTroopSum;
    }

    public void setAttackerTroopSum(Long attackerTroopSum) {
        this.attackerTroopSum = attackerTroopSum;
    }

    public Long getAttackerTroopLossSum() {
        return attackerTroopLossSum;
    }

    public void setAttackerTroopLossSum(Long attackerTroopLossSum) {
        this.attackerTroopLossSum = attackerTroopLossSum;
    }

    public Long getDefenderTroopSum() {
        return defenderTroopSum;
    }

    public void setDefenderTroopSum(Long defenderTroopSum) {
        this.defenderTroopSum = defenderTroopSum;
    }

    public Long getDefenderTroopLossSum() {
        return defenderTroopLossSum;
    }

    public void setDefenderTroopLossSum(Long defenderTroopLossSum) {
        this.defenderTroopLossSum = defenderTroopLossSum;
    }

    public String getBodyId() {
        return bodyId;
    }

    public void setBodyId(String bodyId) {
        this.bodyId = bodyId;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public Long getNeededRights() {
        return neededRights;
    }

    public void setNeededRights(Long neededRights) {
        this.neededRights = neededRights;
    }

    public Long getSharedBy() {
        return sharedBy;
    }

    public void setSharedBy(Long sharedBy) {
        this.sharedBy = sharedBy;
    }

    public String getSharedByName() {
        return sharedByName;
    }

    public void setSharedByName(String sharedByName) {
        this.sharedByName = sharedByName;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public Collections.ReportSharedWith getSharedWith() {
        return sharedWith;
    }

    public void setSharedWith(Collections.ReportSharedWith sharedWith) {
        this.sharedWith = sharedWith;
    }

    public Long getPeaceType() {
        return peaceType;
    }

    public void setPeaceType(Long peaceType) {
        this.peaceType = peaceType;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Override
    public int hashCode() {
        // Seeds the result with the parent's hash so that whatever state CacheModel folds in also
        // counts.
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the field's hash, or 0 for null; int overflow wraps
        // silently, and because field order matters, reordering these lines changes the results.
        result = result * 31 + (_id != null ? _id.hashCode() : 0);
        result = result * 31 + (sourceId != null ? sourceId.hashCode() : 0);
        result = result * 31 + (sourceName != null ? sourceName.hashCode() : 0);
        result = result * 31 + (sourceTribeId != null ? sourceTribeId.hashCode() : 0);
        result = result * 31 + (destId != null ? destId.hashCode() : 0);
        result = result * 31 + (destType != null ? destType.hashCode() : 0);
        result = result * 31 + (destName != null ? destName.hashCode() : 0);
        result = result * 31 + (destTribeId != null ? destTribeId.hashCode() : 0);
        result = result * 31 + (sourcePlayerId != null ? sourcePlayerId.hashCode() : 0);
        result = result * 31 + (sourcePlayerName != null ? sourcePlayerName.hashCode() : 0);
        result = result * 31 + (won != null ? won.hashCode() : 0);
        // List.hashCode depends on element order and contents, and an empty list hashes to 1, so
        // the default empty loot and a null loot give different results.
        result = result * 31 + (loot != null ? loot.hashCode() : 0);
        result = result * 31 + (destPlayerId != null ? destPlayerId.hashCode() : 0);
        result = result * 31 + (destPlayerName != null ? destPlayerName.hashCode() : 0);
        result = result * 31 + (resources != null ? resources.hashCode() : 0);
        result = result * 31 + (destX != null ? destX.hashCode() : 0);
        result = result * 31 + (destY != null ? destY.hashCode() : 0);
        result = result * 31 + (attackType != null ? attackType.hashCode() : 0);
        result = result * 31 + (capacity != null ? capacity.hashCode() : 0);
        result = result * 31 + (bounty != null ? bounty.hashCode() : 0);
        result = result * 31 + (ownRole != null ? ownRole.hashCode() : 0);
        result = result * 31 + (playerId != null ? playerId.hashCode() : 0);
        result = result * 31 + (time != null ? time.hashCode() : 0);
        // Enum hashCode is the identity hash, so when displayType is set the result can differ
        // between JVM runs, and a value saved earlier may not match after a restart.
        result = result * 31 + (displayType != null ? displayType.hashCode() : 0);
        result = result * 31 + (notificationType != null ? notificationType.hashCode() : 0);
        result = result * 31 + (attackerTroopSum != null ? attackerTroopSum.hashCode() : 0);
        result = result * 31 + (attackerTroopLossSum != null ? attackerTroopLossSum.hashCode() : 0);
        result = result * 31 + (defenderTroopSum != null ? defenderTroopSum.hashCode() : 0);
        result = result * 31 + (defenderTroopLossSum != null ? defenderTroopLossSum.hashCode() : 0);
        result = result * 31 + (bodyId != null ? bodyId.hashCode() : 0);
        result = result * 31 + (collection != null ? collection.hashCode() : 0);
        result = result * 31 + (neededRights != null ? neededRights.hashCode() : 0);
        result = result * 31 + (sharedBy != null ? sharedBy.hashCode() : 0);
        result = result * 31 + (sharedByName != null ? sharedByName.hashCode() : 0);
        result = result * 31 + (shareMessage != null ? shareMessage.hashCode() : 0);
        result = result * 31 + (sharedWith != null ? sharedWith.hashCode() : 0);
        result = result * 31 + (peaceType != null ? peaceType.hashCode() : 0);
        result = result * 31 + (securityCode != null ? securityCode.hashCode() : 0);
        // Worked case: with every field null the result is the parent hash times 31 to the 38th
        // power, wrapped to int; setting only securityCode to "a" adds 97 to that, because it is
        // the last field mixed in.
        return result;
    }
}
