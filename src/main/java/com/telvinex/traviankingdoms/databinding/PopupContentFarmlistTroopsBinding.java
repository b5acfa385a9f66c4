/*
 * Gives typed access to the views of a troop-editing popup: a grid, a save button, a description
 * text, a slider, and a warning container with its text. bind resolves all six children under the
 * given root in a fixed order. It builds the binding only if every one is present, and otherwise
 * throws with the name of the first ID that failed; every field is final, so the instance never
 * changes afterwards.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class PopupContentFarmlistTroopsBinding {
    /**
     * Root view given to bind, cast to LinearLayout.
     */
    private final LinearLayout root;

    public final ExpandGridView troopsTable;

    public final RequestButton saveButton;

    public final TextView descriptionText;

    public final TravianSlider slider;

    public final LinearLayout warningContainer;

    public final TextView warningText;

    private PopupContentFarmlistTroopsBinding(LinearLayout root, ExpandGridView troopsTable,
            RequestButton saveButton, TextView descriptionText, TravianSlider slider,
            LinearLayout warningContainer, TextView warningText) {
        this.root = root;
        this.troopsTable = troopsTable;
        this.saveButton = saveButton;
        this.descriptionText = descriptionText;
        this.slider = slider;
        this.warningContainer = warningContainer;
        this.warningText = warningText;
    }

    public static PopupContentFarmlistTroopsBinding bind(View view) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below with id still
        // set to that lookup's ID. Later lookups are never attempted, so only the first absent
        // view is reported.
        missingId: {
            id = R.id.pu_edittroops_table;
            ExpandGridView troopsTable = ((ExpandGridView) (ViewBindings.findChildViewById(view, id)));
            if (troopsTable == null) {
                break missingId;
            }
            id = R.id.pu_farmlist_save_btn;
            RequestButton saveButton = ((RequestButton) (ViewBindings.findChildViewById(view, id)));
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.pu_info_description_tv;
            TextView descriptionText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.pu_slider;
            TravianSlider slider = ((TravianSlider) (ViewBindings.findChildViewById(view, id)));
            if (slider == null) {
                break missingId;
            }
            // These two warning IDs are the same R.id constants that
            // PopupContentFarmlistCreateBinding looks up, so renaming either resource affects both
            // bindings.
            id = R.id.pu_warning_container;
            LinearLayout warningContainer = ((LinearLayout) (ViewBindings.findChildViewById(view, id)));
            if (warningContainer == null) {
                break missingId;
            }
            id = R.id.pu_warning_tv;
            TextView warningText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (warningText == null) {
                break missingId;
            }
            return new PopupContentFarmlistTroopsBinding((LinearLayout) view, troopsTable,
                    saveButton, descriptionText, slider, warningContainer, warningText);
        }
        // Reached only through a break. The NullPointerException message ends with the resource
        // name, for example one ending in id/pu_slider when the slider is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
