/*
 * Lays out the building queue HUD across seven cells: one for the first combined entry, two for
 * building entries and four for resource entries, all sharing one gesture listener. setQueues
 * rebinds every cell from three lists and records which cell shows which entry id. refreshProgress
 * later uses that map to redraw only the bars of the building and combined cells. A cell's frame
 * and progress style are fixed by its list's size at bind time, so refreshProgress repeats the
 * same choices.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;

import com.telvinex.traviankingdoms.databinding.CcBuildqueueReworkBinding;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuildingQueueReworkRenderer {
    /**
     * Fixed cells for each queue kind, and their counts cap how many entries are shown: one
     * combined, two building and four resource.
     */
    BuildQueueRework_ViewHelper combinedHelper;
    BuildQueueRework_ViewHelper primaryBuildingHelper;
    BuildQueueRework_ViewHelper secondaryBuildingHelper;
    BuildQueueRework_ViewHelper resourceHelper1;
    BuildQueueRework_ViewHelper resourceHelper2;
    BuildQueueRework_ViewHelper resourceHelper3;
    BuildQueueRework_ViewHelper resourceHelper4;
    private List combinedQueues;
    private List buildingQueues;
    private List resourceQueues;
    /**
     * All three lists joined in building, resource, combined order; rebuilt on every setQueues
     * call.
     */
    private List allQueues;
    /**
     * Maps an entry id to the cell bound to it, for the first combined entry and the first two
     * building entries only. When ids repeat, the later put wins, so a building entry overrides a
     * combined one.
     */
    private HashMap viewHelpersById;

    public BuildingQueueReworkRenderer(CcBuildqueueReworkBinding binding, BuildingQueueReworkRenderer.OnItemLongClickListener clickListener) {
        combinedHelper = new BuildQueueRework_ViewHelper(binding.destructionSlot1);
        primaryBuildingHelper = new BuildQueueRework_ViewHelper(binding.normalSlot1);
        secondaryBuildingHelper = new BuildQueueRework_ViewHelper(binding.normalSlot2);
        resourceHelper1 = new BuildQueueRework_ViewHelper(binding.masterSlot1);
        resourceHelper2 = new BuildQueueRework_ViewHelper(binding.masterSlot2);
        resourceHelper3 = new BuildQueueRework_ViewHelper(binding.masterSlot3);
        resourceHelper4 = new BuildQueueRework_ViewHelper(binding.masterSlot4);

        combinedHelper.setListener(clickListener);
        primaryBuildingHelper.setListener(clickListener);
        secondaryBuildingHelper.setListener(clickListener);
        resourceHelper1.setListener(clickListener);
        resourceHelper2.setListener(clickListener);
        resourceHelper3.setListener(clickListener);
        resourceHelper4.setListener(clickListener);
    }

    private void refreshQueues(List buildingQueueList, List resourceQueueList, List combinedQueueList) {
        this.allQueues = new ArrayList();
        if (buildingQueueList != null) {
            this.allQueues.addAll(buildingQueueList);
        }
        if (resourceQueueList != null) {
            this.allQueues.addAll(resourceQueueList);
        }
        if (combinedQueueList != null) {
            this.allQueues.addAll(combinedQueueList);
        }
        this.buildingQueues = buildingQueueList;
        this.resourceQueues = resourceQueueList;
        this.combinedQueues = combinedQueueList;
        // Built anew each time, so ids from the previous lists no longer resolve.
        viewHelpersById = new HashMap();
        if (this.combinedQueues != null) {
            if (this.combinedQueues.size() > 0) {
                viewHelpersById.put(((BuildingQueue.Queues) this.combinedQueues.get(0)).getId(), combinedHelper);
                combinedHelper.setRootVisibility(View.VISIBLE);
                // The combined entry uses the narrow frame with the bar on the secondary track,
                // the current level and a grey ring.
                combinedHelper.bindBuildingQueue((BuildingQueue.Queues) this.combinedQueues.get(0), false, true, true);
            } else {
                combinedHelper.setRootVisibility(View.GONE);
            }
        } else {
            combinedHelper.setRootVisibility(View.GONE);
        }
        // A null building list leaves both building cells as they were, while an empty list shows
        // the placeholder in the first cell's wide frame.
        if (this.buildingQueues != null) {
            if (this.buildingQueues.size() > 0) {
                viewHelpersById.put(((BuildingQueue.Queues) this.buildingQueues.get(0)).getId(), primaryBuildingHelper);
                if (this.buildingQueues.size() > 1) {
                    viewHelpersById.put(((BuildingQueue.Queues) this.buildingQueues.get(1)).getId(), secondaryBuildingHelper);
                }
            }
            // With one or no building entry, the second slot is hidden and the first entry uses the
            // wide frame. With two entries, both use the narrow frame.
            if (this.buildingQueues.size() <= 1) {
                secondaryBuildingHelper.setRootVisibility(View.GONE);
            }
            if (this.buildingQueues.size() > 0) {
                // Wide frame only when this is the only building entry; entries after the second
                // are not shown.
                primaryBuildingHelper.bindBuildingQueue((BuildingQueue.Queues) this.buildingQueues.get(0), this.buildingQueues.size() == 1, true, false);
                if (this.buildingQueues.size() > 1) {
                    secondaryBuildingHelper.setRootVisibility(View.VISIBLE);
                    secondaryBuildingHelper.bindBuildingQueue((BuildingQueue.Queues) this.buildingQueues.get(1), false, true, false);
                }
            } else {
                primaryBuildingHelper.bindBuildingQueue(null, true, false, false);
            }
        }
        // Resource slots with no entry, including when the list is null, get bindQueue(null),
        // which shows the active empty slot.
        bindResourceSlot(resourceHelper1, 0);
        bindResourceSlot(resourceHelper2, 1);
        bindResourceSlot(resourceHelper3, 2);
        bindResourceSlot(resourceHelper4, 3);
    }

    private void bindResourceSlot(BuildQueueRework_ViewHelper viewHelper, int idx) {
        if (this.resourceQueues != null && this.resourceQueues.size() > idx) {
            viewHelper.bindQueue((BuildingQueue.Queues) this.resourceQueues.get(idx));
        } else {
            viewHelper.bindQueue(null);
        }
    }

    /**
     * Only building and combined entries are updated; resource slots keep the progress from their
     * last bind. Entries whose id has no helper in viewHelpersById are skipped. The building frame
     * is chosen by whether the list holds exactly one entry.
     */
    public void refreshProgress() {
        if (this.buildingQueues != null) {
            for (BuildingQueue.Queues q : (List<BuildingQueue.Queues>) this.buildingQueues) {
                BuildQueueRework_ViewHelper helper = (BuildQueueRework_ViewHelper) viewHelpersById.get(q.getId());
                if (helper != null) {
                    // false keeps the primary track, and the frame test repeats the one used at
                    // bind time.
                    helper.refreshProgress(q, this.buildingQueues.size() == 1, false);
                }
            }
        }
        if (this.combinedQueues != null) {
            for (BuildingQueue.Queues q : (List<BuildingQueue.Queues>) this.combinedQueues) {
                BuildQueueRework_ViewHelper helper = (BuildQueueRework_ViewHelper) viewHelpersById.get(q.getId());
                if (helper != null) {
                    // Narrow frame and secondary track, matching the combined bind.
                    helper.refreshProgress(q, false, true);
                }
            }
        }
    }

    /**
     * This is the only path that builds viewHelpersById; before the first call, refreshProgress
     * finds both lists null and does nothing.
     */
    public void setQueues(List buildingQueueList, List resourceQueueList, List combinedQueueList) {
        refreshQueues(buildingQueueList, resourceQueueList, combinedQueueList);
    }

    /**
     * Callbacks raised by each cell's gestures: onItemDown gets the touched frame and
     * onItemLongPress gets that frame's parent. onItemCancel fires once when a touch drifts past
     * the slop or is released without a long press, taps included.
     */
    public interface OnItemLongClickListener {
        void onItemLongPress(BuildingQueue.Queues queue, View view);

        void onItemTap(BuildingQueue.Queues queue, View view);

        void onItemDown(View forwardData);

        void onItemShowPress(BuildingQueue.Queues queue, View view);

        void onItemCancel();
    }
}
