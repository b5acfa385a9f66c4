/*
 * Shows the tribute overlay for one village and drives its single action button between three
 * looks: disabled, collect, and a gold speed-up button while a collection is under way. Each
 * setter stores its input and calls refreshView, which resets the button to the collect default
 * and then picks a state. The state depends on the village's influence entry, tribute data and any
 * running troop movement. The owning player is loaded through loader 420 to show the vacation
 * warning. The countdown on the button and the global tick keep the numbers current, and a
 * finished countdown reloads the village.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.OvCollectTributeBinding;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.player.GetPlayerInfluenceResponse;
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse;
import com.telvinex.traviankingdoms.model.responses.troops.FetchTributesForVillagesResponse;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectTributeOverlayFragment extends AbstractSimpleCardOverlayFragment implements GlobalTick.OnTickListener {
    private Village village;
    private Player player;
    private CollectTributesClickListener tributesClickListener;

    private Troops troops;
    /**
     * Keyed by village id; values are cast to Troops in refreshView. The map is replaced as a
     * whole by setTroopsByVillage.
     */
    private Map troopsByVillage = new HashMap();
    /**
     * Keyed by village id; values are cast to GetPlayerInfluenceResponse, and a missing entry for
     * a non-negative id keeps the overlay disabled.
     */
    private Map influenceByVillage = new HashMap();

    /**
     * Start-bonus multiplier from calculateTributeBonus; a value above 0 makes updateButtonState
     * show the estimate table.
     */
    private float tributeMultiplier;
    private Long timeSpan;
    private Integer bonusLevel;

    private OvCollectTributeBinding binding;
    private TravianInfoTable productionTable;
    private TextView timeText;
    private View sectionView;
    private TravianInfoTable estimateTable;
    private TextView noTributeText;
    private TextView vacationText;
    private TextView startBonusTitle;
    /**
     * Kept so createLayoutOverride can write the title when the view is created after
     * setTotalTributes was called.
     */
    private long totalTributes;

    private final LoaderManager.LoaderCallbacks playerLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Player>>() {

        @Override
        public void onLoadFinished(Loader loader, List players) {
            // A null or empty list leaves the previously loaded player in place and skips the
            // refresh.
            if (players != null && !players.isEmpty()) {
                player = (Player) players.get(0);
                refreshView();
            }
        }

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Loader 420 is only initialised in setVillageAndReload while village is non-null.
            return CacheControllerKt.playerLoader(TravianController.getCacheController(), village.getPlayerId());
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }

    };

    /**
     * Asks the server to fetch tributes from the current village for the shown village only. On
     * success, reports a normal (not booked) collection and re-reads the village from the helper.
     */
    private final View.OnClickListener fetchClickListener = v -> TravianController.getTroopsController()
            .fetchTributesForVillages(VillageModelHelper.getCurrentVillageId(), new ArrayList<>() {{
                add(village.getVillageId());
            }})
            .executeAsync(new SimpleRequestListener<FetchTributesForVillagesResponse>() {
                @Override
                public void onResponse(FetchTributesForVillagesResponse taskResult) {
                    // The click listener is called without a null check, so
                    // setTributesClickListener has to be called before the overlay is used.
                    tributesClickListener.onCollectStateChanged(false);

                    if (village != null) village = VillageModelHelper.getVillage(village.getVillageId());
                }
            });
    /**
     * Books the premium instant fetch for the troop movement already under way. It is reachable
     * only through the payment popup opened in the collecting state.
     */
    private final View.OnClickListener bookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (troops == null) {
                return;
            }

            PremiumFeatureControllerKt
                    .fetchTributesInstant(TravianController.getPremiumFeatureController(), troops.getVillageId(), troops.getVillageIdLocation())
                    .executeAsync(new SimpleRequestListener<BookFeatureResponse>() {
                        @Override
                        public void onResponse(BookFeatureResponse taskResult) {
                            tributesClickListener.onCollectStateChanged(true);

                            if (village != null) village = VillageModelHelper.getVillage(village.getVillageId());
                        }
                    });
        }
    };

    /**
     * Returns max(0, bonusLevel * tgSpeed / timeSpan - 1). For example, bonusLevel 10, tgSpeed 1
     * and timeSpan 5 give 10/5 - 1 = 1.0, while timeSpan 20 gives 0.5 - 1, which is clamped to 0.
     */
    private float calculateTributeBonus() {
        if (bonusLevel == null) {
            return 0f;
        }

        // A null span is stored back as 0, and the zero check below then returns 0 instead of
        // dividing by zero.
        if (timeSpan == null) {
            timeSpan = 0L;
        }

        if (timeSpan == 0) {
            return 0f;
        }

        var bonus = Math.max(0, bonusLevel * TravianConstants.tgSpeed / (float) timeSpan - 1);

        return bonus;
    }

    /**
     * Called last in updateButtonState, so its gold speed-up setup overrides the collect button
     * configured before it. It requires troops to be non-null.
     */
    private void showCollectingState() {
        getActionButton().cancelCountdown();

        sectionView.setVisibility(View.GONE);
        estimateTable.setVisibility(View.GONE);
        productionTable.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(Loca.getString(R.string.overlayCollectTribute_resourceCollectedAtLabel, "inTime", troops.getMovement().getTimeFinish()));

        getActionButton().setEnabled(true);
        getActionButton().setText(Loca.getString(R.string.overlay_btnSpeedUpCollection));
        getActionButton().setTextColor(getResources().getColorStateList(R.color.sel_btn_color_gold));
        getActionButton().setBackgroundResource(R.drawable.sel_btn_gold);
        getActionButton().setOnClickListener(this::openPaymentPopup);
    }

    private void openPaymentPopup(View view) {
        PaymentPopupFactory.createTributeCollectPopup((AbstractPlaygroundActivity) getActivity(), getView(), bookClickListener);
    }

    /**
     * Missing amount divided by production gives hours, which are converted to seconds. For
     * example, required 1000, current 400 and production 300 give 600/300 = 2 hours, 7200 s, so
     * the countdown ends 7,200,000 ms from now. It is only reached when production is nonzero.
     */
    private void updateCountdown() {
        var currentResourceAmount = VillageModelHelper.calculateVillageTributeSum(village, false);
        var missingResourceAmount = village.getTributesRequiredToFetch() - currentResourceAmount;
        var renamingProductionTime = missingResourceAmount / village.getTributeProduction();
        var renamingProductionTimeInSeconds = (int) (renamingProductionTime * 3600);
        var now = new Date();

        // Reset countdown
        if (renamingProductionTimeInSeconds > 0) {
            getActionButton().setCustomCountdownText(Loca.getString(R.string.overlayCollectTribute_collectionCountdown, "inTime", ""));
            // The countdown runs on the activity's global tick; when it ends, the listener set in
            // onCreateView reloads the village.
            getActionButton().restartCountdown(now.getTime() + 1000L * renamingProductionTimeInSeconds, ((AbstractTravianActivity) getActivity()).getGlobalTick());
        }
    }

    /**
     * With autoUpdate, cells 0 to 2 show the current wood, clay and iron tributes and cell 3 keeps
     * the travel time. Without it, the cells are zeroed and cell 3 is blanked. Null tributes
     * return early and leave the old text.
     */
    private void updateResourceTable(boolean autoUpdate) {
        if (autoUpdate) {
            if (village.getTributes() == null) {
                return;
            }

            Resources resources = VillageModelHelper.calculateTributeValues(village, false);
            int woodProduction = resources.get(Resources.ResourcesType.WOOD);
            int clayProduction = resources.get(Resources.ResourcesType.CLAY);
            int ironProduction = resources.get(Resources.ResourcesType.IRON);
            productionTable.setCellText(0, TravianNumberFormat.Format_1.format(woodProduction));
            productionTable.setCellText(1, TravianNumberFormat.Format_1.format(clayProduction));
            productionTable.setCellText(2, TravianNumberFormat.Format_1.format(ironProduction));
        } else {
            productionTable.setCellText(0, "0");
            productionTable.setCellText(1, "0");
            productionTable.setCellText(2, "0");
            productionTable.setCellText(3, "");
        }
    }

    private void updateTravelTime() {
        // Troop speed per hour times the fetching multiplier, divided by 3600, gives tiles per
        // second. For example, 18 tiles/h is 0.005 tiles/s, so a distance of 9 tiles rounds to
        // 1800 s.
        var tileDistancePerSecond = TravianConstants.tgTroopSpeed * TravianConstants.fetchingDurationMultiplier / 3600.0;
        int travelTime = Math.round(CoordinatesKt.calcDistance(CoordinatesKt.id2Coord(VillageModelHelper.getCurrentVillageId()), village.getCoordinates()) / (float) tileDistancePerSecond);
        productionTable.setCellText(3, AbsoluteTimeFormat.HHMMSS.formatWithSeconds(travelTime));
    }

    /**
     * Estimates the start-bonus yield. For example, 2000 wood at a multiplier of 0.5 gives 1000,
     * which a market capacity of 800 cuts to 800; the product is truncated to int before the cap.
     */
    private void updateEstimateTable() {
        sectionView.setVisibility(View.VISIBLE);
        estimateTable.setVisibility(View.VISIBLE);

        // A capacity of 0 means no limit
        int marketCapacity = TravianConstants.kingdomConfig.getMarketCapacity();
        if (marketCapacity == 0) {
            // MAX_VALUE makes the Math.min calls below leave the value unchanged.
            marketCapacity = Integer.MAX_VALUE;
        }

        Resources resources = VillageModelHelper.calculateTributeValues(village, true);

        double woodProduction = Math.min(marketCapacity, (int) ((double) resources.get(Resources.ResourcesType.WOOD) * tributeMultiplier));
        double clayProduction = Math.min(marketCapacity, (int) ((double) resources.get(Resources.ResourcesType.CLAY) * tributeMultiplier));
        double ironProduction = Math.min(marketCapacity, (int) ((double) resources.get(Resources.ResourcesType.IRON) * tributeMultiplier));
        estimateTable.setCellText(0, TravianNumberFormat.Format_1.format(woodProduction));
        estimateTable.setCellText(1, TravianNumberFormat.Format_1.format(clayProduction));
        estimateTable.setCellText(2, TravianNumberFormat.Format_1.format(ironProduction));
    }

    private void updateButtonState() {
        updateTravelTime();
        // The start-bonus section is hidden first and only shown again by updateEstimateTable when
        // a bonus applies.
        sectionView.setVisibility(View.GONE);
        estimateTable.setVisibility(View.GONE);

        // Show start bonus only if it is available
        if (tributeMultiplier > 0 && village != null && village.getTributes() != null) {
            updateEstimateTable();
        }

        getActionButton().cancelCountdown();

        // Set up start button & time box.
        var currentResourceAmount = VillageModelHelper.calculateVillageTributeSum(village, false);

        // Without tributes or production there is no countdown. The button is then only enabled if
        // enough has already been stored; otherwise it shows the no-tribute label.
        if (village.getTributes() == null || village.getTributeProduction() == 0) {
            noTributeText.setVisibility(View.VISIBLE);

            // If the missing resource amount is not available, update the title, and disable the button.
            if (village.getTributes() == null || currentResourceAmount < village.getTributesRequiredToFetch()) {
                getActionButton().setText(R.string.overlay_btnNoTribute);
                getActionButton().setEnabled(false);
            } else {
                getActionButton().setEnabled(true);
            }
        } else {
            // While production runs, the countdown shows the time until the required amount is
            // reached. The enable below is usually undone by the final check.
            updateCountdown();

            getActionButton().setEnabled(true);
            noTributeText.setVisibility(View.GONE);
        }

        // Final gate over both branches above: the button only stays enabled once the stored sum
        // reaches the required amount. For example, 400 of 1000 keeps it disabled while the
        // countdown runs.
        if (village.getTributes() == null || currentResourceAmount < village.getTributesRequiredToFetch()) {
            getActionButton().setEnabled(false);
        }

        if (troops != null) {
            showCollectingState();
        }
    }

    /**
     * Setters may run before the fragment is attached; they return here, and the view is built
     * later on a new call.
     */
    private void refreshView() {
        if (!isAdded()) {
            return;
        }

        productionTable.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
        sectionView.setVisibility(View.GONE);
        estimateTable.setVisibility(View.GONE);

        tributeMultiplier = calculateTributeBonus();

        // Default state: a disabled collect button. Influence branches that match neither case
        // below, such as another dominating player, leave it like this.
        getActionButton().setEnabled(false);
        getActionButton().setText(Loca.getString(R.string.overlay_btnCollect));
        getActionButton().setTextColor(getResources().getColorStateList(R.color.sel_btn_color_default));
        getActionButton().setBackgroundResource(R.drawable.sel_btn_default);
        getActionButton().setOnClickListener(fetchClickListener);

        // Cleared so a movement from a previously shown village is never carried over.
        troops = null;

        if (village == null) {
            return;
        }

        if (troopsByVillage.containsKey(village.getVillageId())) {
            troops = (Troops) troopsByVillage.get(village.getVillageId());
        }

        GetPlayerInfluenceResponse influence = (GetPlayerInfluenceResponse) influenceByVillage.get(village.getVillageId());

        // Negative village ids skip the influence check entirely, and the short-circuit in the
        // next condition means influence is not dereferenced for them.
        if (influence == null && village.getVillageId() >= 0) {
            getActionButton().cancelCountdown();
            updateResourceTable(false);
            getActionButton().setEnabled(false);
        } else if (village.getVillageId() < 0 || (influence.getDominatingPlayerId() == PlayerHelper.getPlayer().getPlayerId() && influence.getConnected())) {
            updateResourceTable(true);

            // If tribute collection is not allowed for the village, the button shows the
            // on-vacation label and stays disabled.
            if (VillageModelHelper.allowTributeCollection(village)) {
                updateButtonState();
            } else {
                getActionButton().cancelCountdown();
                getActionButton().setText(Loca.getString(R.string.overlay_btnOnVacation));
                getActionButton().setEnabled(false);
            }
        }

        // Until the player loader delivers, the vacation warning keeps its current visibility.
        if (player != null) {
            if (player.getVacationState() == Player.VacationState.ACTIVE) {
                vacationText.setVisibility(View.VISIBLE);
            } else {
                vacationText.setVisibility(View.GONE);
            }
        }
    }

    public void setInfluenceByVillage(Map dominationCountByVillage) {
        influenceByVillage = dominationCountByVillage;
        refreshView();
    }

    public void setTimeSpan(Long timeSpan) {
        // The bonus level is re-read from the kingdom config on every call, so bonusLevel stays
        // null until this setter runs.
        bonusLevel = TravianConstants.kingdomConfig.getBonusLevel();
        this.timeSpan = timeSpan;
        tributeMultiplier = calculateTributeBonus();
        refreshView();
    }

    /**
     * The summed tribute production of the start bonus villages, shown in the start bonus title.
     */
    public void setTotalTributes(long totalTributes) {
        this.totalTributes = totalTributes;
        // Before the view exists the title view is null; createLayoutOverride applies the stored
        // total later.
        if (startBonusTitle != null) {
            startBonusTitle.setText(Loca.getString(R.string.Tribute_StartBonus, "total", TravianNumberFormat.Format_1.format(totalTributes)));
        }
    }

    public void setTroopsByVillage(Map troopsByVillage) {
        this.troopsByVillage = troopsByVillage;
        refreshView();
    }

    /**
     * Player loader 420 is destroyed and re-created only when the owner changes or either village
     * is null. The destroy is needed because initLoader would otherwise keep an existing loader
     * with the old player id.
     */
    public void setVillageAndReload(Village village) {
        Village previousVillage = this.village;
        this.village = village;

        if (village == null || previousVillage == null || village.getPlayerId() != previousVillage.getPlayerId()) {
            LoaderManager.getInstance(this).destroyLoader(420);
            if (this.village != null) {
                LoaderManager.getInstance(this).initLoader(420, null, playerLoaderCallbacks);
            }
        }

        refreshView();
    }

    @Override
    protected LayoutOverride createLayoutOverride(LayoutInflater inflater, ViewGroup container) {
        // Caches the binding's views in fields and hands the header, warning text, button and
        // title to the base class through ViewOverrides.
        binding = OvCollectTributeBinding.inflate(inflater, container, false);

        productionTable = binding.resourceTable;
        timeText = binding.collectingCountdown;
        sectionView = binding.starterBonusLayer;
        estimateTable = binding.startBonusTable;
        noTributeText = binding.warningText;
        vacationText = binding.vacationWarningText;
        startBonusTitle = binding.startBonusTitle;
        setTotalTributes(totalTributes);

        return new LayoutOverride(binding.getRoot(), new ViewOverrides());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // When the countdown ends, the same village is reloaded 50 ms later, which re-runs
        // refreshView; the player loader is kept because the owner is unchanged.
        getActionButton().setOnCountdownListener(new CountdownButton.OnCountdownListener() {
            private void reloadVillage() {
                setVillageAndReload(village);
            }

            @Override
            public void onTick(long remaining) {

            }

            @Override
            public void onCountdownFinished() {
                getActionButton().postDelayed(this::reloadVillage, 50);
            }
        });

        return result;
    }

    @Override
    public void onDestroy() {
        // Loader 420 is released with the fragment, because setVillageAndReload may have started
        // it.
        LoaderManager.getInstance(this).destroyLoader(420);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, every ViewOverrides getter that reads the binding returns null.
        this.binding = null;
    }

    @Override
    public void onGlobalTick(GlobalTick globalTick) {
        if (village == null) {
            return;
        }

        GetPlayerInfluenceResponse influence = (GetPlayerInfluenceResponse) influenceByVillage.get(village.getVillageId());

        if (influence == null && (village == null || village.getVillageId() >= 0)) {
            return;
        }

        // Not dominated by the current player, or not connected: the table is zeroed.
        if (village.getVillageId() >= 0 && (influence.getDominatingPlayerId() != PlayerHelper.getPlayer().getPlayerId() || !influence.getConnected())) {
            updateResourceTable(false);
        } else {
            if (village == null || village.getTributes() == null) {
                return;
            }

            updateResourceTable(true);

            if (troops != null) {
                // Re-renders the finish time of a running collection on each tick.
                timeText.setText(Loca.getString(R.string.overlayCollectTribute_resourceCollectedAtLabel, "inTime", troops.getMovement().getTimeFinish()));
            }
        }
    }

    /**
     * Only the header, warning text, action button and title come from this layout; the other
     * getters return null.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {
        @Override
        public View getDetailView() {
            return CollectTributeOverlayFragment.this.binding != null ? binding.headerBox : null;
        }

        @Override
        public View getSecondaryView() {
            return null;
        }

        @Override
        public Button getButton() {
            return null;
        }

        @Override
        public TravianSlider getSlider() {
            return null;
        }

        @Override
        public View getPrimaryView() {
            return null;
        }

        @Override
        public View getPlaceholderView() {
            return null;
        }

        @Override
        public TextView getMessageView() {
            return CollectTributeOverlayFragment.this.binding != null ? binding.warningText : null;
        }

        @Override
        public View getMessageContainer() {
            return null;
        }

        @Override
        public CountdownButton getActionButton() {
            return CollectTributeOverlayFragment.this.binding != null ? binding.okButton : null;
        }

        @Override
        public View getContentView() {
            return null;
        }

        @Override
        public TextView getTitleView() {
            return CollectTributeOverlayFragment.this.binding != null ? binding.titleText : null;
        }

        @Override
        public int getSliderValue() {
            // Delegates to the interface's default implementation through its DefaultImpls class.
            return AbstractSimpleCardOverlayFragment.ViewOverrides.DefaultImpls.getSliderValue(this);
        }
    }

    public void setTributesClickListener(CollectTributesClickListener tributesClickListener) {
        this.tributesClickListener = tributesClickListener;
    }

    /**
     * timeBooked is true after the premium instant fetch and false after a normal fetch.
     */
    public interface CollectTributesClickListener {
        void onCollectStateChanged(boolean timeBooked);
    }
}
