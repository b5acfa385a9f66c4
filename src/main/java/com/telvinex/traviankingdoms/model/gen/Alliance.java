/*
 * Cached model of an alliance, holding its identity, ranking values, description, member list,
 * diplomacy and group. hasTreatyWith looks through the diplomacy's treaties for a given partner
 * and treaty type. The nested Rights enum treats shared-information settings as bit flags and
 * tests a society's mask against them.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Alliance model class
 *
 */
public class Alliance extends CacheModel implements Serializable, Cloneable {

    private Long id; //Id of the alliance
    private String name; //Name of the alliance
    private String tag; // Alliance tag
    private DynamicVariable victoryPointsRank; //Rank in the victory points list
    private String forumLink; //Link to the forum
    private Long points; //Points of the alliance
    private Long victoryPoints; //Victory points of the alliance
    private AllianceDescription description; //Description for the alliance

    /**
     * Starts as an empty list, so getMembers returns a non-null list until setMembers is called
     * with null.
     */
    private List<AllianceMember> members = new ArrayList<AllianceMember>();

    private Diplomacy diplomacy;
    private Long groupId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public DynamicVariable getVictoryPointsRank() {
        return victoryPointsRank;
    }

    public void setVictoryPointsRank(DynamicVariable victoryPointsRank) {
        this.victoryPointsRank = victoryPointsRank;
    }

    public String getForumLink() {
        return forumLink;
    }

    public void setForumLink(String forumLink) {
        this.forumLink = forumLink;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getVictoryPoints() {
        return victoryPoints;
    }

    public void setVictoryPoints(Long victoryPoints) {
        this.victoryPoints = victoryPoints;
    }

    public AllianceDescription getDescription() {
        return description;
    }

    public void setDescription(AllianceDescription description) {
        this.description = description;
    }

    public List<AllianceMember> getMembers() {
        return members;
    }

    public void setMembers(List<AllianceMember> members) {
        this.members = members;
    }

    public Diplomacy getDiplomacy() {
        return diplomacy;
    }

    public void setDiplomacy(Diplomacy diplomacy) {
        this.diplomacy = diplomacy;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Folds the CacheModel hash and every field in a fixed order, multiplying by 17 each step.
        // Null fields add 0. The members list takes part through its own hashCode, so changing the
        // list changes the alliance's hash.
        int iResult = super.hashCode();
        iResult = 17 * iResult + (id != null ? id.hashCode() : 0);
        iResult = 17 * iResult + (tag != null ? tag.hashCode() : 0);
        iResult = 17 * iResult + (victoryPointsRank != null ? victoryPointsRank.hashCode() : 0);
        iResult = 17 * iResult + (forumLink != null ? forumLink.hashCode() : 0);
        iResult = 17 * iResult + (points != null ? points.hashCode() : 0);
        iResult = 17 * iResult + (victoryPoints != null ? victoryPoints.hashCode() : 0);
        iResult = 17 * iResult + (description != null ? description.hashCode() : 0);
        iResult = 17 * iResult + (members != null ? members.hashCode() : 0);
        iResult = 17 * iResult + (diplomacy != null ? diplomacy.hashCode() : 0);
        iResult = 17 * iResult + (groupId != null ? groupId.hashCode() : 0);
        iResult = 17 * iResult + (name != null ? name.hashCode() : 0);
        return iResult;
    }

    //region Helper
    public boolean hasTreatyWith(Long otherAllianceId, AllianceTreaty.AllianceTreatyType type){
        for(AllianceTreaty treaty : getDiplomacy().getTreaties()){
            if ( treaty.getOtherAllianceId().equals(otherAllianceId) && treaty.getType() == type ){
                return true;
            }
        }
        return false;
    }
    //endregion

    //region Nested

    public enum Rights {
        SHARED_NONE(0x0000),
        SHARED_CHAT(0x0001),
        SHARED_REPORTS(0x0002),
        SHARED_NEXT_ATTACKS(0x0004),
        SHARED_VILLAGE_DETAILS(0x0008),
        ;

        public final int type;

        Rights(int eType) {
            type = eType;
        }

        /**
         * Matches exact values only. A combined mask such as 0x0003 matches no single constant and
         * returns SHARED_NONE, so use hasRight to test individual bits.
         */
        public static Rights fromValue(Integer iValue) {
            Rights[] valArray = Rights.values();
            for (Rights type : valArray) {
                if (type.type == iValue) {
                    return type;
                }
            }
            return SHARED_NONE;
        }

        public static boolean hasRight(Society society, Rights eRight) {
            // Masks the society's shared bits with the right's bit. For example, 0x0006 & 0x0004 =
            // 0x0004 gives true, while 0x0006 & 0x0001 = 0 gives false. SHARED_NONE has value 0,
            // so it always yields true.
            return (society.getSharedInformations() & eRight.type) == eRight.type;
        }
    }

    //endregion
}
