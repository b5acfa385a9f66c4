/*
 * Shows the actions available for a map cell, each as an icon and a localized label. The actions
 * come from an EnumSet, so a position maps to the n-th contained action in enum declaration order.
 * getItem and getView both find it by walking the set. addAction and setActionEnabled record
 * per-action flags in actionStates and redraw.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class MapCellDetailActionAdapter extends BaseAdapter {
    private Context context;
    /**
     * The set passed to the constructor is stored as is, so addAction also adds to the caller's
     * set.
     */
    private EnumSet<Action> actions;
    private Map<Action, Boolean> actionStates = new HashMap<>();

    public enum Action {
        /**
         * The type values are distinct powers of two (1, 2, 4, 8, 16).
         */
        ACTION_SEND_TROOPS(1, 2131953144, R.drawable.ic_dragmenu_attack),
        ACTION_SETTLE(2, 2131956292, R.drawable.ic_dragmenu_settle),
        ACTION_MARK_FIELD(4, 2131953139, R.drawable.ic_dragmenu_mark),
        ACTION_SHOW_REPORTS(8, 2131953142, R.drawable.ic_dragmenu_reports),
        ACTION_SEND_MERCHANT(16, 2131953143, R.drawable.ic_dragmenu_trader);

        private final int type;
        private final int resId;
        private final int iconId;

        Action(int type, int resId, int iconId){
            this.type = type;
            this.resId = resId;
            this.iconId = iconId;
        }

        static int getIconId(Action action){
            return action.iconId;
        }

        static int getResId(Action action){
            return action.resId;
        }
    }

    public MapCellDetailActionAdapter(Context context, EnumSet<Action> actions){
        super();

        this.context = context;
        this.actions = actions;
    }

    /**
     * Adding an action already present leaves the count unchanged but overwrites its flag.
     */
    public void addAction(Action action, boolean enabled){
        actions.add(action);
        actionStates.put(action, enabled);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return actions.size();
    }

    @Override
    public Action getItem(int position){
        // Walks the set in enum order, e.g. {ACTION_SETTLE, ACTION_SHOW_REPORTS} gives
        // ACTION_SETTLE at position 0 and ACTION_SHOW_REPORTS at 1; null past the end.
        int counter = 0;
        for(Action n : actions){
            if(counter++ == position){
                return n;
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled(){
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void setActionEnabled(Action action, boolean isEnabled){
        // Flags are recorded only for actions in the set, but the list redraws either way.
        if(actions.contains(action)){
            actionStates.put(action, isEnabled);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        final View view;

        if(convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.cell_map_detail_action, parent, false);
        }else{
            view = convertView;
        }

        // Same positional walk as getItem, so rows match getItem's order.
        int counter = 0;
        Action curAction = null;
        for(Action n : actions){
            if(counter++ == position){
                curAction = n;
                break;
            }
        }

        if(curAction != null){
            final TextView textView = (TextView) view.findViewById(R.id.textView);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setImageResource(Action.getIconId(curAction));

            textView.setText(Loca.getString(Action.getResId(curAction)));
            // The label is drawn fully opaque when isEnabled reports true and at 0.4 alpha
            // otherwise; isEnabled returns true for every position.
            textView.setAlpha(isEnabled(position) ? 1f : 0.4f);
        }

        return view;
    }
}
