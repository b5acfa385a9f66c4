/*
 * Binds the views of the merge_cell_embassy_oasis_slot layout into one object of typed, final
 * references. inflate creates the layout without attaching it, adds it to the parent if asked, and
 * then hands the root to bind. bind looks up each of the sixteen child IDs in turn and throws at
 * the first one that is absent, naming it. When all sixteen are present, bind passes them with the
 * root to the private constructor. Callers then read the public fields instead of searching the
 * view tree again.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;

/**
 * Every public field is set once in the constructor. bind checks each reference for null before
 * building an instance, so no field of a returned object is null.
 */
public final class MergeCellEmbassyOasisSlotBinding {
    /**
     * Root of the inflated layout, cast to ConstraintLayout in bind. It is reached through getRoot
     * rather than as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View cellOasisDivider;

    @NonNull
    public final ImageView cellOasisIcon;

    /**
     * A ConstraintLayout Group helper: setting its visibility applies that visibility to every
     * view it references, so those views can be shown or hidden together.
     */
    @NonNull
    public final Group cellOasisOccupiedGroup;

    @NonNull
    public final TravianSpinner cellOasisSlotAbstractSpinner;

    @NonNull
    public final View cellOasisSlotBackground;

    @NonNull
    public final TextView cellOasisSlotBonus1;

    @NonNull
    public final ImageView cellOasisSlotBonus1Img;

    @NonNull
    public final TextView cellOasisSlotBonus2;

    /**
     * Also a Group, so its visibility drives the views it references, separately from
     * cellOasisOccupiedGroup.
     */
    @NonNull
    public final Group cellOasisSlotBonus2Group;

    @NonNull
    public final ImageView cellOasisSlotBonus2Img;

    @NonNull
    public final View cellOasisSlotButtonBackground;

    @NonNull
    public final ConstraintLayout cellOasisSlotButtonLayout;

    @NonNull
    public final View cellOasisSlotDivider;

    @NonNull
    public final TextView cellOasisSlotNumber;

    @NonNull
    public final TextView cellOasisSlotText;

    @NonNull
    public final TextView cellOasisSlotVillage;

    /**
     * Private, so bind is the only way to get an instance. It stores the references exactly as
     * bind passes them, in parameter order.
     */
    private MergeCellEmbassyOasisSlotBinding(@NonNull ConstraintLayout rootView,
            @NonNull View cellOasisDivider, @NonNull ImageView cellOasisIcon,
            @NonNull Group cellOasisOccupiedGroup,
            @NonNull TravianSpinner cellOasisSlotAbstractSpinner,
            @NonNull View cellOasisSlotBackground, @NonNull TextView cellOasisSlotBonus1,
            @NonNull ImageView cellOasisSlotBonus1Img, @NonNull TextView cellOasisSlotBonus2,
            @NonNull Group cellOasisSlotBonus2Group, @NonNull ImageView cellOasisSlotBonus2Img,
            @NonNull View cellOasisSlotButtonBackground,
            @NonNull ConstraintLayout cellOasisSlotButtonLayout, @NonNull View cellOasisSlotDivider,
            @NonNull TextView cellOasisSlotNumber, @NonNull TextView cellOasisSlotText,
            @NonNull TextView cellOasisSlotVillage) {
        this.rootView = rootView;
        this.cellOasisDivider = cellOasisDivider;
        this.cellOasisIcon = cellOasisIcon;
        this.cellOasisOccupiedGroup = cellOasisOccupiedGroup;
        this.cellOasisSlotAbstractSpinner = cellOasisSlotAbstractSpinner;
        this.cellOasisSlotBackground = cellOasisSlotBackground;
        this.cellOasisSlotBonus1 = cellOasisSlotBonus1;
        this.cellOasisSlotBonus1Img = cellOasisSlotBonus1Img;
        this.cellOasisSlotBonus2 = cellOasisSlotBonus2;
        this.cellOasisSlotBonus2Group = cellOasisSlotBonus2Group;
        this.cellOasisSlotBonus2Img = cellOasisSlotBonus2Img;
        this.cellOasisSlotButtonBackground = cellOasisSlotButtonBackground;
        this.cellOasisSlotButtonLayout = cellOasisSlotButtonLayout;
        this.cellOasisSlotDivider = cellOasisSlotDivider;
        this.cellOasisSlotNumber = cellOasisSlotNumber;
        this.cellOasisSlotText = cellOasisSlotText;
        this.cellOasisSlotVillage = cellOasisSlotVillage;
    }

