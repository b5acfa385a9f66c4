/*
 * Binds a ConstraintLayout currency button to its gold icon and text, its silver icon and text,
 * and a sale indicator image. The caller supplies an already inflated root. bind checks the five
 * children in a fixed order and throws, naming the first one absent. The binding only stores the
 * views and changes none of them.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncGoldSilverButtonBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Gold and silver each come as an icon plus a text field, looked up as separate children.
     */
    public final ImageView goldIcon;

    public final TextView goldText;

    public final ImageView silverIcon;

    public final TextView silverText;

    /**
     * Required like the others: a layout without sale_indicator cannot be bound, even if the
     * indicator would be hidden.
     */
    public final ImageView saleIndicator;

    private IncGoldSilverButtonBinding(ConstraintLayout rootLayout, ImageView goldIcon,
            TextView goldText, ImageView silverIcon, TextView silverText, ImageView saleIndicator) {
        this.rootLayout = rootLayout;
        this.goldIcon = goldIcon;
        this.goldText = goldText;
        this.silverIcon = silverIcon;
        this.silverText = silverText;
        this.saleIndicator = saleIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static IncGoldSilverButtonBinding bind(View rootView) {
        int id;
        // Order is gold icon, gold text, silver icon, silver text, sale indicator; if both silver
        // views are missing, only info_bar_silver_icon is reported.
        missingId: {
            id = R.id.info_bar_gold_icon;
            ImageView goldIcon = ViewBindings.findChildViewById(rootView, id);
            if (goldIcon == null) {
                break missingId;
            }

            id = R.id.info_bar_gold_txt;
            TextView goldText = ViewBindings.findChildViewById(rootView, id);
            if (goldText == null) {
                break missingId;
            }

            id = R.id.info_bar_silver_icon;
            ImageView silverIcon = ViewBindings.findChildViewById(rootView, id);
            if (silverIcon == null) {
                break missingId;
            }

            id = R.id.info_bar_silver_txt;
            TextView silverText = ViewBindings.findChildViewById(rootView, id);
            if (silverText == null) {
                break missingId;
            }

            // The last lookup, so a missing sale indicator is reported only when all four currency
            // views exist.
            id = R.id.sale_indicator;
            ImageView saleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (saleIndicator == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast runs after all lookups, so a wrong
            // root type throws ClassCastException only when every child exists.
            return new IncGoldSilverButtonBinding((ConstraintLayout) rootView, goldIcon, goldText,
                    silverIcon, silverText, saleIndicator);
        }
        // Only a break reaches here; the stored id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
