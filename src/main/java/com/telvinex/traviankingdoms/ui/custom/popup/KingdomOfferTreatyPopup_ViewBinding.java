/*
 * Binds the kingdom treaty offer popup's views into its fields: a search view for the other
 * kingdom's tag, a radio group for the treaty type with its three radio buttons, and the offer
 * button. unbind nulls them again.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

public class KingdomOfferTreatyPopup_ViewBinding implements Unbinder {
  private KingdomOfferTreatyPopup target;

  public KingdomOfferTreatyPopup_ViewBinding(KingdomOfferTreatyPopup target, View source) {
    this.target = target;

    target.mOtherKingdomTagSearchView = Utils.findRequiredViewAsType(source, R.id.et_other_kingdom_tag, "field 'mOtherKingdomTagSearchView'", AutocompleteSearchView.class);
    // The group and each of its buttons are held as separate fields. The layout must contain all
    // three button ids, or building the binding throws.
    target.mKingTreatyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_kingdom_treaty_type, "field 'mKingTreatyTypeRadioGroup'", RadioGroup.class);
    target.mKingdomDiplomacyWar = Utils.findRequiredViewAsType(source, R.id.rb_kingdom_diplomacy_war, "field 'mKingdomDiplomacyWar'", RadioButton.class);
    target.mKingdomDiplomacyNap = Utils.findRequiredViewAsType(source, R.id.rb_kingdom_diplomacy_nap, "field 'mKingdomDiplomacyNap'", RadioButton.class);
    target.mKingdomDiplomacyBnd = Utils.findRequiredViewAsType(source, R.id.rb_kingdom_diplomacy_bnd, "field 'mKingdomDiplomacyBnd'", RadioButton.class);
    target.mOfferTreatyButton = Utils.findRequiredViewAsType(source, R.id.button_offer_kingdom_treaty, "field 'mOfferTreatyButton'", Button.class);
  }

  @Override
  public void unbind() {
    KingdomOfferTreatyPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. The order carries no meaning, since each
    // assignment is independent.
    target.mOtherKingdomTagSearchView = null;
    target.mKingTreatyTypeRadioGroup = null;
    target.mKingdomDiplomacyWar = null;
    target.mKingdomDiplomacyNap = null;
    target.mKingdomDiplomacyBnd = null;
    target.mOfferTreatyButton = null;
  }
}
