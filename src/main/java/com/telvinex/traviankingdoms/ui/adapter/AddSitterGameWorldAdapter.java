/*
 * Feeds game worlds to a spinner as one text row per world showing the world's name. setWorlds
 * supplies the list and triggers a redraw. Each row is finished by the
 * AbstractTravianSpinnerAdapter base through super.getView.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;

import java.util.List;

public class AddSitterGameWorldAdapter extends AbstractTravianSpinnerAdapter<GameWorld> {

    /**
     * Raw list of GameWorld entries. It stays null until setWorlds receives a non-null list, and
     * getCount reports zero rows while it is null.
     */
    private List worlds;

    @Override
    public int getCount() {
        return worlds != null ? worlds.size() : 0;
    }

    @Override
    public long getItemId (int i){
        // The row id comes from the world's consumers id rather than from the row position.
        return ((GameWorld)worlds.get(i)).getConsumersId();
    }

    @Override
    public GameWorld getItem(int i) {
        return (GameWorld) worlds.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GameWorld gameWorld = getWorld(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_simple_textview, parent, false);
        }

        if (gameWorld != null) {
            ((TextView)convertView.findViewById(R.id.textView)).setText(gameWorld.getWorldName());
        }

        convertView.setBackgroundResource(R.drawable.bg_card_frame_bottom);
        return super.getView(position, convertView, parent);
    }

    public GameWorld getWorld(int position) {

        // Returns null when there is no list, or when the base reports no selected position (-1).
        // The row then keeps the text of its recycled view.
        if (worlds == null || worlds.isEmpty() || getSelectedPosition() == -1) {
            return null;
        }

        return (GameWorld) worlds.get(position);
    }

    public void setWorlds(List worlds) {
        // A null list is ignored and the previous worlds stay, but the views are still notified.
        if (worlds != null) {
            this.worlds = worlds;
        }
        notifyDataSetChanged();
    }

    public AddSitterGameWorldAdapter(Context context) {super(context);}

}
