/*
 * Gives typed access to the views of R.layout.fr_co_kingdom_info: detail label and value rows,
 * king and duke slots, a member list with its own header binding, several buttons and a progress
 * bar. inflate builds the layout and hands the root to bind, which finds forty-six views in a
 * fixed order and stops at the first one missing. On success bind casts the root to
 * NestedScrollView and calls the private constructor. The constructor then makes two lookups of
 * its own: the info header, which is required, and the vice-king view, which is not checked.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.KingdomMemberView;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

/**
 * Typed handles to every view with an id in the fr_co_kingdom_info layout, whose root is a
 * NestedScrollView (a ScrollView hands its child the height left in view, and the member list's
 * RecyclerView, measured under that hint, laid out only the rows that fit there). Each field is
 * public, final and non-null, because only bind calls the private constructor, and only after all
 * forty-six lookups have succeeded.
 */
public final class FrCoKingdomInfoBinding {
  /**
   * Kept private and reached through getRoot. Its static type comes from the cast in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button copyKingdomLinkButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintContentBoxView descriptionContainer;

  @NonNull
  public final TextView detailsAgeLabel;

  @NonNull
  public final TextView detailsAgeValue;

  @NonNull
  public final ConstraintContentBoxView detailsContainer;

  /**
   * A ConstraintLayout Group. Setting its visibility applies that visibility to each view it
   * references in the layout, so several rows can be shown or hidden through this one handle.
   */
  @NonNull
  public final Group detailsInternalMemberDataGroup;

  /**
   * A ConstraintLayout Barrier, a virtual guide placed at the far edge of the views it references.
   * It is used only for positioning and draws nothing.
   */
  @NonNull
  public final Barrier detailsLabelBarrier;

  @NonNull
  public final TextView detailsMemberLimitLabel;

  @NonNull
  public final TextView detailsMemberLimitValue;

  /**
   * A second Group, looked up separately from detailsInternalMemberDataGroup. Which views each one
   * covers is set in the layout, not here.
   */
  @NonNull
  public final Group detailsMembersGroup;

  @NonNull
  public final TextView detailsMembersInKingdomLabel;

  @NonNull
  public final TextView detailsMembersInKingdomValue;

  @NonNull
  public final TextView detailsMembersLabel;

  @NonNull
  public final TextView detailsMembersValue;

  @NonNull
  public final TextView detailsPendingInvitationsLabel;

  @NonNull
  public final TextView detailsPendingInvitationsValue;

  @NonNull
  public final TextView detailsRankLabel;

  @NonNull
  public final TextView detailsRankValue;

  @NonNull
  public final TextView detailsTreasuresLabel;

  @NonNull
  public final TextView detailsTreasuresValue;

  @NonNull
  public final TextView detailsVictoryPointsLabel;

  @NonNull
  public final TextView detailsVictoryPointsValue;

  @NonNull
  public final ConstraintContentBoxView dukesContainer;

  @NonNull
  public final KingdomMemberView dukesDuke1Hero;

  @NonNull
  public final TextView dukesDuke1Name;

  @NonNull
  public final KingdomMemberView dukesDuke2Hero;

  @NonNull
  public final TextView dukesDuke2Name;

  @NonNull
  public final KingdomMemberView dukesDuke3Hero;

  @NonNull
  public final TextView dukesDuke3Name;

  @NonNull
  public final KingdomMemberView dukesDuke4Hero;

  @NonNull
  public final TextView dukesDuke4Name;

  @NonNull
  public final Button invitePlayerToKingdomButton;

  @NonNull
  public final TextView kingdomDoesNotExist;

  @NonNull
  public final ConstraintLayout kingdomInfoMemberListContainer;

  /**
   * A nested binding, not a view. bind looks up the header view by id and wraps it with
   * CellKingdomMemberListHeaderBinding.bind, so the header's own children are resolved at that
   * point.
   */
  @NonNull
  public final CellKingdomMemberListHeaderBinding kingdomInfoMemberListHeader;

  @NonNull
  public final RecyclerView kingdomInfoMemberListRecyclerView;

  @NonNull
  public final Button kingdomOptionsButton;

  @NonNull
  public final ConstraintContentBoxView kingsContainer;

  @NonNull
  public final KingdomMemberView kingsKingHero;

  @NonNull
  public final TextView kingsKingName;

  @NonNull
  public final TextView kingsKingRole;

