/*
 * Drives one cell of the building queue HUD. The binding holds three empty-slot views (active,
 * unlocked, locked) and two frames for a running entry (a wide one and a narrow one), and each
 * bind call shows only the views for its case. bindBuildingQueue fills a frame with the building
 * icon, the level badge and the progress bar and attaches touch handling. bindQueue chooses
 * between that and bindEmptySlot by the entry's id and lock state, and refreshProgress redraws
 * only the bar. The bound entry is kept in a field, so gesture callbacks report the entry from the
 * latest bind, and flags shared by the touch listener and the gesture detector decide whether a
 * touch ends as a tap, a long press or a cancel.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.sromku.polygon.Point;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.databinding.CellBuildqueuereworkBuildingBinding;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.util.AndroidSdkUtil;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.Date;

public class BuildQueueRework_ViewHelper {
    private final Context context;
    private final View combinedFrame;
    private final View singleFrame;
    private final View root;
    private final View activeSlot;
    private final View unlockedSlot;
    private final View lockedSlot;

    /**
     * Receives the gesture callbacks; while null, gestures are still handled but nothing is
     * reported.
     */
    private BuildingQueueReworkRenderer.OnItemLongClickListener listener;
    /**
     * Entry from the most recent bindBuildingQueue call; gesture callbacks read it at touch time,
     * so a rebind between touches changes what they report.
     */
    private BuildingQueue.Queues queue;
    /**
     * True from ACTION_DOWN until the finger moves past the touch slop or lifts; a long press is
     * only reported while it holds.
     */
    private boolean longPressed = false;
    /**
     * Set once a long press was reported, so the following ACTION_UP does not also report a
     * cancel.
     */
    private boolean pressed = false;
    /**
     * Raw screen position of the last ACTION_DOWN, used to measure how far the finger drifted.
     */
    private final Point touchOrigin = new Point(0, 0);

    public BuildQueueRework_ViewHelper(CellBuildqueuereworkBuildingBinding binding) {
        root = binding.getRoot();
        context = root.getContext();
        activeSlot = binding.premiumBinding.getRoot();
        unlockedSlot = binding.unlockedBinding.getRoot();
        lockedSlot = binding.lockedBinding.getRoot();
        combinedFrame = binding.activeWideBinding.getRoot();
        singleFrame = binding.activeBinding.getRoot();
        // Posted, so the root becomes visible on a later pass of the UI message queue rather than
        // inside the constructor.
        root.post(this::show);
    }

    /**
     * The bar is hidden first, so a null entry or an id of zero or below leaves no bar. The
     * percentage is elapsed time over total time: started at 0 s, finishing at 200 s and now at 50
     * s gives 25. includeRequirements moves that value to the secondary track and zeroes the
     * primary, so the two styles never show together.
     */
    private void applyProgress(View slot, BuildingQueue.Queues item, boolean includeRequirements) {
        ProgressBar progressView = (ProgressBar) slot.findViewById(R.id.cell_buildingqueue_building_progress);
        progressView.setVisibility(View.INVISIBLE);
        if (item != null && item.getId() > 0) {
            int progress = (int) (((float) (new Date().getTime() - item.getTimeStart().getTime())) / (float) (item.getFinished().getTime() - item.getTimeStart().getTime()) * 100.0f);
            progressView.setVisibility(View.VISIBLE);
            if (includeRequirements) {
                progressView.setProgress(0);
                progressView.setSecondaryProgress(progress);
            } else {
                progressView.setProgress(progress);
                progressView.setSecondaryProgress(0);
            }
        }
    }

    private void attachGestures(final View anchor) {
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true claims the gesture; without it the detector would not deliver the
            // later tap or long-press events.
            @Override public boolean onDown(MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onItemDown(anchor);
                }

                return true;
            }

            @Override public void onShowPress(MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onItemShowPress(queue, anchor);
                }
            }

            @Override public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onItemTap(queue, anchor);
                }

                return false;
            }

            // Ignored for rubble entries and when a move past the slop has already cleared
            // longPressed. Otherwise it sets pressed so the release is not reported as a cancel,
            // and passes the anchor's parent, not the anchor, to the listener.
            @Override public void onLongPress(MotionEvent motionEvent) {
                TRLog.e(BuildQueueRework_ViewHelper.class, "isRubble:::" + queue.isRubble());
                if (listener != null) {
                    if (queue.isRubble() == 0) {
                        if (!longPressed) {
                            return;
                        }
                        pressed = true;
                        listener.onItemLongPress(queue, (View) anchor.getParent());
                    }
                }

                super.onLongPress(motionEvent);
            }
        });

        // Runs ahead of the detector on every event and keeps the flags that the detector
        // callbacks read.
        anchor.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(final View view, MotionEvent motionEvent) {
                // Each new touch resets both flags and shows the pressed state.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchOrigin.x = motionEvent.getRawX();
                    touchOrigin.y = motionEvent.getRawY();
                    pressed = false;
                    longPressed = true;
                    view.setPressed(true);
                }

                // Moving beyond the touch slop cancels the pending long press
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && !pressed && longPressed) {
                    // Euclidean drift from the origin in raw pixels: with a slop of 16, a move of
                    // (12, 16) gives 20 and cancels.
                    double distance = Math.sqrt(Math.pow(touchOrigin.x - motionEvent.getRawX(), 2) + Math.pow(touchOrigin.y - motionEvent.getRawY(), 2));
                    int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if (distance > touchSlop) {
                        longPressed = false;
                        if (listener != null) {
                            listener.onItemCancel();
                        }

                        // This move is passed to the detector so it drops the pending tap. Its
                        // pending long press is blocked by longPressed being false.
                        return gestureDetector.onTouchEvent(motionEvent);
                    }
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release without a fired long press is reported as a cancel, including
                    // after a tap, unless the touch was already cancelled.
                    if (!pressed && longPressed) {
                        if (listener != null) {
                            listener.onItemCancel();
                        }
                    }
                    longPressed = false;
                    view.setPressed(false);
                }

                // ACTION_CANCEL, sent for example when a parent takes over the touch, also clears
                // the pressed state; ACTION_UP was already handled above.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setPressed(false);
                }

                // Every event not returned early reaches the detector, including the DOWN that
                // starts its tap and long-press timing.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * combined picks the wide frame over the narrow one. queued false hides the progress bar.
     * queuedNormal draws the bar on the secondary track, shows the current level instead of the
     * level after queued upgrades, and greys the ring. All three empty-slot views are hidden
     * first, so one bind fully replaces the cell's previous state.
     */
    public void bindBuildingQueue(BuildingQueue.Queues item, boolean combined, boolean queued, boolean queuedNormal) {
        queue = item;
        unlockedSlot.setVisibility(View.GONE);
        activeSlot.setVisibility(View.GONE);
        lockedSlot.setVisibility(View.GONE);
        combinedFrame.setVisibility(combined? View.VISIBLE : View.GONE);
        singleFrame.setVisibility(combined? View.GONE : View.VISIBLE);
        View slot = combined? combinedFrame : singleFrame;
        View btnBuildingBack = slot.findViewById(R.id.cell_buildingqueue_building_frame);

        // Placeholder path: no level badge, no touch handling, and an icon chosen by frame and
        // queue type. An entry of any other type in the narrow frame keeps whatever image was
        // already there.
        if (item == null || item.getId() <= 0) {
            slot.findViewById(R.id.cell_buildingqueue_level_container).setVisibility(View.GONE);

            btnBuildingBack.setSelected(true);
            btnBuildingBack.setOnTouchListener(null);
            btnBuildingBack.refreshDrawableState();

            ImageView img = (ImageView) slot.findViewById(R.id.cell_buildingqueue_building_img);

            if (combined) {
                img.setImageResource(R.drawable.ic_queue_slot_combine);
            } else if (item != null && item.getQueueType() == BuildingQueue.BuildingQueueType.VILLAGE) {
                img.setImageResource(R.drawable.ic_queue_slot_village);
            } else if (item != null && item.getQueueType() == BuildingQueue.BuildingQueueType.RESOURCES) {
                img.setImageResource(R.drawable.ic_queue_slot_fields);
            }

            // 127 of 255 draws the placeholder at about half opacity; the building path sets it
            // back to 255.
            AndroidSdkUtil.setImageAlpha(img, 127);
        } else {
            if (combined) {
                btnBuildingBack.setSelected(false);
            } else {
                btnBuildingBack.setSelected(false);
            }
            // A fresh detector and touch listener replace the previous ones on each bind.
            attachGestures(btnBuildingBack);
            btnBuildingBack.refreshDrawableState();

            //获取的是当前建筑信息
            Building building = VillageModelHelper.getBuildingByLocationId(item.getLocationId());

            try {
                ImageView buildingView;
                int drawableId = TravianDrawableFactory.getBuildingIconDrawableId(context, item.getBuildingType().getType(), PlayerHelper.getTribeId(), building != null ? building.getLvl() : -1);
                Drawable buildingSprite = context.getResources().getDrawable(drawableId);
                buildingView = (ImageView) slot.findViewById(R.id.cell_buildingqueue_building_img);
                // The image is only replaced when the lookup yields a drawable that does not equal
                // the current one; an exception anywhere in the lookup leaves the old image.
                if (buildingSprite != null && !buildingSprite.equals(buildingView.getDrawable())) {
                    buildingView.setImageDrawable(buildingSprite);
                    AndroidSdkUtil.setImageAlpha(buildingView, 255);
                }
            } catch (Exception e) {
            }

            if (building != null) {
                // The badge shows the level after this entry's queued upgrades: level 3 with an
                // occurrence count of 2 shows 5, while queuedNormal keeps it at 3.
                View lvlContainerView = slot.findViewById(R.id.cell_buildingqueue_level_container);
                ImageView lvlRingView = (ImageView) slot.findViewById(R.id.cell_buildingqueue_level_ring);
                ((TextView) slot.findViewById(R.id.cell_buildingqueue_level_text)).setText("" + (queuedNormal ? building.getLvl() : building.getLvl() + this.queue.getOccurrenceCount()));
                lvlContainerView.setVisibility(View.VISIBLE);

                // Unpaid entries get green when the building has enough resources and yellow
                // otherwise, and paid entries get the queue icon; queuedNormal overrides all of
                // these with grey.
                if (!QueueHelper.isEntryPaid(item)) {
                    if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)) {
                        lvlRingView.setImageResource(R.drawable.ic_upgrade_green);
                    } else {
                        lvlRingView.setImageResource(R.drawable.ic_upgrade_yellow);
                    }
                } else {
                    lvlRingView.setImageResource(R.drawable.ic_queue_building_upgrade);
                }
                if (queuedNormal) {
                    lvlRingView.setImageResource(R.drawable.ic_upgrade_grey);
                }
            }
        }

        // Dropping the entry here makes applyProgress hide the bar while the frame bound above
        // stays visible.
        if (!queued) {
            item = null;
        }

        applyProgress(slot, item, queuedNormal);
    }

    /**
     * Entries with an id above zero go to the narrow frame with no progress bar. Otherwise LOCKED
     * and UNLOCKED states pick those slot views, and anything else, null included, shows the
     * active empty slot; SLOT_ENTRY is never chosen here.
     */
    public void bindQueue(BuildingQueue.Queues item) {
        if (item != null && item.getId() > 0) {
            bindBuildingQueue(item, false, false, false);
        } else {
            EMasterBuilderSlotStatus status = EMasterBuilderSlotStatus.SLOT_ACTIVE;
            if (item != null) {
                if (item.getQueueState() == BuildingQueue.Queues.QueueState.LOCKED) {
                    status = EMasterBuilderSlotStatus.SLOT_LOCKED;
                } else if (item.getQueueState() == BuildingQueue.Queues.QueueState.UNLOCKED) {
                    status = EMasterBuilderSlotStatus.SLOT_UNLOCKED;
                }
            }
            bindEmptySlot(status, item);
        }
    }

    /**
     * Shows at most one of the three slot views (none for SLOT_ENTRY) and hides both frames. The
     * unlocked slot's click handler is set for every status. It opens the purchase popup, whose
     * confirm button starts the async request for a master builder slot. The context must be an
     * AbstractPlaygroundActivity for the cast to hold.
     */
    public void bindEmptySlot(BuildQueueRework_ViewHelper.EMasterBuilderSlotStatus status, BuildingQueue.Queues queue) {
        activeSlot.setVisibility(status == BuildQueueRework_ViewHelper.EMasterBuilderSlotStatus.SLOT_ACTIVE? View.VISIBLE : View.GONE);
        unlockedSlot.setVisibility(status == BuildQueueRework_ViewHelper.EMasterBuilderSlotStatus.SLOT_UNLOCKED? View.VISIBLE : View.GONE);
        lockedSlot.setVisibility(status == BuildQueueRework_ViewHelper.EMasterBuilderSlotStatus.SLOT_LOCKED? View.VISIBLE : View.GONE);
        combinedFrame.setVisibility(View.GONE);
        singleFrame.setVisibility(View.GONE);
        unlockedSlot.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                PaymentPopupFactory.createBuildingSlotPopup((AbstractPlaygroundActivity) context, queue, unlockedSlot, new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        PremiumFeatureControllerKt.buildingMasterSlot(TravianController.premiumFeatureController()).executeAsync(null);
                    }
                });
            }
        });
    }

    /**
     * Redraws only the bar. combined and queued must match the last bind so that the same frame
     * and track are used.
     */
    public void refreshProgress(BuildingQueue.Queues item, boolean combined, boolean queued) {
        applyProgress(combined? combinedFrame : singleFrame, item, queued);
    }

    public void setListener(BuildingQueueReworkRenderer.OnItemLongClickListener listener) {
        this.listener = listener;
    }

    private void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void setRootVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    /**
     * Chosen by bindQueue and consumed by bindEmptySlot; SLOT_ENTRY hides all three slot views.
     */
    enum EMasterBuilderSlotStatus {
        SLOT_ENTRY, SLOT_ACTIVE, SLOT_UNLOCKED, SLOT_LOCKED
    }
}
