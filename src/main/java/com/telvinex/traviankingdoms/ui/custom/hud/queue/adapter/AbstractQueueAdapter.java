/*
 * Base for list adapters that show a queue: it holds the current rows, serves them to a ListView
 * and swaps in new lists with a fade. updateList stores a new list as pending. If its contents
 * differ from the shown rows, it fades the list view to transparent, installs the pending rows
 * when that fade ends, fires the tick listener, then posts a fade back to opaque on the main
 * thread. When nothing changed, it installs the rows at once with no fade. The two animators are
 * shared state: while the hide fade runs, later calls only replace the pending list, which the
 * fade's end then picks up. The nested wrappers give queue entries equals and hashCode for that
 * comparison.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.List;
import java.util.Map;

/**
 * Base queue adapter
 */
public abstract class AbstractQueueAdapter extends BaseAdapter
{
    /**
     * Rows currently shown; may be null until first set, and getCount then reports 0.
     */
    protected List items;
    /**
     * Latest list handed to updateList; while a hide fade runs it can differ from items, and it is
     * what gets installed when the fade ends.
     */
    protected List pendingItems;
    protected LayoutInflater inflater;
    protected Activity activity;
    protected ListView listView;
    /**
     * Fade-out animator; while it is running, updateList only records the pending list and
     * returns.
     */
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    public AbstractQueueAdapter(Activity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Replaces the shown rows and asks the ListView to redraw; subclasses may convert the list
     * before passing it here.
     */
    protected void setItems(List items)
    {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return null != items ? items.size() : 0;
    }

    /**
     * Returns null for an index past the end or when no list is set, rather than throwing.
     */
    @Override
    public Object getItem(int i)
    {
        if (null != items && items.size() > i) {
            return items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i)
    {
        return getItem(i).hashCode();
    }

    /**
     * Compares as sets through contains, so order and repeats are ignored: [A,B] against [B,A,A]
     * reports no change, while [A] against [A,C] reports one. When no list is shown yet it always
     * returns false, so the first updateList installs without fading.
     */
    public boolean hasItemsChanged(List newItems)
    {
        if (null != items) {
            for (Object obj : items) {
                if (!newItems.contains(obj)) {
                    return true;
                }
            }
            for (Object obj : newItems) {
                if (!items.contains(obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelAnimators()
    {
        if (null != hideAnimator && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (null != showAnimator && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
    }

    /**
     * Only queue for update
     */
    public void setPendingItems(List pendingItems)
    {
        this.pendingItems = pendingItems;
    }

    public List getPendingItems()
    {
        return pendingItems;
    }

    /**
     * Update an existing list
     *
     * @param newItems list with new items
     */
    public void updateList(List newItems, GlobalTick.OnTickListener onTickListener)
    {
        // The list is stored before any early return, so a call made during a running hide fade
        // still has its rows installed by that fade's end callback.
        setPendingItems(newItems);

        // Do nothing we are already in a hide animation
        if (null != hideAnimator && hideAnimator.isRunning()) {
            return;
        }

        // Check if pending items differ from old ones
        if (hasItemsChanged(getPendingItems())) {
            // cancel animation
            cancelAnimators();

            // start new one
            hideAnimator = ObjectAnimator.ofFloat(getListView(), "alpha", getListView().getAlpha(), 0.0f);
            // The fade starts from the view's current alpha rather than 1, so a show fade cut
            // short midway continues from where it stopped; both fades share this duration.
            hideAnimator.setDuration(ViewAnimConfig.fadeDuration);
            hideAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The view can be gone by the time the fade ends; then nothing is installed
                    // and no fade-in starts.
                    if(getListView() == null) {
                        return;
                    }

                    // Reads the pending list now, not when the fade began, so the newest list
                    // passed in during the fade is the one installed.
                    setItems(getPendingItems());

                    if (null != onTickListener) {
                        // The cast requires the adapter's activity to be an
                        // AbstractTravianActivity; the listener receives the activity's tick right
                        // after the new rows are set.
                        onTickListener.onGlobalTick(((AbstractTravianActivity)activity).getGlobalTick());
                    }

                    Runnable showRunnable = new Runnable() {
                        @Override public void run()
                        {
                            if(getListView() == null) {
                                return;
                            }
                            showAnimator = ObjectAnimator.ofFloat(getListView(), "alpha", getListView().getAlpha(), 1.0f);
                            showAnimator.setDuration(ViewAnimConfig.fadeDuration);
                            showAnimator.addListener(new Animator.AnimatorListener()
                            {
                                @Override
                                public void onAnimationStart(Animator animation)
                                {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation)
                                {
                                }

                                @Override
                                public void onAnimationCancel(Animator animation)
                                {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation)
                                {
                                }
                            });
                            showAnimator.start();
                        }
                    };
                    // The fade-in is posted to the main looper instead of started inside this
                    // callback, so it begins after the current end callback has returned.
                    new Handler(Looper.getMainLooper()).post(showRunnable);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    // Only logs; alpha is not restored, and the next fade starts from whatever
                    // value the view was left at.
                    TRLog.i(getClass(), "mListHideAnimator.onAnimationCancel for " + getListView().toString());
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }
            });
            hideAnimator.start();
        } else {
            // Equal contents still replace the list reference, so rows pick up the newest objects,
            // just without a fade.
            setItems(getPendingItems());

            if (null != onTickListener) {
                onTickListener.onGlobalTick(((AbstractTravianActivity)activity).getGlobalTick());
            }
        }
    }

    public ListView getListView()
    {
        return listView;
    }

    /**
     * Wrapper used for Unit Entries
     */
    protected static class TroopsQueueUnitEntryWrapper
    {
        /**
         * Key must be an Integer; equality and hash use only this key and the tribe id, never the
         * entry's value.
         */
        protected Map.Entry entry;
        private final Integer tribeId;

        /**
         * Ctor
         */
        public TroopsQueueUnitEntryWrapper(Map.Entry e, Integer tribeId)
        {
            entry = e;
            this.tribeId = tribeId;
        }

        /**
         * Get the tribe id for the entry
         */
        public TravianConstants.TribeId getTribe()
        {
            // Converts the stored numeric tribe id through TribeId.fromType.
            return TravianConstants.TribeId.fromType(this.tribeId);
        }

        /**
         * Two wrappers match when both entries are null, or when keys and tribe ids are equal;
         * values are ignored, so a unit whose count changes still counts as the same row.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TroopsQueueUnitEntryWrapper wrapper = (TroopsQueueUnitEntryWrapper) o;

            if (entry == null) {
                if (wrapper.entry != null) {
                    return false;
                }
            } else {
                if (!((Integer) entry.getKey()).equals(wrapper.entry.getKey())) {
                    return false;
                }

                if (!this.tribeId.equals(wrapper.tribeId)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // Combines key and tribe as key*31+tribe, e.g. key 3 and tribe 2 give 95; this agrees
            // with equals, which compares the same two values.
            return ((Integer) entry.getKey()).hashCode() * 31 + this.tribeId.hashCode();
        }
    }

    /**
     * Wrapper for a troops entry
     */
    protected static class TroopsQueueEntryWrapper
    {
        /**
         * Movement record shown in one row.
         */
        protected Troops troops;

        /**
         * Ctor
         *
         * @param troops troops
         */
        public TroopsQueueEntryWrapper(Troops troops)
        {
            this.troops = troops;
        }
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TroopsQueueEntryWrapper wrapper = (TroopsQueueEntryWrapper) o;

            return troops != null ? troops.equals(wrapper.troops) : wrapper.troops == null;
        }

        @Override
        public int hashCode()
        {
            return troops != null ? troops.hashCode() : 0;
        }
    }

    /**
     * Wrapper used for local tribe entries
     */
    protected static class LocalTroopsTribeWrapper
    {
        /**
         * The entry's value must be a Map; the wrapper's identity comes from that map's size.
         */
        protected Map.Entry entry;
        protected int size;

        /**
         * Ctor
         */
        public LocalTroopsTribeWrapper(Map.Entry e, int size)
        {
            entry = e;
            this.size = size;
        }

        /**
         * Compares only how many elements each entry's value map holds; keys and the size field
         * play no part, so two entries whose maps each hold 3 elements are equal.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LocalTroopsTribeWrapper wrapper = (LocalTroopsTribeWrapper) o;

            if (entry == null) {
                if (wrapper.entry != null) {
                    return false;
                }
            } else {
                if (((Map) entry.getValue()).size() != ((Map) wrapper.entry.getValue()).size()) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // Hash is the map size, consistent with equals.
            return new Integer(((Map)entry.getValue()).size()).hashCode();
        }
    }
}
