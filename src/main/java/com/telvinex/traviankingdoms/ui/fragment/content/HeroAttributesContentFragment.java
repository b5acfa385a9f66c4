/*
 * Shows the hero's attribute screen: player name and level, health, experience, speed, home
 * village, status, resource production choice, free attribute points and, while the hero is dead,
 * the revive panel. It registers loader listeners in onStart and drops them in onStop. Each
 * arriving player, hero, current village or village list is stored in a field and then
 * refreshContent runs, which draws nothing beyond the revive panel until player, hero and villages
 * are all present. Tapping an attribute opens a slider overlay that edits that attribute in the
 * adapter. Submit, or a change of production type, sends the attribute deltas and the chosen
 * production type to the hero controller. A global tick listener keeps the status text and revive
 * panel current while the hero has a future until-time.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.FrCaHeroAttributesBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.extensions.SessionKt;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.hero.GetValuePointsResponse;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.HeroAttributesAdapter;
import com.telvinex.traviankingdoms.ui.adapter.HeroProductionAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroAttributeOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HeroAttributesContentFragment extends BaseContentFragment implements GlobalTick.OnTickListener {

    private ContentBoxView attributesBox;
    private ContentBoxView pointsBox;

    private ExpandGridView attributeGrid;
    private ViewGroup statusContainer;
    private Spinner productionSpinner;

    private TextView nameView;
    private TextView levelView;

    private TextView valueView;
    private TextView extraView;

    private ViewGroup reviveContainer;
    private Button reviveButton;
    private RequestButton submitButton;

    /**
     * Grid position whose overlay is open, or -1 when none is selected; refreshContent reopens
     * this position to refresh the overlay values.
     */
    private int selectedPosition = -1;
    private HeroProductionAdapter productionAdapter;
    private HeroAttributesAdapter attributesAdapter = null;
    /**
     * Most recent async request; a new hero request cleans this one up before replacing it, so
     * only the latest one is tracked.
     */
    private BaseRequest request;

    private HeroAttributeOverlayFragment overlayFragment;

    /**
     * Set to false just before selectProductionType changes the spinner from code, so the
     * selection callback caused by that change does not send a submit; the callback resets it to
     * true, so later user picks do submit.
     */
    private boolean spinnerInitialized = true;

    private Player player;

    /**
     * Raw list of Village models from the village collection loader; it stays null until the first
     * load, which keeps refreshContent from drawing early.
     */
    private List villages;
    private Village village;
    private Hero hero;

    // flag indicating we should show the appearance change card
    private boolean showAppearanceView = false;
    private HeroFace.Attribute appearanceAttribute = null;

    /**
     * Any user change of production type submits at once, together with the current attribute
     * deltas.
     */
    private final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> view, View selectedView, int position, long id) {
            if (spinnerInitialized) {
                submitAttributes();
            }
            spinnerInitialized = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // intentionally left blank
        }
    };

    private final TravianLoaderManager.TravianLoaderListener villagesLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List collection) {
            // An empty or null collection still sets a non-null empty list, so refreshContent can
            // run later with no home village name, but no refresh is triggered here.
            if (null != collection && 0 < collection.size()) {
                villages = TravianLoaderManager.filterModels(collection, Village.class);
                refreshContent();
            } else {
                villages = new ArrayList();
            }
        }

        @Override
        public void onAllLoadersFinished() { }

        @Override
        public void onLoaderReset() { }
    };

    /**
     * Handles the three model types requested in onStart; each non-empty result keeps only the
     * first model of its type.
     */
    private final TravianLoaderManager.TravianLoaderListener modelLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List collection) {
            if (null != type && type == TravianLoaderManager.ModelType.PLAYER) {
                if (null != collection && 0 < collection.size()) {
                    List<Player> modelList = TravianLoaderManager.filterModels(collection, Player.class);
                    player = modelList.get(0);
                    refreshContent();
                }
            } else if (null != type && type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (null != collection && 0 < collection.size()) {
                    List<Village> modelList = TravianLoaderManager.filterModels(collection, Village.class);
                    village = modelList.get(0);
                    refreshContent();
                }
            } else if (null != type && type == TravianLoaderManager.ModelType.HERO) {
                if (null != collection && 0 < collection.size()) {
                    List<Hero> modelList = TravianLoaderManager.filterModels(collection, Hero.class);
                    hero = modelList.get(0);
                    // A new hero may have gained or used points, so the header icon is updated
                    // before the value points are fetched.
                    updateHeaderIcon();

                    // Fetches the hero's value points, which the attribute adapter needs; the
                    // older tracked request is cleaned up first.
                    cancelPendingRequest();
                    request = TravianController.getHeroController().getValuePoints().executeAsync(new SimpleRequestListener<GetValuePointsResponse>() {
                        @Override
                        public void onResponse(GetValuePointsResponse response) {
                            // Value points are stored through the helper on the callback's own
                            // thread, before the UI work is posted.
                            HeroModelHelper.setValuePoints(response);

                            // The adapter, the grid and refreshContent are posted to the UI thread
                            // because this response callback may arrive elsewhere.
                            TravianApplication.runOnUiThread(() -> {
                                attributesAdapter.updateHero(hero);

                                // disable attribute changes if there aren't any free points
                                if (0 < hero.getFreePoints()) {
                                    attributesAdapter.setInteractive(true);
                                    ViewUtil.setViewGroupEnabled(true, attributeGrid);
                                } else {
                                    attributesAdapter.setInteractive(false);
                                    ViewUtil.setViewGroupEnabled(false, attributeGrid);
                                    selectAttributeOf(-1);
                                }

                                refreshContent();
                            });
                        }
                    });
                }
            }
        }

        @Override
        public void onAllLoadersFinished() { }

        @Override
        public void onLoaderReset() { }
    };

    /**
     * Action handler of the overlay: closes it and enables submit only when the adapter reports
     * fewer unspent points than the hero's free points. For example, with 5 free points and 3
     * moved on the sliders, 2 are left, so submit is enabled; with none moved, 5 is not less than
     * 5, so it stays disabled.
     */
    private void onOverlayCancel(View view) {
        submitButton.setEnabled(attributesAdapter.subtractSpentPoints(hero.getFreePoints()) < hero.getFreePoints());
        selectAttributeOf(-1);
    }

    /**
     * Header of the points box shows the points still unspent; before the adapter exists, the
     * hero's raw free points are shown instead.
     */
    private void updateHeader() {
        long points = hero.getFreePoints();
        if (null != attributesAdapter) {
            points = attributesAdapter.subtractSpentPoints(hero.getFreePoints());
        }
        pointsBox.setHeader(Loca.getString(2131892490,
                new Object[]{"headline", Loca.getString(2131888227),
                "label", Loca.getString(2131888226),
                "points", TravianNumberFormat.Format.format(points)}));
    }

    /**
     * Central redraw, called by every loader callback and by the value points response. Stops at
     * once if the activity is finishing.
     */
    private void refreshContent() {
        if (isActivityFinished()) {
            return;
        }

        // The revive panel needs only hero and village, so it is updated before the null check
        // that requires player and villages as well.
        updateReviveState();

        // Reselecting the open attribute pushes fresh adapter values into the overlay after new
        // data arrives.
        if (-1 < selectedPosition) {
            selectAttributeOf(selectedPosition);
        }

        if (null == player || null == hero || null == villages) {
            return;
        }

        // The production table is hidden while the status is null, dead or reviving.
        if (null == hero.getStatus() || Hero.HeroStatus.DEAD == hero.getStatus() || Hero.HeroStatus.REVIVING == hero.getStatus()) {
            statusContainer.setVisibility(View.GONE);
        } else {
            statusContainer.setVisibility(View.VISIBLE);
        }

        // Production bonus figures come from the adapter's current resource bonus value, so they
        // include points moved on the slider but not yet submitted.
        productionAdapter.updateProduction(HeroModelHelper.getResBonusProduction((long) attributesAdapter.getAttributeValue(HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS)));
        selectProductionType(hero.getResBonusType());

        attributesBox.setHeader(Loca.getString(2131892492,
                new Object[]{"name", player.getName(),
                "level", TravianNumberFormat.Format.format(hero.getLevel())}));

        // Any of the four description labels wider than half the attributes box is limited to 7
        // ems; widths are 0 before layout, so no limit is set on a first pass made before
        // measuring.
        int maxWidth = attributesBox.getWidth() / 2;

        if (nameView.getWidth() > maxWidth) {
            nameView.setMaxEms(7);
        }
        if (extraView.getWidth() > maxWidth) {
            extraView.setMaxEms(7);
        }
        if (valueView.getWidth() > maxWidth) {
            valueView.setMaxEms(7);
        }
        if (levelView.getWidth() > maxWidth) {
            levelView.setMaxEms(7);
        }

        // Health is rounded up and capped at 100, so 99.2 shows as 100 and 0.4 shows as 1.
        binding.healthText.setText(Loca.getString(2131892491,
                new Object[]{"health", Math.min((int) Math.ceil(hero.getHealth().doubleValue()), 100)})); // health is displayed as 100% if > 99
        binding.xpText.setText(Loca.getString(2131892493,
                new Object[]{"xp", TravianNumberFormat.Format_1.format(hero.getXp())}));
        binding.speedText.setText(Loca.getString(2131891815,
                new Object[]{"speed", hero.getSpeed()}));

        // Home village name stays empty when the hero has no village id or no loaded village
        // matches it.
        String houseVillageName = "";
        if (null != hero.getVillageId()) {
            for (Object o : villages) {
                Village v = (Village) o;
                if (v.getVillageId() == hero.getVillageId()) {
                    houseVillageName = v.getName();
                    break;
                }
            }
        }
        binding.homevillageText.setText(houseVillageName);

        updateHeader();
        updateHeroStatus();
    }

    /**
     * Shows the revive panel only when hero and village are present and the hero's status is DEAD;
     * any other case hides it.
     */
    private void updateReviveState() {
        if (null == village || null == hero || null == hero.getStatus() || Hero.HeroStatus.DEAD != hero.getStatus()) {
            reviveContainer.setVisibility(View.GONE);
            return;
        }

        // Revive costs are drawn against the current village's stock, so each cost can show
        // whether it is affordable.
        ResourceDisplayUtil.displayResourcesWithAvailabilityCheck(getActivity(), hero.getReviveCosts(), village,
                binding.reviveCostWood, binding.reviveCostClay, binding.reviveCostIron, binding.reviveCostCrop, null, 0);
        if (null != hero.getReviveDuration()) {
            binding.reviveTime.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(hero.getReviveDuration()));
        }

        Map<Resources.ResourcesType, Boolean> availability = VillageModelHelper.getResourceAvailability(village, hero.getReviveCosts());
        // Revive is enabled only when all four resources, wood, clay, iron and crop, are available
        // in the village.
        boolean canRevive = availability.get(Resources.ResourcesType.WOOD) && availability.get(Resources.ResourcesType.CLAY) && availability.get(Resources.ResourcesType.IRON) && availability.get(Resources.ResourcesType.CROP);

        reviveContainer.setVisibility(View.VISIBLE);
        reviveButton.setEnabled(canRevive);
        // Click listeners are set again on every call, including the ones from the tick; each call
        // replaces the previous listener.
        reviveButton.setOnClickListener(this::reviveHero);
        binding.reviveSwapResources.setOnClickListener(reviveClickListener);
    }

    /**
     * Sets the status text from the helper. While the hero's until-time is still in the future, it
     * also registers this fragment with the activity's global tick, so onGlobalTick keeps
     * redrawing until the time passes.
     */
    private void updateHeroStatus() {
        if (null != hero && null != hero.getStatus()) {
            String status = HeroModelHelper.getHeroStatus(hero);

            if (null != hero.getUntilTime() && new Date().before(hero.getUntilTime())) {
                ((AbstractTravianActivity) getActivity()).getGlobalTick().addWeakRefOnTickListener(this);
            }

            binding.statusText.setText(status);
        }
    }

    /**
     * Cleans up the tracked request but leaves the field set; callers assign the next request
     * right after.
     */
    private void cancelPendingRequest() {
        if (null != request) {
            request.cleanup();
        }
    }

    /**
     * Sends, for fight strength, attack bonus, defence bonus and resource bonus, the adapter's
     * delta from its base value, plus the type at the spinner's selected position. No response
     * listener is passed; later loader updates refresh the screen.
     */
    private void submitAttributes() {
        // Does nothing until onCreateView has built the adapters and the spinner.
        if (null == attributesAdapter || null == productionAdapter || null == productionSpinner) {
            return;
        }

        cancelPendingRequest();

        request = TravianController.getHeroController().addAttributePoints(
                attributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.FIGHT_STRENGTH),
                attributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.ATT_BONUS),
                attributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.DEF_BONUS),
                attributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS),
                productionAdapter.getItem(productionSpinner.getSelectedItemPosition()).type
        ).executeAsync(null);

        // Submit stays disabled until the overlay's action handler finds spent points again.
        submitButton.setEnabled(false);
    }

    // select the given position as current attribute (show the overlay) or deselect on -1
    private void selectAttributeOf(int position) {
        selectedPosition = position;

        if (-1 < position && null != attributesAdapter) {
            // The old slider listener is removed first, so setting the new attribute's values
            // below cannot reach a listener of the previous attribute.
            overlayFragment.setSliderListener(null);
            final HeroAttributesAdapter.Attribute attribute = attributesAdapter.getItem(position);
            if (null != attribute) {
                attributesAdapter.setSelectedType(attribute.type);

                // start showing the attribute overlay
                overlayFragment.showState(HeroAttributeOverlayFragment.State.ATTRIBUTE);
                // The slider range runs from the attribute's base value, below which it cannot go,
                // to its maximum; the start value is the current, possibly unsubmitted, value.
                overlayFragment.setAttributeValues(attribute.labelResId, (int) attribute.maxValue, (int) attribute.baseValue);
                overlayFragment.setSliderValue((int) attribute.value);
                overlayFragment.setActionClickListener(this::onOverlayCancel);
                overlayFragment.setSliderListener(new TravianSlider.OnValueChangeListener() {
                    @Override
                    public void onValueChanged(int i, boolean b) {
                        // adjust our stored state to the new one from the slider
                        int currentAttributeValue = (int) attribute.value;
                        // The attribute object is the adapter's own item, so writing its value
                        // here also changes what the adapter counts as spent.
                        attribute.value = i;

                        // The count is taken after the new value is written, so it already
                        // includes this move; zero or less means the move used every free point or
                        // more.
                        int availbablePoints = attributesAdapter.subtractSpentPoints(hero.getFreePoints());

                        // limit to minimum value
                        if (attribute.value < attribute.baseValue) {
                            attribute.value = (int) attribute.baseValue;
                        } else if ((0 >= availbablePoints) && attribute.value > currentAttributeValue) {
                            attribute.value = attribute.value + availbablePoints;
                        }

                        // update slider if we have changed something
                        if (attribute.value != overlayFragment.getSliderValue()) {
                            overlayFragment.setSliderValue((int) attribute.value);
                        }

                        // refresh header points text
                        updateHeader();

                        // update the adapter
                        attributesAdapter.notifyDataSetChanged();

                        // update resource production adapter (diagram) for the res perc bonus
                        if (attribute.type == HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS) {
                            productionAdapter.updateProduction(HeroModelHelper.getResBonusProduction((long) attributesAdapter.getAttributeValue(HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS)));
                        }
                    }
                });
            }

            // The overlay is shown only when an attribute was found and the fragment sits inside a
            // card fragment.
            if (!isShowingOverlay() && null != attribute && isAttachedToCardFragment()) {
                setShowOverlay(true);
            }
        } else {
            // deselect
            if (isAttachedToCardFragment()) {
                setShowOverlay(false);
            }
            // Deselecting clears both the adapter's highlight and the grid's single choice.
            attributesAdapter.setSelectedType(null);
            attributeGrid.clearChoices();
        }
    }

    /**
     * Installs the spinner listener and moves the spinner to the given type only when it differs
     * from the current selection. spinnerInitialized is cleared before the move, so the resulting
     * callback does not send a submit.
     */
    private void selectProductionType(long type) {
        productionSpinner.setOnItemSelectedListener(spinnerListener);

        HeroProductionAdapter.ProductionType foundItem = productionAdapter.getItem(productionAdapter.indexOfType(type));

        HeroProductionAdapter.ProductionType selected = productionAdapter.getItem(productionSpinner.getSelectedItemPosition());
        if (null == selected || foundItem.type != selected.type) {
            spinnerInitialized = false;
            productionSpinner.setSelection(productionAdapter.indexOfType(type));
        }
    }

    private FrCaHeroAttributesBinding binding;

    /**
     * Opens the customization screen as a detail fragment of the card; an initial attribute is
     * passed in the arguments only when one is given.
     */
    private void showCustomizationFragment(@Nullable HeroFace.Attribute initial) {
        HeroCustomizationContentFragment frag = new HeroCustomizationContentFragment();

        if (null != initial) {
            Bundle args = new Bundle();
            args.putSerializable("initialAttribute", initial);
            frag.setArguments(args);
        }

        getCardFragment().showDetailFragment(frag, this.getString(2131888256));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the flag and the initial attribute come from the arguments; the initial attribute
        // is read only when the flag is set.
        Bundle b = getArguments() != null ? requireArguments() : null;
        if (null != b) {
            if (b.containsKey("showChangeAppearanceView")) {
                showAppearanceView = b.getBoolean("showChangeAppearanceView");
            }
            if (showAppearanceView && b.containsKey("changeAppearanceInitialAttribute")) {
                appearanceAttribute = (HeroFace.Attribute) b.getSerializable("changeAppearanceInitialAttribute");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Opening the customization screen is deferred until the view exists, because it goes
        // through the card fragment.
        if (showAppearanceView) {
            showCustomizationFragment(appearanceAttribute);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FrCaHeroAttributesBinding.inflate(inflater, container, false);

        // Field references must be bound before any setup below uses them.
        bindViews();

        // hero appearance support (without sitters and duals)
        if (SessionKt.isSitter(SessionManager.getSession())
                || SessionKt.isDual(SessionManager.getSession())) {
            binding.changeAppearanceButton.setVisibility(View.GONE);
        } else {
            binding.changeAppearanceButton.setOnClickListener(this::onChangeAppearanceClick);
        }

        // setup attributes adapter
        attributesAdapter = new HeroAttributesAdapter(getActivity());
        attributeGrid.setAdapter(attributesAdapter);
        attributeGrid.setExpanded(true);
        attributeGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        attributeGrid.setOnItemClickListener(this::onAttributeItemClick);

        productionAdapter = new HeroProductionAdapter(getActivity());
        productionSpinner.setAdapter(productionAdapter);

        overlayFragment = new HeroAttributeOverlayFragment();
        // The overlay fragment is created once per view and given to the base class, which shows
        // and hides it through setShowOverlay.
        setOverlayFragment(overlayFragment);

        // Submit starts disabled because no points have been moved yet.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this::onSubmitClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Submits and then disables the button; both branches only disable it, so it stays off until
     * the overlay's action handler enables it again.
     */
    private void onSubmitClick(View view) {
        submitAttributes();
        if (hero.getFreePoints() == 0) {
            submitButton.setEnabled(false);
        } else if (hero.getFreePoints() > 0) {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Tapping the open attribute again closes it. Tapping another one first hides the overlay, and
     * selectAttributeOf then shows it again with the new attribute's values.
     */
    private void onAttributeItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == selectedPosition) {
            selectAttributeOf(-1);
        } else {
            setShowOverlay(false);
            selectAttributeOf(position);
        }

        // After a 300 ms delay, the root view is scrolled fully downward, giving the layout time
        // to settle.
        binding.getRoot().postDelayed(this::scrollToTop, 300);
    }

    /**
     * Field names and bound views differ. The four text fields are the health, home village, speed
     * and experience description views, which refreshContent uses only for width limits.
     */
    private void bindViews() {
        attributesBox = binding.playerContent;
        pointsBox = binding.attributesContent;
        attributeGrid = binding.attributesGrid;
        statusContainer = binding.productionTable;
        productionSpinner = binding.productionSpinner;

        nameView = binding.healthDescription;
        levelView = binding.homevillageDescription;

        valueView = binding.speedDescription;
        extraView = binding.xpDescription;

        reviveContainer = binding.reviveTable;
        reviveButton = binding.reviveButton;
        submitButton = binding.saveButton;
    }

    /**
     * Runs on each tick while registered; it redraws the status text and the revive panel, whose
     * availability changes as village stock grows.
     */
    @Override
    public void onGlobalTick(GlobalTick tick) {
        updateHeroStatus();
        updateReviveState();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Village list and models load through separate listeners; callbacks may come in any
        // order, because refreshContent waits until all needed data is present.
        TravianLoaderManager.getInstance().registerVillageCollectionListener(villagesLoaderListener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.CURRENT_VILLAGE
        }, modelLoaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        ((AbstractTravianActivity) getActivity()).getGlobalTick().removeWeakRefOnTickListener(this);
        TravianLoaderManager.getInstance().unregisterAllModels(villagesLoaderListener);
        TravianLoaderManager.getInstance().unregisterAllModels(modelLoaderListener);
        // Cleans up the last tracked request, so its callback no longer runs after the fragment
        // stops.
        if (null != request) {
            request.cleanup();
        }
    }

    /**
     * Shows the header icon of the attributes box while the hero has free points, hides it otherwise
     */
    public void updateHeaderIcon() {
        // Nothing changes while the hero or its free points are still null.
        if (null != hero && null != hero.getFreePoints()) {
            ImageView headerIcon = binding.attributesContent.getHeaderIcon();

            if (0 < hero.getFreePoints()) {
                headerIcon.setVisibility(View.VISIBLE);
            } else {
                headerIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Revive resource swap: opens a payment popup based on how the village's stock compares with
     * the revive costs; confirming calls buyReviveCosts.
     */
    private final View.OnClickListener reviveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResourceSwapHelper.SwapState swapState = ResourceSwapHelper.getResourceSwapStateDefault(village, hero.getReviveCosts());
            PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity) getActivity(), swapState, getView(), this::buyReviveCosts);
        }

        // Spreads the current stock over the revive costs within storage capacity, using the
        // village's production, and sends the result as an NPC trade for the current village.
        // Nothing is sent when the current storage is unavailable.
        private void buyReviveCosts(View button) {
            Resources current = VillageStorageWrapper.getCurrentStorage(village);
            if (null != current) {
                Resources cost = current.distribute(village.getStorageCapacity(), hero.getReviveCosts(), village.getProduction(), null);
                PremiumFeatureControllerKt.npcTrade(TravianController.getPremiumFeatureController(), village.getVillageId(), cost).executeAsync(null);
            }
        }
    };

    /**
     * Hides the overlay and replaces the tracked request with a revive request for the current
     * village; the result comes back through the loaders.
     */
    private void reviveHero(View view) {
        setShowOverlay(false);
        cancelPendingRequest();

        request = TravianController.getHeroController().revive(village.getVillageId(), false, "").executeAsync(null);
    }

    private void onChangeAppearanceClick(View view) {
        showCustomizationFragment(null);
    }

    /**
     * Scrolls the root view to its bottom edge.
     */
    private void scrollToTop() {
        binding.getRoot().fullScroll(View.FOCUS_DOWN);
    }
}
