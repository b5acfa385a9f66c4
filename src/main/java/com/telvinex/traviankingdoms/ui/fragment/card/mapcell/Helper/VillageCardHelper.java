/*
 * Fills a map-cell village card with tribe, population, owner, kingdom tag, tributes and
 * world-wonder bonus and level, from the map details and village held in the fields mDetails and
 * mVillage. The host injects the views through the setters, and startDataLoading then renders.
 * Later data arrives through OnUpdateMapDetails and OnVillageLoaded, and every render path ends in
 * updateVillageInfos, which rereads both fields. The details view must be set before rendering
 * because it is used without a null check. The tribute, wonder header and wonder level views are
 * optional, and a null one skips its section.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianProgressBar;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellHeaderHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.MapService;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;

public class VillageCardHelper implements MapCellDetailHelper {
    private Fragment mFragment;
    /**
     * The same object as mFragment, kept under the card type so that setHeaderText can be called.
     */
    private BaseMapDetailCardFragment mCardFragment;

    /**
     * Required view: updateVillageInfos looks up its rows without checking for null.
     */
    protected View mVillageDetailsView;

    public void setDetailsView(View mVillageDetailsView) {
        this.mVillageDetailsView = mVillageDetailsView;
    }

    public void setWWLevelView(View mWWLevelView) {
        this.mWWLevelView = mWWLevelView;
    }

    public void setWWHeaderView(View mWWHeaderView) {
        this.mWWHeaderView = mWWHeaderView;
    }

    protected View mWWLevelView;
    protected View mWWHeaderView;

    protected View mTributeInfosView;

    /**
     * Receives the name returned by NameService for the owner's kingdom id; it starts empty, so it
     * is never null.
     */
    private String mKingName = "";
    private MapDetails mDetails;
    private Village mVillage;
    private Coordinate mCoordinate;

    public void setTributeInfosView(View mTributeInfosView) {
        this.mTributeInfosView = mTributeInfosView;
    }

    public VillageCardHelper(Fragment fragment, MapDetails details, Village village, Coordinate coordinate) {
        mFragment = fragment;
        // The cast throws ClassCastException when the fragment is not a BaseMapDetailCardFragment.
        mCardFragment = (BaseMapDetailCardFragment) mFragment;
        mDetails = details;
        mVillage = village;
        mCoordinate = coordinate;
    }

    @Override
    public void startDataLoading() {
        // Before any village arrives, the four tribute cells show zero. Their indices 0 to 3 stand
        // for wood, clay, iron and treasures, the same order OnVillageLoaded uses.
        if (mTributeInfosView != null) {
            TravianInfoTable infoTable = ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_table);
            infoTable.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(0));
            infoTable.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(0));
            infoTable.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(0));
            infoTable.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(0));

            KeyValueView fillView = ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_capacity);
            // The capacity line reads amount 0 of total 0 until real tribute data is loaded.
            fillView.setValue(Loca.getString(R.string.AmountOfTotal, "amount", 0, "total", 0));
        }

        // Renders the rest of the card from the details passed to the constructor.
        updateVillageInfos();
    }

    /**
     * Looks up every view on each call, so it can be re-run at any time, as the delayed name
     * callback below does. It reads mDetails without a null check, so the details must be present.
     */
    private void updateVillageInfos() {
        KeyValueView tribeView          = ButterKnife.findById(mVillageDetailsView, R.id.cell_detail_village_tribe);
        KeyValueView populationView     = ButterKnife.findById(mVillageDetailsView, R.id.cell_detail_village_population);
        KeyValueView playerView         = ButterKnife.findById(mVillageDetailsView, R.id.cell_detail_village_player);
        KeyValueView kingdomView        = ButterKnife.findById(mVillageDetailsView, R.id.cell_detail_village_kingdom);

        // Tribe
        tribeView.setValue((mDetails.getTribe() != null) ? Loca.getTribeName(mDetails.getTribe()) : "");

        // Population
        populationView.setValue(TravianNumberFormat.Format_1.format(mDetails.getPopulation()));

        // Player
        if (mDetails.getPlayerName() != null) {
            // With no player name in the details, the row is hidden rather than shown empty.
            playerView.setValue(mDetails.getPlayerName());
            playerView.setVisibility(View.VISIBLE);
        } else {
            playerView.setVisibility(View.GONE);
        }

        // Kingdom
        if (mVillage != null) {
            // Looks up the village owner in MapService. Only a kingdomId above 0 triggers the
            // kingdom name lookup.
            MapByRegionIds.MapPlayerDataDetail mPlayer = MapService.getPlayer(mVillage.getPlayerId());
            if ((mPlayer != null) && (mPlayer.kingdomId.longValue() > 0)) {
                // getName gives whatever name NameService returns right now. Once the name is
                // fetched, the listener posts a full updateVillageInfos 500 ms later through
                // TravianApplication, so the card redraws.
                mKingName = NameService.getPlayerName(mPlayer.kingdomId, new NameService.OnFetchedPlayerNameListener() {
                    @Override
                    public void onFetchedPlayerName(int id, String names, boolean isDeleted) {
                        TravianApplication.postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateVillageInfos();
                            }
                        }, 500);
                    }
                }).getName();
            }
        }

        // The kingdom row shows the tag from the map details, not the fetched name; a null or
        // empty tag shows the localized Undefined text.
        String sKingdomName = mDetails.getKingdomTag();

        if (sKingdomName != null && !sKingdomName.isEmpty()) {
            kingdomView.setValue(sKingdomName);
        } else {
            kingdomView.setValue(Loca.getString(R.string.Undefined));
        }

        kingdomView.setVisibility(View.VISIBLE);

        /// Tribute infos
        if (mTributeInfosView != null && (mVillage == null || mVillage.getTributes() == null)) {
            TravianInfoTable infoTable = ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_table);
            infoTable.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(0));
            infoTable.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(0));
            infoTable.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(0));
            infoTable.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(0));

            KeyValueView fillView = ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_capacity);
            fillView.setValue(Loca.getString(R.string.AmountOfTotal,
                    "amount", TravianNumberFormat.Format.format(0),
                    "total", TravianNumberFormat.Format.format(0)));
        }

        /// Header boxes
        boolean isPlayer = !PlayerHelper.isNPC(mDetails.getPlayerId());

        // WW Bonus
        if ((mWWHeaderView != null) && mDetails.isWonder()) {
            // The header helper is stored as the view's tag; the cast fails if the tag holds
            // anything else.
            MapCellHeaderHelper headerHelper = (MapCellHeaderHelper) mWWHeaderView.getTag();
            if (isPlayer) {
                headerHelper.setBoxVisibility(1, View.VISIBLE);
                headerHelper.setBoxImage(1, R.drawable.ic_laurel_gold);
                // The bonus fraction is scaled to a whole percent, so 0.123 becomes 12.3 and
                // rounds to 12.
                headerHelper.setBoxText(1, Loca.getSpannableString(R.string.PositiveValuePercent,
                        "value", TravianNumberFormat.Format.format(Math.round(mDetails.getWwValues().getBonus() * 100))));
                headerHelper.setBoxRank(1, TravianNumberFormat.Format.format(mDetails.getWwValues().getRank()));

            } else {
                // INVISIBLE keeps the box's layout space, so the header does not shift. Boxes 2
                // and 3 are always hidden for wonders.
                headerHelper.setBoxVisibility(1, View.INVISIBLE);
            }
            headerHelper.setBoxVisibility(2, View.INVISIBLE);
            headerHelper.setBoxVisibility(3, View.INVISIBLE);
        }

        // WW Level
        if ((mWWLevelView != null) && mDetails.isWonder()) {
            TravianProgressBar progressbar = (TravianProgressBar) mWWLevelView.findViewById(R.id.world_wonder_progressBar);
            // The wonder level is the progress value as is; the text pairs it with a fixed total
            // of 100, so level 42 gives amount 42, total 100.
            progressbar.setProgress(mDetails.getWwValues().getLevel());

            TextView text = (TextView) mWWLevelView.findViewById(R.id.world_wonder_progressBar_text);
            text.setText(Loca.getSpannableString(R.string.AmountBoldOfTotal, "amount", mDetails.getWwValues().getLevel(), "total", 100));
        }
    }

    @Override
    public void OnUpdateMapDetails(MapDetails mMapDetails) {
        // Only stores the new details; nothing redraws until updateVillageInfos runs again.
        mDetails = mMapDetails;
    }

    @Override
    public void OnVillageLoaded(final Village village) {
        // A null village is ignored, and the earlier village and views stay as they are.
        if (village == null) return;

        mVillage = village;

        // The header becomes the village name, a space and the coordinate's toString.
        String name = mVillage.getName() + " " + mCoordinate.toString();
        mCardFragment.setHeaderText(name);

        if (mTributeInfosView != null) {
            if (mVillage != null) {
                TravianInfoTable infoTable = (TravianInfoTable)ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_table);
                infoTable.setVisibility(View.VISIBLE);

                // With no tributes the table is hidden, and the return here also skips the final
                // updateVillageInfos call.
                if (village.getTributes() == null) {
                    infoTable.setVisibility(View.GONE);
                    return;
                }

                infoTable.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(village.getTributes().get(Resources.ResourcesType.WOOD)));
                infoTable.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(village.getTributes().get(Resources.ResourcesType.CLAY)));
                infoTable.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(village.getTributes().get(Resources.ResourcesType.IRON)));
                infoTable.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(village.getTributeTreasures()));

                KeyValueView keyValueView = (KeyValueView)ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_capacity);
                // Amount is the sum of the tribute resources and total is the village's tribute
                // capacity.
                keyValueView.setValue(Loca.getString(R.string.AmountOfTotal, "amount", village.getTributes().getSum(), "total", mVillage.getTributesCapacity()));

                Button collectBtn = (Button)ButterKnife.findById(mTributeInfosView, R.id.cell_detail_tribute_collect);
                // The button is enabled once the sum reaches the threshold, so a sum of 500
                // against a required 500 enables it.
                collectBtn.setEnabled(village.getTributes().getSum() >= village.getTributesRequiredToFetch());
                collectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collect tributes
                        List<Integer> villageIds = new ArrayList<Integer>();
                        // Requests collection for this one village, sent from the currently
                        // selected village. executeAsync gets a null callback, so the card does
                        // not react to the result.
                        villageIds.add(village.getVillageId());
                        TravianController.getTroopsController().fetchTributesForVillages(VillageModelHelper.getCurrentVillageId(), villageIds).executeAsync(null);
                    }
                });
            }
        }

        // Refreshes the remaining rows and headers with the newly loaded village.
        updateVillageInfos();
    }

    /**
     * Player data is not used by this card.
     */
    @Override
    public void OnPlayerLoaded(Player gameObject) {

    }

    /**
     * Empty: nothing is stopped here.
     */
    @Override
    public void stopDataLoading() {

    }
}
