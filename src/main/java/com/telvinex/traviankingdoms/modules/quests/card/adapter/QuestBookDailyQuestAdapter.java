/*
 * Expandable list adapter for daily quests, in which each quest is a group with exactly one child
 * that shows the same quest's details. Group views are inflated anew on every call, using an
 * empty-slot layout when the quest id is 0. Each header is stored by position so that
 * activateQuest can update it after the activate request succeeds. The last bound child view and
 * its quest are kept, and on every global tick the reward cells are recoloured. A cell turns red
 * where adding the first reward's resources to the village's current storage would exceed its
 * capacity, and a granary or warehouse warning is shown.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter;

import android.content.Context;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.controllers.quest.QuestController;
import com.telvinex.traviankingdoms.model.extensions.QuestKt;
import com.telvinex.traviankingdoms.model.extensions.QuestRewardEntry;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.PrimitiveStringResponse;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestBookDailyQuestChildViewHolder;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestBookDailyQuestViewHolder;
import com.telvinex.traviankingdoms.modules.quests.card.fragment.DailyQuestCardFragment;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.List;

public class QuestBookDailyQuestAdapter extends BaseExpandableListAdapter implements GlobalTick.OnTickListener
{
    private DailyQuestCardFragment mBaseFragment;
    /**
     * Quest of the most recent getGroupView call, replaced on each call.
     */
    private Quest mQuest;
    private List<Quest> mQuests;
    private Context mContext;
    /**
     * Header view built by the most recent getGroupView call.
     */
    private View mHeaderView;
    /**
     * Headers keyed by group position, read by the activate response handler. An entry is replaced
     * whenever that position is bound again.
     */
    private final HashMap<Integer, View> mHeaderViews = new HashMap<Integer, View>();
    /**
     * This quest and mView hold the most recently bound child, and onGlobalTick re-checks only
     * this pair.
     */
    private Quest mCurrentQuest;
    private View mView;
    private LayoutInflater mInflater;

    /**
     * A null argument leaves the matching fields unset; with a null context neither the context
     * nor the inflater is stored.
     */
    public QuestBookDailyQuestAdapter(Context context, DailyQuestCardFragment baseFragment)
    {
        if (context != null)
        {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (baseFragment != null)
        {
            mBaseFragment = baseFragment;
        }
    }

    /**
     * A null list is ignored and the previous data stays. Otherwise the given list itself is kept
     * and the views are refreshed.
     */
    public void setData(List<Quest> questList)
    {
        if (questList != null)
        {
            mQuests = questList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount()
    {
        return mQuests == null ? 0 : mQuests.size();
    }

    @Override
    public Quest getGroup(int groupPosition)
    {
        // A position at or past the end gives null, as does a missing list.
        return mQuests == null ? null : groupPosition >= mQuests.size() ? null : mQuests.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each quest has exactly one child, the detail body for that same quest.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are constant and hasStableIds returns false, so rows are not tracked by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        mQuest = getGroup(groupPosition);

        // A quest id of 0 marks an empty slot, which has its own layout. The passed convertView is
        // never reused here, so a new view is inflated on each call.
        if (mQuest.getId() != 0)
        {
            convertView = mInflater.inflate(R.layout.inc_questbook_overview_list_head, null);
            convertView.setTag(new QuestBookDailyQuestViewHolder(convertView));
        } else {
            convertView = mInflater.inflate(R.layout.cell_questbook_emptyslot, null);
            convertView.setTag(new QuestBookDailyQuestViewHolder(convertView));
        }

        QuestBookDailyQuestViewHolder holder = (QuestBookDailyQuestViewHolder) convertView.getTag();
        mHeaderView = convertView;
        // Storing the header by position lets activateQuest find it later.
        mHeaderViews.put(groupPosition, convertView);

        if (mQuest != null)
        {
            holder.updateQuest(mQuest, groupPosition);
            if (mQuest.getId() != 0)
            {
                final View arrowView = convertView.findViewById(R.id.arrowRight);

                // A collapsed group turns the arrow back to 0 degrees and picks its frame by
                // status, light green when done and the default frame otherwise. An expanded group
                // turns the arrow to 180 degrees and leaves the frame as it is.
                if (!isExpanded)
                {
                    if (arrowView != null)
                    {
                        ViewPropertyAnimator.animate(arrowView).rotation(0).setDuration(200).setListener(null);
                        if (mQuest.getStatus() == Quest.QuestStatus.DONE)
                        {
                            ButterKnife.findById(convertView, R.id.QuestBook_Quest_headerview).setBackgroundResource(R.drawable.bg_card_frame_lightgreen);
                        } else {
                            ButterKnife.findById(convertView, R.id.QuestBook_Quest_headerview).setBackgroundResource(R.drawable.bg_card_frame);
                        }
                    }

                } else {
                    if (arrowView != null)
                    {
                        ViewPropertyAnimator.animate(arrowView).rotation(180).setDuration(200).setListener(null);
                    }
                }
            } else {
                // Empty slots are disabled and lose their click listener so they cannot be opened.
                TRLog.e(QuestBookDailyQuestAdapter.class, "QuestId == 0 after inflating");
                mHeaderView.setEnabled(false);
                mHeaderView.setOnClickListener(null);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // A recycled view gets a fresh child holder each time; without one, the body layout is
        // inflated.
        if (convertView != null)
        {
            convertView.setTag(new QuestBookDailyQuestChildViewHolder(convertView, mContext, mBaseFragment));
        } else {
            convertView = mInflater.inflate(R.layout.inc_questbook_overview_list_body, null);
            convertView.setTag(new QuestBookDailyQuestChildViewHolder(convertView, mContext, mBaseFragment));
        }

        QuestBookDailyQuestChildViewHolder holder = (QuestBookDailyQuestChildViewHolder) convertView.getTag();

        // The child shows the group's quest, because getChild returns no data.
        Quest child = getGroup(groupPosition);

        if (child != null)
        {
            holder.updateQuest(child);
        }

        // Kept so onGlobalTick can repeat the storage check on this view.
        mCurrentQuest = child;
        mView = convertView;
        setRewardBreaksStorageIndicators(mView, mCurrentQuest);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    public void activateQuest(int groupPosition)
    {
        final Quest quest = getGroup(groupPosition);
        final int position = groupPosition;
        // Only an activatable quest sends the request. Any other status, a null status or a
        // position with no quest does nothing.
        if (quest != null && quest.getStatus() != null && quest.getStatus() == Quest.QuestStatus.ACTIVATABLE)
        {
            new QuestController().doDialogAction((long) quest.getId(), 0L, "activate", null, null, new SimpleRequestListener<PrimitiveStringResponse>()
            {
                @Override
                public void onResponse(BaseRequest request, PrimitiveStringResponse response)
                {
                    // On success, the marker is hidden and the mask is made fully opaque on
                    // the header last bound for the activated group.
                    final View headerView = mHeaderViews.get(position);
                    // If nothing was stored for this position, no view is updated.
                    if (headerView == null)
                    {
                        return;
                    }
                    final View newQuestMarker = ButterKnife.findById(headerView, R.id.new_quest_marker);
                    final View resourceCapacityMask = ButterKnife.findById(headerView, R.id.resourceDisplay_resource_capacity_mask);
                    if (newQuestMarker != null)
                    {
                        newQuestMarker.setVisibility(View.INVISIBLE);
                    }
                    if (resourceCapacityMask != null)
                    {
                        resourceCapacityMask.setAlpha(1.0f);
                    }
                }
            });
        }
    }

    @Override
    public void onGlobalTick(GlobalTick tick)
    {
        // Repeats the check on each tick so the colours follow the current village storage while
        // the reward stays the same.
        setRewardBreaksStorageIndicators(mView, mCurrentQuest);
    }

    /**
     * The view, the quest and the current village must all be non-null, or nothing changes.
     */
    private void setRewardBreaksStorageIndicators(View questChildView, Quest quest)
    {
        if (questChildView != null && quest != null)
        {
            final Village village = VillageModelHelper.getVillage();
            if(village != null)
            {
                final Resources currentVillageStorage = VillageProductionWrapper.getCurrentStorage(village);
                final Resources villageStorageCapacity = village.getStorageCapacity();

                // The three arrays are indexed wood, clay, iron, crop. Missing storage, capacity
                // or reward data leaves the matching entries at 0.
                final double[] resources = new double[]{
                        0d,
                        0d,
                        0d,
                        0d
                };

                if(currentVillageStorage != null)
                {
                    resources[0] = currentVillageStorage.get(Resources.ResourcesType.WOOD);
                    resources[1] = currentVillageStorage.get(Resources.ResourcesType.CLAY);
                    resources[2] = currentVillageStorage.get(Resources.ResourcesType.IRON);
                    resources[3] = currentVillageStorage.get(Resources.ResourcesType.CROP);
                }

                final double[] storageCapacity = new double[]{
                        0d,
                        0d,
                        0d,
                        0d
                };

                if(villageStorageCapacity != null) {
                    storageCapacity[0] = villageStorageCapacity.get(Resources.ResourcesType.WOOD);
                    storageCapacity[1] = villageStorageCapacity.get(Resources.ResourcesType.CLAY);
                    storageCapacity[2] = villageStorageCapacity.get(Resources.ResourcesType.IRON);
                    storageCapacity[3] = villageStorageCapacity.get(Resources.ResourcesType.CROP);
                }

                final double[] rewardBreaks = new double[]{
                        0d,
                        0d,
                        0d,
                        0d
                };

                if(quest != null && !QuestKt.getRewardsAsList(quest).isEmpty())
                {
                    // Only the first reward entry is compared with storage.
                    final QuestRewardEntry questRewardEntry = QuestKt.getRewardsAsList(quest).get(0);
                    if(questRewardEntry != null && questRewardEntry.getResourcesReward() != null)
                    {
                        rewardBreaks[0] = questRewardEntry.getResourcesReward().get(Resources.ResourcesType.WOOD);
                        rewardBreaks[1] = questRewardEntry.getResourcesReward().get(Resources.ResourcesType.CLAY);
                        rewardBreaks[2] = questRewardEntry.getResourcesReward().get(Resources.ResourcesType.IRON);
                        rewardBreaks[3] = questRewardEntry.getResourcesReward().get(Resources.ResourcesType.CROP);
                    }
                }

                final TravianInfoTable infoTable = ButterKnife.findById(questChildView, R.id.questOverview_cell_resourceRewards);
                final TextView capacityWarning = (TextView) questChildView.findViewById(R.id.questOverview_capacityWarning);
                if (capacityWarning != null)
                {
                    // The warning is hidden first and shown again only if some resource overflows.
                    // Warehouse checks run after the crop check, so a warehouse message replaces a
                    // granary one when both overflow.
                    capacityWarning.setVisibility(View.GONE);
                }
                // Cell 3 is crop and cells 0 to 2 are wood, clay and iron, the same order as the
                // arrays.
                final TextView rewardBreaksCropTextView = infoTable.getCellText(3);
                // crop is checked against the granary
                if(( resources[3] + rewardBreaks[3] ) > storageCapacity[3])
                {
                    // Example: 800 crop stored plus a reward of 300 makes 1100, which is above a
                    // 1000 granary, so the cell turns red and the granary warning shows.
                    rewardBreaksCropTextView.setTextColor(mContext.getResources().getColor(R.color.font_red_negative));
                    if(capacityWarning != null)
                    {
                        capacityWarning.setVisibility(View.VISIBLE);
                        capacityWarning.setText(Loca.getString(R.string.MissingGranaryStorage));
                    }
                } else {
                    rewardBreaksCropTextView.setTextColor(mContext.getResources().getColor(R.color.font_default));
                }

                // wood, clay and iron are checked against the warehouse
                for (int i = 0; i < 3; i++)
                {
                    final TextView rewardBreaksTextView = infoTable.getCellText(i);
                    // The test is strictly greater than, so filling a store exactly to capacity is
                    // not flagged. Example: 600 wood plus 400 against a 1000 warehouse stays in
                    // the default colour.
                    if (( resources[i] + rewardBreaks[i] ) > storageCapacity[i])
                    {
                        rewardBreaksTextView.setTextColor(mContext.getResources().getColor(R.color.font_red_negative));
                        if(capacityWarning != null)
                        {
                            capacityWarning.setVisibility(View.VISIBLE);
                            capacityWarning.setText(Loca.getString(R.string.MissingWarehouseStorage));
                        }
                    } else {
                        rewardBreaksTextView.setTextColor(mContext.getResources().getColor(R.color.font_default));
                    }
                }
            }
        }
    }

    @Override
    public int getChildTypeCount()
    {
        // The default child view type is kept, matching the single child layout.
        return super.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition)
    {
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns no child object; getChildView takes the quest from getGroup instead.
        return null;
    }
}
