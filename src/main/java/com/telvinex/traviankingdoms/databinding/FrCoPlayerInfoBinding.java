/*
 * Holds a typed reference to each required view of the fr_co_player_info layout, so callers look
 * each view up only once. inflate builds the layout without attaching it, adds it to the parent on
 * request, and hands the tree to bind. bind checks the ids in a fixed order inside a labeled
 * block. The first absent id leaves the block and ends in a NullPointerException that names it, so
 * a binding is never built with a null field. The village list header is bound through its own
 * CellVillageListHeaderBinding, and the private constructor sets every field once.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.HeroView;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding keeps the views it was built with for its whole life.
 */
public final class FrCoPlayerInfoBinding {
  /**
   * The layout root, reachable only through getRoot. bind casts the passed view to ScrollView only
   * after every lookup has succeeded, so a root of another type fails there with
   * ClassCastException rather than with a missing-id error.
   */
  private final ScrollView rootView;

  /**
   * The public fields follow the layout ids in camel case, for example copy_player_link_button
   * becomes copyPlayerLinkButton. Each field is non-null whenever a binding exists, since bind
   * throws before construction if any view is absent.
   */
  public final Button copyPlayerLinkButton;

  /**
   * Typed as the app's own HeroView, so the view found under hero_view must be of that class for
   * the assignment in bind to succeed.
   */
  public final HeroView heroView;

  public final Button invitePlayerToKingdomButton;

  /**
   * The ConstraintContentBoxView fields keep their concrete type, so callers can use that class's
   * members directly without casting.
   */
  public final ConstraintContentBoxView kingdomSizeLimitReachedContainer;

  public final ProgressBar loadingProgressBar;

  public final TextView playerDeletedText;

  public final TextView playerInfoDescription;

  public final ConstraintContentBoxView playerInfoDescriptionContainer;

  public final ConstraintContentBoxView playerInfoDetailsContainer;

  /**
   * The details section binds five label/value TextView pairs: kingdom name, kingdom position,
   * population, rank and tribe. Each label and its value are separate views found under separate
   * ids.
   */
  public final TextView playerInfoDetailsKingdomNameLabel;

  public final TextView playerInfoDetailsKingdomNameValue;

  public final TextView playerInfoDetailsKingdomPositionLabel;

  public final TextView playerInfoDetailsKingdomPositionValue;

  /**
   * A ConstraintLayout Barrier helper is bound and null-checked exactly like the visible views, so
   * removing it from the layout also breaks bind.
   */
  public final Barrier playerInfoDetailsLabelBarrier;

  public final TextView playerInfoDetailsPopulationLabel;

  public final TextView playerInfoDetailsPopulationValue;

  public final TextView playerInfoDetailsRankLabel;

  public final TextView playerInfoDetailsRankValue;

  public final TextView playerInfoDetailsTribeLabel;

  public final TextView playerInfoDetailsTribeValue;

  public final ConstraintContentBoxView playerInfoKingdomContainer;

  /**
   * The kingdom section binds six label/value TextView pairs: governor count, members, rank,
   * treasures, victory points and village count, plus their own Barrier.
   */
  public final TextView playerInfoKingdomGovernorCountLabel;

  public final TextView playerInfoKingdomGovernorCountValue;

  public final Barrier playerInfoKingdomLabelBarrier;

  public final TextView playerInfoKingdomMembersLabel;

  public final TextView playerInfoKingdomMembersValue;

  public final TextView playerInfoKingdomRankLabel;

  public final TextView playerInfoKingdomRankValue;

  public final TextView playerInfoKingdomTreasuresLabel;

  public final TextView playerInfoKingdomTreasuresValue;

  public final TextView playerInfoKingdomVictoryPointsLabel;

  public final TextView playerInfoKingdomVictoryPointsValue;

  public final TextView playerInfoKingdomVillageCountLabel;

  public final TextView playerInfoKingdomVillageCountValue;

  public final ConstraintContentBoxView playerInfoSitterPermissions;

  /**
   * There are four sitter-rights pairs: gold, merchant, raid and reinforce. Their ids end in _iv
   * and _tv, but the fields end in Icon and Text, so these names do not map to the ids the way the
   * other fields do.
   */
  public final ImageView playerInfoSitterRightsGoldIcon;

  public final TextView playerInfoSitterRightsGoldText;

  public final ImageView playerInfoSitterRightsMerchantIcon;

  public final TextView playerInfoSitterRightsMerchantText;

  public final ImageView playerInfoSitterRightsRaidIcon;

