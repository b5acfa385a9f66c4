/*
 * Describes one alliance-to-alliance treaty: the two alliance ids, the other side's tag, a kind
 * and a state taken from the two nested enums, and when it was offered. The enums pair each
 * constant with an explicit int, and hashCode mixes the superclass hash with all seven fields.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;

public class AllianceTreaty extends CacheModel
    implements Serializable, Cloneable {

    private Long id;
    private Long allianceId;
    private Long otherAllianceId;
    private String otherAllianceTag;
    private  AllianceTreatyType type;
    private  AllianceTreatyStatus status;
    private TravianDate offered;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAllianceId() {
        return this.allianceId;
    }

    public void setAllianceId(Long allianceId) {
        this.allianceId = allianceId;
    }

    public Long getOtherAllianceId() {
        return this.otherAllianceId;
    }

    public void setOtherAllianceId(Long otherAllianceId) {
        this.otherAllianceId = otherAllianceId;
    }

    public String getOtherAllianceTag() {
        return this.otherAllianceTag;
    }

    public void setOtherAllianceTag(String otherAllianceTag) {
        this.otherAllianceTag = otherAllianceTag;
    }

    public AllianceTreatyType getType() {
        return this.type;
    }

    public void setType(AllianceTreatyType type) {
        this.type = type;
    }

    public AllianceTreatyStatus getStatus() {
        return this.status;
    }

    public void setStatus(AllianceTreatyStatus status) {
        this.status = status;
    }

    public TravianDate getOffered() {
        return this.offered;
    }

    public void setOffered(TravianDate offered) {
        this.offered = offered;
    }

    /**
     * Same folding as the other models but with multiplier 19; the enum fields contribute their
     * identity-based Object hash, not their typeIdentifier, and that hash can differ between JVM
     * runs, so a treaty's hash is only comparable within one process.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 19 * result + (((id != null) ? id.hashCode() : 0));
        result = 19 * result + (((allianceId != null) ? allianceId.hashCode() : 0));
        result = 19 * result + (((otherAllianceId != null) ? otherAllianceId.hashCode() : 0));
        result = 19 * result + (((otherAllianceTag != null) ? otherAllianceTag.hashCode() : 0));
        result = 19 * result + (((type != null) ? type.hashCode() : 0));
        result = 19 * result + (((status != null) ? status.hashCode() : 0));
        result = 19 * result + (((offered != null) ? offered.hashCode() : 0));
        return result;
    }

    /**
     * Each constant carries a typeIdentifier equal to its declaration position (0, 1, 2); because
     * the number is stored explicitly, reordering the constants would change ordinal() but not
     * typeIdentifier.
     */
    public enum AllianceTreatyType {
        TYPE_NAP(0),
        TYPE_BND(1),
        TYPE_WAR(2);

        public final int typeIdentifier;

        AllianceTreatyType(int typeIdentifier) {
            this.typeIdentifier = typeIdentifier;
        }
    }

    /**
     * Status codes 0 to 3 follow the same scheme, so STATUS_ACCEPTED.typeIdentifier is 2 whatever
     * its ordinal.
     */
    public enum AllianceTreatyStatus {
        STATUS_OWN_OFFERED(0),
        STATUS_FOREIGN_OFFERED(1),
        STATUS_ACCEPTED(2),
        STATUS_CANCELLED(3);

        public final int typeIdentifier;

        AllianceTreatyStatus(int typeIdentifier) {
            this.typeIdentifier = typeIdentifier;
        }
    }
}
