/*
 * Holds one lobby player's record as mutable, nullable fields with pass-through getters and
 * setters on top of LobbyCacheModel; hashCode combines the parent's hash with the five fields in
 * declaration order.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.util.DynamicVariable;

public class LobbyPlayer extends LobbyCacheModel implements java.io.Serializable, Cloneable {

	/*
	 * Attributes
	*/
	private Long playerId;
	private String avatarName;
	private Long userAccountIdentifier;
	private DynamicVariable isInstantAccount;
	private DynamicVariable isActivated;
/*
 * Getters and Setters
 */
	public Long getPlayerId() {
		return playerId;
	}

	public void setPlayerId(Long playerId) {
		this.playerId = playerId;
	}

	public String getAvatarName() {
		return avatarName;
	}

	public void setAvatarName(String avatarName) {
		this.avatarName = avatarName;
	}

	public Long getUserAccountIdentifier() {
		return userAccountIdentifier;
	}

	public void setUserAccountIdentifier(Long userAccountIdentifier) {
		this.userAccountIdentifier = userAccountIdentifier;
	}

	public DynamicVariable getIsInstantAccount() {
		return isInstantAccount;
	}

	public void setIsInstantAccount(DynamicVariable isInstantAccount) {
		this.isInstantAccount = isInstantAccount;
	}

	public DynamicVariable getIsActivated() {
		return isActivated;
	}

	public void setIsActivated(DynamicVariable isActivated) {
		this.isActivated = isActivated;
	}

	@Override
	public int hashCode() {
		// Each step computes result * 31 + fieldHash, with null counting as 0 and int overflow
		// wrapping; for example, with every field null the result is the parent's hash times 31 to
		// the fifth power, 28629151, wrapped to an int.
		int result = super.hashCode();
		result *= 31;
		result += (playerId!=null?playerId.hashCode():0);
		result *= 31;
		result += (avatarName!=null?avatarName.hashCode():0);
		result *= 31;
		result += (userAccountIdentifier!=null?userAccountIdentifier.hashCode():0);
		result *= 31;
		result += (isInstantAccount!=null?isInstantAccount.hashCode():0);
		result *= 31;
		result += (isActivated!=null?isActivated.hashCode():0);
		return result;
	}
}
