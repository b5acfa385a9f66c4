/*
 * Wires each view field of PlayerInfoCardFragment to its view in an inflated layout, and later
 * clears those fields again. The constructor looks up thirty ids beneath the source view with
 * ButterKnife's required lookups and stores each result straight into the fragment's field, so the
 * fragment can use its views as soon as the constructor returns. unbind() sets every one of those
 * fields back to null and drops the link to the fragment. After that the fields must not be read,
 * and a second unbind() call throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class PlayerInfoCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  private PlayerInfoCardFragment target;

  /**
   * source must be the inflated card layout or a parent of it, because every id is searched
   * beneath it. Each required lookup throws IllegalStateException naming the quoted field when its
   * id is not found. findRequiredViewAsType also throws when the view is not of the given class.
   * So a layout edit that removes, renames or retypes one of these views fails here instead of
   * later with a null field.
   */
  public PlayerInfoCardFragment_ViewBinding(PlayerInfoCardFragment target, View source) {
    this.target = target;

    target.decriptionTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_description, "field 'decriptionTextView'", TextView.class);
    target.rankTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_rank, "field 'rankTextView'", TextView.class);
    target.allianceTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_alliance, "field 'allianceTextView'", TextView.class);
    target.allianceOrKingdomTextViewLabel = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_allianceOrKingdom, "field 'allianceOrKingdomTextViewLabel'", TextView.class);
    target.tribeTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_tribe, "field 'tribeTextView'", TextView.class);
    target.populationTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_population, "field 'populationTextView'", TextView.class);
    target.kingdomBoxView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdomBox, "field 'kingdomBoxView'", ContentBoxView.class);
    // The two containers, kingdomContentView and villageTableView, are bound as plain ViewGroup,
    // so the layout may use any ViewGroup subclass for them.
    target.kingdomContentView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdomContent, "field 'kingdomContentView'", ViewGroup.class);
    target.kingdomGorvernorTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdom_governorCount, "field 'kingdomGorvernorTextView'", TextView.class);
    target.kingdomVillagesTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdom_villageCount, "field 'kingdomVillagesTextView'", TextView.class);
    target.kingdomPopulationTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdom_populationCount, "field 'kingdomPopulationTextView'", TextView.class);
    target.kingdomTerritoryTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdom_territory, "field 'kingdomTerritoryTextView'", TextView.class);
    target.kingdomTreasuresTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_kingdom_treasures, "field 'kingdomTreasuresTextView'", TextView.class);
    target.villageTableView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_villageTable, "field 'villageTableView'", ViewGroup.class);
    target.kingdom_governor_lbl = Utils.findRequiredViewAsType(source, R.id.ca_lbl_governor, "field 'kingdom_governor_lbl'", TextView.class);
    target.kingdomVillageCountLbl = Utils.findRequiredViewAsType(source, R.id.ca_lbl_kingdom_village_count, "field 'kingdomVillageCountLbl'", TextView.class);
    target.kingdomPopulationlbl = Utils.findRequiredViewAsType(source, R.id.ca_lbl_population, "field 'kingdomPopulationlbl'", TextView.class);
    target.kingdomAreaSizelbl = Utils.findRequiredViewAsType(source, R.id.ca_lbl_area_size, "field 'kingdomAreaSizelbl'", TextView.class);
    target.kingdomTreasureslbl = Utils.findRequiredViewAsType(source, R.id.ca_lbl_treasures, "field 'kingdomTreasureslbl'", TextView.class);
    target.kingdomRankLbl = Utils.findRequiredViewAsType(source, R.id.ca_lbl_kingdom_rank, "field 'kingdomRankLbl'", TextView.class);
    target.kingdomRank = Utils.findRequiredViewAsType(source, R.id.ca_kingdom_rank, "field 'kingdomRank'", TextView.class);
    // Bound with findRequiredView and no cast, so this field gets the view as a plain View
    // whatever its layout class is.
    target.sitterPermissionView = Utils.findRequiredView(source, R.id.ca_playerinfo_sitterPermissions, "field 'sitterPermissionView'");
    // Each of the four sitter rights (raid, reinforce, merchant, gold) has an ImageView and a
    // TextView, bound below as two groups of four in the same order of rights.
    target.permissionRaidImageView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_raid_iv, "field 'permissionRaidImageView'", ImageView.class);
    target.permissionReinforceImageView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_reinforce_iv, "field 'permissionReinforceImageView'", ImageView.class);
    target.permissionMerchantImageView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_merchant_iv, "field 'permissionMerchantImageView'", ImageView.class);
    target.permissionGoldImageView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_gold_iv, "field 'permissionGoldImageView'", ImageView.class);
    target.permissionRaidTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_raid_tv, "field 'permissionRaidTextView'", TextView.class);
    target.permissionReinforceTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_reinforce_tv, "field 'permissionReinforceTextView'", TextView.class);
    target.permissionMerchantTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_merchant_tv, "field 'permissionMerchantTextView'", TextView.class);
    target.permissionGoldTextView = Utils.findRequiredViewAsType(source, R.id.ca_playerinfo_sitterRights_gold_tv, "field 'permissionGoldTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local, checked, and the field is nulled before the views are
    // cleared, so a second call finds null and throws.
    PlayerInfoCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is cleared here; a field added to the constructor needs a
    // matching line below, or the fragment keeps that view after unbind.
    target.decriptionTextView = null;
    target.rankTextView = null;
    target.allianceTextView = null;
    target.allianceOrKingdomTextViewLabel = null;
    target.tribeTextView = null;
    target.populationTextView = null;
    target.kingdomBoxView = null;
    target.kingdomContentView = null;
    target.kingdomGorvernorTextView = null;
    target.kingdomVillagesTextView = null;
    target.kingdomPopulationTextView = null;
    target.kingdomTerritoryTextView = null;
    target.kingdomTreasuresTextView = null;
    target.villageTableView = null;
    target.kingdom_governor_lbl = null;
    target.kingdomVillageCountLbl = null;
    target.kingdomPopulationlbl = null;
    target.kingdomAreaSizelbl = null;
    target.kingdomTreasureslbl = null;
    target.kingdomRankLbl = null;
    target.kingdomRank = null;
    target.sitterPermissionView = null;
    target.permissionRaidImageView = null;
    target.permissionReinforceImageView = null;
    target.permissionMerchantImageView = null;
    target.permissionGoldImageView = null;
    target.permissionRaidTextView = null;
    target.permissionReinforceTextView = null;
    target.permissionMerchantTextView = null;
    target.permissionGoldTextView = null;
  }
}
