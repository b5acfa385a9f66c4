/*
 * Renders a village's building queue as cells in two view groups, one for the regular queue and
 * one for the master builder queue, and keeps each cell in a map keyed by entry id. render stores
 * the village data and rebuilds both lists from scratch. Afterwards refreshUI only rewrites the
 * time text of regular entries through that map, while needsUIUpdate and hasDataChanged let the
 * caller choose between a cheap refresh and a full re-render. Cells for positive ids are real
 * jobs: they get an icon, a target level, a timer and a touch handler that reports presses, taps,
 * long presses and cancels to one listener. Non-positive ids are placeholders, and some of them
 * offer buying an extra master builder slot. A purchase locks further buy taps and watches player
 * loads until the premium flags change.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sromku.polygon.Point;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.util.AndroidSdkUtil;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BuildingQueueRenderer {

    private Activity mActivity;
    private ViewGroup mBuildingList;
    private ViewGroup mMasterBuilderList;
    private ViewGroup mMasterBuilderContainer;

    /**
     * Receives the gesture callbacks of every active cell; may stay null, in which case the
     * gesture detector callbacks do nothing.
     */
    private OnItemLongClickListener mOnLongClickListener;

    /**
     * Recreated on every setNewData, so it holds only the cells of the latest render; refreshUI
     * relies on it to find the time text of each entry.
     */
    private HashMap<Long, View> mBuildingViewMap;
    /**
     * Active and master builder entries of the latest render combined, used only by hasDataChanged
     * to compare ids.
     */
    private ArrayList<Collections.BuildingQueueEntry> mAllBuildings;

    private LayoutInflater mInflater;
    private ArrayList<Collections.BuildingQueueEntry> mActiveBuildings;
    private ArrayList<Collections.BuildingQueueEntry> mMasterBuilderBuildings;
    /**
     * Treated as a list of Building by getVillageBuildingByLocation.
     */
    private List<CacheModel> mVillageBuildings;
    private Village mVillage;
    /**
     * Touch state is shared by all cells: true from ACTION_DOWN until release, or until a move
     * past the touch slop cancels the press.
     */
    private boolean mIsTouching = false;
    /**
     * Set once a long press has opened the menu, so later moves and the release no longer report a
     * cancel.
     */
    private boolean mIsDragMenuActive = false;
    private Point mInitialTouchCoordinates = new Point(0, 0);

    /**
     * Player premium flags taken just before a slot purchase; the model loader compares fresh
     * flags against this snapshot.
     */
    private Long mPlayerFlags;
    /**
     * Blocks buy-slot taps while a purchase is pending; cleared on request error or once the
     * player flags have changed.
     */
    private boolean mLockBuySlot;


    public interface OnItemLongClickListener {
        void onItemShowPress(View anchor);
        void onItemSingleTapUp(View anchor);
        void onDown(View anchor);
        void onItemLongClick(Collections.BuildingQueueEntry item, View anchor);
        void onItemCancel();
    }

    /**
     * Looks up the three containers once; targetRoot must contain all three ids, or later calls on
     * the null fields will fail.
     */
    public BuildingQueueRenderer(Activity activity, ViewGroup targetRoot){
        mActivity = activity;
        mBuildingList = (ViewGroup) targetRoot.findViewById(R.id.buildqueue_building_list);
        mMasterBuilderList = (ViewGroup) targetRoot.findViewById(R.id.buildqueue_building_masterbuilder_list);
        mMasterBuilderContainer =  (ViewGroup) targetRoot.findViewById(R.id.buildqueue_masterbuilder_container);
        mInflater = mActivity.getLayoutInflater();
    }

    public void setOnLongClickListener(OnItemLongClickListener onLongClickListener)
    {
        mOnLongClickListener = onLongClickListener;
    }

    /**
     * Village and building list are stored before setNewData, because renderItems reads them while
     * it binds each cell.
     */
    public void render(ArrayList<Collections.BuildingQueueEntry> buildingQueue, ArrayList<Collections.BuildingQueueEntry> masterbuilder, List<CacheModel> villageBuildings, Village village){

        mVillage = village;
        mVillageBuildings = villageBuildings;
        setNewData(buildingQueue, masterbuilder);
    }

    /**
     * Either list may be null and is then simply skipped.
     */
    private void setNewData(ArrayList<Collections.BuildingQueueEntry> active, ArrayList<Collections.BuildingQueueEntry> masterBuilder) {

        mAllBuildings = new ArrayList<Collections.BuildingQueueEntry>();
        if(active != null) {
            mAllBuildings.addAll(active);
        }
        if(masterBuilder != null) {
            mAllBuildings.addAll(masterBuilder);
        }

        mActiveBuildings = active;
        mMasterBuilderBuildings = masterBuilder;

        // A fresh map means every entry gets a newly inflated cell; a view is reused only if the
        // same id appears twice in one render.
        mBuildingViewMap = new HashMap<Long, View>();

        mBuildingList.removeAllViews();
        renderItems(mActiveBuildings);

        mMasterBuilderList.removeAllViews();
        renderItems(mMasterBuilderBuildings);

        // The master builder container is hidden only without a plus account and with a null or
        // empty master list; a plus account keeps it visible even when the list is empty.
        if (!PlayerHelper.hasPlusAccount() && (mMasterBuilderBuildings == null || mMasterBuilderBuildings.size() == 0)) {
            mMasterBuilderContainer.setVisibility(View.INVISIBLE);
        }else{
            mMasterBuilderContainer.setVisibility(View.VISIBLE);
        }
    }


    private void renderItems(ArrayList<Collections.BuildingQueueEntry> items){
        if(items != null) {

            for (int i = 0; i < items.size(); i++) {

                Collections.BuildingQueueEntry entry = items.get(i);

                View view = null;
                // A duplicate id within the same render reuses the existing cell and just binds
                // the later entry into it.
                if (mBuildingViewMap.get(entry.id) != null) {
                    view = mBuildingViewMap.get(entry.id);
                } else {
                    // Inflated without a parent because the cell is placed into one of the two
                    // lists by hand below.
                    view = mInflater.inflate(R.layout.cell_buildqueue_buildings, null);
                    if (view != null) {
                        mBuildingViewMap.put(entry.id, view);

                        // Real regular entries are appended, while placeholders are inserted at
                        // index 0. Example: ids 5, -1, -2 end up ordered -2, -1, 5, with the
                        // placeholders in reverse order ahead of the jobs.
                        if(entry.queueType != BuildingQueue.BuildingQueueType.MASTER_BUILDER) {
                            if (entry.id > 0) {
                                mBuildingList.addView(view, mBuildingList.getChildCount());
                            }else{
                                mBuildingList.addView(view, 0);
                            }
                        }else{
                            // Master builder cells get a transparent background.
                            view.setBackgroundColor(0);
                            mMasterBuilderList.addView(view, mMasterBuilderList.getChildCount());
                        }

                        // Only real jobs get gesture handling; placeholders only react to the
                        // buy-slot click set below.
                        if (entry.id > 0) {

                            final View finalView = view.findViewById(R.id.cell_buildingqueue_active);
                            final GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(mActivity, new GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public void onLongPress(MotionEvent e) {
                                    if (mOnLongClickListener != null) {

                                        // A long press arriving after the slop check already ended
                                        // the touch is dropped, so a drag never opens the menu.
                                        if (!mIsTouching){
                                            return;
                                        }

                                        // Marks the menu as open so the following ACTION_UP skips
                                        // onItemCancel.
                                        mIsDragMenuActive = true;
                                        mOnLongClickListener.onItemLongClick(entry, finalView);
                                    }
                                    super.onLongPress(e);
                                }

                                @Override
                                public boolean onDown(MotionEvent e) {
                                    if (mOnLongClickListener != null) {
                                        mOnLongClickListener.onDown(finalView);
                                    }
                                    return true;
                                }

                                @Override
                                public void onShowPress(MotionEvent e) {
                                    if (mOnLongClickListener != null) {
                                        mOnLongClickListener.onItemShowPress(finalView);
                                    }
                                }

                                @Override
                                public boolean onSingleTapConfirmed(MotionEvent e) {
                                    if (mOnLongClickListener != null) {
                                        mOnLongClickListener.onItemSingleTapUp(finalView);
                                    }
                                    // Returning false lets the detector treat the tap as not
                                    // consumed.
                                    return false;
                                }

                            });
                            finalView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Raw screen coordinates are stored so the slop distance stays
                                    // correct even if the cell moves during the gesture.
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        mInitialTouchCoordinates.x = motionEvent.getRawX();
                                        mInitialTouchCoordinates.y = motionEvent.getRawY();
                                        mIsDragMenuActive = false;
                                        mIsTouching = true;
                                    }
                                    // moving beyond the touch slop cancels the pending press
                                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                                        if (!mIsDragMenuActive) {
                                            // Straight-line distance from the down point. Example:
                                            // down at (100,100) and a move to (106,108) gives 10,
                                            // which cancels the press if the scaled slop is 8.
                                            double distance = Math.sqrt(Math.pow(mInitialTouchCoordinates.x - motionEvent.getRawX(), 2)
                                                    + Math.pow(mInitialTouchCoordinates.y - motionEvent.getRawY(), 2));
                                            if (distance > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                                                mIsTouching = false;
                                                mOnLongClickListener.onItemCancel();
                                                // The gesture detector is cancelled so the release
                                                // is not taken as a tap, and the move is consumed.
                                                MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                                                // A copy of the move event with ACTION_CANCEL resets
                                                // the detector, so a later release is not read as a
                                                // tap or long press; the copy is recycled right
                                                // after use.
                                                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                                mGestureDetector.onTouchEvent(cancelEvent);
                                                cancelEvent.recycle();
                                                return true;
                                            }
                                        }
                                    }
                                    // On release the touch ends, and the listener gets a cancel
                                    // unless the long press opened the menu.
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        mIsTouching = false;
                                        if (!mIsDragMenuActive) {
                                            mOnLongClickListener.onItemCancel();
                                        }
                                    }
                                    // Every event that is not consumed above goes through the
                                    // detector, which decides the return value.
                                    return mGestureDetector.onTouchEvent(motionEvent);
                                }
                            });
                        }

                    }

                }

                // Binding runs for new and reused cells alike, so every view's visibility is set
                // explicitly in both branches.
                View activeContainer = view.findViewById(R.id.cell_buildingqueue_active);
                View placeholderContainer = view.findViewById(R.id.cell_buildingqueue_placeholder);
                View placeholderBuySlotContainer = view.findViewById(R.id.cell_buildingqueue_placeholder_buyslot);

                ImageView iconImg = (ImageView) view.findViewById(R.id.cell_buildingqueue_building_img);
                TextView timeText = (TextView) view.findViewById(R.id.cell_buildingqueue_building_time);

                View levelContainer = view.findViewById(R.id.cell_buildingqueue_level_container);
                TextView levelText = (TextView) view.findViewById(R.id.cell_buildingqueue_level_text);

                if (entry.id > 0) {
                    activeContainer.setVisibility(View.VISIBLE);
                    placeholderContainer.setVisibility(View.INVISIBLE);
                    placeholderBuySlotContainer.setVisibility(View.INVISIBLE);
                    // Icon lookup uses the building type, the player's tribe and the level of an
                    // existing building of that type, or -1 when the village has none.
                    Building.BuildingType type = Building.BuildingType.fromValue(entry.buildingType.type);
                    Building existingBuildingOfType = VillageModelHelper.getBuilding(type);

                    // query icon by building type, tribe and building level
                    int drawableId = TravianDrawableFactory.getInstance().getBuildingIconDrawableId(
                            mActivity,
                            entry.buildingType.type,
                            PlayerHelper.getTribeId(),
                            existingBuildingOfType != null ? existingBuildingOfType.getLvl().intValue() : -1
                    );

                    try {
                        // The drawable is only set when it differs from the current one; any
                        // lookup failure is swallowed and leaves the old icon in place.
                        Drawable drawable = mActivity.getResources().getDrawable(drawableId);
                        if(drawable != null && !drawable.equals(iconImg.getDrawable())) {
                            iconImg.setImageDrawable(drawable);
                        }
                    }catch (Exception e){}

                    renderRemainingTime(entry, view);

                    // render requested level
                    levelContainer.setVisibility(View.VISIBLE);
                    // The shown level is derived from the building at the entry's location
                    // together with both queues; when it comes back as -1 or lower, the text is
                    // not updated.
                    int virtualLevel = QueueHelper.getUpgradeLevelForBuildingQueueEntry(entry, getVillageBuildingByLocation(entry.locationId), mActiveBuildings, mMasterBuilderBuildings);
                    if (virtualLevel > -1) {
                        levelText.setText("" + virtualLevel);
                    }

                } else {

                    activeContainer.setVisibility(View.INVISIBLE);

                    levelContainer.setVisibility(View.INVISIBLE);

                    // display empty slot
                    if(entry.id.intValue() <= -200 && entry.queueType == BuildingQueue.BuildingQueueType.MASTER_BUILDER){

                        placeholderBuySlotContainer.setVisibility(View.VISIBLE);
                        placeholderBuySlotContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                // Ignores taps while an earlier purchase is still pending.
                                if(mLockBuySlot){ return;}

                                PaymentPopupFactory.showPaymentPopupForBuildingSlot((AbstractPlaygroundActivity) mActivity, entry, v, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View yesButton) {

                                        // The flags are captured before the request, so the loader
                                        // can tell when the server-side change has arrived.
                                        mPlayerFlags  = PlayerHelper.getPlayer().getLimitedPremiumFeatureFlags();
                                        mLockBuySlot = true;

                                        TravianController.getPremiumFeatureController().buildingMasterSlot(new RequestListener<_ResponseBase>() {
                                            @Override
                                            public void onResponse(BaseRequest baseRequest, _ResponseBase responseBase) {
                                                // On success the lock stays set; the PLAYER listener
                                                // registered here releases it once the flags change.
                                                TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER}, mModelLoader);
                                            }

                                            @Override
                                            public void onErrorResponse(BaseRequest baseRequest, List<ResponseDirect.Error> errors) {
                                                // A failed request unlocks the slot so the player
                                                // can try again.
                                                mLockBuySlot = false;
                                            }
                                        });
                                    }
                                });

                            }
                        });

                        placeholderContainer.setVisibility(View.INVISIBLE);

                    }else{

                        placeholderBuySlotContainer.setVisibility(View.INVISIBLE);
                        // Clears any buy handler left on a reused cell.
                        placeholderBuySlotContainer.setOnClickListener(null);
                        placeholderContainer.setVisibility(View.VISIBLE);
                    }

                }

                // dim out deleted and finished items
                if (entry.getLocalState() != null &&
                        (entry.getLocalState() == Collections.BuildingQueueEntry.LocalState.DELETED || entry.getLocalState() == Collections.BuildingQueueEntry.LocalState.FINISHED)) {
                    // Deleted or finished entries are disabled, drawn at alpha 125 of 255 (about
                    // half) and lose their time text; other entries are restored to full alpha.
                    ViewUtil.setViewGroupEnabled(false, view);
                    AndroidSdkUtil.setImageAlpha(iconImg, 125);
                    timeText.setVisibility(View.INVISIBLE);
                } else {
                    ViewUtil.setViewGroupEnabled(true, view);
                    AndroidSdkUtil.setImageAlpha(iconImg, 255);
                    timeText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void renderRemainingTime(Collections.BuildingQueueEntry entry, View view) {

        // Returns early because refreshUI may pass a null view for an id missing from the map.
        if (view == null || entry == null) {
            return;
        }

        if(entry.id > 0) {
            TextView finishedText = (TextView) view.findViewById(R.id.cell_buildingqueue_building_time);
            if (entry.queueType != BuildingQueue.BuildingQueueType.MASTER_BUILDER) {
                // Regular entries show the remaining time while finished lies in the future and
                // clear the text afterwards.
                finishedText.setText(entry.finished.after(new Date()) ? Loca.getString(R.string.dateformat_remaining_troops_time, "time", entry.finished) : null);
            } else {

                // Master builder entries show their 1-based queue position instead of a time;
                // index 0 is shown as 1.
                int index = entry.getIndex() + 1;
                finishedText.setText(Loca.getString(R.string.masterbuilder_queue_index, "index", index));

                Building masterBuilderBuilding = VillageModelHelper.getBuildingForBuildingQueueItem(entry);
                // Only the first master builder entry has its building state refreshed against the
                // stored village; it shows an infinity sign when storage capacity is too small.
                if(masterBuilderBuilding != null && index == 1){
                    BuildingModelHelper.updateSingleBuildingState(masterBuilderBuilding, mVillage);

                    if(masterBuilderBuilding.hasState(Building.BuildingState.NOT_ENOUGH_STORAGE_CAPACITY)){
                        finishedText.setText("\u221e");
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first building whose location matches, or null when there is
     * none or the list is unset; locationId must not be null.
     */
    private Building getVillageBuildingByLocation(Integer locationId) {

        Building building = null;
        if (mVillageBuildings != null) {
            for (Building b : (List<Building>) (List) mVillageBuildings) {
                if (b.getLocationId().equals(locationId.longValue())) {
                    building = b;
                    break;
                }
            }
        }
        return building;
    }

    /**
     * Refresh UI, update times etc.
     */
    public void refreshUI() {

        // Only regular entries are refreshed, since master builder cells show a position rather
        // than a countdown.
        if (mActiveBuildings != null) {
            for (Collections.BuildingQueueEntry entry : mActiveBuildings) {
                renderRemainingTime(entry, mBuildingViewMap.get(entry.id));
            }
        }

    }

    /**
     * True while any regular entry's finish time is still in the future; entries with no finish
     * time are ignored.
     */
    public boolean needsUIUpdate() {
        if (mActiveBuildings != null) {
            for (Collections.BuildingQueueEntry entry : mActiveBuildings) {
                // an update is needed as long as any timer is still running
                if(entry != null && entry.finished != null && entry.finished.after(new Date())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports a change when either list is null, the sizes differ, or an old id is missing from
     * the merged list. Example: old 1,2 and new 2,3 gives true, while the same ids in another
     * order give false.
     */
    public boolean hasDataChanged(List<Collections.BuildingQueueEntry> mergedQueue) {

        if(mAllBuildings == null || mergedQueue == null){
            return true;
        }

        if(mergedQueue.size() != mAllBuildings.size()){
            return true;
        }

        boolean containsAllOldListIds = true;
        for(Collections.BuildingQueueEntry oldItem : mAllBuildings) {
            boolean itemContainedInParent = false;
            for(Collections.BuildingQueueEntry currentItem : mergedQueue) {
                // Only ids are compared, so changes to a job's state or time with an unchanged id
                // do not count as a change here.
                if(oldItem.id.equals(currentItem.id)){
                    itemContainedInParent = true;
                    break;
                }
            }
            if(!itemContainedInParent){
                containsAllOldListIds =false;
                break;
            }
        }
        return !(containsAllOldListIds);
    }

    @Override
    protected void finalize() throws Throwable {
        // Detaches the player listener so the loader manager stops calling it.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mModelLoader);
        super.finalize();
    }

    /**
     * Registered only after a successful slot purchase; it compares the player flags before and
     * after, limited to the bits in mask 0xe.
     */
    TravianLoaderManager.TravianLoaderListener mModelLoader = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> models) {
            // Reacts only to PLAYER loads that return at least one model, and takes the first one.
            if(type.equals(TravianLoaderManager.ModelType.PLAYER)){
                if(models.size() > 0){
                    Player p = (Player)models.get(0);
                    final Long LIMITED_FEATURES_FLAG =  p.getLimitedPremiumFeatureFlags();

                    String str = String.valueOf(mPlayerFlags);
                    // The raw and masked flag values before and after the purchase are logged.
                    int i = mPlayerFlags.intValue() & (0xe);
                    TRLog.e(getClass(), "mPLayerFlag before: " + str+ "after: " + i);

                    String biForSlotex = String.valueOf(LIMITED_FEATURES_FLAG);
                    int biForSlotexInt = LIMITED_FEATURES_FLAG.intValue() & (0xe);
                    TRLog.e(getClass(), "flag before: " + biForSlotex+ "after: " + biForSlotexInt);

                    // Unchanged masked bits mean the purchase is not visible yet: the snapshot is
                    // updated and the lock is kept. Changed bits unlock buying and detach the
                    // listener. Example: 0x2 before and 0x6 after mask to 2 and 6, so the lock is
                    // released.
                    if((mPlayerFlags.intValue() & (0xe)) == (LIMITED_FEATURES_FLAG.intValue() & (0xe))){
                        mPlayerFlags = LIMITED_FEATURES_FLAG;
                        mLockBuySlot = true;
                    }else{
                        mLockBuySlot = false;
                        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mModelLoader);
                    }
                }
            }
        }
    };
}