  public final TextView playerInfoSitterRightsRaidText;

  public final ImageView playerInfoSitterRightsReinforceIcon;

  public final TextView playerInfoSitterRightsReinforceText;

  /**
   * The village list is a LinearLayout inside a separate ConstraintLayout container, and both are
   * required ids.
   */
  public final LinearLayout playerInfoVillageList;

  public final ConstraintLayout playerInfoVillageListContainer;

  /**
   * The header is a nested binding, not a View. Its root is found by id and passed to
   * CellVillageListHeaderBinding.bind, so its children are reached through this object's own
   * fields.
   */
  public final CellVillageListHeaderBinding playerInfoVillageListHeader;

  /**
   * Parameters come in the same order as the fields, and bind passes them by position. Many of
   * them share the type TextView, so swapping two arguments still compiles but wires views to the
   * wrong fields. Adding a view means changing the field, this parameter list, the assignment and
   * the call in bind together.
   */
  private FrCoPlayerInfoBinding(ScrollView rootView, Button copyPlayerLinkButton,
      HeroView heroView, Button invitePlayerToKingdomButton,
      ConstraintContentBoxView kingdomSizeLimitReachedContainer,
      ProgressBar loadingProgressBar, TextView playerDeletedText,
      TextView playerInfoDescription, ConstraintContentBoxView playerInfoDescriptionContainer,
      ConstraintContentBoxView playerInfoDetailsContainer,
      TextView playerInfoDetailsKingdomNameLabel,
      TextView playerInfoDetailsKingdomNameValue,
      TextView playerInfoDetailsKingdomPositionLabel,
      TextView playerInfoDetailsKingdomPositionValue,
      Barrier playerInfoDetailsLabelBarrier, TextView playerInfoDetailsPopulationLabel,
      TextView playerInfoDetailsPopulationValue, TextView playerInfoDetailsRankLabel,
      TextView playerInfoDetailsRankValue, TextView playerInfoDetailsTribeLabel,
      TextView playerInfoDetailsTribeValue,
      ConstraintContentBoxView playerInfoKingdomContainer,
      TextView playerInfoKingdomGovernorCountLabel,
      TextView playerInfoKingdomGovernorCountValue, Barrier playerInfoKingdomLabelBarrier,
      TextView playerInfoKingdomMembersLabel, TextView playerInfoKingdomMembersValue,
      TextView playerInfoKingdomRankLabel, TextView playerInfoKingdomRankValue,
      TextView playerInfoKingdomTreasuresLabel,
      TextView playerInfoKingdomTreasuresValue,
      TextView playerInfoKingdomVictoryPointsLabel,
      TextView playerInfoKingdomVictoryPointsValue,
      TextView playerInfoKingdomVillageCountLabel,
      TextView playerInfoKingdomVillageCountValue,
      ConstraintContentBoxView playerInfoSitterPermissions,
      ImageView playerInfoSitterRightsGoldIcon, TextView playerInfoSitterRightsGoldText,
      ImageView playerInfoSitterRightsMerchantIcon,
      TextView playerInfoSitterRightsMerchantText,
      ImageView playerInfoSitterRightsRaidIcon,
      TextView playerInfoSitterRightsRaidText,
      ImageView playerInfoSitterRightsReinforceIcon,
      TextView playerInfoSitterRightsReinforceText, LinearLayout playerInfoVillageList,
      ConstraintLayout playerInfoVillageListContainer,
      CellVillageListHeaderBinding playerInfoVillageListHeader) {
    this.rootView = rootView;
    this.copyPlayerLinkButton = copyPlayerLinkButton;
    this.heroView = heroView;
    this.invitePlayerToKingdomButton = invitePlayerToKingdomButton;
    this.kingdomSizeLimitReachedContainer = kingdomSizeLimitReachedContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.playerDeletedText = playerDeletedText;
    this.playerInfoDescription = playerInfoDescription;
    this.playerInfoDescriptionContainer = playerInfoDescriptionContainer;
    this.playerInfoDetailsContainer = playerInfoDetailsContainer;
    this.playerInfoDetailsKingdomNameLabel = playerInfoDetailsKingdomNameLabel;
    this.playerInfoDetailsKingdomNameValue = playerInfoDetailsKingdomNameValue;
    this.playerInfoDetailsKingdomPositionLabel = playerInfoDetailsKingdomPositionLabel;
    this.playerInfoDetailsKingdomPositionValue = playerInfoDetailsKingdomPositionValue;
    this.playerInfoDetailsLabelBarrier = playerInfoDetailsLabelBarrier;
    this.playerInfoDetailsPopulationLabel = playerInfoDetailsPopulationLabel;
    this.playerInfoDetailsPopulationValue = playerInfoDetailsPopulationValue;
    this.playerInfoDetailsRankLabel = playerInfoDetailsRankLabel;
    this.playerInfoDetailsRankValue = playerInfoDetailsRankValue;
    this.playerInfoDetailsTribeLabel = playerInfoDetailsTribeLabel;
    this.playerInfoDetailsTribeValue = playerInfoDetailsTribeValue;
    this.playerInfoKingdomContainer = playerInfoKingdomContainer;
    this.playerInfoKingdomGovernorCountLabel = playerInfoKingdomGovernorCountLabel;
    this.playerInfoKingdomGovernorCountValue = playerInfoKingdomGovernorCountValue;
    this.playerInfoKingdomLabelBarrier = playerInfoKingdomLabelBarrier;
    this.playerInfoKingdomMembersLabel = playerInfoKingdomMembersLabel;
    this.playerInfoKingdomMembersValue = playerInfoKingdomMembersValue;
    this.playerInfoKingdomRankLabel = playerInfoKingdomRankLabel;
    this.playerInfoKingdomRankValue = playerInfoKingdomRankValue;
    this.playerInfoKingdomTreasuresLabel = playerInfoKingdomTreasuresLabel;
    this.playerInfoKingdomTreasuresValue = playerInfoKingdomTreasuresValue;
    this.playerInfoKingdomVictoryPointsLabel = playerInfoKingdomVictoryPointsLabel;
    this.playerInfoKingdomVictoryPointsValue = playerInfoKingdomVictoryPointsValue;
    this.playerInfoKingdomVillageCountLabel = playerInfoKingdomVillageCountLabel;
    this.playerInfoKingdomVillageCountValue = playerInfoKingdomVillageCountValue;
    this.playerInfoSitterPermissions = playerInfoSitterPermissions;
    this.playerInfoSitterRightsGoldIcon = playerInfoSitterRightsGoldIcon;
    this.playerInfoSitterRightsGoldText = playerInfoSitterRightsGoldText;
    this.playerInfoSitterRightsMerchantIcon = playerInfoSitterRightsMerchantIcon;
    this.playerInfoSitterRightsMerchantText = playerInfoSitterRightsMerchantText;
    this.playerInfoSitterRightsRaidIcon = playerInfoSitterRightsRaidIcon;
    this.playerInfoSitterRightsRaidText = playerInfoSitterRightsRaidText;
    this.playerInfoSitterRightsReinforceIcon = playerInfoSitterRightsReinforceIcon;
    this.playerInfoSitterRightsReinforceText = playerInfoSitterRightsReinforceText;
    this.playerInfoVillageList = playerInfoVillageList;
    this.playerInfoVillageListContainer = playerInfoVillageListContainer;
    this.playerInfoVillageListHeader = playerInfoVillageListHeader;
  }

