/*
 * Resource-field playground screen that shows a village's buildings and routes gestures to the
 * building card and the upgrade menu. bindVillage fills the shared PlaygroundModel with the
 * village and location tables, then refreshVillage loads data, and onBuildingDataLoaded stores the
 * buildings, picks the touch-area file from the resource combination and reloads the content
 * layer. Gestures from the base class go through an IInteractionHandler. onViewCreated installs a
 * default one in which a single tap opens a building card or shows the village, a show press
 * highlights the long-press menu, and a long press opens the upgrade menu. Calling
 * setInteractionHandler afterwards replaces that routing.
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
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.modules.tutorial.IInteractionHandler;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.LongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.UpgradeLongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AbstractBuildingRenderer;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.List;

public class ResourceViewFragment extends AbstractVillageResourceViewFragment
{
    /**
     * Kept so reattachSurfaceView can find the surface view again later.
     */
    private View rootView;

    /**
     * Static entry to handleBuildingAction, used by the default handler's single tap.
     */
    static void dispatchBuildingAction(ResourceViewFragment fragment, Building building) {
        fragment.handleBuildingAction(building);
    }

    /**
     * With no handler this does nothing; the building may be null on a missed tap, and the default
     * handler ignores null.
     */
    private void handleBuildingAction(Building b) {
        if (getInteractionHandler() == null) return;
        getInteractionHandler().onBuildingSelected(b);
    }


    static void dispatchShowUpgradeMenu(ResourceViewFragment fragment, Building building, float x, float y) {
        fragment.showUpgradeMenu(building, x, y);
    }

    /**
     * The cast holds when the menu came from createLongPressMenu or setLongPressMenu; vouchers and
     * data are set before showAt so the menu shows the chosen building of the model's current
     * village.
     */
    private void showUpgradeMenu(Building building, float x, float y)
    {
        ((UpgradeLongPressMenu) longPressMenu).setVouchers(getVoucher());
        ((UpgradeLongPressMenu) longPressMenu).setData(building, getPlaygroundModel().village);
        longPressMenu.showAt(x, y);
    }

    @Override
    public AbstractNativePlaygroundView.PlaygroundModel getPlaygroundModel()
    {
        return super.getPlaygroundModel();
    }

    @Override
    protected LongPressMenu createLongPressMenu(FrameLayout menuContainer)
    {
        return UpgradeLongPressMenu.newUpgradeDragMenu(menuContainer, (AbstractPlaygroundActivity) getActivity());
    }

    /**
     * A null list or a missing model is ignored. The combination id selects the touch-area file,
     * so an id "X" gives touchareas/resource_touch_areas_X.json; a null id keeps the previous
     * path. The content layer is reloaded only once the view and its layer exist.
     */
    @Override
    public void onBuildingDataLoaded(List buildings)
    {
        if (buildings != null) {
            if (getPlaygroundModel() != null) {
                getPlaygroundModel().village = village;
                getPlaygroundModel().buildings = buildings;
                getPlaygroundModel().titleText = TravianDrawableFactory.getResourceCombinationId(buildings);
                if (getPlaygroundModel().titleText != null) {
                    getPlaygroundModel().subtitleText = "touchareas/resource_touch_areas_" + getPlaygroundModel().titleText + ".json";
                }

                if (getNativePlaygroundView() != null && getNativePlaygroundView().getContentLayer() != null) {
                    getNativePlaygroundView().getContentLayer().reloadContent();
                }
            }
        }
    }

    @Override
    public AbstractNativePlaygroundView getNativePlaygroundView()
    {
        return super.getNativePlaygroundView();
    }

    @Override
    public void setInteractionHandler(IInteractionHandler interactionHandler)
    {
        super.setInteractionHandler(interactionHandler);
    }


    @Override
    protected void onLongPressBuilding(MotionEvent event, Building building)
    {
        if (getInteractionHandler() == null) return;
        getInteractionHandler().onBuildingDragged(building, event.getX(), event.getY());
    }

    /**
     * Points the native view back at the surface view inside the last created root view; nothing
     * happens before onViewCreated.
     */
    public void reattachSurfaceView() {
        if (rootView != null) {
            View surfaceView = rootView.findViewById(R.id.surfaceView);
            setNativePlaygroundView((AbstractNativePlaygroundView) surfaceView);
        }
    }

    /**
     * Uses the first renderer whose building has the type and opens the menu at the view's centre,
     * so a width of 1080 gives x 540; no match opens nothing.
     */
    public void showUpgradeMenuForType(Building.BuildingType type)
    {
        for (AbstractBuildingRenderer b : this.getNativePlaygroundView().getContentLayer().getBuildingRenderers()) {
            if (b.getBuilding().getBuildingType() == type) {
                showUpgradeMenu(b.getBuilding(), getNativePlaygroundView().getWidth() / 2, getNativePlaygroundView().getHeight() / 2);

                break;
            }
        }
    }

    @Override
    protected void onShowPressBuilding(MotionEvent event, Building building)
    {
        if (getInteractionHandler() == null) return;
        getInteractionHandler().onBuildingTouched(event, building);
    }

    /**
     * Installed from onViewCreated as the default routing; a later setInteractionHandler call
     * replaces it.
     */
    public void setupInteractionHandler()
    {
        super.setInteractionHandler(new IInteractionHandler()
        {
            @Override
            public void onBuildingTouched(MotionEvent e, Building b)
            {
                // Only the coordinates are passed, so the highlight does not depend on which
                // building was hit.
                ResourceViewFragment.this.longPressMenu.showPress(e.getX(), e.getY());
            }

            @Override
            public void onBuildingDragged(Building b, float x, float y)
            {
                ResourceViewFragment.dispatchShowUpgradeMenu(ResourceViewFragment.this, b, x, y);
            }

            @Override
            public void onBuildingSelected(Building b)
            {
                // A null building, from a tap that hit no building, opens no card.
                if (b != null) CardTypeHandler.openBuildingCard(((AbstractTravianActivity) getActivity()), b);
            }

            @Override
            public boolean consumeTouch(MotionEvent e)
            {
                if (getNativePlaygroundView().canInteract() && getNativePlaygroundView().getContentLayer() != null) {
                    // Touch area -2 is the village switch: tapping it posts SHOW_VILLAGE instead
                    // of selecting a building.
                    if (getNativePlaygroundView().getContentLayer().getAreaIdAt(e.getX(), e.getY()) == -2) {
                        // Show village
                        PlaygroundEvent playEvent = new PlaygroundEvent(PlaygroundEvent.types.SHOW_VILLAGE, this);
                        EventBusManager.eventBus.post(playEvent);
                    } else {
                        // Handle building
                        Building touchedBuilding = getNativePlaygroundView().getContentLayer().getBuildingAt(e.getX(), e.getY());
                        ResourceViewFragment.dispatchBuildingAction(ResourceViewFragment.this, touchedBuilding);
                    }
                    // Consumed whenever the view can interact, even if no building was hit, so the
                    // tap never reaches the menu or the playground view.
                    return true;
                }

                // Returns false when the view cannot interact, so the touch continues to the
                // long-press menu and the playground view.
                return false;
            }
        });
    }

    @Override
    protected boolean onSingleTap(MotionEvent e)
    {
        // Without a handler the tap is not consumed and the touch continues down the chain.
        if (getInteractionHandler() == null) return false;
        return getInteractionHandler().consumeTouch(e);
    }

    public void setLongPressMenu(UpgradeLongPressMenu longPressMenu)
    {
        this.longPressMenu = longPressMenu;
    }

    /**
     * Selects the first building of the type through handleBuildingAction, which with the default
     * handler opens its building card rather than the upgrade menu.
     */
    public void upgradeBuildingOfType(Building.BuildingType type)
    {
        for (AbstractBuildingRenderer b : this.getNativePlaygroundView().getContentLayer().getBuildingRenderers()) {
            if (b.getBuilding().getBuildingType() == type) {
                handleBuildingAction(b.getBuilding());
                break;
            }
        }
    }

    @Override
    public void refreshVillage()
    {
        // Requires the fragment to be added and a village to be bound; otherwise nothing is
        // loaded.
        if (isAdded() == false || village == null) return;
        loadData();
    }

    /**
     * A different village pauses ticks, clears the content and refills the model. If a village was
     * already shown, its buildings are hidden first and the reload runs when hiding completes; if
     * none was shown, the reload runs at once. Rebinding the same village loads nothing and only
     * notifies the listener.
     */
    @Override
    public void bindVillage(Village v, ModelChangeListener modelChangeListener)
    {
        if (v != village) {
            if (getNativePlaygroundView() != null) {
                getNativePlaygroundView().pauseTicks();
            }
            clearContent();

            if (getPlaygroundModel() == null) setPlaygroundModel(new AbstractNativePlaygroundView.PlaygroundModel());
            getPlaygroundModel().village = v;
            getPlaygroundModel().offset = BuildingLocations.mapOffsetAlt;
            getPlaygroundModel().scale = BuildingLocations.getScaleSmall();

            if (village != null) {
                // The parent must store the new village before refreshVillage runs, since
                // refreshVillage returns early while the village is null.
                super.bindVillage(v, modelChangeListener);
                getNativePlaygroundView().hideBuildings(this::refreshVillage);
            } else {
                super.bindVillage(v, modelChangeListener);
                refreshVillage();
            }
        } else {
            super.bindVillage(v, modelChangeListener);

            if (this.modelChangeListener != null) this.modelChangeListener.onModelChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent's view is discarded; this fragment's own layout is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fr_view_resource, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // After a stop the village is null, so this returns early until bindVillage runs again;
        // that call then counts as a new village and reloads fully.
        refreshVillage();
    }

    @Override
    public void onStop()
    {
        // Clearing the village makes the next bindVillage treat any village as new, even the one
        // shown before.
        releaseLoaders();
        village = null;

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The parent runs first so the playground view, the long-press menu and the touch listener
        // exist before the default handler is installed.
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        getView().setContentDescription("resource view");

        setNativePlaygroundView((AbstractNativePlaygroundView) view.findViewById(R.id.surfaceView));

        setupInteractionHandler();
    }
}