    /**
     * Returns the same ConstraintLayout that bind received, which is the view to place in a
     * hierarchy.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so inflate returns the layout root itself
     * rather than the parent; parent still supplies layout params. When attachToParent is true,
     * parent must be non-null, because parent.addView is then called on it and a null parent
     * throws NullPointerException.
     */
    @NonNull
    public static MergeCellEmbassyOasisSlotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.merge_cell_embassy_oasis_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. A missing view therefore throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Each lookup assigns id first and then breaks on null, so on exit id holds the first missing
     * ID in this order. For example, if both cell_oasis_icon and cell_oasis_slot_village are
     * absent, only cell_oasis_icon is reported.
     */
    @NonNull
    public static MergeCellEmbassyOasisSlotBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // This block never completes normally: it either returns an instance or breaks out. The
        // code after it runs only when a required view was not found.
        missingId: {
            id = R.id.cell_oasis_divider;
            View cellOasisDivider = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisDivider == null) {
                break missingId;
            }

            id = R.id.cell_oasis_icon;
            ImageView cellOasisIcon = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisIcon == null) {
                break missingId;
            }

            id = R.id.cell_oasis_occupied_group;
            Group cellOasisOccupiedGroup = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisOccupiedGroup == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_abstractSpinner;
            // The declared type of each local sets the type the generic lookup is cast to. A view
            // with this ID but of another class makes the assignment throw ClassCastException
            // instead of breaking out.
            TravianSpinner cellOasisSlotAbstractSpinner = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotAbstractSpinner == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_background;
            View cellOasisSlotBackground = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotBackground == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_bonus1;
            TextView cellOasisSlotBonus1 = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotBonus1 == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_bonus1_img;
            ImageView cellOasisSlotBonus1Img = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotBonus1Img == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_bonus2;
            TextView cellOasisSlotBonus2 = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotBonus2 == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_bonus2_group;
            Group cellOasisSlotBonus2Group = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotBonus2Group == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_bonus2_img;
            ImageView cellOasisSlotBonus2Img = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotBonus2Img == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_button_background;
            View cellOasisSlotButtonBackground = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotButtonBackground == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_button_layout;
            ConstraintLayout cellOasisSlotButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotButtonLayout == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_divider;
            View cellOasisSlotDivider = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotDivider == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_number;
            TextView cellOasisSlotNumber = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotNumber == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_text;
            TextView cellOasisSlotText = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotText == null) {
                break missingId;
            }

            id = R.id.cell_oasis_slot_village;
            TextView cellOasisSlotVillage = ViewBindings.findChildViewById(rootView, id);
            if (cellOasisSlotVillage == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed. A root that is not a
            // ConstraintLayout therefore raises ClassCastException, not the missing-view error.
            return new MergeCellEmbassyOasisSlotBinding((ConstraintLayout) rootView, cellOasisDivider,
                    cellOasisIcon, cellOasisOccupiedGroup, cellOasisSlotAbstractSpinner,
                    cellOasisSlotBackground, cellOasisSlotBonus1, cellOasisSlotBonus1Img,
                    cellOasisSlotBonus2, cellOasisSlotBonus2Group, cellOasisSlotBonus2Img,
                    cellOasisSlotButtonBackground, cellOasisSlotButtonLayout, cellOasisSlotDivider,
                    cellOasisSlotNumber, cellOasisSlotText, cellOasisSlotVillage);
        }
        // getResourceName turns the int into the package:type/entry form, so a missing
        // cell_oasis_icon is reported as package:id/cell_oasis_icon rather than as a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown with the resource name appended, even though nothing was
        // dereferenced; no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
