/*
 * Hosts the village map: it binds a village to a shared playground model, loads its buildings into
 * the native playground view and turns touches into actions. Touch callbacks from the base class
 * go to an interaction handler that setupInteractionHandler installs from onViewCreated. A tap
 * opens the building under the finger or, failing that, the tapped location. A long press opens
 * either the upgrade menu or, for rubble, the dismantle menu. onStop clears the bound village, so
 * the next bindVillage rebuilds the content instead of only refreshing it.
 */
package com.telvinex.traviankingdoms.ui.fragment.playground;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler;
import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.IInteractionHandler;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.DismantleRubbleLongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.LongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.UpgradeLongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AbstractBuildingRenderer;

import java.util.ArrayList;
import java.util.List;

public class VillageViewFragment extends AbstractVillageResourceViewFragment {

    /**
     * Menu for upgrading buildings
     */
    private UpgradeLongPressMenu upgradeMenu;

    /**
     * Menu for dismantling buildings
     */
    private DismantleRubbleLongPressMenu dismantleMenu;

    /**
     * Pass the selected building on to the interaction handler
     *
     * @param building selected building
     */
    private void dispatchBuildingSelected(Building building) {
        // The handler is installed only in onViewCreated, so a selection dispatched before then is
        // dropped without effect.
        if (getInteractionHandler() != null) {
            getInteractionHandler().onBuildingSelected(building);
        }
    }

    /**
     * Hide all menus and let the interaction handler show the long press menu
     *
     * @param building building the menu is for
     * @param x        x position of the menu
     * @param y        y position of the menu
     */
    private void showLongPressMenu(Building building, float x, float y) {
        if (getInteractionHandler() != null) {
            // Clears any menu still running before the handler shows a new one; the handler's own
            // onBuildingDragged hides them again, which is harmless.
            hideLongPressMenus();
            getInteractionHandler().onBuildingDragged(building, x, y);
        }
    }

    /**
     * Handle tap on location (e.g. call CardTypeHandler.openConstructBuilding())
     *
     * @param locationId location ID
     */
    private void handleLocationTap(int locationId) {
        // A negative id means no location lies under the point, so the tap does nothing.
        if (locationId > -1) {
            // The two premium slots can be opened only when the current building list contains the
            // matching extra slot; otherwise the tap is ignored.
            if (locationId == TravianConstants.LocationId.LOCATION_PREMIUM_FIRST.id && !VillageModelHelper.hasFirstExtraBuildingSlot(getPlaygroundModel().buildings)) {
                return;
            } else if (locationId == TravianConstants.LocationId.LOCATION_PREMIUM_SECOND.id && !VillageModelHelper.hasSecondExtraBuildingSlot(getPlaygroundModel().buildings)) {
                return;
            }
            // Requires the hosting activity to be an AbstractTravianActivity, or the cast fails.
            CardTypeHandler.openConstructBuilding((AbstractTravianActivity) getActivity(), village.getVillageId(), locationId);
        }
    }

    /**
     * Hide all long press menus
     */
    private void hideLongPressMenus() {
        // longPressMenu is the active menu, so the upgrade menu is reset only while it is the
        // active one; the dismantle menu is always reset through its own field.
        if (longPressMenu != null) {
            longPressMenu.getLongPressCircleView().abort();
            longPressMenu.getLongPressCircleView().toggleIsLoading(false);
        }

        if (dismantleMenu != null) {
            dismantleMenu.getLongPressCircleView().abort();
            dismantleMenu.getLongPressCircleView().toggleIsLoading(false);
        }
    }

    /**
     * Set the current ActiveMenu (the menu this fragment is operating on)
     *
     * @param menu UI Menu
     */
    private void setActiveMenu(LongPressMenu menu) {
        // All later showPress, showAt and abortShown calls go to whichever menu was set here last.
        longPressMenu = menu;
    }

    @Override
    public AbstractNativePlaygroundView getNativePlaygroundView() {
        return super.getNativePlaygroundView();
    }

    @Override
    public void onBuildingDataLoaded(List _buildings) {
        // Without a playground model the loaded list is discarded.
        if (getPlaygroundModel() != null) {
            getPlaygroundModel().village = village;

            if (getPlaygroundModel().buildings == null) {
                getPlaygroundModel().buildings = new ArrayList<>();
            }

            // Locks the model itself, which consumeTouch also locks while it scans the building
            // list.
            synchronized (getPlaygroundModel()) {
                // A null result is stored as an empty list, so later code never sees a null
                // building list here.
                getPlaygroundModel().buildings = _buildings == null ? new ArrayList<>() : _buildings;
                // The basic wall is added only once every loader has reported, so earlier partial
                // results are shown without it.
                if (areAllLoadersFinished()) {
                    getPlaygroundModel().buildings = VillageModelHelper.addBasicWall(getPlaygroundModel().buildings, getPlaygroundModel().village);
                }
                // Every result reloads the renderers: each holds the building it was made from, so
                // a new level (the same count of buildings) shows only in renderers made anew.
                if (getNativePlaygroundView() != null && getNativePlaygroundView().getContentLayer() != null) {
                    getNativePlaygroundView().getContentLayer().reloadBuildings();
                }
            }
        }
    }

