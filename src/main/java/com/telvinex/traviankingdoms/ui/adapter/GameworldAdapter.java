/*
 * Lists game worlds, one item_row_gameworld row each, showing the world name, the avatar name when
 * present, and a maintenance alert icon. setGameworlds swaps the list and re-enables the adapter.
 * setEnabled toggles whether the icon reacts to taps and dims it to half alpha. When a callback is
 * set, tapping the icon passes that row's data to it. The enabled flag is read at tap time, so
 * disabling after binding still blocks clicks.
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
import com.telvinex.traviankingdoms.jni.MellonController;

import java.util.ArrayList;
import java.util.List;

public class GameworldAdapter extends BaseAdapter {

    List<MellonController.V12.GameworldData> gameworlds = new ArrayList<>();
    Context context;
    GameworldAdapter$PlayNowCallback playNowCallback;
    /**
     * Read when binding, for alpha and the view's enabled state, and again inside click listeners
     * at tap time.
     */
    boolean enabled;

    public GameworldAdapter(Context c) {
        context = c;
    }

    public void setGameworlds(List<MellonController.V12.GameworldData> gameworlds) {
        this.gameworlds = gameworlds;
        // Any new list re-enables the rows, whatever setEnabled last set.
        this.enabled = true;
        this.notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    public void setPlayNowCallback(GameworldAdapter$PlayNowCallback playNowCallback) {
        this.playNowCallback = playNowCallback;
    }

    @Override
    public int getCount() {
        return gameworlds.size();

    }

    @Override
    public Object getItem(int position) {
        return getGameworld(position);
    }

    public MellonController.V12.GameworldData getGameworld(int position) {
        // Positions past the end yield null, and getView then leaves a recycled row's text and
        // listener as they were; negative positions still throw.
        return position < gameworlds.size() ? gameworlds.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MellonController.V12.GameworldData data = getGameworld(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_row_gameworld, parent, false);
        }

        ImageView maintenanceIcon = ((ImageView) convertView.findViewById(R.id.item_row_gameworld_maintenance));
        if( data != null && data.isInMaintenance() && maintenanceIcon != null ) {
            maintenanceIcon.setImageResource(R.drawable.mt_alert);
        } else if( maintenanceIcon != null ) {
            maintenanceIcon.setImageDrawable(null);
        }

        TextView t = ((TextView) convertView.findViewById(R.id.item_row_gameworld_text));
        // Same view id as maintenanceIcon, so the tap target is the maintenance icon view itself.
        ImageView playNow = ((ImageView) convertView.findViewById(R.id.item_row_gameworld_maintenance));

        if (data != null) {
            if (data.avatarName.isEmpty()) {
                t.setText(data.name);
            } else {
                t.setText(data.name + " - " + data.avatarName);
            }
            if (playNowCallback != null) {
                playNow.setVisibility(View.VISIBLE);
                playNow.setEnabled(enabled);
                // Alpha is reset to 1 first so a recycled dimmed view is restored; 0.5 marks the
                // disabled state.
                playNow.setAlpha(1.0f);
                if (!enabled) {
                    playNow.setAlpha(0.5f);
                }
                playNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the adapter's current enabled field, not its value at bind time.
                        if( enabled ) {
                            playNowCallback.onPlayNow(data);
                        }
                    }
                });
            }
        }

        return convertView;
    }
}
