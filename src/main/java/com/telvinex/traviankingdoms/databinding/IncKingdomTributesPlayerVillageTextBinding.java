/*
 * Exposes the children of a ConstraintLayout-rooted layout as typed final fields: two icons, two
 * AutofitTextViews, a plain TextView and two plain Views. The one-argument inflate delegates to
 * the three-argument one with no parent. That method inflates, optionally attaches, and passes the
 * root to bind. bind resolves each child in a fixed order and either returns a complete instance
 * or throws, naming the first absent ID. rootLayout and the private rootView are the same object.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.evralin.view.AutofitTextView;
import com.telvinex.traviankingdoms.R;

public final class IncKingdomTributesPlayerVillageTextBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final View ovDivider;

    @NonNull
    public final ImageView playerIcon;

    @NonNull
    public final AutofitTextView playerName;

    @NonNull
    public final TextView textView;

    /**
     * Set by casting the root in bind, not by an ID lookup, so it is always the object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView villageIcon;

    @NonNull
    public final AutofitTextView villageName;

    private IncKingdomTributesPlayerVillageTextBinding(@NonNull ConstraintLayout rootView,
                                                       @NonNull View background,
                                                       @NonNull View ovDivider,
                                                       @NonNull ImageView playerIcon,
                                                       @NonNull AutofitTextView playerName,
                                                       @NonNull TextView textView,
                                                       @NonNull ConstraintLayout rootLayout,
                                                       @NonNull ImageView villageIcon,
                                                       @NonNull AutofitTextView villageName) {
        this.rootView = rootView;
        this.background = background;
        this.ovDivider = ovDivider;
        this.playerIcon = playerIcon;
        this.playerName = playerName;
        this.textView = textView;
        this.rootLayout = rootLayout;
        this.villageIcon = villageIcon;
        this.villageName = villageName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the returned root is detached and the caller must
     * add it to a hierarchy itself.
     */
    @NonNull
    public static IncKingdomTributesPlayerVillageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncKingdomTributesPlayerVillageTextBinding inflate(@NonNull LayoutInflater inflater,
                                                                     ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, while the parent passed
        // here still lets the inflater build layout params for the root. With attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.inc_kingdom_tributes_player_village_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncKingdomTributesPlayerVillageTextBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.ov_divider;
            View ovDivider = ViewBindings.findChildViewById(rootView, id);
            if (ovDivider == null) {
                break missingId;
            }

            id = R.id.player_icon;
            ImageView playerIcon = ViewBindings.findChildViewById(rootView, id);
            if (playerIcon == null) {
                break missingId;
            }

            id = R.id.player_name;
            AutofitTextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast sits between lookups. If the root is not a ConstraintLayout this
            // throws ClassCastException before village_icon and village_name are checked, so a
            // missing village view would then surface as the cast error, not the missing-view
            // message.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.village_icon;
            ImageView villageIcon = ViewBindings.findChildViewById(rootView, id);
            if (villageIcon == null) {
                break missingId;
            }

            id = R.id.village_name;
            // Declared as AutofitTextView, so a view of another type carrying this ID fails the
            // inferred cast instead of breaking to the error path.
            AutofitTextView villageName = ViewBindings.findChildViewById(rootView, id);
            if (villageName == null) {
                break missingId;
            }

            return new IncKingdomTributesPlayerVillageTextBinding((ConstraintLayout) rootView, background,
                    ovDivider, playerIcon, playerName, textView, rootLayout, villageIcon, villageName);
        }
        // For example, if player_icon is absent, id still holds R.id.player_icon when the break
        // lands here, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
