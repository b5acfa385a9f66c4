/*
 * Holds the three views of one kingdom ranking row: hero image, name and treasures text. The row
 * is created by the static `inflate`, and the constructor finds its child views once. The setters
 * only write to these cached views.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;

public class EoGKingdomRankingViewHolder {

    public View view;
    EoGWHeroView heroView;
    TextView nameView;
    TextView treasuresView;

    public EoGKingdomRankingViewHolder(View convertView) {
        view = convertView;
        heroView = view.findViewById(R.id.eogw_hero_display);
        nameView = view.findViewById(R.id.eogw_hero_name_textview);
        treasuresView = view.findViewById(R.id.eogw_hero_treasures_textview);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters and the
     * caller adds the row itself.
     */
    public static View inflate(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.cell_eogw_kingdom_ranking, parent, false);
    }

    /**
     * The icon goes on the left side at its intrinsic size; the zeros leave the other sides
     * without a drawable.
     */
    public void setTreasures(String text, int drawableId) {
        treasuresView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        treasuresView.setText(text);
    }

    public void setName(String text) {
        nameView.setText(text);
    }

    public void setHero(Integer heroId) {
        heroView.showHeroImage(heroId);
    }
}