  /**
   * Returns the root exactly as bind received it, typed as ScrollView rather than View.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a new tree from R.layout.fr_co_player_info on each call, then binds it. The caller owns
   * the returned binding and the views it references.
   */
  public static FrCoPlayerInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's own root. With true,
    // LayoutInflater would return the parent instead, and bind would search and cast the wrong
    // view. Passing the parent still lets the inflater create layout params suited to it.
    View root = inflater.inflate(R.layout.fr_co_player_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. When
    // it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as it is a ScrollView that contains every id
   * below. Lookups run in a fixed order and only the first absent id is reported. For example, if
   * both hero_view and player_deleted_text are missing, the message names hero_view, because it is
   * checked earlier.
   */
  public static FrCoPlayerInfoBinding bind(View rootView) {
    // Every missing view breaks out of the block with its id for the error message.
    int id;
    // The label marks a plain block, not a loop. A break jumps to the first statement after the
    // block, and the only other way out is the return at its end, so running past the block always
    // means a view was missing.
    missingId: {
      // id is set before each lookup, so at any break it holds exactly the id that failed.
      id = R.id.copy_player_link_button;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id. A view that is found but belongs to a different class fails at this assignment
      // with ClassCastException, not with the missing-id error.
      Button copyPlayerLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyPlayerLinkButton == null) {
        break missingId;
      }

      id = R.id.hero_view;
      HeroView heroView = ViewBindings.findChildViewById(rootView, id);
      if (heroView == null) {
        break missingId;
      }

      id = R.id.invite_player_to_kingdom_button;
      Button invitePlayerToKingdomButton = ViewBindings.findChildViewById(rootView, id);
      if (invitePlayerToKingdomButton == null) {
        break missingId;
      }

      id = R.id.kingdom_size_limit_reached_container;
      ConstraintContentBoxView kingdomSizeLimitReachedContainer = ViewBindings.findChildViewById(rootView, id);
      if (kingdomSizeLimitReachedContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // player_deleted_text is required like the rest, so it must exist in the layout even though
      // it sits with the other views.
      id = R.id.player_deleted_text;
      TextView playerDeletedText = ViewBindings.findChildViewById(rootView, id);
      if (playerDeletedText == null) {
        break missingId;
      }

      id = R.id.player_info_description;
      TextView playerInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDescription == null) {
        break missingId;
      }

      id = R.id.player_info_description_container;
      ConstraintContentBoxView playerInfoDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDescriptionContainer == null) {
        break missingId;
      }

      // The details container is checked before its label and value children, which keeps the
      // error order the same as the field order.
      id = R.id.player_info_details_container;
      ConstraintContentBoxView playerInfoDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsContainer == null) {
        break missingId;
      }

