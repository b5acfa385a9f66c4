/*
 * Shows one secret-society member as a six-cell info table: name, villages, population, then three
 * statistics that depend on the society's attitude. The constructor sets the icons for the
 * attitude once and blanks the statistic cells. bind fills the member cells and the statistic
 * cells separately, so either argument may be null and its cells keep their earlier text.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.GroupMember;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.gen.SocietyStats;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

public class SecretSocietyMemberViewHolder {

    private final TravianInfoTable infoTable;
    private final Society.SocietyAttitude attitude;

    public SecretSocietyMemberViewHolder(View contentView, Society.SocietyAttitude attitude) {
        this.attitude = attitude;

        infoTable = (TravianInfoTable) contentView.findViewById(R.id.secretSocietyMember_infoTable);
        infoTable.setCellIcon(0, R.drawable.ic_player);
        infoTable.setCellIcon(1, R.drawable.ic_village);
        infoTable.setCellIcon(2, R.drawable.ic_population);
        // WHITE societies show resources sent, troops lost and troops deployed. Every other
        // attitude shows resources stolen, troops killed and treasures stolen. bind must use the
        // same split for cells 3 to 5.
        if (attitude == Society.SocietyAttitude.WHITE) {
            infoTable.setCellIcon(3, R.drawable.ic_resources_sent);
            infoTable.setCellIcon(4, R.drawable.ic_troops_lost);
            infoTable.setCellIcon(5, R.drawable.ic_troops_deployed);
        } else {
            infoTable.setCellIcon(3, R.drawable.ic_resources_stolen);
            infoTable.setCellIcon(4, R.drawable.ic_troops_killed);
            infoTable.setCellIcon(5, R.drawable.ic_treasures_stolen);
        }

        // The statistic cells start empty, so a row bound without stats shows nothing there.
        infoTable.setCellText(3, "");
        infoTable.setCellText(4, "");
        infoTable.setCellText(5, "");
    }

    public TravianInfoTable getInfoTable() {
        return infoTable;
    }

    public void bind(GroupMember member, SocietyStats stats) {
        // A null member leaves cells 0 to 2 as they were. Numbers are formatted with Format_1.
        if (member != null) {
            infoTable.setCellText(0, member.getName());
            infoTable.setCellText(1, TravianNumberFormat.Format_1.format(member.getVillages()));
            infoTable.setCellText(2, TravianNumberFormat.Format_1.format(member.getPopulation()));
        }
        if (stats != null) {
            if (attitude == Society.SocietyAttitude.WHITE) {
                infoTable.setCellText(3, TravianNumberFormat.Format_1.format(stats.getResourcesSent()));
                infoTable.setCellText(4, TravianNumberFormat.Format_1.format(stats.getTroopsLost()));
                infoTable.setCellText(5, TravianNumberFormat.Format_1.format(stats.getTroopsDeployed()));
            } else {
                infoTable.setCellText(3, TravianNumberFormat.Format_1.format(stats.getResourcesStolen()));
                infoTable.setCellText(4, TravianNumberFormat.Format_1.format(stats.getTroopsKilled()));
                infoTable.setCellText(5, TravianNumberFormat.Format_1.format(stats.getTreasuresStolen()));
            }
        }
    }

}
