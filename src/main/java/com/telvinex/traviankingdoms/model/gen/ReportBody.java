/*
 * ReportBody holds one game report body as a mutable bean: a flat set of boxed fields plus loot,
 * target and module lists, each reachable through a plain getter and setter pair. It extends
 * CacheModel, and its hashCode starts from the superclass hash and then folds in most of these
 * fields, so two reports that agree field by field hash alike. The two nested enums pair module
 * name and subname constants with short string keys, which toString returns in place of the
 * constant name.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.Collections.IntIntMap;
import com.telvinex.traviankingdoms.model.Collections.Loot;
import com.telvinex.traviankingdoms.model.Collections.Module;
import com.telvinex.traviankingdoms.model.Collections.Resources;
import com.telvinex.traviankingdoms.model.Collections.Target;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are boxed (Long, Boolean, String), so an unset value stays null rather than zero,
 * and hashCode maps each null to 0.
 */
public class ReportBody extends CacheModel implements Serializable, Cloneable {

    private String _id;
    private String attackType;
    private Resources bounty;
    private Long capacity;
    private Long destId;
    private String destName;
    private Long destPlayerId;
    private String destPlayerName;
    private Long destTribeId;
    private Long destType;
    private Long destX;
    private Long destY;
    private Long duration;
    private Long hp;
    /**
     * Unlike the boxed fields, outcome, targetsFinished and targetsTotal are primitive ints, so a
     * report that never sets them reads 0, not null.
     */
    private int outcome;
    private String ownRole;
    private Long peaceType;
    private Long playerId;
    private Resources resources;
    private Long sourceId;
    private String sourceName;
    private Long sourcePlayerId;
    private String sourcePlayerName;
    private Long sourceTribeId;
    private Long stolenGoods;
    private Long supply;
    private int targetsFinished;
    private int targetsTotal;
    private TravianDate time;
    private Long treasures;
    private Long tribeId;
    private Resources tributeBounty;
    private Boolean won;
    private Long xp;
   
    /**
     * loot, targets and modules start as empty ArrayLists, so their getters return a non-null list
     * until a setter is handed null.
     */
    private List<Loot> loot = new ArrayList<>();
        
    /**
     * originalTroops has no initializer, so it stays null until setOriginalTroops is called.
     */
    private IntIntMap originalTroops;
        
    private List<Target> targets = new ArrayList<>();
        
