/*
 * Holds typed references to the nine views of an embassy popup for founding a kingdom: seven
 * TextViews, a button and a tag input, all under a LinearLayout root. There is no inflate method,
 * so the caller inflates the layout and passes its root to bind, which builds the instance.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopUpEmbassyFoundKingdomBinding {
    /**
     * The root handed to bind, returned by getRoot.
     */
    private final LinearLayout rootView;
    public final TextView coronationTimeInformation;
    public final TextView endOfGameWarning;
    public final Button foundKingdomButton;
    public final TextView foundKingdomWarning;
    public final TextView kingdomChangeDeniedWarning;
    public final TextView kingdomNameWarning;
    /**
     * The only editable view bound here, found under kingdom_tag_edit_text.
     */
    public final EditText kingdomTagEditText;
    public final TextView stolenGoodsInformation;
    public final TextView vacationModeWarning;

    /**
     * The seven TextView arguments are told apart only by position. Their order must match the
     * assignments below and the constructor call at the end of bind.
     */
    private PopUpEmbassyFoundKingdomBinding(LinearLayout linearLayout, TextView textView, TextView textView2, Button button, TextView textView3, TextView textView7, TextView textView4, EditText editText, TextView textView5, TextView textView6) {
        this.rootView = linearLayout;
        this.coronationTimeInformation = textView;
        this.endOfGameWarning = textView2;
        this.foundKingdomButton = button;
        this.foundKingdomWarning = textView3;
        this.kingdomChangeDeniedWarning = textView7;
        this.kingdomNameWarning = textView4;
        this.kingdomTagEditText = editText;
        this.stolenGoodsInformation = textView5;
        this.vacationModeWarning = textView6;
    }

    /**
     * All nine views are required. Lookups stop at the first one that returns null, and that ID
     * is then named in the exception. A view of the wrong class under a known ID throws
     * ClassCastException instead.
     */
    public static PopUpEmbassyFoundKingdomBinding bind(View view) {
        int id = R.id.coronation_time_information;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.end_of_game_warning;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.found_kingdom_button;
                Button button = (Button)ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    id = R.id.found_kingdom_warning;
                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = R.id.kingdom_change_denied_warning;
                        // The fifth lookup, between textView3 and textView4. Its variable number
                        // does not follow the lookup order, but it is passed fifth in the
                        // constructor call, which matches it to kingdomChangeDeniedWarning.
                        TextView textView7 = (TextView)ViewBindings.findChildViewById(view, id);
                        if (textView7 != null) {
                            id = R.id.kingdom_name_warning;
                            TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView4 != null) {
                                id = R.id.kingdom_tag_edit_text;
                                EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
                                if (editText != null) {
                                    id = R.id.stolen_goods_information;
                                    TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (textView5 != null) {
                                        id = R.id.vacation_mode_warning;
                                        TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                                        if (textView6 != null) {
                                            // The root is cast to LinearLayout, so a root of
                                            // another class fails here after all nine lookups have
                                            // succeeded.
                                            return new PopUpEmbassyFoundKingdomBinding((LinearLayout)view, textView, textView2, button, textView3, textView7, textView4, editText, textView5, textView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only vacation_mode_warning is absent, the eight earlier lookups succeed,
        // id ends as R.id.vacation_mode_warning, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same view object that was passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
