/*
 * Holds typed references to seven description texts inside a ScrollView root for a premium shop
 * gold features popup. There are no inflate helpers: the caller inflates the layout and passes the
 * root to bind. bind looks each description up by id in field order, stops at the first id not
 * found, and throws NullPointerException with its resource name. On success the root is cast to
 * ScrollView, and getRoot returns that same object.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupPremiumShopGoldFeaturesBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView finishImmediatelyDescription;

  @NonNull
  public final TextView goldToSilverDescription;

  @NonNull
  public final TextView masterBuilderDescription;

  @NonNull
  public final TextView merchantInstantDeliveryDescription;

  @NonNull
  public final TextView merchantRepetitionDescription;

  @NonNull
  public final TextView npcMerchantDescription;

  @NonNull
  public final TextView tributeTreasuresDescription;

  private PopupPremiumShopGoldFeaturesBinding(@NonNull ScrollView rootView,
      @NonNull TextView finishImmediatelyDescription, @NonNull TextView goldToSilverDescription,
      @NonNull TextView masterBuilderDescription,
      @NonNull TextView merchantInstantDeliveryDescription,
      @NonNull TextView merchantRepetitionDescription, @NonNull TextView npcMerchantDescription,
      @NonNull TextView tributeTreasuresDescription) {
    this.rootView = rootView;
    this.finishImmediatelyDescription = finishImmediatelyDescription;
    this.goldToSilverDescription = goldToSilverDescription;
    this.masterBuilderDescription = masterBuilderDescription;
    this.merchantInstantDeliveryDescription = merchantInstantDeliveryDescription;
    this.merchantRepetitionDescription = merchantRepetitionDescription;
    this.npcMerchantDescription = npcMerchantDescription;
    this.tributeTreasuresDescription = tributeTreasuresDescription;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPremiumShopGoldFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if the master builder description is missing, the first two lookups succeed and id
    // stays R.id.payment_feature_others_master_builder_description. The four later lookups are
    // then skipped.
    missingId: {
      id = R.id.payment_feature_others_finish_immediately_decription;
      // The lookup searches the whole subtree below the root, not just its direct children. Texts
      // nested inside the ScrollView's single child are therefore still found.
      TextView finishImmediatelyDescription = ViewBindings.findChildViewById(rootView, id);
      if (finishImmediatelyDescription == null) {
        break missingId;
      }

      id = R.id.payment_feature_others_goldtosilver_decription;
      TextView goldToSilverDescription = ViewBindings.findChildViewById(rootView, id);
      if (goldToSilverDescription == null) {
        break missingId;
      }

      id = R.id.payment_feature_others_master_builder_description;
      TextView masterBuilderDescription = ViewBindings.findChildViewById(rootView, id);
      if (masterBuilderDescription == null) {
        break missingId;
      }

      id = R.id.payment_feature_others_merchant_instantdelivery_decription;
      // Each remaining step follows the same pattern: set id, search, break on null, so the
      // exception always names the first gap in this fixed order.
      TextView merchantInstantDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (merchantInstantDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.payment_feature_others_merchant_repetition_decription;
      TextView merchantRepetitionDescription = ViewBindings.findChildViewById(rootView, id);
      if (merchantRepetitionDescription == null) {
        break missingId;
      }

      id = R.id.payment_feature_others_npc_merchant_decription;
      TextView npcMerchantDescription = ViewBindings.findChildViewById(rootView, id);
      if (npcMerchantDescription == null) {
        break missingId;
      }

      id = R.id.payment_feature_others_tribute_treasures_decription;
      TextView tributeTreasuresDescription = ViewBindings.findChildViewById(rootView, id);
      if (tributeTreasuresDescription == null) {
        break missingId;
      }

      // The root is cast only after all seven descriptions are found.
      return new PopupPremiumShopGoldFeaturesBinding((ScrollView) rootView,
          finishImmediatelyDescription, goldToSilverDescription, masterBuilderDescription,
          merchantInstantDeliveryDescription, merchantRepetitionDescription,
          npcMerchantDescription, tributeTreasuresDescription);
    }
    // getResourceName gives the package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