    @Override
    public void setInteractionHandler(IInteractionHandler handler) {
        super.setInteractionHandler(handler);
    }

    @Override
    protected void onLongPressBuilding(MotionEvent evt, Building building) {
        // Hides both menus before the new menu is chosen and placed at the touch position.
        hideLongPressMenus();
        showLongPressMenu(building, evt.getX(), evt.getY());
    }

    @Override
    protected void onShowPressBuilding(MotionEvent evt, Building building) {
        if (getInteractionHandler() != null) {
            // The installed handler forwards this to the active menu's showPress at the touch
            // coordinates.
            getInteractionHandler().onBuildingTouched(evt, building);
        }
    }

    @Override
    protected boolean onSingleTap(MotionEvent evt) {
        if (getInteractionHandler() != null) {
            // Returning the handler's result lets it decide whether the tap is consumed; with no
            // handler the tap is left unconsumed.
            return getInteractionHandler().consumeTouch(evt);
        }
        return false;
    }

    /**
     * Calls newUpgradeDragMenu() and newDismantleRubbleDragMenu()
     *
     * @param root ViewGroup where the menu's should be inflated
     * @return the upgrade menu
     */
    @Override
    protected LongPressMenu createLongPressMenu(FrameLayout root) {
        // Both menus are inflated into the same root; the upgrade menu requires an
        // AbstractPlaygroundActivity host.
        upgradeMenu = UpgradeLongPressMenu.newUpgradeDragMenu(root, (AbstractPlaygroundActivity) getActivity());
        dismantleMenu = DismantleRubbleLongPressMenu.newDismantleRubbleDragMenu(root);
        // Only the upgrade menu is returned; the dismantle menu is reached through its field and
        // setActiveMenu.
        return upgradeMenu;
    }

    /**
     * Programmatically show a menu for the building with the specified type
     *
     * @param type building type to find and show
     */
    public void showMenuForBuildingType(final Building.BuildingType type) {
        hideLongPressMenus();
        // Stops at the first renderer whose building has the requested type; when none matches, no
        // menu is shown.
        for (AbstractBuildingRenderer br : getNativePlaygroundView().getContentLayer().getBuildingRenderers()) {
            if (br.getBuilding().getBuildingType() == type) {
                // The menu is centred using integer halves of the view size, for example 540 and
                // 960 on a 1080 by 1920 view.
                showLongPressMenu(br.getBuilding(), getNativePlaygroundView().getWidth() / 2, getNativePlaygroundView().getHeight() / 2);
                break;
            }
        }
    }

