/*
 * Presents a sequence of plain list adapters, expandable list adapters and wrapped views as one
 * expandable list. Each ListAdapter row becomes a group with no children, while expandable pieces
 * contribute their own groups and children. Group-position calls walk the active pieces in
 * insertion order, subtracting each piece's group count until the position falls inside one piece,
 * and then forward the local position to it. View types are offset per piece across all pieces,
 * active or not, and section indexes are joined end to end. A change in any piece, and every
 * setActive call, notifies this adapter's own observers.
 */
package com.telvinex.traviankingdoms.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.telvinex.traviankingdoms.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpandableMergeAdapter extends BaseExpandableListAdapter implements SectionIndexer{
    /**
     * Holds every added piece in insertion order with its active flag; every lookup below goes
     * through it.
     */
    protected PieceStateRoster pieces=new PieceStateRoster();
    protected Context mContext=null;
    protected LayoutInflater mInflater=null;

    /**
     * Keeps the context and an inflater built from it; the inflater supplies placeholder cells
     * when no piece owns a position.
     */
    ExpandableMergeAdapter(Context context) {
        super();
        this.mContext=context;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * Wraps the adapter as an active piece and subscribes to it, so a change in the adapter
     * reaches observers of the merged list.
     */
    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(new CascadeDataSetObserver());
    }

    public void addView(View view) {
        addView(view, false);
    }

    /**
     * Same as addViews(views, false), which wraps the views in a plain SackOfViewsAdapter rather
     * than the always-enabled subclass.
     */
    public void addViews(List<View> views) {
        addViews(views, false);
    }

    /**
     * Unlike the group lookups, positions here are flat rows: an expandable piece counts as its
     * groups plus all their children, expanded or not. Example: a list piece of 3 rows, then an
     * expandable piece of 2 groups with 4 and 1 children. Position 5 passes the first piece
     * (5-3=2) and falls within the second piece's 7 rows, so the expandable adapter is returned.
     * Returns null past the end.
     */
    public Object getAdapter(int position) {
        for (PieceState piece : getPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
            }
            else {
                BaseExpandableListAdapter pieceAdapter = (BaseExpandableListAdapter) piece.adapter;
                size = pieceAdapter.getGroupCount();
                for (int i = 0; i < pieceAdapter.getGroupCount(); i++) {
                    size += pieceAdapter.getChildrenCount(i);
                }
            }

            if (position < size) {
                return piece.adapter;
            }
            else {
                position -= size;
            }
        }
        return null;
    }

    /**
     * A group that comes from a plain list piece has no children, so null is returned for it; only
     * expandable pieces are asked, with the group index made local to that piece.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        for (PieceState piece : getPieces()) {
            int size = 0;

            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size += ((ListAdapter) piece.adapter).getCount();
                if (groupPosition < size) {
                    return null;
                }
            } else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    return adapter.getChild(groupPosition, childPosition);
                }
            }
            groupPosition -= size;
        }
        return null;
    }

    /**
     * Returns -1 for groups from plain list pieces and for positions past the end; otherwise
     * returns the expandable piece's own child id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        for (PieceState piece : getPieces()) {
            int size = 0;

            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size += ((ListAdapter) piece.adapter).getCount();
                if (groupPosition < size) {
                    return -1;
                }
            } else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    return adapter.getChildId(groupPosition, childPosition);
                }
            }
            groupPosition -=size;
        }
        return -1;
    }

    /**
     * Types are numbered over all pieces, inactive ones included, so a piece's range of type
     * numbers stays fixed while other pieces are toggled; only active pieces use up group
     * positions. Plain list pieces add nothing to the offset because respTypeCount stays 0, which
     * matches getChildTypeCount counting them as zero. Returns -1 when no piece matches.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int typeOffset = 0;
        int respTypeCount = 0;
        for (PieceState piece: pieces.getRawPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
                if (piece.isActive && (groupPosition < size)) {
                    return typeOffset; //resp. +0
                }
                else {
                    typeOffset += respTypeCount;
                }
            }
            else {
                BaseExpandableListAdapter adapter = ((BaseExpandableListAdapter)piece.adapter);
                size = adapter.getGroupCount();
                if (piece.isActive && (groupPosition < size)) {
                    return typeOffset + adapter.getChildType(groupPosition, childPosition);
                }
                else {
                    typeOffset += adapter.getChildTypeCount();
                }
            }

            // Inactive pieces are skipped for position but were still counted in the type offset
            // above.
            if (piece.isActive) {
                groupPosition -= size;
            }
        }

        return -1;
    }

    /**
     * Sum of the child type counts of expandable pieces, raised to 1 so the count is never zero
     * when there is no expandable piece.
     */
    @Override
    public int getChildTypeCount() {
        int count = 0;

        for (PieceState piece: pieces.getRawPieces()) {
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                count += 0;
            }
            else {
                count += ((BaseExpandableListAdapter) piece.adapter).getChildTypeCount();
            }
        }

        return Math.max(count, 1);
    }

    /**
     * Finds the owning expandable piece by subtracting group counts and delegates to it with the
     * local group index. convertView is passed on as given; the per-piece type offsets from
     * getChildType keep recycled views within the piece that made them.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;

        for (PieceState piece : getPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
                if (groupPosition < size) {
                    view = null;
                    break;
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    view = adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                    break;
                }
            }

            groupPosition -= size;
        }

        // Reached when the group belongs to a plain list piece, lies past the end, or the piece
        // returned null.
        if (view == null) {
            view = mInflater.inflate(R.layout.merge_cell_dummy, parent);
        }

        return view;
    }

    /**
     * Plain list rows report zero children, so they cannot expand; positions past the end also
     * yield 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        for (PieceState piece : getPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
                if (groupPosition < size) {
                    return 0;
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    return adapter.getChildrenCount(groupPosition);
                }
            }
            groupPosition -= size;
        }
        return 0;
    }

    /**
     * Example: a list piece with 3 items, then an expandable piece with 2 groups. groupPosition 4
     * is not below 3, so it becomes 1 and returns the second group of the expandable piece. Plain
     * list rows return their adapter's item.
     */
    @Override
    public Object getGroup(int groupPosition) {
        for (PieceState piece : getPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size += ((ListAdapter)(piece.adapter)).getCount();

                if (groupPosition < size) {
                    return ((ListAdapter)(piece.adapter)).getItem(groupPosition);
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    return adapter.getGroup(groupPosition);
                }
            }
            groupPosition -= size;
        }
        return null;
    }

    /**
     * Counts only active pieces: list rows plus expandable groups, with children left out.
     */
    @Override
    public int getGroupCount() {
        int size = 0;
        for (PieceState piece : getPieces()) {
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size += ((ListAdapter)(piece.adapter)).getCount();
            }
            else {
                size += ((BaseExpandableListAdapter) piece.adapter).getGroupCount();
            }
        }

        return size;
    }

    /**
     * Ids come straight from each piece, so two pieces can report the same id; hasStableIds
     * returns false. Returns -1 past the end.
     */
    @Override
    public long getGroupId(int groupPosition) {
        for (PieceState piece : getPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
                if (groupPosition < size) {
                    return ((ListAdapter)(piece.adapter)).getItemId(groupPosition);
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    return adapter.getGroupId(groupPosition);
                }
            }
            groupPosition -= size;
        }

        return -1;
    }

    /**
     * A list piece's range of types is its view type count and an expandable piece's range is its
     * group type count, summed over all pieces in insertion order. Example: an active list piece
     * with 2 view types and 3 rows, an inactive expandable piece with 1 group type, then an active
     * expandable piece with 3 group types. groupPosition 3 passes the first piece (offset 2,
     * position 0), passes the inactive one without moving the position (offset 3), and returns 3
     * plus the last piece's type for its group 0.
     */
    @Override
    public int getGroupType(int groupPosition) {
        int typeOffset = 0;

        for (PieceState piece : pieces.getRawPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                ListAdapter adapter = (ListAdapter) piece.adapter;
                size = adapter.getCount();
                if (piece.isActive && (groupPosition < size)) {
                    return typeOffset + adapter.getItemViewType(groupPosition);
                }
                else {
                    typeOffset += adapter.getViewTypeCount();
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();

                if (piece.isActive && (groupPosition < size)) {
                    return typeOffset + adapter.getGroupType(groupPosition);
                }
                else {
                    typeOffset += adapter.getGroupTypeCount();
                }
            }

            if (piece.isActive) {
                groupPosition -= size;
            }
        }

        return -1;
    }

    /**
     * Must cover every value getGroupType can return, so it also sums inactive pieces; never less
     * than 1.
     */
    @Override
    public int getGroupTypeCount() {
        int count = 0;

        for (PieceState piece: pieces.getRawPieces()) {
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                count += ((ListAdapter) piece.adapter).getViewTypeCount();
            }
            else {
                count += ((BaseExpandableListAdapter) piece.adapter).getGroupTypeCount();
            }
        }

        return Math.max(count, 1);
    }

    /**
     * Plain list rows are drawn by their ListAdapter.getView, so ordinary list items appear as
     * group rows; isExpanded is passed only to expandable pieces.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;

        for (PieceState piece : getPieces()) {
            int size = 0;
            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
                if (groupPosition < size) {
                    view = ((ListAdapter)(piece.adapter)).getView(groupPosition, convertView, parent);
                    break;
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                if (groupPosition < size) {
                    view = adapter 
                            .getGroupView(groupPosition, isExpanded, convertView, parent);
                    break;
                }
            }

            groupPosition -= size;
        }

        // No piece owns the position, or the piece returned null, so the placeholder cell is
        // inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.merge_cell_dummy, parent);
        }

        return view;
    }

    /**
     * Sections of active SectionIndexer pieces are numbered one after another. The piece that owns
     * sectionIndex answers with its own position, shifted by the flat row count (groups plus all
     * children) of the pieces before it. Returns 0 when the index lies beyond all sections.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int offset = 0;

        for (PieceState piece : getPieces()) {
            int size = 0;
            int numOfSections = 0;
            if (piece.adapter instanceof SectionIndexer) {
                Object[] sections = ((SectionIndexer) piece.adapter).getSections();
                numOfSections = (sections != null) ? sections.length : 0;
                if (sectionIndex < numOfSections) {
                    return (offset + ((SectionIndexer) piece.adapter).getPositionForSection(sectionIndex));
                }

                // A piece with null sections takes up no section numbers.
                if (sections != null) {
                    sectionIndex -= numOfSections;
                }
            }

            if (piece.type == PieceState.EAdapterType.NORMAL) {
                size = ((ListAdapter)(piece.adapter)).getCount();
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    size += adapter.getChildrenCount(i);
                }
            }

            offset += size;

        }

        return 0;
    }

    /**
     * position is a flat row index, as in getAdapter. The owning piece's section is shifted by the
     * number of sections in earlier SectionIndexer pieces, and a piece that is not a
     * SectionIndexer maps its rows to section 0. Example: a list piece of 4 rows with 2 sections,
     * then an indexed piece; position 6 leaves offset 2 and local position 2, giving 2 plus that
     * piece's section.
     */
    @Override
    public int getSectionForPosition(int position) {
        int offset = 0;

        for (PieceState piece : getPieces()) {
            int size = 0;

            if (piece.type == PieceState.EAdapterType.NORMAL) {
                ListAdapter adapter = (ListAdapter) piece.adapter;
                size = adapter.getCount();
                if (position < size) {
                    if (adapter instanceof SectionIndexer) {
                        return offset + ((SectionIndexer) adapter).getSectionForPosition(position);
                    }
                    else {
                        return 0;
                    }
                }
                else {
                    if (adapter instanceof SectionIndexer) {
                        Object[] sections = ((SectionIndexer) adapter).getSections();
                        if (sections != null) {
                            offset += sections.length;
                        }
                    }
                }
            }
            else {
                BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) piece.adapter;
                size = adapter.getGroupCount();
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    size += adapter.getChildrenCount(i);
                }

                if (position < size) {
                    if (adapter instanceof SectionIndexer) {
                        return offset + ((SectionIndexer) adapter).getSectionForPosition(position);
                    }
                    else {
                        return 0;
                    }
                }
                else {
                    if (adapter instanceof SectionIndexer) {
                        Object[] sections = ((SectionIndexer) adapter).getSections();
                        if (sections != null) {
                            offset += sections.length;
                        }
                    }


                }
            }

            position -= size;
        }

        return 0;
    }

    /**
     * Joins the sections of active indexed pieces in the same order used by the two methods above;
     * returns an empty String array when there are none.
     */
    @Override
    public Object[] getSections() {
        ArrayList<Object> sections = new ArrayList<Object>();

        for (PieceState piece: getPieces()) {
            if (piece.adapter instanceof SectionIndexer) {
                Object[] adapterSections = ((SectionIndexer) piece.adapter).getSections();
                if (adapterSections != null) {
                    Collections.addAll(sections, adapterSections);
                }
            }
        }

        if (sections.size() == 0) {
            return new String[0];
        }

        return sections.toArray(new Object[0]);
    }

    /**
     * Toggles the piece holding this exact adapter instance; observers are notified even if no
     * piece matched.
     */
    public void setActive(BaseExpandableListAdapter adapter, boolean isActive) {
        pieces.setActive(adapter, isActive);
        notifyDataSetChanged();
    }

    /**
     * Wraps the single view in a one-element list, which becomes its own piece.
     */
    public void addView(View view, boolean enabled) {
        ArrayList<View> list = new ArrayList<View>(1);
        list.add(view);
        addViews(list, enabled);
    }

    /**
     * enabled chooses EnabledSackAdapter, whose rows always report enabled, over the plain
     * SackOfViewsAdapter.
     */
    public void addViews(List<View> views, boolean enabled) {
        if (enabled) {
            addAdapter(new EnabledSackAdapter(views));
        }
        else {
            addAdapter(new SackOfViewsAdapter(views));
        }
    }

    /**
     * Same as the ListAdapter overload, except the piece is typed EXPANDABLE, so its groups and
     * children are forwarded.
     */
    public void addAdapter(BaseExpandableListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(new CascadeDataSetObserver());
    }

    public void setActive(ListAdapter listAdapter, boolean isActive) {
        pieces.setActive(listAdapter, isActive);
        notifyDataSetChanged();
    }

    /**
     * Matches the piece whose SackOfViewsAdapter holds the view, so it works for views added
     * through addView or addViews.
     */
    public void setActive(View view, boolean isActive) {
        pieces.setActive(view, isActive);
        notifyDataSetChanged();
    }

    /**
     * BaseExpandableListAdapter is checked before ListAdapter so each object reaches the matching
     * roster overload. Any other type throws ClassCastException; by then, earlier arguments have
     * already been toggled and observers are not notified. Otherwise observers are notified once
     * for the whole batch.
     */
    public void setActive(boolean isActive, Object... pieces) {
        for (Object piece: pieces) {
            if (piece instanceof BaseExpandableListAdapter) {
                this.pieces.setActive((BaseExpandableListAdapter) piece, isActive);
            }
            else if (piece instanceof ListAdapter) {
                this.pieces.setActive((ListAdapter) piece, isActive);
            }
            else if (piece instanceof View) {
                this.pieces.setActive((View) piece, isActive);
            }
            else {
                throw new ClassCastException("pieces must be BaseExpandableListAdapter, ListAdapter or View!");
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returns only the active pieces, in insertion order, from the list cached in the roster.
     */
    protected List<PieceState> getPieces() {
        return pieces.getPieces();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * No child is selectable, whatever the piece itself reports.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Pairs a piece with its active flag; type decides whether every lookup casts adapter to
     * ListAdapter or to BaseExpandableListAdapter.
     */
    private static class PieceState {
        enum EAdapterType {
            NORMAL,
            EXPANDABLE
        }

        EAdapterType type=EAdapterType.NORMAL;
        Object adapter=null;
        boolean isActive=false;

        PieceState(ListAdapter adapter, boolean isActive) {
            this.adapter = adapter;
            this.isActive=isActive;
        }

        PieceState(BaseExpandableListAdapter adapter, boolean isActive) {
            this.adapter = adapter;
            this.isActive=isActive;
            this.type = EAdapterType.EXPANDABLE;
        }
    }

    /**
     * A sack adapter whose rows all report enabled, used when addViews is called with enabled set
     * to true.
     */
    private static class EnabledSackAdapter extends SackOfViewsAdapter {
        EnabledSackAdapter(List<View> views) {
            super(views);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return(true);
        }

        @Override
        public boolean isEnabled(int position) {
            return(true);
        }
    }

    /**
     * New pieces start active, and every change that could alter which pieces are active resets
     * the cached active list to null.
     */
    private static class PieceStateRoster {
        protected ArrayList<PieceState> pieces=new ArrayList<PieceState>();
        protected ArrayList<PieceState> active=null;

        void add(ListAdapter adapter) {
            pieces.add(new PieceState(adapter, true));
            active=null;
        }

        void add(BaseExpandableListAdapter adapter) {
            pieces.add(new PieceState(adapter, true));
            active=null;
        }

        /**
         * The active subset is built on first use and reused until an add, or a setActive call
         * that matches a piece, clears it.
         */
        List<PieceState> getPieces() {
           if (active==null) {
               active=new ArrayList<PieceState>();

               for (PieceState p : pieces) {
                   if (p.isActive) {
                       active.add(p);
                   }
               }
           }

           return (active);
        }

        /**
         * Every piece, active or not; used where type numbering must stay stable.
         */
        List<PieceState> getRawPieces() {
            return pieces;
        }

        /**
         * Matches by identity and stops at the first match; an unknown adapter changes nothing and
         * keeps the cache.
         */
        void setActive(BaseExpandableListAdapter adapter, boolean isActive) {
            for (PieceState p : pieces) {
                if (p.adapter == adapter) {
                    p.isActive = isActive;
                    active=null;
                    break;
                }
            }
        }

        void setActive(ListAdapter adapter, boolean isActive) {
            for (PieceState p : pieces) {
                if (p.adapter == adapter) {
                    p.isActive = isActive;
                    active=null;
                    break;
                }
            }
        }

        void setActive(View view, boolean isActive) {
            for (PieceState p : pieces) {
                if (p.adapter instanceof SackOfViewsAdapter) {
                    if (((SackOfViewsAdapter) p.adapter).hasView(view)) {
                        p.isActive = isActive;
                        active = null;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Registered on each added piece; forwards change and invalidation to this merged adapter's
     * observers.
     */
    private class CascadeDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }
}
