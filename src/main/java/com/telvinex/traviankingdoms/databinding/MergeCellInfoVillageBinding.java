/*
 * Binds four label-and-value text pairs and a Barrier from an already inflated layout whose root
 * is a ConstraintContentBoxView. bind looks up nine IDs in a fixed order and throws a
 * NullPointerException naming the first one absent. Otherwise it casts the root and passes all
 * nine views, with the root, to the private constructor. Only bind creates instances, and its
 * checks make every field non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

public final class MergeCellInfoVillageBinding {
    /**
     * Held as ConstraintContentBoxView, the type bind casts the root to; a root of any other class
     * fails that cast.
     */
    @NonNull
    private final ConstraintContentBoxView rootView;

    @NonNull
    public final TextView kingdomLabel;

    @NonNull
    public final TextView kingdomValue;

    /**
     * A ConstraintLayout Barrier places itself at the edge of the views it references and draws
     * nothing. It is bound like the text views but holds no text.
     */
    @NonNull
    public final Barrier labelBarrier;

    @NonNull
    public final TextView playerLabel;

    @NonNull
    public final TextView playerValue;

    @NonNull
    public final TextView populationLabel;

    @NonNull
    public final TextView populationValue;

    @NonNull
    public final TextView tribeLabel;

    @NonNull
    public final TextView tribeValue;

    /**
     * Private; the nine child views arrive in the same order bind looks them up.
     */
    private MergeCellInfoVillageBinding(@NonNull ConstraintContentBoxView rootView,
            @NonNull TextView kingdomLabel, @NonNull TextView kingdomValue,
            @NonNull Barrier labelBarrier, @NonNull TextView playerLabel,
            @NonNull TextView playerValue, @NonNull TextView populationLabel,
            @NonNull TextView populationValue, @NonNull TextView tribeLabel,
            @NonNull TextView tribeValue) {
        this.rootView = rootView;
        this.kingdomLabel = kingdomLabel;
        this.kingdomValue = kingdomValue;
        this.labelBarrier = labelBarrier;
        this.playerLabel = playerLabel;
        this.playerValue = playerValue;
        this.populationLabel = populationLabel;
        this.populationValue = populationValue;
        this.tribeLabel = tribeLabel;
        this.tribeValue = tribeValue;
    }

    /**
     * The order is kingdom, label_barrier, player, population, tribe. The barrier is checked
     * between kingdom and player, so if label_barrier and player_label are both absent, the
     * message names label_barrier.
     */
    @NonNull
    public static MergeCellInfoVillageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.kingdom_label;
            TextView kingdomLabel = ViewBindings.findChildViewById(rootView, id);
            if (kingdomLabel == null) {
                break missingId;
            }

            id = R.id.kingdom_value;
            TextView kingdomValue = ViewBindings.findChildViewById(rootView, id);
            if (kingdomValue == null) {
                break missingId;
            }

            id = R.id.label_barrier;
            Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
            if (labelBarrier == null) {
                break missingId;
            }

            id = R.id.player_label;
            TextView playerLabel = ViewBindings.findChildViewById(rootView, id);
            if (playerLabel == null) {
                break missingId;
            }

            id = R.id.player_value;
            TextView playerValue = ViewBindings.findChildViewById(rootView, id);
            if (playerValue == null) {
                break missingId;
            }

            id = R.id.population_label;
            TextView populationLabel = ViewBindings.findChildViewById(rootView, id);
            if (populationLabel == null) {
                break missingId;
            }

            id = R.id.population_value;
            TextView populationValue = ViewBindings.findChildViewById(rootView, id);
            if (populationValue == null) {
                break missingId;
            }

            id = R.id.tribe_label;
            TextView tribeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tribeLabel == null) {
                break missingId;
            }

            id = R.id.tribe_value;
            TextView tribeValue = ViewBindings.findChildViewById(rootView, id);
            if (tribeValue == null) {
                break missingId;
            }

            // The cast to ConstraintContentBoxView happens only after all nine lookups succeed.
            return new MergeCellInfoVillageBinding((ConstraintContentBoxView) rootView,
                    kingdomLabel, kingdomValue, labelBarrier, playerLabel, playerValue,
                    populationLabel, populationValue, tribeLabel, tribeValue);
        }
        // Gives the package:id/name form of the failing ID, for example package:id/tribe_value
        // when only the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
