/*
 * Android card fragment that shows the hero's status, health, experience, speed and home village,
 * lets the player spend free attribute points, picks the resource bonus type, and offers reviving
 * a dead hero. startDataLoading registers one listener for the village list and one shared
 * listener for player, hero and current village. Each load stores its model and calls
 * renderHeroData, which redraws only once player, hero and villages are all present. Grid clicks
 * open an overlay slider that edits the adapter's attribute values; the save button and user
 * spinner changes send them with addAttributePoints. The global tick listener stays registered
 * only while the hero's untilTime lies in the future.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.hero.HeroRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Player;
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
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroAttributeOverlayFragment;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTickListener so that renderHeroStatus can subscribe to ticks only while a timed
 * hero status is running.
 */
public class HeroAttributesCardFragment extends BaseContentCardFragment implements GlobalTick.OnTickListener {

    /**
     * Its header shows the remaining free points, and it holds the level-up indicator image.
     */
    @BindView(R.id.content_hero_attributes)
    ContentBoxView mAttributesContentView;
    /**
     * Its header shows the player name and hero level, and its width sets the limit for shrinking
     * the description texts.
     */
    @BindView(R.id.cntbox_playersettings) ContentBoxView mPlayerContentView;

    /**
     * Rewritten by renderHeroStatus, including on every global tick while subscribed.
     */
    @BindView(R.id.txt_hero_status) TextView mStatusTextView;
    @BindView(R.id.txt_hero_health_text) TextView mHealthTextView;
    @BindView(R.id.txt_hero_health_tooltip) TextView mHealthDescTextView;
    @BindView(R.id.txt_hero_xp_text) TextView mXpTextView;
    @BindView(R.id.txt_hero_xp_tooltip) TextView mXpDescTextView;
    @BindView(R.id.txt_hero_speed_text) TextView mSpeedTextView;
    @BindView(R.id.txt_hero_speed_tooltip) TextView mSpeedDescTextView;
    @BindView(R.id.txt_hero_hometown_text) TextView mHomeVillageTextView;
    @BindView(R.id.txt_hero_hometown_tooltip) TextView mHomeVillageDescTextView;

    /**
     * Single-choice grid whose positions match mSelectedAttributeIndex.
     */
    @BindView(R.id.lyt_hero_attributes_grid) ExpandGridView mAttributesGridView;

    /**
     * Disabled at inflate time, and enabled by the overlay's action button once at least one point
     * has been spent.
     */
    @BindView(R.id.btn_save_hero_settings) RequestButton btnSaveAttributes;

    @BindView(R.id.table_resource_production) ViewGroup mProductionTable;
    /**
     * Resource bonus type; a user selection sends the save request, a selection made by
     * selectProductionType does not.
     */
    @BindView(R.id.table_resource_production_header1) Spinner mProductionSpinner;

    /**
     * Visible only while the hero is dead and the current village is known.
     */
    @BindView(R.id.table_revive_hero) ViewGroup mReviveTable;
    @BindView(R.id.btn_revive_hero_at_town) Button mReviveButton;
    @BindView(R.id.btn_revive_hero_swap_resources) Button mReviveSwapResButton;
    @BindView(R.id.txt_hero_cost_time) TextView mReviveTimeTextView;
    @BindView(R.id.txt_hero_cost_wood) TextView mReviveCostWoodTextView;
    @BindView(R.id.txt_hero_cost_clay) TextView mReviveCostClayTextView;
    @BindView(R.id.txt_hero_cost_iron) TextView mReviveCostIronTextView;
    @BindView(R.id.txt_hero_cost_crop) TextView mReviveCostCropTextView;

    /**
     * Shows the slider for the attribute selected in the grid.
     */
    private HeroAttributeOverlayFragment mOverlay;
    private HeroAttributesAdapter mHeroAttributesAdapter;
    private HeroProductionAdapter mHeroProductionAdapter;
    /**
     * -1 means no attribute is selected. Clicking the selected position again resets it to -1.
     */
    private int mSelectedAttributeIndex = -1;
    /**
     * Set to false just before a programmatic spinner selection, so the next selection event skips
     * the save. Reset to true after every event.
     */
    private boolean mSpinnerUserSelection = true;