      id = R.id.player_info_details_kingdom_name_label;
      TextView playerInfoDetailsKingdomNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsKingdomNameLabel == null) {
        break missingId;
      }

      id = R.id.player_info_details_kingdom_name_value;
      TextView playerInfoDetailsKingdomNameValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsKingdomNameValue == null) {
        break missingId;
      }

      id = R.id.player_info_details_kingdom_position_label;
      TextView playerInfoDetailsKingdomPositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsKingdomPositionLabel == null) {
        break missingId;
      }

      id = R.id.player_info_details_kingdom_position_value;
      TextView playerInfoDetailsKingdomPositionValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsKingdomPositionValue == null) {
        break missingId;
      }

      // The barrier is fetched as a Barrier, so replacing it in the layout with another view type
      // under this id breaks the assignment.
      id = R.id.player_info_details_label_barrier;
      Barrier playerInfoDetailsLabelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsLabelBarrier == null) {
        break missingId;
      }

      id = R.id.player_info_details_population_label;
      TextView playerInfoDetailsPopulationLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsPopulationLabel == null) {
        break missingId;
      }

      id = R.id.player_info_details_population_value;
      TextView playerInfoDetailsPopulationValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsPopulationValue == null) {
        break missingId;
      }

      id = R.id.player_info_details_rank_label;
      TextView playerInfoDetailsRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsRankLabel == null) {
        break missingId;
      }

      id = R.id.player_info_details_rank_value;
      TextView playerInfoDetailsRankValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsRankValue == null) {
        break missingId;
      }

      id = R.id.player_info_details_tribe_label;
      TextView playerInfoDetailsTribeLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsTribeLabel == null) {
        break missingId;
      }

      id = R.id.player_info_details_tribe_value;
      TextView playerInfoDetailsTribeValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDetailsTribeValue == null) {
        break missingId;
      }

      // The kingdom container and its six label/value pairs follow in the same order as their
      // fields.
      id = R.id.player_info_kingdom_container;
      ConstraintContentBoxView playerInfoKingdomContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomContainer == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_governor_count_label;
      TextView playerInfoKingdomGovernorCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomGovernorCountLabel == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_governor_count_value;
      TextView playerInfoKingdomGovernorCountValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomGovernorCountValue == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_label_barrier;
      Barrier playerInfoKingdomLabelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomLabelBarrier == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_members_label;
      TextView playerInfoKingdomMembersLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomMembersLabel == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_members_value;
      TextView playerInfoKingdomMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomMembersValue == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_rank_label;
      TextView playerInfoKingdomRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomRankLabel == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_rank_value;
      TextView playerInfoKingdomRankValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomRankValue == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_treasures_label;
      TextView playerInfoKingdomTreasuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomTreasuresLabel == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_treasures_value;
      TextView playerInfoKingdomTreasuresValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomTreasuresValue == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_victory_points_label;
      TextView playerInfoKingdomVictoryPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomVictoryPointsLabel == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_victory_points_value;
      TextView playerInfoKingdomVictoryPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomVictoryPointsValue == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_village_count_label;
      TextView playerInfoKingdomVillageCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomVillageCountLabel == null) {
        break missingId;
      }

      id = R.id.player_info_kingdom_village_count_value;
      TextView playerInfoKingdomVillageCountValue = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoKingdomVillageCountValue == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_permissions;
      ConstraintContentBoxView playerInfoSitterPermissions = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterPermissions == null) {
        break missingId;
      }

      // From here the _iv ids are read as ImageView and the _tv ids as TextView. A layout that
      // swaps the two views under one id fails with ClassCastException.
      id = R.id.player_info_sitter_rights_gold_iv;
      ImageView playerInfoSitterRightsGoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsGoldIcon == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_gold_tv;
      TextView playerInfoSitterRightsGoldText = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsGoldText == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_merchant_iv;
      ImageView playerInfoSitterRightsMerchantIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsMerchantIcon == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_merchant_tv;
      TextView playerInfoSitterRightsMerchantText = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsMerchantText == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_raid_iv;
      ImageView playerInfoSitterRightsRaidIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsRaidIcon == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_raid_tv;
      TextView playerInfoSitterRightsRaidText = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsRaidText == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_reinforce_iv;
      ImageView playerInfoSitterRightsReinforceIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsReinforceIcon == null) {
        break missingId;
      }

      id = R.id.player_info_sitter_rights_reinforce_tv;
      TextView playerInfoSitterRightsReinforceText = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoSitterRightsReinforceText == null) {
        break missingId;
      }

      // The village list and its container are both looked up from the root, not from each other,
      // so their nesting in the layout does not matter here.
      id = R.id.player_info_village_list;
      LinearLayout playerInfoVillageList = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoVillageList == null) {
        break missingId;
      }

      id = R.id.player_info_village_list_container;
      ConstraintLayout playerInfoVillageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoVillageListContainer == null) {
        break missingId;
      }

      // The header is fetched as a plain View, because its concrete type is whatever the included
      // layout's root is. Only the nested binding below gives it meaning.
      id = R.id.player_info_village_list_header;
      View playerInfoVillageListHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoVillageListHeader == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the header's subtree. Any exception it throws is
      // not caught here and propagates out of this bind unchanged.
      CellVillageListHeaderBinding binding_playerInfoVillageListHeader = CellVillageListHeaderBinding.bind(playerInfoVillageListHeader);

      // Reached only once every lookup above has succeeded. The root cast happens here, and the
      // arguments must stay in the same positional order as the constructor's parameters.
      return new FrCoPlayerInfoBinding((ScrollView) rootView, copyPlayerLinkButton, heroView,
          invitePlayerToKingdomButton, kingdomSizeLimitReachedContainer, loadingProgressBar,
          playerDeletedText, playerInfoDescription, playerInfoDescriptionContainer,
          playerInfoDetailsContainer, playerInfoDetailsKingdomNameLabel,
          playerInfoDetailsKingdomNameValue, playerInfoDetailsKingdomPositionLabel,
          playerInfoDetailsKingdomPositionValue, playerInfoDetailsLabelBarrier,
          playerInfoDetailsPopulationLabel, playerInfoDetailsPopulationValue,
          playerInfoDetailsRankLabel, playerInfoDetailsRankValue, playerInfoDetailsTribeLabel,
          playerInfoDetailsTribeValue, playerInfoKingdomContainer,
          playerInfoKingdomGovernorCountLabel, playerInfoKingdomGovernorCountValue,
          playerInfoKingdomLabelBarrier, playerInfoKingdomMembersLabel,
          playerInfoKingdomMembersValue, playerInfoKingdomRankLabel, playerInfoKingdomRankValue,
          playerInfoKingdomTreasuresLabel, playerInfoKingdomTreasuresValue,
          playerInfoKingdomVictoryPointsLabel, playerInfoKingdomVictoryPointsValue,
          playerInfoKingdomVillageCountLabel, playerInfoKingdomVillageCountValue,
          playerInfoSitterPermissions, playerInfoSitterRightsGoldIcon, playerInfoSitterRightsGoldText,
          playerInfoSitterRightsMerchantIcon, playerInfoSitterRightsMerchantText,
          playerInfoSitterRightsRaidIcon, playerInfoSitterRightsRaidText,
          playerInfoSitterRightsReinforceIcon, playerInfoSitterRightsReinforceText,
          playerInfoVillageList, playerInfoVillageListContainer, binding_playerInfoVillageListHeader);
    }
    // Reached only through a break, with id holding the absent view's id. getResourceName turns it
    // into package:type/entry form, e.g. com.telvinex.traviankingdoms:id/hero_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name, e.g. "Missing required view with ID:
    // com.telvinex.traviankingdoms:id/hero_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