  @NonNull
  public final KingdomMemberView kingsViceKingHero;

  @NonNull
  public final TextView kingsViceKingName;

  @NonNull
  public final TextView kingsViceKingRole;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Not annotated NonNull and not passed in. The constructor fills it by its own lookup with no
   * null check, so it holds null when no kings_vice_king view lies under the root.
   */
  public final View kingsViceKing;

  /**
   * Also set inside the constructor rather than by bind. Unlike kingsViceKing, a missing header
   * view makes construction throw.
   */
  public final CellKingdomInfoHeaderBinding kingdomInfoHeader;

  /**
   * Stores the views that bind found and adds two lookups of its own on the already cast root.
   * Because the constructor is private, bind is its only caller, so every parameter arrives after
   * bind's null checks.
   */
  private FrCoKingdomInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button copyKingdomLinkButton, @NonNull TextView description,
      @NonNull ConstraintContentBoxView descriptionContainer, @NonNull TextView detailsAgeLabel,
      @NonNull TextView detailsAgeValue, @NonNull ConstraintContentBoxView detailsContainer,
      @NonNull Group detailsInternalMemberDataGroup, @NonNull Barrier detailsLabelBarrier,
      @NonNull TextView detailsMemberLimitLabel, @NonNull TextView detailsMemberLimitValue,
      @NonNull Group detailsMembersGroup, @NonNull TextView detailsMembersInKingdomLabel,
      @NonNull TextView detailsMembersInKingdomValue, @NonNull TextView detailsMembersLabel,
      @NonNull TextView detailsMembersValue, @NonNull TextView detailsPendingInvitationsLabel,
      @NonNull TextView detailsPendingInvitationsValue, @NonNull TextView detailsRankLabel,
      @NonNull TextView detailsRankValue, @NonNull TextView detailsTreasuresLabel,
      @NonNull TextView detailsTreasuresValue, @NonNull TextView detailsVictoryPointsLabel,
      @NonNull TextView detailsVictoryPointsValue,
      @NonNull ConstraintContentBoxView dukesContainer, @NonNull KingdomMemberView dukesDuke1Hero,
      @NonNull TextView dukesDuke1Name, @NonNull KingdomMemberView dukesDuke2Hero,
      @NonNull TextView dukesDuke2Name, @NonNull KingdomMemberView dukesDuke3Hero,
      @NonNull TextView dukesDuke3Name, @NonNull KingdomMemberView dukesDuke4Hero,
      @NonNull TextView dukesDuke4Name, @NonNull Button invitePlayerToKingdomButton,
      @NonNull TextView kingdomDoesNotExist,
      @NonNull ConstraintLayout kingdomInfoMemberListContainer,
      @NonNull CellKingdomMemberListHeaderBinding kingdomInfoMemberListHeader,
      @NonNull RecyclerView kingdomInfoMemberListRecyclerView,
      @NonNull Button kingdomOptionsButton,
      @NonNull ConstraintContentBoxView kingsContainer, @NonNull KingdomMemberView kingsKingHero,
      @NonNull TextView kingsKingName, @NonNull TextView kingsKingRole,
      @NonNull KingdomMemberView kingsViceKingHero, @NonNull TextView kingsViceKingName,
      @NonNull TextView kingsViceKingRole, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    // Runs before any field is copied. The lookup searches the views under rootView, and its
    // result is stored as is, null included.
    this.kingsViceKing = ViewBindings.findChildViewById(rootView, R.id.kings_vice_king);
    View kingdomInfoHeaderView = ViewBindings.findChildViewById(rootView, R.id.kingdom_info_header);
    // This failure does not pass through bind's missingId block, so it builds the same message
    // itself. It can arise only after all forty-six lookups in bind have passed and the root cast
    // has succeeded.
    if (kingdomInfoHeaderView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.kingdom_info_header)));
    }
    // Any exception from CellKingdomInfoHeaderBinding.bind propagates out of this constructor, and
    // so out of FrCoKingdomInfoBinding.bind, with no missingId message.
    this.kingdomInfoHeader = CellKingdomInfoHeaderBinding.bind(kingdomInfoHeaderView);
    // Many parameters share a type such as TextView or KingdomMemberView. Two of them swapped
    // between this list and the caller's arguments still compile, and the only sign is data
    // showing in the wrong view.
    this.copyKingdomLinkButton = copyKingdomLinkButton;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.detailsAgeLabel = detailsAgeLabel;
    this.detailsAgeValue = detailsAgeValue;
    this.detailsContainer = detailsContainer;
    this.detailsInternalMemberDataGroup = detailsInternalMemberDataGroup;
    this.detailsLabelBarrier = detailsLabelBarrier;
    this.detailsMemberLimitLabel = detailsMemberLimitLabel;
    this.detailsMemberLimitValue = detailsMemberLimitValue;
    this.detailsMembersGroup = detailsMembersGroup;
    this.detailsMembersInKingdomLabel = detailsMembersInKingdomLabel;
    this.detailsMembersInKingdomValue = detailsMembersInKingdomValue;
    this.detailsMembersLabel = detailsMembersLabel;
    this.detailsMembersValue = detailsMembersValue;
    this.detailsPendingInvitationsLabel = detailsPendingInvitationsLabel;
    this.detailsPendingInvitationsValue = detailsPendingInvitationsValue;
    this.detailsRankLabel = detailsRankLabel;
    this.detailsRankValue = detailsRankValue;
    this.detailsTreasuresLabel = detailsTreasuresLabel;
    this.detailsTreasuresValue = detailsTreasuresValue;
    this.detailsVictoryPointsLabel = detailsVictoryPointsLabel;
    this.detailsVictoryPointsValue = detailsVictoryPointsValue;
    this.dukesContainer = dukesContainer;
    this.dukesDuke1Hero = dukesDuke1Hero;
    this.dukesDuke1Name = dukesDuke1Name;
    this.dukesDuke2Hero = dukesDuke2Hero;
    this.dukesDuke2Name = dukesDuke2Name;
    this.dukesDuke3Hero = dukesDuke3Hero;
    this.dukesDuke3Name = dukesDuke3Name;
    this.dukesDuke4Hero = dukesDuke4Hero;
    this.dukesDuke4Name = dukesDuke4Name;
    this.invitePlayerToKingdomButton = invitePlayerToKingdomButton;
    this.kingdomDoesNotExist = kingdomDoesNotExist;
    this.kingdomInfoMemberListContainer = kingdomInfoMemberListContainer;
    this.kingdomInfoMemberListHeader = kingdomInfoMemberListHeader;
    this.kingdomInfoMemberListRecyclerView = kingdomInfoMemberListRecyclerView;
    this.kingdomOptionsButton = kingdomOptionsButton;
    this.kingsContainer = kingsContainer;
    this.kingsKingHero = kingsKingHero;
    this.kingsKingName = kingsKingName;
    this.kingsKingRole = kingsKingRole;
    this.kingsViceKingHero = kingsViceKingHero;
    this.kingsViceKingName = kingsViceKingName;
    this.kingsViceKingRole = kingsViceKingRole;
    this.loadingProgressBar = loadingProgressBar;
  }

  /**
   * Returns the root that was given to bind. Every field refers to a view inside this tree.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoKingdomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the inflated root is added to parent before bind runs, so a
    // failure in bind leaves the view already attached. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fr_co_kingdom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fr_co_kingdom_info view. Throws NullPointerException naming the
   * first required id not found under rootView, or ClassCastException if rootView is not a
   * NestedScrollView.
   */
  @NonNull
  public static FrCoKingdomInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so a break leaves it at the failing id. Because the
    // lookups run in this fixed order, only the first missing view is reported: with both
    // description and dukes_container absent, the message names description.
    missingId: {
      id = R.id.copy_kingdom_link_button;
      // findChildViewById is generic, so a view with this id but an incompatible class passes no
      // null test. It throws ClassCastException at this assignment instead of reaching missingId.
      Button copyKingdomLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyKingdomLinkButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      ConstraintContentBoxView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.details_age_label;
      TextView detailsAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsAgeLabel == null) {
        break missingId;
      }

      id = R.id.details_age_value;
      TextView detailsAgeValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsAgeValue == null) {
        break missingId;
      }

      id = R.id.details_container;
      ConstraintContentBoxView detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      // Groups and Barriers are Views too, so they are found by id like the visible widgets. A
      // missing one fails bind the same way.
      id = R.id.details_internal_member_data_group;
      Group detailsInternalMemberDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsInternalMemberDataGroup == null) {
        break missingId;
      }

      id = R.id.details_label_barrier;
      Barrier detailsLabelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabelBarrier == null) {
        break missingId;
      }

      id = R.id.details_member_limit_label;
      TextView detailsMemberLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsMemberLimitLabel == null) {
        break missingId;
      }

      id = R.id.details_member_limit_value;
      TextView detailsMemberLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsMemberLimitValue == null) {
        break missingId;
      }

      id = R.id.details_members_group;
      Group detailsMembersGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsMembersGroup == null) {
        break missingId;
      }

      id = R.id.details_members_in_kingdom_label;
      TextView detailsMembersInKingdomLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsMembersInKingdomLabel == null) {
        break missingId;
      }

      id = R.id.details_members_in_kingdom_value;
      TextView detailsMembersInKingdomValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsMembersInKingdomValue == null) {
        break missingId;
      }

      id = R.id.details_members_label;
      TextView detailsMembersLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsMembersLabel == null) {
        break missingId;
      }

      id = R.id.details_members_value;
      TextView detailsMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsMembersValue == null) {
        break missingId;
      }

      id = R.id.details_pending_invitations_label;
      TextView detailsPendingInvitationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsPendingInvitationsLabel == null) {
        break missingId;
      }

      id = R.id.details_pending_invitations_value;
      TextView detailsPendingInvitationsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsPendingInvitationsValue == null) {
        break missingId;
      }

      id = R.id.details_rank_label;
      TextView detailsRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsRankLabel == null) {
        break missingId;
      }

      id = R.id.details_rank_value;
      TextView detailsRankValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsRankValue == null) {
        break missingId;
      }

      id = R.id.details_treasures_label;
      TextView detailsTreasuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsTreasuresLabel == null) {
        break missingId;
      }

      id = R.id.details_treasures_value;
      TextView detailsTreasuresValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsTreasuresValue == null) {
        break missingId;
      }

      id = R.id.details_victory_points_label;
      TextView detailsVictoryPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsVictoryPointsLabel == null) {
        break missingId;
      }

      id = R.id.details_victory_points_value;
      TextView detailsVictoryPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsVictoryPointsValue == null) {
        break missingId;
      }

      id = R.id.dukes_container;
      ConstraintContentBoxView dukesContainer = ViewBindings.findChildViewById(rootView, id);
      if (dukesContainer == null) {
        break missingId;
      }

      // Eight lookups follow, a KingdomMemberView and a TextView for each of duke slots 1 to 4. If
      // any one of them is missing, bind ends.
      id = R.id.dukes_duke_1_hero;
      KingdomMemberView dukesDuke1Hero = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke1Hero == null) {
        break missingId;
      }

      id = R.id.dukes_duke_1_name;
      TextView dukesDuke1Name = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke1Name == null) {
        break missingId;
      }

      id = R.id.dukes_duke_2_hero;
      KingdomMemberView dukesDuke2Hero = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke2Hero == null) {
        break missingId;
      }

      id = R.id.dukes_duke_2_name;
      TextView dukesDuke2Name = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke2Name == null) {
        break missingId;
      }

      id = R.id.dukes_duke_3_hero;
      KingdomMemberView dukesDuke3Hero = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke3Hero == null) {
        break missingId;
      }

      id = R.id.dukes_duke_3_name;
      TextView dukesDuke3Name = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke3Name == null) {
        break missingId;
      }

      id = R.id.dukes_duke_4_hero;
      KingdomMemberView dukesDuke4Hero = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke4Hero == null) {
        break missingId;
      }

      id = R.id.dukes_duke_4_name;
      TextView dukesDuke4Name = ViewBindings.findChildViewById(rootView, id);
      if (dukesDuke4Name == null) {
        break missingId;
      }

      id = R.id.invite_player_to_kingdom_button;
      Button invitePlayerToKingdomButton = ViewBindings.findChildViewById(rootView, id);
      if (invitePlayerToKingdomButton == null) {
        break missingId;
      }

      id = R.id.kingdom_does_not_exist;
      TextView kingdomDoesNotExist = ViewBindings.findChildViewById(rootView, id);
      if (kingdomDoesNotExist == null) {
        break missingId;
      }

      id = R.id.kingdom_info_member_list_container;
      ConstraintLayout kingdomInfoMemberListContainer = ViewBindings.findChildViewById(rootView, id);
      if (kingdomInfoMemberListContainer == null) {
        break missingId;
      }

      // Looked up as a plain View because it is wrapped next by its own binding class. A missing
      // header view takes the usual break path, but errors raised inside the nested bind are
      // thrown directly and never reach missingId.
      id = R.id.kingdom_info_member_list_header;
      View kingdomInfoMemberListHeader = ViewBindings.findChildViewById(rootView, id);
      if (kingdomInfoMemberListHeader == null) {
        break missingId;
      }
      // Runs right after the null check, so the header's children are handled before the remaining
      // lookups. A fault inside the header therefore surfaces ahead of a missing recycler view or
      // options button.
      CellKingdomMemberListHeaderBinding binding_kingdomInfoMemberListHeader = CellKingdomMemberListHeaderBinding.bind(kingdomInfoMemberListHeader);

      id = R.id.kingdom_info_member_list_recycler_view;
      RecyclerView kingdomInfoMemberListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kingdomInfoMemberListRecyclerView == null) {
        break missingId;
      }

      id = R.id.kingdom_options_button;
      Button kingdomOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (kingdomOptionsButton == null) {
        break missingId;
      }

      // The kings_vice_king view itself is not in this list. Only its hero, name and role views
      // are required here, while the constructor looks up kings_vice_king without requiring it.
      id = R.id.kings_container;
      ConstraintContentBoxView kingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (kingsContainer == null) {
        break missingId;
      }

      id = R.id.kings_king_hero;
      KingdomMemberView kingsKingHero = ViewBindings.findChildViewById(rootView, id);
      if (kingsKingHero == null) {
        break missingId;
      }

      id = R.id.kings_king_name;
      TextView kingsKingName = ViewBindings.findChildViewById(rootView, id);
      if (kingsKingName == null) {
        break missingId;
      }

      id = R.id.kings_king_role;
      TextView kingsKingRole = ViewBindings.findChildViewById(rootView, id);
      if (kingsKingRole == null) {
        break missingId;
      }

      id = R.id.kings_vice_king_hero;
      KingdomMemberView kingsViceKingHero = ViewBindings.findChildViewById(rootView, id);
      if (kingsViceKingHero == null) {
        break missingId;
      }

      id = R.id.kings_vice_king_name;
      TextView kingsViceKingName = ViewBindings.findChildViewById(rootView, id);
      if (kingsViceKingName == null) {
        break missingId;
      }

      id = R.id.kings_vice_king_role;
      TextView kingsViceKingRole = ViewBindings.findChildViewById(rootView, id);
      if (kingsViceKingRole == null) {
        break missingId;
      }

      // Last lookup. Passing it means all forty-six required views exist, and only the root cast
      // and the constructor's own lookups can still throw.
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a layout whose root is not a NestedScrollView
      // fails here even after every child was found. The arguments follow the constructor's order.
      return new FrCoKingdomInfoBinding((NestedScrollView) rootView, copyKingdomLinkButton, description,
          descriptionContainer, detailsAgeLabel, detailsAgeValue, detailsContainer,
          detailsInternalMemberDataGroup, detailsLabelBarrier, detailsMemberLimitLabel,
          detailsMemberLimitValue, detailsMembersGroup, detailsMembersInKingdomLabel,
          detailsMembersInKingdomValue, detailsMembersLabel, detailsMembersValue,
          detailsPendingInvitationsLabel, detailsPendingInvitationsValue, detailsRankLabel,
          detailsRankValue, detailsTreasuresLabel, detailsTreasuresValue,
          detailsVictoryPointsLabel, detailsVictoryPointsValue, dukesContainer, dukesDuke1Hero,
          dukesDuke1Name, dukesDuke2Hero, dukesDuke2Name, dukesDuke3Hero, dukesDuke3Name,
          dukesDuke4Hero, dukesDuke4Name, invitePlayerToKingdomButton, kingdomDoesNotExist,
          kingdomInfoMemberListContainer, binding_kingdomInfoMemberListHeader,
          kingdomInfoMemberListRecyclerView, kingdomOptionsButton, kingsContainer, kingsKingHero,
          kingsKingName, kingsKingRole, kingsViceKingHero, kingsViceKingName, kingsViceKingRole,
          loadingProgressBar);
    }
    // Reached only through break, with id holding the lookup that failed. getResourceName gives
    // the package:type/name form, so a missing description view reads "Missing required view with
    // ID: com.telvinex.traviankingdoms:id/description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
