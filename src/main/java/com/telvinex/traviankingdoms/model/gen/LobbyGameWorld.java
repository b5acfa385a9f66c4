/*
 * Holds one game world's lobby record as mutable fields on top of LobbyCacheModel. Every setter
 * stores the given reference as is and every getter returns it unchanged, with no checks, so any
 * field can be null. The only logic is hashCode, which folds the parent's hash and then each of
 * the 21 fields, in declaration order, into one int.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.util.ArrayList;

public class LobbyGameWorld extends LobbyCacheModel implements java.io.Serializable, Cloneable {

	/*
	 * Attributes
	*/
	private Long consumersId;
	private String identifier;
	private String country;
	private String region;
	private Long status;
	private Long gameId;
	private String applicationId;
	private String applicationCountryId;
	private String applicationInstanceId;
	private String worldName;
	private TravianDate worldStartTime;
	private Long playersActive;
	private Long playersOnline;
	private Long worldCapacity;
	private DynamicVariable recommended;
	private Long historyStatus;
	private String baseUrl;
	private Long speedGame;
	private Long speedTroops;
	/**
	 * specialRules is a raw ArrayList, so no element type is fixed and readers must cast each
	 * element themselves; the warning suppression covers only this field declaration, not the raw
	 * getter and setter.
	 */
	@SuppressWarnings({"rawtypes"})
	private ArrayList specialRules;
	private Long canTransferMoney;
/*
 * Getters and Setters
 */
	public Long getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(Long consumersId) {
		this.consumersId = consumersId;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Long getGameId() {
		return gameId;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationCountryId() {
		return applicationCountryId;
	}

	public void setApplicationCountryId(String applicationCountryId) {
		this.applicationCountryId = applicationCountryId;
	}

	public String getApplicationInstanceId() {
		return applicationInstanceId;
	}

	public void setApplicationInstanceId(String applicationInstanceId) {
		this.applicationInstanceId = applicationInstanceId;
	}

	public String getWorldName() {
		return worldName;
	}

	public void setWorldName(String worldName) {
		this.worldName = worldName;
	}

	public TravianDate getWorldStartTime() {
		return worldStartTime;
	}

	public void setWorldStartTime(TravianDate worldStartTime) {
		this.worldStartTime = worldStartTime;
	}

	public Long getPlayersActive() {
		return playersActive;
	}

	public void setPlayersActive(Long playersActive) {
		this.playersActive = playersActive;
	}

	public Long getPlayersOnline() {
		return playersOnline;
	}

	public void setPlayersOnline(Long playersOnline) {
		this.playersOnline = playersOnline;
	}

	public Long getWorldCapacity() {
		return worldCapacity;
	}

	public void setWorldCapacity(Long worldCapacity) {
		this.worldCapacity = worldCapacity;
	}

	public DynamicVariable getRecommended() {
		return recommended;
	}

	public void setRecommended(DynamicVariable recommended) {
		this.recommended = recommended;
	}

	public Long getHistoryStatus() {
		return historyStatus;
	}

	public void setHistoryStatus(Long historyStatus) {
		this.historyStatus = historyStatus;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Long getSpeedGame() {
		return speedGame;
	}

	public void setSpeedGame(Long speedGame) {
		this.speedGame = speedGame;
	}

	public Long getSpeedTroops() {
		return speedTroops;
	}

	public void setSpeedTroops(Long speedTroops) {
		this.speedTroops = speedTroops;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes elements changes this
	 * object's state and its hashCode.
	 */
	public ArrayList getSpecialRules() {
    return specialRules;
	}

	public void setSpecialRules(ArrayList specialRules) {
		this.specialRules = specialRules;
	}

	public Long getCanTransferMoney() {
		return canTransferMoney;
	}

	public void setCanTransferMoney(Long canTransferMoney) {
		this.canTransferMoney = canTransferMoney;
	}

	@Override
	public int hashCode() {
		// Starts from the parent's hash so that inherited state counts too; each field is then
		// mixed in as result = result * 61 + fieldHash, with null counting as 0. Int arithmetic
		// wraps on overflow, so large values simply roll over instead of failing.
		int result = super.hashCode();
		// Multiplying before each field makes position matter: with parent hash 1, consumersId 2
		// (a Long of 2 hashes to 2) and identifier null, the value runs 1*61+2 = 63, then 63*61+0
		// = 3843, whereas swapping those two fields gives 1*61+0 = 61, then 61*61+2 = 3723.
		// Reordering, adding or removing a field therefore changes the hash of every instance.
		result *= 61;
		result += (consumersId!=null?consumersId.hashCode():0);
		result *= 61;
		result += (identifier!=null?identifier.hashCode():0);
		result *= 61;
		result += (country!=null?country.hashCode():0);
		result *= 61;
		result += (region!=null?region.hashCode():0);
		result *= 61;
		result += (status!=null?status.hashCode():0);
		result *= 61;
		result += (gameId!=null?gameId.hashCode():0);
		result *= 61;
		result += (applicationId!=null?applicationId.hashCode():0);
		result *= 61;
		result += (applicationCountryId!=null?applicationCountryId.hashCode():0);
		result *= 61;
		result += (applicationInstanceId!=null?applicationInstanceId.hashCode():0);
		result *= 61;
		result += (worldName!=null?worldName.hashCode():0);
		result *= 61;
		result += (worldStartTime!=null?worldStartTime.hashCode():0);
		result *= 61;
		result += (playersActive!=null?playersActive.hashCode():0);
		result *= 61;
		result += (playersOnline!=null?playersOnline.hashCode():0);
		result *= 61;
		result += (worldCapacity!=null?worldCapacity.hashCode():0);
		result *= 61;
		result += (recommended!=null?recommended.hashCode():0);
		result *= 61;
		result += (historyStatus!=null?historyStatus.hashCode():0);
		result *= 61;
		result += (baseUrl!=null?baseUrl.hashCode():0);
		result *= 61;
		result += (speedGame!=null?speedGame.hashCode():0);
		result *= 61;
		result += (speedTroops!=null?speedTroops.hashCode():0);
		result *= 61;
		// specialRules contributes ArrayList's element-based hash, so two worlds with equal rule
		// lists in the same order hash alike, and the value shifts whenever the list's contents
		// change.
		result += (specialRules!=null?specialRules.hashCode():0);
		result *= 61;
        // canTransferMoney is the last field folded in, so it is not multiplied again before the
        // return.
        result += (canTransferMoney!=null?canTransferMoney.hashCode():0);
		return result;
	}
}
