/*
 * Holds typed references to the views of the fr_eogw_kingdom layout, so callers reach each view
 * through a field instead of a lookup by id. Control enters through inflate, which builds the view
 * tree and hands its root to bind, or through bind directly with a tree that already exists. bind
 * looks up every required id in a fixed order, wraps the four separator views in
 * MergeCellListSeperatorBinding objects and passes all of them to the private constructor. The
 * first id it cannot find ends the lookup with an exception that names it. Once built, the
 * instance only holds final references and keeps no other state.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class FrEogwKingdomBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot; bind casts the view
   * it receives to ConstraintLayout, so the layout's root has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four duke slots each repeat the same four views (hero layout, hero view, group, name)
   * under their own numbered ids, so code that fills one slot uses the same field types for any
   * other.
   */
  @NonNull
  public final LinearLayout duke1HeroLayout;

  @NonNull
  public final EoGWHeroView duke1HeroView;

  /**
   * Group is a ConstraintLayout helper: changing its visibility changes the visibility of the
   * views it references in the layout, so one call affects all of them together.
   */
  @NonNull
  public final Group duke1Group;

  @NonNull
  public final TextView duke1Name;

  @NonNull
  public final LinearLayout duke2HeroLayout;

  @NonNull
  public final EoGWHeroView duke2HeroView;

  @NonNull
  public final Group duke2Group;

  @NonNull
  public final TextView duke2Name;

  @NonNull
  public final LinearLayout duke3HeroLayout;

  @NonNull
  public final EoGWHeroView duke3HeroView;

  @NonNull
  public final Group duke3Group;

  @NonNull
  public final TextView duke3Name;

  @NonNull
  public final LinearLayout duke4HeroLayout;

  @NonNull
  public final EoGWHeroView duke4HeroView;

  @NonNull
  public final Group duke4Group;

  @NonNull
  public final TextView duke4Name;

  /**
   * Barrier is a ConstraintLayout helper that places itself at the edge of the views it
   * references; it is held like any other view, and bind fails if it is absent.
   */
  @NonNull
  public final Barrier firstBarrier;

  /**
   * Separators are held as MergeCellListSeperatorBinding objects, not as Views: bind finds the
   * view under the separator id and passes it to MergeCellListSeperatorBinding.bind, so anything
   * inside a separator is reached through that binding.
   */
  @NonNull
  public final MergeCellListSeperatorBinding firstSeparator;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final MergeCellListSeperatorBinding headerSeparator;

  @NonNull
  public final LinearLayout kingHeroLayout;

  @NonNull
  public final EoGWHeroView kingHeroView;

  @NonNull
  public final TextView kingName;

  @NonNull
  public final TextView kingdomName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final MergeCellListSeperatorBinding secondSeparator;

  @NonNull
  public final RequestButton showAllButton;

  @NonNull
  public final Barrier thirdBarrier;

  @NonNull
  public final MergeCellListSeperatorBinding thirdSeparator;

  @NonNull
  public final LinearLayout viceKingHeroLayout;

  @NonNull
  public final EoGWHeroView viceKingHeroView;

  /**
   * The vice king and each duke have a Group field, while the king's views have none among these
   * fields.
   */
  @NonNull
  public final Group viceKingGroup;

  @NonNull
  public final TextView viceKingName;

  @NonNull
  public final TextView victoryPoints;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor stores the references as given and checks nothing itself.
   */
  private FrEogwKingdomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout duke1HeroLayout, @NonNull EoGWHeroView duke1HeroView,
      @NonNull Group duke1Group, @NonNull TextView duke1Name,
      @NonNull LinearLayout duke2HeroLayout, @NonNull EoGWHeroView duke2HeroView,
      @NonNull Group duke2Group, @NonNull TextView duke2Name,
      @NonNull LinearLayout duke3HeroLayout, @NonNull EoGWHeroView duke3HeroView,
      @NonNull Group duke3Group, @NonNull TextView duke3Name,
      @NonNull LinearLayout duke4HeroLayout, @NonNull EoGWHeroView duke4HeroView,
      @NonNull Group duke4Group, @NonNull TextView duke4Name, @NonNull Barrier firstBarrier,
      @NonNull MergeCellListSeperatorBinding firstSeparator, @NonNull ImageView headerImage,
      @NonNull MergeCellListSeperatorBinding headerSeparator,
      @NonNull LinearLayout kingHeroLayout, @NonNull EoGWHeroView kingHeroView,
      @NonNull TextView kingName, @NonNull TextView kingdomName, @NonNull ProgressBar progressBar,
      @NonNull Barrier secondBarrier, @NonNull MergeCellListSeperatorBinding secondSeparator,
      @NonNull RequestButton showAllButton, @NonNull Barrier thirdBarrier,
      @NonNull MergeCellListSeperatorBinding thirdSeparator,
      @NonNull LinearLayout viceKingHeroLayout, @NonNull EoGWHeroView viceKingHeroView,
      @NonNull Group viceKingGroup, @NonNull TextView viceKingName,
      @NonNull TextView victoryPoints) {
    this.rootView = rootView;
    this.duke1HeroLayout = duke1HeroLayout;
    this.duke1HeroView = duke1HeroView;
    this.duke1Group = duke1Group;
    this.duke1Name = duke1Name;
    this.duke2HeroLayout = duke2HeroLayout;
    this.duke2HeroView = duke2HeroView;
    this.duke2Group = duke2Group;
    this.duke2Name = duke2Name;
    this.duke3HeroLayout = duke3HeroLayout;
    this.duke3HeroView = duke3HeroView;
    this.duke3Group = duke3Group;
    this.duke3Name = duke3Name;
    this.duke4HeroLayout = duke4HeroLayout;
    this.duke4HeroView = duke4HeroView;
    this.duke4Group = duke4Group;
    this.duke4Name = duke4Name;
    this.firstBarrier = firstBarrier;
    this.firstSeparator = firstSeparator;
    this.headerImage = headerImage;
    this.headerSeparator = headerSeparator;
    this.kingHeroLayout = kingHeroLayout;
    this.kingHeroView = kingHeroView;
    this.kingName = kingName;
    this.kingdomName = kingdomName;
    this.progressBar = progressBar;
    this.secondBarrier = secondBarrier;
    this.secondSeparator = secondSeparator;
    this.showAllButton = showAllButton;
    this.thirdBarrier = thirdBarrier;
    this.thirdSeparator = thirdSeparator;
    this.viceKingHeroLayout = viceKingHeroLayout;
    this.viceKingHeroView = viceKingHeroView;
    this.viceKingGroup = viceKingGroup;
    this.viceKingName = viceKingName;
    this.victoryPoints = victoryPoints;
  }

  /**
   * Returns the same view bind received, already typed as ConstraintLayout; this is the view a
   * caller puts into its hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static FrEogwKingdomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build layout parameters for the root without
    // adding it, so the returned view is always the layout's own root and never the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.fr_eogw_kingdom, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // The add happens before bind, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; rootView must be the layout root, since every lookup
   * searches below it and the final cast needs a ConstraintLayout.
   */
  @NonNull
  public static FrEogwKingdomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are missing only the
    // first in that order is reported. Example: if duke_1_group is absent, the first two lookups
    // succeed, id holds R.id.duke_1_group at the break, and the message ends with
    // ":id/duke_1_group".
    missingId: {
      id = R.id.duke_1_eogw_hero_layout;
      // findChildViewById searches below rootView and returns null when no view there has the id;
      // its type comes from the target variable, so a view with this id but another class throws
      // ClassCastException here instead of breaking out.
      LinearLayout duke1HeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (duke1HeroLayout == null) {
        break missingId;
      }

      id = R.id.duke_1_eogw_hero_view;
      EoGWHeroView duke1HeroView = ViewBindings.findChildViewById(rootView, id);
      if (duke1HeroView == null) {
        break missingId;
      }

      id = R.id.duke_1_group;
      Group duke1Group = ViewBindings.findChildViewById(rootView, id);
      if (duke1Group == null) {
        break missingId;
      }

      id = R.id.duke_1_name;
      TextView duke1Name = ViewBindings.findChildViewById(rootView, id);
      if (duke1Name == null) {
        break missingId;
      }

      id = R.id.duke_2_eogw_hero_layout;
      LinearLayout duke2HeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (duke2HeroLayout == null) {
        break missingId;
      }

      id = R.id.duke_2_eogw_hero_view;
      EoGWHeroView duke2HeroView = ViewBindings.findChildViewById(rootView, id);
      if (duke2HeroView == null) {
        break missingId;
      }

      id = R.id.duke_2_group;
      Group duke2Group = ViewBindings.findChildViewById(rootView, id);
      if (duke2Group == null) {
        break missingId;
      }

      id = R.id.duke_2_name;
      TextView duke2Name = ViewBindings.findChildViewById(rootView, id);
      if (duke2Name == null) {
        break missingId;
      }

      id = R.id.duke_3_eogw_hero_layout;
      LinearLayout duke3HeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (duke3HeroLayout == null) {
        break missingId;
      }

      id = R.id.duke_3_eogw_hero_view;
      EoGWHeroView duke3HeroView = ViewBindings.findChildViewById(rootView, id);
      if (duke3HeroView == null) {
        break missingId;
      }

      id = R.id.duke_3_group;
      Group duke3Group = ViewBindings.findChildViewById(rootView, id);
      if (duke3Group == null) {
        break missingId;
      }

      id = R.id.duke_3_name;
      TextView duke3Name = ViewBindings.findChildViewById(rootView, id);
      if (duke3Name == null) {
        break missingId;
      }

      id = R.id.duke_4_eogw_hero_layout;
      LinearLayout duke4HeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (duke4HeroLayout == null) {
        break missingId;
      }

      id = R.id.duke_4_eogw_hero_view;
      EoGWHeroView duke4HeroView = ViewBindings.findChildViewById(rootView, id);
      if (duke4HeroView == null) {
        break missingId;
      }

      id = R.id.duke_4_group;
      Group duke4Group = ViewBindings.findChildViewById(rootView, id);
      if (duke4Group == null) {
        break missingId;
      }

      id = R.id.duke_4_name;
      TextView duke4Name = ViewBindings.findChildViewById(rootView, id);
      if (duke4Name == null) {
        break missingId;
      }

      id = R.id.first_barrier;
      Barrier firstBarrier = ViewBindings.findChildViewById(rootView, id);
      if (firstBarrier == null) {
        break missingId;
      }

      id = R.id.first_separator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }
      // Only the separator's own view is checked here; the constructor receives the returned
      // binding, and the raw View is not kept.
      MergeCellListSeperatorBinding binding_firstSeparator = MergeCellListSeperatorBinding.bind(firstSeparator);

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_separator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }
      MergeCellListSeperatorBinding binding_headerSeparator = MergeCellListSeperatorBinding.bind(headerSeparator);

      id = R.id.king_eogw_hero_layout;
      LinearLayout kingHeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (kingHeroLayout == null) {
        break missingId;
      }

      id = R.id.king_eogw_hero_view;
      EoGWHeroView kingHeroView = ViewBindings.findChildViewById(rootView, id);
      if (kingHeroView == null) {
        break missingId;
      }

      id = R.id.king_name;
      TextView kingName = ViewBindings.findChildViewById(rootView, id);
      if (kingName == null) {
        break missingId;
      }

      id = R.id.kingdom_name;
      TextView kingdomName = ViewBindings.findChildViewById(rootView, id);
      if (kingdomName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.second_barrier;
      Barrier secondBarrier = ViewBindings.findChildViewById(rootView, id);
      if (secondBarrier == null) {
        break missingId;
      }

      id = R.id.second_separator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }
      MergeCellListSeperatorBinding binding_secondSeparator = MergeCellListSeperatorBinding.bind(secondSeparator);

      id = R.id.show_all_button;
      RequestButton showAllButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllButton == null) {
        break missingId;
      }

      id = R.id.third_barrier;
      Barrier thirdBarrier = ViewBindings.findChildViewById(rootView, id);
      if (thirdBarrier == null) {
        break missingId;
      }

      id = R.id.third_separator;
      View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
      if (thirdSeparator == null) {
        break missingId;
      }
      // Last of the four separator wraps; all four use the same binding type, so they expose the
      // same members.
      MergeCellListSeperatorBinding binding_thirdSeparator = MergeCellListSeperatorBinding.bind(thirdSeparator);

      id = R.id.vice_king_eogw_hero_layout;
      LinearLayout viceKingHeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (viceKingHeroLayout == null) {
        break missingId;
      }

      id = R.id.vice_king_eogw_hero_view;
      EoGWHeroView viceKingHeroView = ViewBindings.findChildViewById(rootView, id);
      if (viceKingHeroView == null) {
        break missingId;
      }

      id = R.id.vice_king_group;
      Group viceKingGroup = ViewBindings.findChildViewById(rootView, id);
      if (viceKingGroup == null) {
        break missingId;
      }

      id = R.id.vice_king_name;
      TextView viceKingName = ViewBindings.findChildViewById(rootView, id);
      if (viceKingName == null) {
        break missingId;
      }

      id = R.id.victory_points;
      TextView victoryPoints = ViewBindings.findChildViewById(rootView, id);
      if (victoryPoints == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast of rootView is first checked here,
      // so a root of another type throws ClassCastException after all lookups have succeeded.
      return new FrEogwKingdomBinding((ConstraintLayout) rootView, duke1HeroLayout, duke1HeroView,
          duke1Group, duke1Name, duke2HeroLayout, duke2HeroView, duke2Group, duke2Name,
          duke3HeroLayout, duke3HeroView, duke3Group, duke3Name, duke4HeroLayout, duke4HeroView,
          duke4Group, duke4Name, firstBarrier, binding_firstSeparator, headerImage,
          binding_headerSeparator, kingHeroLayout, kingHeroView, kingName, kingdomName, progressBar,
          secondBarrier, binding_secondSeparator, showAllButton, thirdBarrier,
          binding_thirdSeparator, viceKingHeroLayout, viceKingHeroView, viceKingGroup, viceKingName,
          victoryPoints);
    }
    // Runs only after a break; getResourceName turns the numeric id into its "package:type/entry"
    // name, so when only the last lookup fails the message ends with ":id/victory_points".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