    private List<Module> modules = new ArrayList<>();
    
    
    // Setter and Getter
	public int getOutcome() {
		return outcome;
	}
	public void setOutcome(int outcome) {
		this.outcome = outcome;
	}
	public int getTargetsFinished() {
		return targetsFinished;
	}
	public void setTargetsFinished(int targetsFinished) {
		this.targetsFinished = targetsFinished;
	}
	public int getTargetsTotal() {
		return targetsTotal;
	}
	public void setTargetsTotal(int targetsTotal) {
		this.targetsTotal = targetsTotal;
	}
	/**
	 * Returns the internal list itself, so adding or removing targets through it changes this
	 * report without calling setTargets.
	 */
	public List<Target> getTargets() {
		return targets;
	}
	/**
	 * Stores the caller's list reference as is, so later edits the caller makes to that list show
	 * up in this report too.
	 */
	public void setTargets(List<Target> targets) {
		this.targets = targets;
	}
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
	public Long getSourceTribeId() {
		return sourceTribeId;
	}
	public void setSourceTribeId(Long sourceTribeId) {
		this.sourceTribeId = sourceTribeId;
	}
	/**
	 * won is a Boolean with three states (true, false or null), so callers that unbox it into a
	 * boolean must check for null first.
	 */
	public Boolean getWon() {
		return won;
	}
	public void setWon(Boolean won) {
		this.won = won;
	}
	public List<Loot> getLoot() {
		return loot;
	}
	/**
	 * Like setTargets, this keeps the passed list by reference, and since loot feeds hashCode,
	 * editing that list later changes this report's hash.
	 */
	public void setLoot(List<Loot> loot) {
		this.loot = loot;
	}
	public IntIntMap getOriginalTroops() {
		return originalTroops;
	}
	public void setOriginalTroops(IntIntMap originalTroops) {
		this.originalTroops = originalTroops;
	}
	public Long getXp() {
		return xp;
	}
	public void setXp(Long xp) {
		this.xp = xp;
	}
	public Long getHp() {
		return hp;
	}
	public void setHp(Long hp) {
		this.hp = hp;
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
	public Resources getResources() {
		return resources;
	}
	public void setResources(Resources resources) {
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
	public String getAttackType() {
		return attackType;
	}
	public void setAttackType(String attackType) {
		this.attackType = attackType;
	}
	public Long getCapacity() {
		return capacity;
	}
	public void setCapacity(Long capacity) {
		this.capacity = capacity;
	}
	public Resources getBounty() {
		return bounty;
	}
	public void setBounty(Resources bounty) {
		this.bounty = bounty;
	}
	public String getOwnRole() {
		return ownRole;
	}
	public void setOwnRole(String ownRole) {
		this.ownRole = ownRole;
	}
	public Long getDuration() {
		return duration;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public Long getSupply() {
		return supply;
	}
	public void setSupply(Long supply) {
		this.supply = supply;
	}
	public Resources getTributeBounty() {
		return tributeBounty;
	}
	public void setTributeBounty(Resources tributeBounty) {
		this.tributeBounty = tributeBounty;
	}
	public Long getTreasures() {
		return treasures;
	}
	public void setTreasures(Long treasures) {
		this.treasures = treasures;
	}
	public Long getStolenGoods() {
		return stolenGoods;
	}
	public void setStolenGoods(Long stolenGoods) {
		this.stolenGoods = stolenGoods;
	}
	public Long getPlayerId() {
		return playerId;
	}
	public void setPlayerId(Long playerId) {
		this.playerId = playerId;
	}
	public Long getTribeId() {
		return tribeId;
	}
	public void setTribeId(Long tribeId) {
		this.tribeId = tribeId;
	}
	/**
	 * time is the only date-valued field and is included in hashCode, so replacing or changing it
	 * alters the hash.
	 */
	public TravianDate getTime() {
		return time;
	}
	public void setTime(TravianDate time) {
		this.time = time;
	}
	public List<Module> getModules() {
		return modules;
	}
	public void setModules(List<Module> modules) {
		this.modules = modules;
	}
	public Long getPeaceType() {
		return peaceType;
	}
	public void setPeaceType(Long peaceType) {
		this.peaceType = peaceType;
	}

	// outcome, targetsFinished, targetsTotal and targets are not part of the hash
	@Override
	public int hashCode() {
		// Each later line folds one field in as 37 * result + fieldHash, with null adding 0. For
		// example, if the superclass returns 1 and _id is null, result becomes 37 * 1 + 0 = 37,
		// and a sourceId of 5L (whose Long hash is 5) then makes it 37 * 37 + 5 = 1374. The int
		// arithmetic wraps silently on overflow, and reordering the lines changes every hash
		// value.
		int result = super.hashCode();
		result = 37 * result + (_id != null ? _id.hashCode() : 0);
		result = 37 * result + (sourceId != null ? sourceId.hashCode() : 0);
		result = 37 * result + (sourceName != null ? sourceName.hashCode() : 0);
		result = 37 * result + (destId != null ? destId.hashCode() : 0);
		result = 37 * result + (destType != null ? destType.hashCode() : 0);
		result = 37 * result + (destName != null ? destName.hashCode() : 0);
		result = 37 * result + (destTribeId != null ? destTribeId.hashCode() : 0);
		result = 37 * result + (sourcePlayerId != null ? sourcePlayerId.hashCode() : 0);
		result = 37 * result + (sourcePlayerName != null ? sourcePlayerName.hashCode() : 0);
		result = 37 * result + (sourceTribeId != null ? sourceTribeId.hashCode() : 0);
		result = 37 * result + (won != null ? won.hashCode() : 0);
		// A List hashes by its elements in order, so two reports whose loot lists hold equal
		// entries in the same order add the same amount here, while the same entries in a
		// different order do not.
		result = 37 * result + (loot != null ? loot.hashCode() : 0);
		// originalTroops is hashed through IntIntMap's own hashCode, and null adds 0 just as an
		// unset boxed field does.
		result = 37 * result + (originalTroops != null ? originalTroops.hashCode() : 0);
		result = 37 * result + (xp != null ? xp.hashCode() : 0);
		result = 37 * result + (hp != null ? hp.hashCode() : 0);
		result = 37 * result + (destPlayerId != null ? destPlayerId.hashCode() : 0);
		result = 37 * result + (destPlayerName != null ? destPlayerName.hashCode() : 0);
		result = 37 * result + (resources != null ? resources.hashCode() : 0);
		result = 37 * result + (destX != null ? destX.hashCode() : 0);
		result = 37 * result + (destY != null ? destY.hashCode() : 0);
		result = 37 * result + (attackType != null ? attackType.hashCode() : 0);
		result = 37 * result + (capacity != null ? capacity.hashCode() : 0);
		result = 37 * result + (bounty != null ? bounty.hashCode() : 0);
		result = 37 * result + (ownRole != null ? ownRole.hashCode() : 0);
		result = 37 * result + (duration != null ? duration.hashCode() : 0);
		result = 37 * result + (supply != null ? supply.hashCode() : 0);
		result = 37 * result + (tributeBounty != null ? tributeBounty.hashCode() : 0);
		result = 37 * result + (treasures != null ? treasures.hashCode() : 0);
		result = 37 * result + (stolenGoods != null ? stolenGoods.hashCode() : 0);
		result = 37 * result + (playerId != null ? playerId.hashCode() : 0);
		result = 37 * result + (tribeId != null ? tribeId.hashCode() : 0);
		result = 37 * result + (time != null ? time.hashCode() : 0);
		// Because the module list's contents feed the hash, adding a module to a report already
		// stored in a hash-based set or map moves it to a different bucket.
		result = 37 * result + (modules != null ? modules.hashCode() : 0);
		result = 37 * result + (peaceType != null ? peaceType.hashCode() : 0);
		// Returns the combined value. Fields left out of the hash can differ between two reports
		// that still produce the same number.
		return result;
	}

	/**
	 * Each subname constant carries the string key that appears in report modules, such as
	 * "tribeSum" for MODULE_SUBNAME_TRIBE_SUMMARY.
	 */
	public enum ModuleSubnameType {
        MODULE_SUBNAME_ATTACKER("attacker"),
        MODULE_SUBNAME_DEFENDER("defender"),
        MODULE_SUBNAME_SUPPORTER("supporter"),
        MODULE_SUBNAME_TRIBE_SUMMARY("tribeSum"),
        
        /**
         * The trapped entry is set apart from the four constants above it, and it follows the same
         * pattern, with "trapped" as its key.
         */
        CUSTOM_MODULE_SUBNAME_TRAPPED("trapped"),
        ;

        /**
         * The public field exposes the same key that toString returns, so code can read it
         * directly without calling toString.
         */
        public final String collection;

        ModuleSubnameType(String collection) {
            this.collection = collection;
        }

        /**
         * Overriding toString means string concatenation and String.valueOf yield the key, for
         * example "defender". By contrast, name() and valueOf still use the constant identifier,
         * such as MODULE_SUBNAME_DEFENDER, so valueOf("defender") throws IllegalArgumentException.
         */
        @Override
        public String toString() {
            return collection;
        }
    }

    /**
     * The module name constants follow the same key pattern as the subnames, pairing each constant
     * with a key such as "textLine" for MODULE_NAME_TEXTLINE.
     */
    public enum ModuleNameType {
        MODULE_NAME_ACCEPTANCE("acceptance"),
        MODULE_NAME_DAMAGE("damage"),
        MODULE_NAME_CAPTURE("capture"),
        MODULE_NAME_DEBUG("debug"),
        MODULE_NAME_RESCUE("rescue"),
        MODULE_NAME_SPY("spy"),
        MODULE_NAME_TEXTLINE("textLine"),
        MODULE_NAME_TROOPS("troops"),
        ;

        public final String collection;

        ModuleNameType(String collection) {
            this.collection = collection;
        }

        /**
         * As with the subnames, toString returns the key (for example "spy"), while name() returns
         * MODULE_NAME_SPY. To look up a constant from a key, compare against the collection field,
         * because valueOf will not match a key.
         */
        @Override
        public String toString() {
            return collection;
        }
    }
	
}
