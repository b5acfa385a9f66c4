/*
 * Binds six CheckBoxes under a LinearLayout root to final fields, using the same six IDs and
 * lookup order as IncRallypointFilterInBinding but inflating R.layout.inc_rallypoint_filter_out.
 * Construction runs inflate, then an optional addView, then bind. bind either returns an instance
 * with every field set or throws a NullPointerException naming the first ID it could not find. The
 * fields match IncRallypointFilterInBinding's names and types, but the two classes share no
 * supertype, so code must handle each class separately.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncRallypointFilterOutBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field number matches the ID suffix, e.g. incRallypointFilter1 comes from
     * R.id.inc_rallypoint_filter_1.
     */
    @NonNull
    public final CheckBox incRallypointFilter1;

    @NonNull
    public final CheckBox incRallypointFilter2;

    @NonNull
    public final CheckBox incRallypointFilter3;

    @NonNull
    public final CheckBox incRallypointFilter4;

    @NonNull
    public final CheckBox incRallypointFilter5;

    @NonNull
    public final CheckBox incRallypointFilter6;

    private IncRallypointFilterOutBinding(@NonNull LinearLayout rootView,
                                          @NonNull CheckBox incRallypointFilter1,
                                          @NonNull CheckBox incRallypointFilter2,
                                          @NonNull CheckBox incRallypointFilter3,
                                          @NonNull CheckBox incRallypointFilter4,
                                          @NonNull CheckBox incRallypointFilter5,
                                          @NonNull CheckBox incRallypointFilter6) {
        this.rootView = rootView;
        this.incRallypointFilter1 = incRallypointFilter1;
        this.incRallypointFilter2 = incRallypointFilter2;
        this.incRallypointFilter3 = incRallypointFilter3;
        this.incRallypointFilter4 = incRallypointFilter4;
        this.incRallypointFilter5 = incRallypointFilter5;
        this.incRallypointFilter6 = incRallypointFilter6;
    }

    /**
     * Returns the LinearLayout passed to bind, which is the inflated root when the instance came
     * from inflate.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, leaving attachment to the caller.
     */
    @NonNull
    public static IncRallypointFilterOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncRallypointFilterOutBinding inflate(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done by addView below, so bind receives the
        // inflated root, not the parent.
        View root = inflater.inflate(R.layout.inc_rallypoint_filter_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncRallypointFilterOutBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported below.
        int id;
        // id is rewritten before each of the six lookups, so at any break it names the lookup that
        // returned null.
        missingId: {
            id = R.id.inc_rallypoint_filter_1;
            CheckBox incRallypointFilter1 = ViewBindings.findChildViewById(rootView, id);
            if (incRallypointFilter1 == null) {
                break missingId;
            }

            id = R.id.inc_rallypoint_filter_2;
            CheckBox incRallypointFilter2 = ViewBindings.findChildViewById(rootView, id);
            if (incRallypointFilter2 == null) {
                break missingId;
            }

            id = R.id.inc_rallypoint_filter_3;
            CheckBox incRallypointFilter3 = ViewBindings.findChildViewById(rootView, id);
            if (incRallypointFilter3 == null) {
                break missingId;
            }

            id = R.id.inc_rallypoint_filter_4;
            CheckBox incRallypointFilter4 = ViewBindings.findChildViewById(rootView, id);
            if (incRallypointFilter4 == null) {
                break missingId;
            }

            id = R.id.inc_rallypoint_filter_5;
            CheckBox incRallypointFilter5 = ViewBindings.findChildViewById(rootView, id);
            if (incRallypointFilter5 == null) {
                break missingId;
            }

            id = R.id.inc_rallypoint_filter_6;
            CheckBox incRallypointFilter6 = ViewBindings.findChildViewById(rootView, id);
            if (incRallypointFilter6 == null) {
                break missingId;
            }

            // Casting the root is the last check; if the root is not a LinearLayout, this throws
            // ClassCastException even though every CheckBox was found.
            return new IncRallypointFilterOutBinding((LinearLayout) rootView, incRallypointFilter1,
                    incRallypointFilter2, incRallypointFilter3, incRallypointFilter4, incRallypointFilter5,
                    incRallypointFilter6);
        }
        // Example: with only inc_rallypoint_filter_6 missing, the first five lookups succeed and
        // the sixth breaks with id at that ID. The thrown message then contains its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
