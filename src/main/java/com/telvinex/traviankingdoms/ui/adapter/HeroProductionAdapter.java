/*
 * Lists five production rows: an ALL row and the four resources WOOD, CLAY, IRON and CROP, each
 * with a label, an icon and an amount. The constructor builds the rows once in that fixed order
 * with amounts of 0. updateProduction copies amounts from a map keyed by type value and redraws.
 * getView shows the amount and either the dedicated ALL image or the row's own icon.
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
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.ArrayList;
import java.util.Map;

public class HeroProductionAdapter extends BaseAdapter {
    private Context context;
    /**
     * The row order fixed in the constructor gives the positions that indexOfType returns: ALL at
     * 0, then WOOD, CLAY, IRON and CROP.
     */
    private final ArrayList<ProductionType> productionTypes;

    public HeroProductionAdapter(Context context) {
        super();

        this.context = context;
        this.productionTypes = new ArrayList<>();

        productionTypes.add(new ProductionType(Resources.ResourcesType.ALL.getType(),
                context.getResources().getString(2131960787), 0, R.drawable.ic_resources_all));
        productionTypes.add(new ProductionType(Resources.ResourcesType.WOOD.getType(),
                context.getResources().getString(2131956595), 0, R.drawable.ic_wood));
        productionTypes.add(new ProductionType(Resources.ResourcesType.CLAY.getType(),
                context.getResources().getString(2131956596), 0, R.drawable.ic_clay));
        productionTypes.add(new ProductionType(Resources.ResourcesType.IRON.getType(),
                context.getResources().getString(2131956597), 0, R.drawable.ic_iron));
        productionTypes.add(new ProductionType(Resources.ResourcesType.CROP.getType(),
                context.getResources().getString(2131956598), 0, R.drawable.ic_crop));
    }

    @Override
    public int getCount() {
        return productionTypes.size();
    }

    @Override
    public ProductionType getItem(int position) {
        // Returns null for positions past the five rows.
        return productionTypes.size() > position ? productionTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the position of the row with that type value, e.g. WOOD's type gives 1. An unknown
     * type falls back to 0, the ALL row.
     */
    public int indexOfType(long type) {
        for (ProductionType productionType : productionTypes) {
            if (productionType.type == type) {
                return productionTypes.indexOf(productionType);
            }
        }

        return 0;
    }

    /**
     * Keys are looked up as boxed Integer type values and values are cast to Double and truncated,
     * so 12.7 shows as 12. Rows whose type is missing from the map keep their previous amount.
     */
    public void updateProduction(Map production) {
        for (ProductionType productionType : productionTypes) {
            if (production.containsKey(productionType.type)) {
                productionType.amount = ((Double) production.get(productionType.type)).intValue();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.cell_hero_production_type, parent, false);
        } else {
            view = convertView;
        }

        TextView textView = (TextView) view.findViewById(R.id.textView);
        // Amounts are formatted with Format_1.
        textView.setText(TravianNumberFormat.Format_1.format(getItem(position).amount));

        // Both branches set the visibility of both image views, because a recycled view may last
        // have shown the other kind of row.
        if (getItem(position).type == Resources.ResourcesType.ALL.getType()) {
            view.findViewById(R.id.imageView_all).setVisibility(View.VISIBLE);
            view.findViewById(R.id.imageView).setVisibility(View.GONE);
        }
        else {
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setImageResource(getItem(position).iconResId);

            view.findViewById(R.id.imageView_all).setVisibility(View.GONE);
            view.findViewById(R.id.imageView).setVisibility(View.VISIBLE);
        }

        return view;
    }

    public static class ProductionType {
        public final String label;
        public final int type;
        public final int iconResId;
        /**
         * The only mutable field; updateProduction overwrites it in place.
         */
        public int amount;

        public ProductionType(int type, String label, int amount, int iconResId) {
            this.type = type;
            this.label = label;
            this.amount = amount;
            this.iconResId = iconResId;
        }
    }
}
