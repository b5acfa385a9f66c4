/*
 * Holds one account's avatar image settings as mutable, nullable fields on LobbyCacheModel, with
 * face kept as a Collections.StringObjectMap; hashCode folds the parent's hash and the five fields
 * together.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.model.Collections;

public class LobbyUserAccountImage extends LobbyCacheModel implements java.io.Serializable, Cloneable {

	/*
	 * Attributes
	*/
	private Long userAccountIdentifier;
	private Long avatarIdentifier;
	private Long gender;
	private Long hairColor;
	private Collections.StringObjectMap face;
/*
 * Getters and Setters
 */
	public Long getUserAccountIdentifier() {
		return userAccountIdentifier;
	}

	public void setUserAccountIdentifier(Long userAccountIdentifier) {
		this.userAccountIdentifier = userAccountIdentifier;
	}

	public Long getAvatarIdentifier() {
		return avatarIdentifier;
	}

	public void setAvatarIdentifier(Long avatarIdentifier) {
		this.avatarIdentifier = avatarIdentifier;
	}

	public Long getGender() {
		return gender;
	}

	public void setGender(Long gender) {
		this.gender = gender;
	}

	public Long getHairColor() {
		return hairColor;
	}

	public void setHairColor(Long hairColor) {
		this.hairColor = hairColor;
	}

	public Collections.StringObjectMap getFace() {
		return face;
	}

	public void setFace(Collections.StringObjectMap face) {
		this.face = face;
	}

	@Override
	public int hashCode() {
		// Doubling before each add is a one-bit left shift, so for example userAccountIdentifier's
		// hash ends up shifted four bits and its top four bits drop out of the int; null fields
		// add 0 and overflow wraps silently.
		int result = super.hashCode();
		result *= 2;
		result += (userAccountIdentifier!=null?userAccountIdentifier.hashCode():0);
		result *= 2;
		result += (avatarIdentifier!=null?avatarIdentifier.hashCode():0);
		result *= 2;
		result += (gender!=null?gender.hashCode():0);
		result *= 2;
		result += (hairColor!=null?hairColor.hashCode():0);
		result *= 2;
		result += (face!=null?face.hashCode():0);
		return result;
	}
}
