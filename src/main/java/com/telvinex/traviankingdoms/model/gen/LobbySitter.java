/*
 * Holds one sitter record as mutable, nullable fields on LobbyCacheModel, plus two nested enums
 * that turn integer codes into named constants and a static helper that builds a permission map.
 * hashCode mixes the parent's hash with all eleven fields using a multiplier of 13. No member of
 * this class converts the Long type field or the DynamicVariable rights field into those enums.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.util.HashMap;
import java.util.Map;

public class LobbySitter extends LobbyCacheModel implements java.io.Serializable, Cloneable {

	/*
	 * Attributes
	*/
	private Long avatarIdentifier;
	private String avatarName;
	private Long consumersId;
	private TravianDate lastClick;
	private String ownerAccountName;
	private Long id;
	private DynamicVariable rights;
    private String sittedByAccountName;
    private Long sittedByUserAccountIdentifier;
	private Long type;
	private String worldName;
/*
 * Getters and Setters
 */
	public Long getAvatarIdentifier() {
		return avatarIdentifier;
	}

	public void setAvatarIdentifier(Long avatarIdentifier) {
		this.avatarIdentifier = avatarIdentifier;
	}

	public String getAvatarName() {
		return avatarName;
	}

	public void setAvatarName(String avatarName) {
		this.avatarName = avatarName;
	}

	public Long getConsumersId() {
		return consumersId;
	}

	public void setConsumersId(Long consumersId) {
		this.consumersId = consumersId;
	}

	public TravianDate getLastClick() {
		return lastClick;
	}

	public void setLastClick(TravianDate lastClick) {
		this.lastClick = lastClick;
	}

	public String getOwnerAccountName() {
		return ownerAccountName;
	}

	public void setOwnerAccountName(String ownerAccountName) {
		this.ownerAccountName = ownerAccountName;
	}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

	public DynamicVariable getRights() {
		return rights;
	}

	public void setRights(DynamicVariable rights) {
		this.rights = rights;
	}

    public String getSittedByAccountName() {
        return sittedByAccountName;
    }

    public void setSittedByAccountName(String sittedByAccountName) {
        this.sittedByAccountName = sittedByAccountName;
    }

    public Long getSittedByUserAccountIdentifier() {
        return sittedByUserAccountIdentifier;
    }

    public void setSittedByUserAccountIdentifier(Long sittedByUserAccountIdentifier) {
        this.sittedByUserAccountIdentifier = sittedByUserAccountIdentifier;
    }

    public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public String getWorldName() {
		return worldName;
	}

	public void setWorldName(String worldName) {
		this.worldName = worldName;
	}

	@Override
	public int hashCode() {
		// Each step is result * 13 + fieldHash, with null counting as 0 and overflow wrapping;
		// since position matters, moving any field within this sequence changes every instance's
		// hash.
		int result = super.hashCode();
		result *= 13;
		result += (avatarIdentifier!=null?avatarIdentifier.hashCode():0);
		result *= 13;
		result += (avatarName!=null?avatarName.hashCode():0);
		result *= 13;
		result += (consumersId!=null?consumersId.hashCode():0);
		result *= 13;
		result += (lastClick!=null?lastClick.hashCode():0);
		result *= 13;
		result += (ownerAccountName!=null?ownerAccountName.hashCode():0);
        result *= 13;
        result += (id!=null?id.hashCode():0);
		result *= 13;
		result += (rights!=null?rights.hashCode():0);
		result *= 13;
		result += (sittedByAccountName!=null?sittedByAccountName.hashCode():0);
	    result *= 13;
	    result += (sittedByUserAccountIdentifier!=null?sittedByUserAccountIdentifier.hashCode():0);
		result *= 13;
		result += (type!=null?type.hashCode():0);
		result *= 13;
		result += (worldName!=null?worldName.hashCode():0);
		return result;
	}

	/**
	 * Code 0 belongs to UNKNOWN, which is also the fallback for any code without a match.
	 */
	public static enum Permission {
        UNKNOWN(0),
        RAID_PLAYERS(1),
        SEND_REINFORCEMENT(2),
        SEND_MERCHANTS(3),
        BUY_SPEND_GOLD(4);

        public final int type;

        private Permission(int type)
        {
            this.type = type;
        }

        /**
         * Scans the constants in declaration order and returns the one whose code equals value,
         * e.g. 3 gives SEND_MERCHANTS and 7 gives UNKNOWN. The comparison unboxes value, so a null
         * argument throws NullPointerException rather than yielding UNKNOWN.
         */
        public static Permission fromValue(Integer value) {
            for (Permission e : Permission.values()) {
                if (e.type == value) {
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Returns a new HashMap with exactly four entries keyed by the four real permissions; UNKNOWN
     * is never a key, so looking it up yields null rather than false.
     */
    public static Map<Permission, Boolean> buildPermissions(boolean canRaid, boolean canReinforce, boolean canSendMerchants, boolean canSpendGold) {
        Map<Permission, Boolean> permissionMap = new HashMap<>();
        permissionMap.put(Permission.RAID_PLAYERS, canRaid);
        permissionMap.put(Permission.SEND_REINFORCEMENT, canReinforce);
        permissionMap.put(Permission.SEND_MERCHANTS, canSendMerchants);
        permissionMap.put(Permission.BUY_SPEND_GOLD, canSpendGold);
        return permissionMap;
    }

    /**
     * TYPE_NONE stands for code 0 and is also returned for unmatched codes.
     */
    public static enum SitterType {
		TYPE_NONE(0),
		TYPE_SITTER(1),
		TYPE_DUAL(2);

		public final int type;

		private SitterType(int type)
		{
			this.type = type;
		}

		/**
		 * Same linear scan as Permission.fromValue: 2 gives TYPE_DUAL while 5 gives TYPE_NONE, so
		 * an unknown code looks the same as an explicit 0; a null value throws
		 * NullPointerException on unboxing.
		 */
		public static SitterType fromValue(Integer value) {
			for (SitterType e : SitterType.values()) {
				if (e.type == value) {
					return e;
				}
			}
			return TYPE_NONE;
		}
	}
}
