/*
 * Binds an info popup rooted in a LinearLayout to seven required children: two info tables, a
 * description text, two linear layouts for requirements, and two content boxes for troop
 * properties and requirements. bind queries them in declaration order and constructs the binding
 * only after all seven are found. The first missing one ends the search and produces an exception
 * naming it. Every field is final and is set once by the private constructor.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public final class PopupContentInfoBinding {
    private final LinearLayout root;

    public final TravianInfoTable resourceTable;

    public final TravianInfoTable valueTable;

    public final TextView descriptionText;

    public final LinearLayout requirementsLayout;

    public final LinearLayout requirementsMainLayout;

    public final ContentBoxView troopPropertiesBox;

    public final ContentBoxView troopRequirementsBox;

    /**
     * Arguments arrive in the same order that bind finds the views, and each is stored unchanged.
     */
    private PopupContentInfoBinding(LinearLayout root, TravianInfoTable resourceTable,
            TravianInfoTable valueTable, TextView descriptionText, LinearLayout requirementsLayout,
            LinearLayout requirementsMainLayout, ContentBoxView troopPropertiesBox,
            ContentBoxView troopRequirementsBox) {
        this.root = root;
        this.resourceTable = resourceTable;
        this.valueTable = valueTable;
        this.descriptionText = descriptionText;
        this.requirementsLayout = requirementsLayout;
        this.requirementsMainLayout = requirementsMainLayout;
        this.troopPropertiesBox = troopPropertiesBox;
        this.troopRequirementsBox = troopRequirementsBox;
    }

    public static PopupContentInfoBinding bind(View view) {
        int id;
        // Every lookup follows the same pattern: set id, find, break on null. Assigning id before
        // the find is what lets the throw name the right view; moving the assignment after the
        // find would report the previous ID.
        missingId: {
            id = R.id.puContentInfo_resourceTable;
            TravianInfoTable resourceTable = ((TravianInfoTable) (ViewBindings.findChildViewById(view, id)));
            if (resourceTable == null) {
                break missingId;
            }
            id = R.id.puContentInfo_valueTable;
            TravianInfoTable valueTable = ((TravianInfoTable) (ViewBindings.findChildViewById(view, id)));
            if (valueTable == null) {
                break missingId;
            }
            // pu_info_description_tv is also the description ID that
            // PopupContentFarmlistTroopsBinding requires.
            id = R.id.pu_info_description_tv;
            TextView descriptionText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.pu_info_requirements_ll;
            LinearLayout requirementsLayout = ((LinearLayout) (ViewBindings.findChildViewById(view, id)));
            if (requirementsLayout == null) {
                break missingId;
            }
            id = R.id.pu_info_requirements_main_ll;
            LinearLayout requirementsMainLayout = ((LinearLayout) (ViewBindings.findChildViewById(view, id)));
            if (requirementsMainLayout == null) {
                break missingId;
            }
            id = R.id.pu_info_troop_properties;
            ContentBoxView troopPropertiesBox = ((ContentBoxView) (ViewBindings.findChildViewById(view, id)));
            if (troopPropertiesBox == null) {
                break missingId;
            }
            id = R.id.pu_info_troop_requirements;
            ContentBoxView troopRequirementsBox = ((ContentBoxView) (ViewBindings.findChildViewById(view, id)));
            if (troopRequirementsBox == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned non-null. The root cast throws
            // ClassCastException if view is not a LinearLayout.
            return new PopupContentInfoBinding((LinearLayout) view, resourceTable, valueTable,
                    descriptionText, requirementsLayout, requirementsMainLayout, troopPropertiesBox,
                    troopRequirementsBox);
        }
        // For example, if the troop properties box is absent, the five lookups before it succeed,
        // the sixth breaks out, and the message names pu_info_troop_properties.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
