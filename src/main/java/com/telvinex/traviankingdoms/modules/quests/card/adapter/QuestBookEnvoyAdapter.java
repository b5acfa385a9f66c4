/*
 * Shows one quest overview row per quest in the supplied list, in an expandable list. Each group
 * view is inflated from one overview layout, with a QuestBookEnvoyViewHolder stored in its tag.
 * getEnvoyQuest chooses which quest fills the row, and NameService supplies the player name for
 * it. When the name lookup reports back, a delayed notifyDataSetChanged runs getGroupView again so
 * the fetched name can be drawn. Until setData receives a list, the group count is zero and
 * nothing is shown.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestBookEnvoyViewHolder;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.List;

public class QuestBookEnvoyAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Quest> mQuests;
    private String mKingName;

    /**
     * Marker type: getGroupView reuses a recycled view only when its tag implements this
     * interface; any other recycled view is replaced by a fresh inflation.
     */
    public interface IQuestBookEnvoyViewHolder { }

    /**
     * With a null context both fields stay null, and getGroupView needs the inflater whenever it
     * has to build a view.
     */
    public QuestBookEnvoyAdapter(Context context) {
        if (context != null)
        {
            this.mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * A null list is ignored and the previous list is kept. The list is held by reference, so
     * changes made to it elsewhere appear on the next redraw.
     */
    public void setData(List<Quest> quests) {
        if(quests != null)
        {
            this.mQuests = quests;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View tmpView = convertView;
        if(convertView != null){
            if (!(convertView.getTag() instanceof IQuestBookEnvoyViewHolder)){
                tmpView = mInflater.inflate(R.layout.inc_questbook_envoy_overview, null);
                tmpView.setTag(new QuestBookEnvoyViewHolder(tmpView));
            }
        }else{
            tmpView = mInflater.inflate(R.layout.inc_questbook_envoy_overview, null);
            tmpView.setTag(new QuestBookEnvoyViewHolder(tmpView));
        }
        Object viewHolder = tmpView.getTag();
        final Quest quest = getEnvoyQuest(groupPosition);

        if (quest != null){
            // The service returns an object at once, and its getName gives the name known so far.
            // The quest's progress value is passed as the player id. When a fetch finishes, the
            // listener schedules notifyDataSetChanged 500 ms later, so this call runs again and
            // can read the fetched name.
            mKingName = NameService.getPlayerName((quest).getProgress(), new NameService.OnFetchedPlayerNameListener() {
                @Override
                public void onFetchedPlayerName(int playerId, String name, boolean isDeleted) {
                    TravianApplication.postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 500);
                }
            }).getName();

            // Only group 0 has its holder filled. Views for later positions are returned with
            // whatever content they were inflated or recycled with.
            if(groupPosition < 1)
            {
                ((QuestBookEnvoyViewHolder) viewHolder).updateView(quest, mKingName);
            }
        }
        return tmpView;
    }

    /**
     * Scans the whole list for the quest with id 102 and keeps the last match. If such a quest
     * exists, it is returned whatever the position; otherwise the quest at the given position is
     * returned. Example: with ids [7, 102, 9], position 2 still yields quest 102; with [7, 9],
     * position 1 yields quest 9.
     */
    private Quest getEnvoyQuest(Integer mBaseGroupPosition) {

        boolean questExists = false;

        Quest tmpEnvoyQuest = null;

        if(mQuests!=null){
            for(Quest quest : mQuests){
                if(quest.getId() == 102){
                    questExists = true;
                    tmpEnvoyQuest = quest;
                }
            }
        }

        Quest tmpBarterQuest = getGroup(mBaseGroupPosition);

        // With a null list both candidates are null, so null is returned and getGroupView leaves
        // the row unfilled.
        return tmpBarterQuest == null || questExists  ? tmpEnvoyQuest : tmpBarterQuest;
    }

    @Override
    public int getGroupCount() {
        if(mQuests == null){
            return 0;
        } else {
            return mQuests.size();
        }
    }

    @Override
    public Quest getGroup(int groupPosition) {
        if(mQuests == null){
            return null;
        } else {
            return mQuests.get(groupPosition);
        }
    }

    @Override
    public int getChildTypeCount() {
        return super.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group shares id 0; because hasStableIds is false, the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