    public void setupInteractionHandler() {
        setInteractionHandler(new IInteractionHandler() {
            @Override
            public void onBuildingTouched(MotionEvent evt, Building building) {
                // Works on whichever menu is currently active, which may still be the one from the
                // last long press.
                longPressMenu.showPress(evt.getX(), evt.getY());
            }

            @Override
            public void onBuildingDragged(Building building, float x, float y) {
                hideLongPressMenus();
                // Rubble gets the dismantle menu; every other building gets the upgrade menu,
                // filled with the current vouchers.
                if (!BuildingModelHelper.isRubble(building)) {
                    upgradeMenu.setVouchers(getVoucher());
                    upgradeMenu.setData(building, getPlaygroundModel().village);
                    setActiveMenu(upgradeMenu);
                } else {
                    dismantleMenu.setData(building, getPlaygroundModel().village);
                    setActiveMenu(dismantleMenu);
                }
                // Shown only after the data and active menu are set, so showAt always targets the
                // menu matching this building.
                longPressMenu.showAt(x, y);
            }

            @Override
            public void onBuildingSelected(Building building) {
                if (building != null) {
                    Player player = PlayerHelper.getPlayer();
                    // A missing player or a missing punished flag counts as not punished; only an
                    // explicit true blocks opening the building.
                    if (player == null || player.isPunished() == null || !player.isPunished()) {
                        CardTypeHandler.openBuildingCard(((AbstractTravianActivity) getActivity()), building);
                    }
                }
            }

            @Override
            public boolean consumeTouch(MotionEvent evt) {
                // Without a bound village, an interactive view and a content layer, the tap is
                // reported as unhandled.
                if (village != null && getNativePlaygroundView().canInteract() && getNativePlaygroundView().getContentLayer() != null) {
                    // Both lookups use the same coordinates, so a location can be found even where
                    // no building renderer is hit.
                    int locationId = getNativePlaygroundView().getContentLayer().getAreaIdAt(evt.getX(), evt.getY());
                    Building b = getNativePlaygroundView().getContentLayer().getBuildingAt(evt.getX(), evt.getY());

                    if (b == null) {
                        if (locationId > -1 && getPlaygroundModel() != null && getPlaygroundModel().buildings != null) {
                            synchronized (getPlaygroundModel()) {
                                // the last building on the tapped location wins
                                for (Building building : (List<Building>) getPlaygroundModel().buildings) {
                                    if (building.getLocationId() == locationId) {
                                        b = building;
                                    }
                                }
                            }
                        }
                    }

                    // NONE, EMPTY and DESTROYED count as no building, so such a spot falls through
                    // to the location handling.
                    if (b != null && b.getBuildingType() != Building.BuildingType.NONE && b.getBuildingType() != Building.BuildingType.EMPTY && b.getBuildingType() != Building.BuildingType.DESTROYED) {
                        onBuildingSelected(b);
                    } else if (locationId > -1) {
                        handleLocationTap(locationId);
                    }
                    // Any menu still shown is dismissed on every handled tap, whether or not
                    // something was opened.
                    longPressMenu.abortShown(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void refreshVillage() {
        // Loading is skipped while the fragment is detached or no village is bound, as after
        // onStop.
        if (isAdded() && village != null) {
            loadData();
        } else if (getNativePlaygroundView() != null && getPlaygroundModel() != null && getPlaygroundModel().village == null) {
            // The tutorial's quests bind no village: the view gets the empty model and draws its
            // ground, so that a switch to the village view ends (its first drawing ends it).
            getNativePlaygroundView().setModel(getPlaygroundModel());
        }
    }

    @Override
    public void bindVillage(Village _village, AbstractPlaygroundFragment.ModelChangeListener changeListener) {
        // Compares references, so a different instance of the same village takes the full rebind
        // path.
        if (_village != village) {
            if (getNativePlaygroundView() != null) {
                // Ticks are paused before the content is cleared so the view does not draw a
                // half-cleared model.
                getNativePlaygroundView().pauseTicks();
            }
            clearContent();
            if (getPlaygroundModel() == null) {
                setPlaygroundModel(new AbstractNativePlaygroundView.PlaygroundModel());
            }
            getPlaygroundModel().village = _village;
            // The tutorial uses its own touch-area file, chosen again on every bind because the
            // tutorial state can change.
            if (TutorialManager.getInstance().isActive()) {
                getPlaygroundModel().subtitleText = "touchareas/tutorial_village_touch_areas.json";
            } else {
                getPlaygroundModel().subtitleText = "touchareas/village_touch_areas.json";
            }
            // Offset and scale come from BuildingLocations so touches line up with the building
            // positions.
            getPlaygroundModel().offset = BuildingLocations.mapOffset;
            getPlaygroundModel().scale = BuildingLocations.getScaleLarge();
            if (village != null) {
                super.bindVillage(_village, changeListener);
                // Reloading waits until the buildings are hidden, so the old village is not shown
                // with the new data.
                getNativePlaygroundView().hideBuildings(this::refreshVillage);
            } else {
                super.bindVillage(_village, changeListener);
                refreshVillage();
            }
        } else {
            // Same village: only the touch areas are refreshed and listeners notified, without
            // clearing or reloading.
            if (getPlaygroundModel() != null) {
                if (TutorialManager.getInstance().isActive()) {
                    getPlaygroundModel().subtitleText = "touchareas/tutorial_village_touch_areas.json";
                } else {
                    getPlaygroundModel().subtitleText = "touchareas/village_touch_areas.json";
                }
            }
            super.bindVillage(_village, changeListener);
            if (modelChangeListener != null) {
                modelChangeListener.onModelChanged();
            }
        }
    }

    /**
     * Select the first building of the specified building type
     *
     * @param type building type to find and select
     */
    public void triggerBuildingOfType(final Building.BuildingType type) {
        // Selects the first renderer of the requested type through the handler; with no match
        // nothing happens.
        for (AbstractBuildingRenderer br : getNativePlaygroundView().getContentLayer().getBuildingRenderers()) {
            if (br.getBuilding().getBuildingType() == type) {
                dispatchBuildingSelected(br.getBuilding());
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is still created for its side effects, but this fragment returns its own
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fr_view_village, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start; after onStop this does nothing until a village is bound again.
        refreshVillage();
    }

    @Override
    public void onStop() {
        releaseLoaders();
        // Clearing the village makes the next bindVillage, even with the same village, take the
        // full rebind path.
        village = null;
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().setContentDescription("village view");

        // The playground view must be set before the handler is installed, because the handler
        // reads it on every tap.
        setNativePlaygroundView((AbstractNativePlaygroundView) view.findViewById(R.id.surfaceView));

        setupInteractionHandler();
    }
}
