/*
 * Gives typed access to the tab layout, view pager, toolbar and toolbar decoration of the
 * fr_mellon_gameworlds layout. inflate builds the view tree and passes its root to bind. bind
 * finds each of the four views by id below that root and returns one object holding them, or
 * throws naming the first id it could not find. Once built, every field stays fixed.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telvinex.traviankingdoms.R;

public final class FrMellonGameworldsBinding {
  private final ConstraintLayout rootView;

  public final TabLayout gameWorldsTabLayout;

  public final ViewPager2 gameWorldsViewPager;

  public final Toolbar toolbar;

  public final View toolbarDecoration;

  private FrMellonGameworldsBinding(ConstraintLayout rootView,
      TabLayout gameWorldsTabLayout, ViewPager2 gameWorldsViewPager,
      Toolbar toolbar, View toolbarDecoration) {
    this.rootView = rootView;
    this.gameWorldsTabLayout = gameWorldsTabLayout;
    this.gameWorldsViewPager = gameWorldsViewPager;
    this.toolbar = toolbar;
    this.toolbarDecoration = toolbarDecoration;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrMellonGameworldsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout parameters from it
    // while leaving attachment to the flag below; parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.fr_mellon_gameworlds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrMellonGameworldsBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view in this
    // order: with the tab layout present but the pager absent, the message names
    // game_worlds_view_pager and the toolbar is never searched.
    missingId: {
      id = R.id.game_worlds_tab_layout;
      TabLayout gameWorldsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameWorldsTabLayout == null) {
        break missingId;
      }

      id = R.id.game_worlds_view_pager;
      ViewPager2 gameWorldsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (gameWorldsViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_decoration;
      View toolbarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDecoration == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so no field of the result is null; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new FrMellonGameworldsBinding((ConstraintLayout) rootView, gameWorldsTabLayout,
          gameWorldsViewPager, toolbar, toolbarDecoration);
    }
    // The label and this local share a name but live in separate namespaces; getResourceName turns
    // the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