    /**
     * Keeps addOnTickListener and removeOnTickListener from running more than once in a row.
     */
    private boolean mTickListenerAdded = false;

    /**
     * Models filled by the loader listeners; each stays null until its first non-empty load.
     */
    private Hero mHero;
    private Player mPlayer;
    private Village mCurrentVillage;
    private List<Village> mVillages;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("hero attributes card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the container, and ButterKnife binds the fields above from
        // the returned root.
        final View rootView = inflater.inflate(R.layout.fr_ca_hero_attributes, container);
        ButterKnife.bind(this, rootView);

        mHeroAttributesAdapter = new HeroAttributesAdapter(getActivity());
        mAttributesGridView.setAdapter(mHeroAttributesAdapter);
        mAttributesGridView.setExpanded(true);
        mAttributesGridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAttributesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the selected attribute again takes the deselect path, which hides the
                // overlay and clears the grid choice.
                if(position == mSelectedAttributeIndex) {
                    selectAttributeView(-1);
                } else {
                    // Overlays are hidden first so that selectAttributeView, which shows them only
                    // when mShowOverlay is false, opens them again for the new attribute.
                    setShowOverlays(false);
                    selectAttributeView(position);
                }

                // Runs 300 ms later so the overlay and layout can settle first; isAdded skips the
                // scroll if the fragment was detached in the meantime.
                TravianApplication.postRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            // Example: ScreenUtil.getRelativeBottom gives 1500, scroll view top is
                            // 100, scrollY is 200 and height is 800, so topGrid is 1400 and
                            // bottomGrid is 1000. diffGrid is then 400; with a 120 px button and a
                            // 32 px margin, scrollTo = 200 + 400 - 152 = 448.
                            int myTop = ScreenUtil.getRelativeBottom(rootView, mContentScrollView);
                            int parent = mContentScrollView.getTop();
                            int topGrid = myTop - parent;
                            int bottomGrid = mContentScrollView.getScrollY() + mContentScrollView.getHeight();

                            int diffGrid = topGrid - bottomGrid;
                            int dip16pixel = (int)getResources().getDimension(R.dimen.margin_large);

                            int scrollTo = mContentScrollView.getScrollY() + diffGrid - (btnSaveAttributes.getHeight() + dip16pixel);
                            mContentScrollView.scrollTo(0, scrollTo);
                        }
                    }
                }, 300);
            }
        });

        mHeroProductionAdapter = new HeroProductionAdapter(getActivity());
        mProductionSpinner.setAdapter(mHeroProductionAdapter);

        mOverlay = new HeroAttributeOverlayFragment();
        addOverlayFragment(mOverlay);

        // Starts disabled because no points have been spent yet.
        btnSaveAttributes.setEnabled(false);
        btnSaveAttributes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveScheduledValues already disables the button when it sends. The checks below
                // disable it again whenever the hero's free points are zero or more.
                saveScheduledValues();
                if (mHero.getFreePoints() == 0) {
                    btnSaveAttributes.setEnabled(false);
                }
                else if (mHero.getFreePoints() > 0) {
                    btnSaveAttributes.setEnabled(false);
                }
            }
        });

        // Set only after binding, adapters and overlay are all in place.
        mIsInflated = true;
    }

    @Override
    public void onGlobalTick(GlobalTick tick) {
        //check for new status changes
        renderHeroStatus();
        //update time stamps
        renderHeroRegenerateData();
    }

    @Override
    protected void startDataLoading() {
        TravianLoaderManager.getInstance().registerVillageCollectionListener(mVillageModelListener);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.HERO, TravianLoaderManager.ModelType.CURRENT_VILLAGE
        }, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        ((AbstractTravianActivity) getActivity()).getGlobalTick().removeOnTickListener(this);
        mTickListenerAdded = false;
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mVillageModelListener);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        // Only the last request is held; each new one overwrites mHeroRequest.
        if (mHeroRequest != null) {
            mHeroRequest.cleanup();
        }
    }

    /**
     * A non-empty load replaces mVillages and redraws. An empty or null load only stores an empty
     * list, so the home village shows an empty name on the next redraw.
     */
    private TravianLoaderManager.TravianLoaderListener mVillageModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
            if(data != null && data.size() > 0) {
                mVillages = TravianLoaderManager.filterModels(data, Village.class);
                renderHeroData();
            } else {
                mVillages = new ArrayList<Village>();
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    /**
     * Stores the first model of each loaded type and redraws. The hero case first fetches value
     * points before redrawing.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
            if(type == TravianLoaderManager.ModelType.PLAYER) {
                if (data != null && data.size() > 0) {
                    List<Player> playerList = TravianLoaderManager.filterModels(data, Player.class);
                    // Only the first player in the filtered list is used.
                    mPlayer = playerList.get(0);
                    renderHeroData();
                }
            } else if(type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (data != null && data.size() > 0) {
                    List<Village> villageList = TravianLoaderManager.filterModels(data, Village.class);
                    // Only the first village in the filtered list is taken as the current one.
                    mCurrentVillage = villageList.get(0);
                    renderHeroData();
                }
            } else if(type == TravianLoaderManager.ModelType.HERO) {
                if(data != null && data.size() > 0) {
                    List<Hero> heroList = TravianLoaderManager.filterModels(data, Hero.class);
                    // Only the first hero in the filtered list is used.
                    mHero = heroList.get(0);

                    // The indicator is updated from the freshly loaded hero before the value
                    // points arrive.
                    setHeroLevelUpIndicator();

                    // Kept in mHeroRequest so stopDataLoading can clean it up. The response is
                    // applied to the model helper and the adapter, and the view changes are then
                    // posted with runOnUiThread.
                    mHeroRequest = TravianController.getHeroController().getValuePoints().executeAsync(new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<GetValuePointsResponse>() {

                        @Override
                        public void onResponse(GetValuePointsResponse response) {
                            HeroModelHelper.setValuePoints(response);
                            mHeroAttributesAdapter.updateHero(mHero);

                            TravianApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With free points the grid stays interactive. Without them it
                                    // is disabled and any open attribute overlay is closed.
                                    if (mHero.getFreePoints() > 0) {
                                        mHeroAttributesAdapter.setInteractive(true);
                                        ViewUtil.setViewGroupEnabled(true, mAttributesGridView);
                                    } else {
                                        mHeroAttributesAdapter.setInteractive(false);
                                        ViewUtil.setViewGroupEnabled(false, mAttributesGridView);
                                        selectAttributeView(-1);
                                    }

                                    renderHeroData();
                                }
                            });
                        }
                    });
                }
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    /**
     * Shows the indicator when free points are above zero and hides it otherwise. It does nothing
     * while the hero or its free points are null.
     */
    public void setHeroLevelUpIndicator() {
        if(mHero != null && mHero.getFreePoints() != null) {
            ImageView img = (ImageView) mAttributesContentView.findViewById(R.id.img_levelup_indicator);

            if (mHero.getFreePoints().intValue() > 0) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The most recent hero request, whether it fetches value points, revives the hero or saves
     * attribute points.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mHeroRequest;

    /**
     * A position above -1 configures the overlay for that attribute; -1 hides the overlays and
     * clears the grid selection.
     */
    private void selectAttributeView(int position) {
        mSelectedAttributeIndex = position;

        if (mSelectedAttributeIndex > -1 && mHeroAttributesAdapter != null) {
            // The old listener, which captured the previous attribute, is removed before the
            // initial slider value is set below.
            mOverlay.setSliderListener(null);
            final HeroAttributesAdapter.Attribute attribute = mHeroAttributesAdapter.getItem(position);

            if (attribute != null) {
                mHeroAttributesAdapter.setSelectedType(attribute.type);
                mOverlay.showState(HeroAttributeOverlayFragment.State.ATTRIBUTE);
                // Maximum and base values are cast to int for the slider, so any fraction is
                // dropped.
                mOverlay.setAttributeValues(attribute.labelResId, (int) attribute.maxValue, (int) attribute.baseValue);
                mOverlay.setSliderValue((int) attribute.value);
                mOverlay.setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enabled only when at least one point is spent. Example: 5 free points
                        // with 2 allocated leaves 3, and 3 < 5 enables it; with none allocated, 5
                        // < 5 disables it.
                        btnSaveAttributes.setEnabled(mHeroAttributesAdapter.subtractSpentPoints(mHero.getFreePoints())
                                < mHero.getFreePoints());
                        selectAttributeView(-1);
                    }
                });

                mOverlay.setSliderListener(new TravianSlider.OnValueChangeListener() {

                    @Override
                    public void onValueChanged(int progress, boolean fromUser) {
                        // oldValue is the value before this change and is used to tell an increase
                        // from a decrease.
                        int oldValue = (int) attribute.value;
                        int currentValue;
                        
                        attribute.value = progress;

                        // Read after the new value has been stored, so a result of zero or below
                        // means this change used up the remaining points.
                        int currentFreePoints = mHeroAttributesAdapter.subtractSpentPoints(mHero.getFreePoints());
                        
                        // Values under the base are clamped. Example: base 10 and slider 8 give
                        // 10.
                        if (attribute.value < attribute.baseValue) {
                            attribute.value = (int) attribute.baseValue;
                        } else if (currentFreePoints <= 0
                                && attribute.value > oldValue) {

                            // An increase past the free points is pulled back by the shortfall.
                            // Example: a move from 12 to 17 that leaves -2 gives 17 + (-2) = 15.
                            attribute.value = attribute.value + currentFreePoints;
                        }

                        currentValue = (int) attribute.value;

                        // The slider is moved only when clamping changed the value.
                        if (attribute.value != mOverlay.getSliderValue()) {
                            mOverlay.setSliderValue(currentValue);
                        }

                        renderFreePoints();

                        mHeroAttributesAdapter.notifyDataSetChanged();

                        // Only a change to RES_BONUS affects the production preview in the
                        // spinner.
                        if (attribute.type == HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS) {
                            mHeroProductionAdapter.updateProduction(HeroModelHelper.getResBonusProduction((long) mHeroAttributesAdapter.getAttributeValue(HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS)));
                        }
                    }
                });
            }

            // The overlay is opened only when it is hidden and the adapter returned an attribute
            // for the position.
            if(!mShowOverlay && attribute != null) {
                setShowOverlays(true);
            }
        } else {
            // Deselect path: the overlay closes, and neither the adapter nor the grid keeps a
            // selection.
            setShowOverlays(false);
            mHeroAttributesAdapter.setSelectedType(null);
            mAttributesGridView.clearChoices();
        }
    }

    /**
     * The listener is attached on every call. When the target type differs from the current item,
     * the flag is cleared so the resulting selection event does not save; if the types already
     * match, nothing is selected and the flag stays true.
     */
    private void selectProductionType(long typeId) {
        mProductionSpinner.setOnItemSelectedListener(mProductionChangeListener);
        HeroProductionAdapter.ProductionType neededItem = mHeroProductionAdapter.getItem(mHeroProductionAdapter.indexOfType(typeId));
        HeroProductionAdapter.ProductionType currentItem = mHeroProductionAdapter.getItem(mProductionSpinner.getSelectedItemPosition());
        if(currentItem == null || neededItem.type != currentItem.type) {
            mSpinnerUserSelection = false;
            mProductionSpinner.setSelection(mHeroProductionAdapter.indexOfType(typeId));
        }
    }

    /**
     * A user selection immediately sends the attribute deltas together with the newly chosen
     * production type.
     */
    private AdapterView.OnItemSelectedListener mProductionChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(mSpinnerUserSelection) {
                saveScheduledValues();
            }
            mSpinnerUserSelection = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The revive table and reopening the selected attribute run before the null checks; the
     * remaining views wait for player, hero and villages. Nothing runs once the activity is
     * finishing.
     */
    private void renderHeroData() {
        if(isActivityFinished()) return;

        renderHeroRegenerateData();

        // Reselecting reloads the overlay with the attribute values after a data change.
        if(mSelectedAttributeIndex > -1) {
            selectAttributeView(mSelectedAttributeIndex);
        }

        if (mPlayer != null && mHero != null && mVillages != null) {
            // The production table is hidden while the hero's status is null, DEAD or REVIVING.
            if (mHero.getStatus() == null || mHero.getStatus() == Hero.HeroStatus.DEAD
                    || mHero.getStatus() == Hero.HeroStatus.REVIVING) {
                mProductionTable.setVisibility(View.GONE);

            } else {
                mProductionTable.setVisibility(View.VISIBLE);
            }

            // Production amounts are rebuilt from the adapter's current RES_BONUS value. The
            // spinner is then synced to the hero's stored type without sending a save.
            mHeroProductionAdapter.updateProduction(HeroModelHelper.getResBonusProduction((long) mHeroAttributesAdapter.getAttributeValue(HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS)));
            selectProductionType(mHero.getResBonusType());

            mPlayerContentView.setHeader(Loca.getString(R.string.hero_level, "name", mPlayer.getName(), "level", TravianNumberFormat.Format.format(mHero.getLevel())));

            // Descriptions wider than half the player box are limited to 7 ems. Before layout all
            // widths are 0, so nothing is limited on that pass.
            int halfCellWidth = mPlayerContentView.getWidth() / 2;

            // show smaller text for some descriptives when text won't fit
            if (mHealthDescTextView.getWidth() > halfCellWidth) {
                mHealthDescTextView.setMaxEms(7);
            }

            if (mXpDescTextView.getWidth() > halfCellWidth) {
                mXpDescTextView.setMaxEms(7);
            }

            if (mSpeedDescTextView.getWidth() > halfCellWidth) {
                mSpeedDescTextView.setMaxEms(7);
            }

            if (mHomeVillageDescTextView.getWidth() > halfCellWidth) {
                mHomeVillageDescTextView.setMaxEms(7);
            }

            // show values
            mHealthTextView.setText(Loca.getString(R.string.hero_health_percent, "health", Math.min((int) Math.ceil(mHero.getHealth()), 100)));
            mXpTextView.setText(Loca.getString(R.string.hero_xp_points, "xp", TravianNumberFormat.Format_1.format(mHero.getXp())));
            mSpeedTextView.setText(Loca.getString(R.string.Troops_Speed_Value, "speed", mHero.getSpeed()));

            // The name stays empty when the hero has no village id or its id matches no village in
            // mVillages.
            String villageName = "";
            if (mHero.getVillageId() != null) {
                for (Village playerVillage : mVillages) {
                    if (mHero.getVillageId().equals(playerVillage.getVillageId())) {
                        villageName = playerVillage.getName();
                        break;
                    }
                }
            }
            mHomeVillageTextView.setText(villageName);

            renderFreePoints();

            renderHeroStatus();
        }
    }

    /**
     * Subscribes to ticks while untilTime is still ahead, and unsubscribes once it has passed or
     * is null. The status text is set on every call.
     */
    private void renderHeroStatus() {
        if(mHero != null && mHero.getStatus() != null) {
            String status = HeroModelHelper.getHeroStatus(mHero);

            if (mHero.getUntilTime() != null && new Date().before(mHero.getUntilTime())) {
                if (!mTickListenerAdded) {
                    ((AbstractTravianActivity) getActivity()).getGlobalTick().addOnTickListener(this);
                    mTickListenerAdded = true;
                }
            } else if (mTickListenerAdded) {
                ((AbstractTravianActivity) getActivity()).getGlobalTick().removeOnTickListener(this);
                mTickListenerAdded = false;
            }

            mStatusTextView.setText(status);
        }
    }

    /**
     * Shows the hero's free points minus those spent in the adapter. Expects mHero to be set,
     * since its free points are read before any check.
     */
    private void renderFreePoints() {
        long points = mHero.getFreePoints();

        if(mHeroAttributesAdapter != null) {
            points = mHeroAttributesAdapter.subtractSpentPoints(mHero.getFreePoints());
        }

        mAttributesContentView.setHeader(Loca.getString(R.string.hero_free_points, "headline", Loca.getString(R.string.Hero_Attributes_Headline), "label", Loca.getString(R.string.Hero_Attributes_FreePoints), "points", TravianNumberFormat.Format.format(points)));
    }

    /**
     * The revive table shows only when the current village is known and the hero's status is DEAD;
     * otherwise it is hidden.
     */
    private void renderHeroRegenerateData() {
        if (mCurrentVillage != null && mHero != null && mHero.getStatus() != null && mHero.getStatus() == Hero.HeroStatus.DEAD) {
            // Fills the four cost fields from the revive costs, with an availability check against
            // the current village.
            ResourceDisplayUtil.displayResourcesWithAvailabilityCheck(getActivity(), mHero.getReviveCosts(), mCurrentVillage, mReviveCostWoodTextView, mReviveCostClayTextView, mReviveCostIronTextView, mReviveCostCropTextView, null, 0);

            if (mHero.getReviveDuration() != null) {
                mReviveTimeTextView.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(mHero.getReviveDuration()));
            }

            Map<Resources.ResourcesType, Boolean> resTypes = VillageModelHelper.getResourceAvailability(mCurrentVillage, mHero.getReviveCosts());
            // Enabled only when wood, clay, iron and crop are all available. All four keys must be
            // in the map, because a missing Boolean cannot be unboxed.
            boolean enabled = resTypes.get(Resources.ResourcesType.WOOD) && resTypes.get(Resources.ResourcesType.CLAY) && resTypes.get(Resources.ResourcesType.IRON) && resTypes.get(Resources.ResourcesType.CROP);

            //show table and make button (en/dis)abled
            mReviveTable.setVisibility(View.VISIBLE);

            mReviveButton.setEnabled(enabled);
            // The listener is bound again on each render, so it always uses the current village at
            // click time.
            mReviveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overlays close before the revive request is sent, and the request is stored
                    // in mHeroRequest.
                    setShowOverlays(false);
                    mHeroRequest = TravianController.getHeroController().revive(mCurrentVillage.getVillageId(), false, "").executeAsync(null);
                }
            });

            mReviveSwapResButton.setOnClickListener(mOnSwapResourcesButtonClickListener);

        } else {
            //hide table
            mReviveTable.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a resource swap popup for the revive costs. Confirming spreads the costs over the
     * village's storage capacity and production, then sends an npcTrade for the result.
     */
    protected View.OnClickListener mOnSwapResourcesButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResourceSwapHelper.SwapState state = ResourceSwapHelper.getResourceSwapStateDefault(mCurrentVillage, mHero.getReviveCosts());
            PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity) getActivity(), state, getView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Resources storage = VillageProductionWrapper.getCurrentStorage(mCurrentVillage);
                    // When the village has no current storage, confirming sends nothing.
                    if (storage != null) {
                        Resources resourcesToBuy = storage.distribute(mCurrentVillage.getStorageCapacity(), mHero.getReviveCosts(), mCurrentVillage.getProduction(), null);
                        PremiumFeatureControllerKt.npcTrade(TravianController.getPremiumFeatureController(), mCurrentVillage.getVillageId(), resourcesToBuy).executeAsync(null);
                    }
                }
            });
        }
    };

    /**
     * Sends the delta of each of the four attribute types plus the spinner's selected production
     * type, then disables the save button. Nothing is sent while either adapter or the spinner is
     * null.
     */
    private void saveScheduledValues() {
        if (mHeroAttributesAdapter != null
        &&  mHeroProductionAdapter != null
        &&  mProductionSpinner != null) {

            mHeroRequest = TravianController.getHeroController().addAttributePoints(
                    mHeroAttributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.FIGHT_STRENGTH),
                    mHeroAttributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.ATT_BONUS),
                    mHeroAttributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.DEF_BONUS),
                    mHeroAttributesAdapter.getAttributeDelta(HeroAttributesAdapter.Attribute.AttributeType.RES_BONUS),
                    mHeroProductionAdapter.getItem(mProductionSpinner.getSelectedItemPosition()).type
            ).executeAsync(null);
            btnSaveAttributes.setEnabled(false);
        }
    }
}
