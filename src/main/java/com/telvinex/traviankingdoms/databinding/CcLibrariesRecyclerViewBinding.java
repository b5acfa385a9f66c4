/*
 * Binds one library entry card. inflate builds the cc_libraries_recycler_view layout and passes
 * its root to bind. bind resolves fourteen child views by ID and stores them in final fields next
 * to the CardView root. bind either returns a binding with every field set or throws, so callers
 * never hold a binding with a null field. Each call yields a new instance over the views it was
 * given, with no other state.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class CcLibrariesRecyclerViewBinding {
  /**
   * The root is kept private and exposed through getRoot. bind casts it to CardView without a
   * lookup, so any other root type fails with ClassCastException.
   */
  private final CardView rootView;

  public final Barrier bottomBarrier;

  public final View bottomDivider;

  public final ImageView expandHintView;

  public final TextView libraryAuthor;

  public final TextView libraryDescription;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references as a unit; it does not
   * hold those views as children.
   */
  public final Group libraryDescriptionGroup;

  public final TextView libraryName;

  /**
   * Bound from ID licence_description_expandable_layout; the ExpandableLayout class comes from the
   * expandablelayout library.
   */
  public final ExpandableLayout licenceDescriptionExpandableLayout;

  public final TextView licenseDescription;

  public final Group licenseGroup;

  public final TextView licenseName;

  public final Barrier topBarrier;

  public final View topDivider;

  public final Guideline topGuideline;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters are positional and several share a type, so reordering them still compiles but
   * binds the wrong views.
   */
  private CcLibrariesRecyclerViewBinding(CardView rootView, Barrier bottomBarrier,
      View bottomDivider, ImageView expandHintView,
      TextView libraryAuthor, TextView libraryDescription,
      Group libraryDescriptionGroup, TextView libraryName,
      ExpandableLayout licenceDescriptionExpandableLayout,
      TextView licenseDescription, Group licenseGroup,
      TextView licenseName, Barrier topBarrier, View topDivider,
      Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomDivider = bottomDivider;
    this.expandHintView = expandHintView;
    this.libraryAuthor = libraryAuthor;
    this.libraryDescription = libraryDescription;
    this.libraryDescriptionGroup = libraryDescriptionGroup;
    this.libraryName = libraryName;
    this.licenceDescriptionExpandableLayout = licenceDescriptionExpandableLayout;
    this.licenseDescription = licenseDescription;
    this.licenseGroup = licenseGroup;
    this.licenseName = licenseName;
    this.topBarrier = topBarrier;
    this.topDivider = topDivider;
    this.topGuideline = topGuideline;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attach set to false, so the parent only supplies layout params, then adds
   * the root itself. When attachToParent is true the parent must be non-null, or addView throws.
   */
  public static CcLibrariesRecyclerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_libraries_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A successful pass returns from inside the labelled block, so the code after the block runs
   * only when a break fires.
   */
  public static CcLibrariesRecyclerViewBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the ID that failed. For
    // example, if bottom_barrier is found but bottom_divider is not, the message names
    // bottom_divider even when later views are also missing.
    missingId: {
      id = R.id.bottom_barrier;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when the ID is absent; each check below tests for that null.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.expand_hint_view;
      ImageView expandHintView = ViewBindings.findChildViewById(rootView, id);
      if (expandHintView == null) {
        break missingId;
      }

      id = R.id.library_author;
      TextView libraryAuthor = ViewBindings.findChildViewById(rootView, id);
      if (libraryAuthor == null) {
        break missingId;
      }

      id = R.id.library_description;
      TextView libraryDescription = ViewBindings.findChildViewById(rootView, id);
      if (libraryDescription == null) {
        break missingId;
      }

      id = R.id.library_description_group;
      Group libraryDescriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (libraryDescriptionGroup == null) {
        break missingId;
      }

      id = R.id.library_name;
      TextView libraryName = ViewBindings.findChildViewById(rootView, id);
      if (libraryName == null) {
        break missingId;
      }

      id = R.id.licence_description_expandable_layout;
      ExpandableLayout licenceDescriptionExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenceDescriptionExpandableLayout == null) {
        break missingId;
      }

      id = R.id.license_description;
      TextView licenseDescription = ViewBindings.findChildViewById(rootView, id);
      if (licenseDescription == null) {
        break missingId;
      }

      id = R.id.license_group;
      Group licenseGroup = ViewBindings.findChildViewById(rootView, id);
      if (licenseGroup == null) {
        break missingId;
      }

      id = R.id.license_name;
      TextView licenseName = ViewBindings.findChildViewById(rootView, id);
      if (licenseName == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new CcLibrariesRecyclerViewBinding((CardView) rootView, bottomBarrier, bottomDivider,
          expandHintView, libraryAuthor, libraryDescription, libraryDescriptionGroup, libraryName,
          licenceDescriptionExpandableLayout, licenseDescription, licenseGroup, licenseName,
          topBarrier, topDivider, topGuideline);
    }
    // getResourceName gives the full package:id/entry form, for example one ending in
    // id/top_guideline when that was the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
