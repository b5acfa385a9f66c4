/*
 * Fills one oasis info box: a header, an info table with the owner kingdom (cell 0), who uses the
 * oasis or its state (cell 1), coordinates (cell 2) and the own rank (cell 3), and a resource
 * table with bonus icons and percentages. `bind` first finds the troop ranking entry whose oasis
 * id matches the oasis, then writes each cell from the oasis model and that entry. The two table
 * views are found in the constructor, while the info box and the divider are looked up on first
 * access and then cached.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.List;

public class EmbassyOasisViewHolder {

    private final TravianInfoTable infoTable;
    private final View view;
    private final TravianInfoTable resourceTable;
    /**
     * Stays null until the first `getInfoBox` call, which finds and caches the view.
     */
    private ContentBoxView infoBox;
    private View divider;

    public EmbassyOasisViewHolder(View view) {
        this.view = view;
        this.infoTable = view.findViewById(R.id.embassyOasis_infoTable);
        this.resourceTable = view.findViewById(R.id.embassyOasis_resourceTable);
    }

    private ContentBoxView getInfoBox() {
        if (infoBox == null) {
            infoBox = view.findViewById(R.id.embassy_oasis_info_box);
        }
        return infoBox;
    }

    /**
     * Found and cached on the first call, like the info box.
     */
    public View getDivider() {
        if (divider == null) {
            divider = view.findViewById(R.id.embassy_oasis_divider);
        }
        return divider;
    }

    public void bind(OasesInReachAdapter.OasisViewModel oasis, List<OasisTroopRanking> oasisRanking) {

        // The header is written before the null check, so a null oasis still gets its header while
        // the tables keep their earlier content.
        getInfoBox().setHeader(Loca.getString(R.string.oasis_infobox_header_oasis));

        if (oasis == null) {
            return;
        }

        OasisTroopRanking oasisRankingOfCurrentOasis = null;
        // The first ranking whose oasis id equals the oasis village id wins. With a null list or
        // no match the entry stays null, and cell 1 falls back to the wild or free text.
        if (oasisRanking != null) {
            for (OasisTroopRanking oasisTroopRanking : oasisRanking) {
                if (oasis.getVillageId() == oasisTroopRanking.getOasisId()) {
                    oasisRankingOfCurrentOasis = oasisTroopRanking;
                    break;
                }
            }
        }

        int oasisOwnerKingdomId = oasis.getKingdomId();
        // A kingdom id of 0 stands for an unowned oasis and shows the localized "nobody" text
        // instead of a tag.
        if (oasisOwnerKingdomId == 0) {
            infoTable.setCellTextRes(0, R.string.oasis_infobox_content_owner_nobody);
        } else {
            String oasisOwnerKingdomTag = oasis.getKingdomTag();
            infoTable.setCellText(0, oasisOwnerKingdomTag);
        }
        infoTable.setCellText(3, String.valueOf(oasis.getMyRank()));

        // A nonzero using village outranks the wild and free states. If `VillageModelHelper`
        // cannot resolve that village, cell 1 is left as it was.
        if (oasisRankingOfCurrentOasis != null && oasisRankingOfCurrentOasis.getUsedByVillage() != 0) {
            int usedByVillageId = oasisRankingOfCurrentOasis.getUsedByVillage();
            Village village = VillageModelHelper.getVillage(usedByVillageId);
            if (village != null) {
                infoTable.setCellText(1, village.getName());
            }
        } else if (oasis.isWild()) {
            infoTable.setCellText(1, Loca.getString(R.string.oasis_infobox_content_wild_animal1));
        } else {
            infoTable.setCellText(1, Loca.getString(R.string.oasis_infobox_content_free));
        }

        infoTable.setCellText(2, CoordinatesKt.id2Coord(oasis.getVillageId()).toString());

        // the type encodes the resource type in the tens and a secondary crop bonus flag in the ones
        Resources.ResourcesType type = Resources.ResourcesType.fromValue(oasis.getType() / 10);
        // For example a type of 41 gives `fromValue(4)` and a ones digit of 1, which is the
        // second-bonus flag.
        int lumberCount = oasis.getType() % 10;
        // The second cell is hidden first so a reused view does not keep a crop row from an
        // earlier bind. Only the non-crop flagged branch shows it again.
        resourceTable.setCellVisible(1, false);
        // For the ALL type no icon or text is written, so the resource table keeps whatever it
        // showed before.
        if (type != Resources.ResourcesType.ALL) {

            resourceTable.setCellIcon(0, TravianDrawableFactory.getResourceIconDrawableId(type));
            // The bonus text puts the integer bonus stored under this type into the "bonus"
            // placeholder.
            String bonus = Loca.getString(R.string.oasis_infobox_content_bonus, "bonus", oasis.getBonus().get(type).intValue());

            // A crop oasis with the flag still shows one crop cell. Any other type with the flag
            // gets a second cell with the crop bonus beside its own.
            if (type == Resources.ResourcesType.CROP && lumberCount == 1) {
                resourceTable.setCellIcon(0, TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP));
                bonus = Loca.getString(R.string.oasis_infobox_content_bonus, "bonus", oasis.getBonus().get(Resources.ResourcesType.CROP).intValue());
            } else if (lumberCount == 1) {
                resourceTable.setCellVisible(1, true);
                resourceTable.setCellIcon(0, TravianDrawableFactory.getResourceIconDrawableId(type));
                resourceTable.setCellIcon(1, TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP));
                resourceTable.setCellText(1, Loca.getString(R.string.oasis_infobox_content_bonus, "bonus", oasis.getBonus().get(Resources.ResourcesType.CROP).intValue()));
            }
            resourceTable.setCellText(0, bonus);
        }
    }

}
