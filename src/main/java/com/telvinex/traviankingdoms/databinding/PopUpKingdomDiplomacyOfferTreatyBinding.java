/*
 * Binds the popup for offering a kingdom diplomacy treaty to typed fields: a submit button, a
 * countdown text, a kingdom search field, three treaty-type radio buttons and their radio group,
 * two content containers and a warning text. Unlike the cell bindings, it offers no inflate
 * method, so callers inflate the layout elsewhere and pass the resulting view to bind. bind looks
 * up ten children by id in a fixed order and builds the object only when all are present, so every
 * public field is non-null on success. The root must be a ConstraintLayout because bind casts it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class PopUpKingdomDiplomacyOfferTreatyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RequestButton buttonOfferKingdomTreaty;

  @NonNull
  public final CountdownTextView countdownText;

  @NonNull
  public final AutocompleteSearchView etOtherKingdomTag;

  @NonNull
  public final ConstraintContentBoxView kingdomNameContainer;

  @NonNull
  public final RadioButton rbKingdomDiplomacyBnd;

  @NonNull
  public final RadioButton rbKingdomDiplomacyNap;

  @NonNull
  public final RadioButton rbKingdomDiplomacyWar;

  @NonNull
  public final RadioGroup rgKingdomTreatyType;

  @NonNull
  public final ConstraintContentBoxView treatyTypeContainer;

  @NonNull
  public final TextView warning;

  private PopUpKingdomDiplomacyOfferTreatyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RequestButton buttonOfferKingdomTreaty, @NonNull CountdownTextView countdownText,
      @NonNull AutocompleteSearchView etOtherKingdomTag,
      @NonNull ConstraintContentBoxView kingdomNameContainer,
      @NonNull RadioButton rbKingdomDiplomacyBnd, @NonNull RadioButton rbKingdomDiplomacyNap,
      @NonNull RadioButton rbKingdomDiplomacyWar, @NonNull RadioGroup rgKingdomTreatyType,
      @NonNull ConstraintContentBoxView treatyTypeContainer, @NonNull TextView warning) {
    this.rootView = rootView;
    this.buttonOfferKingdomTreaty = buttonOfferKingdomTreaty;
    this.countdownText = countdownText;
    this.etOtherKingdomTag = etOtherKingdomTag;
    this.kingdomNameContainer = kingdomNameContainer;
    this.rbKingdomDiplomacyBnd = rbKingdomDiplomacyBnd;
    this.rbKingdomDiplomacyNap = rbKingdomDiplomacyNap;
    this.rbKingdomDiplomacyWar = rbKingdomDiplomacyWar;
    this.rgKingdomTreatyType = rgKingdomTreatyType;
    this.treatyTypeContainer = treatyTypeContainer;
    this.warning = warning;
  }

  @NonNull
  public static PopUpKingdomDiplomacyOfferTreatyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The ten lookups run top to bottom, and the first null ends the block. For example, if the
    // button, countdown and search field are found but kingdom_name_container is missing, id holds
    // that container's id at the break and the error names it, while the radio buttons and later
    // views go unchecked.
    missingId: {
      id = R.id.button_offer_kingdom_treaty;
      RequestButton buttonOfferKingdomTreaty = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferKingdomTreaty == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      CountdownTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.et_other_kingdom_tag;
      AutocompleteSearchView etOtherKingdomTag = ViewBindings.findChildViewById(rootView, id);
      if (etOtherKingdomTag == null) {
        break missingId;
      }

      id = R.id.kingdom_name_container;
      ConstraintContentBoxView kingdomNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (kingdomNameContainer == null) {
        break missingId;
      }

      // Each of the three radio buttons is required, so removing any treaty option from the layout
      // makes bind throw instead of leaving that field null.
      id = R.id.rb_kingdom_diplomacy_bnd;
      RadioButton rbKingdomDiplomacyBnd = ViewBindings.findChildViewById(rootView, id);
      if (rbKingdomDiplomacyBnd == null) {
        break missingId;
      }

      id = R.id.rb_kingdom_diplomacy_nap;
      RadioButton rbKingdomDiplomacyNap = ViewBindings.findChildViewById(rootView, id);
      if (rbKingdomDiplomacyNap == null) {
        break missingId;
      }

      id = R.id.rb_kingdom_diplomacy_war;
      RadioButton rbKingdomDiplomacyWar = ViewBindings.findChildViewById(rootView, id);
      if (rbKingdomDiplomacyWar == null) {
        break missingId;
      }

      // The radio group is looked up after its buttons, so a layout missing both a button and the
      // group reports the button.
      id = R.id.rg_kingdom_treaty_type;
      RadioGroup rgKingdomTreatyType = ViewBindings.findChildViewById(rootView, id);
      if (rgKingdomTreatyType == null) {
        break missingId;
      }

      id = R.id.treaty_type_container;
      ConstraintContentBoxView treatyTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (treatyTypeContainer == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The argument order must match the
      // constructor's parameter order because several arguments share a type, such as the three
      // RadioButtons and the two ConstraintContentBoxViews, and a swap would still compile.
      return new PopUpKingdomDiplomacyOfferTreatyBinding((ConstraintLayout) rootView,
          buttonOfferKingdomTreaty, countdownText, etOtherKingdomTag, kingdomNameContainer,
          rbKingdomDiplomacyBnd, rbKingdomDiplomacyNap, rbKingdomDiplomacyWar, rgKingdomTreatyType,
          treatyTypeContainer, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
