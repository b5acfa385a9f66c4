/*
 * Binds the fr_ca_society_kingdom_tributes layout, rooted in a ConstraintLayout, to typed fields
 * for five tribute sections: dukes, foreign governors, governors, independent governors and
 * tribute collection toggling. Each section has a ConstraintLayout Group, a description text, a
 * list view, and a header and footer. The header and footer are wrapped in
 * MergeCellParentHeaderBinding and MergeCellParentFooterBinding objects instead of being kept as
 * raw views. The governors section adds a second list with a plain text heading, and the
 * independent governors section adds a size limit warning. inflate builds the layout and hands its
 * root to bind, which checks every id in a fixed order and throws NullPointerException naming the
 * first one absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.HeightJustifyingListView;

public final class FrCaSocietyKingdomTributesBinding {
  /**
   * Top-level view; bind requires it to be a ConstraintLayout and never looks it up by id.
   */
  private final ConstraintLayout rootView;

  /**
   * A ScrollView bound to adapter_container; the field holds the container view itself, not an
   * adapter.
   */
  public final ScrollView adapterContainer;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to the views it references in
   * the layout, so one call can show or hide several views together.
   */
  public final Group contentGroup;

  /**
   * One of five section Groups; which views each one controls is set in the layout, not here.
   */
  public final Group dukesGroup;

  public final TextView dukesTributeDescription;

  /**
   * A nested binding, not a View: bind finds the footer as a plain view and wraps it with
   * MergeCellParentFooterBinding.bind, so callers get that binding object instead of the raw view.
   */
  public final MergeCellParentFooterBinding dukesTributeFooter;

  /**
   * The header counterpart, wrapped with MergeCellParentHeaderBinding.bind; every section keeps
   * one header binding and one footer binding like this pair.
   */
  public final MergeCellParentHeaderBinding dukesTributeHeader;

  /**
   * All six list fields in this binding share the HeightJustifyingListView type.
   */
  public final HeightJustifyingListView dukesTributeList;

  public final Group foreignGovernorsGroup;

  public final TextView foreignGovernorsTributeDescription;

  public final MergeCellParentFooterBinding foreignGovernorsTributeFooter;

  public final MergeCellParentHeaderBinding foreignGovernorsTributeHeader;

  public final HeightJustifyingListView foreignGovernorsTributeList;

  public final Group governorsGroup;

  public final TextView governorsTributeDescription;

  public final MergeCellParentFooterBinding governorsTributeFooter;

  public final MergeCellParentHeaderBinding governorsTributeHeader;

  public final HeightJustifyingListView governorsTributeList;

  /**
   * Plain TextView heading the second governors list; unlike the section headers it is not wrapped
   * in a nested binding.
   */
  public final TextView governorsTributeNotEnoughInfluenceHeader;

  /**
   * Second list of the governors section, the only section with two lists; bound to
   * governors_tribute_not_enough_influence_list.
   */
  public final HeightJustifyingListView governorsTributeNotEnoughInfluenceList;

  public final Group independentGovernorsGroup;

  /**
   * Extra text view that only the independent governors section has.
   */
  public final TextView independentGovernorsKingdomSizeLimitWarning;

  public final TextView independentGovernorsTributeDescription;

  public final MergeCellParentFooterBinding independentGovernorsTributeFooter;

  public final MergeCellParentHeaderBinding independentGovernorsTributeHeader;

  public final HeightJustifyingListView independentGovernorsTributeList;

  /**
   * TextView bound to no_treasury_info_view; it sits outside the five sections.
   */
  public final TextView noTreasuryInfoView;

  /**
   * Bound to the generic progress_bar id, outside any section.
   */
  public final ProgressBar progressBar;

  public final TextView toggleTributeCollectionDescription;

  public final MergeCellParentFooterBinding toggleTributeCollectionFooter;

  /**
   * Declared between the toggle footer and header because fields and lookups follow the
   * alphabetical order of the id names, in which toggle_tribute_collection_group falls between
   * _footer and _header.
   */
  public final Group toggleTributeCollectionGroup;

  public final MergeCellParentHeaderBinding toggleTributeCollectionHeader;

  public final HeightJustifyingListView toggleTributeCollectionList;

  /**
   * Private; bind is its only caller and passes the nested header and footer bindings, not raw
   * views, in the Footer and Header parameter slots.
   */
  private FrCaSocietyKingdomTributesBinding(ConstraintLayout rootView, ScrollView adapterContainer,
      Group contentGroup, Group dukesGroup, TextView dukesTributeDescription,
      MergeCellParentFooterBinding dukesTributeFooter,
      MergeCellParentHeaderBinding dukesTributeHeader, HeightJustifyingListView dukesTributeList,
      Group foreignGovernorsGroup, TextView foreignGovernorsTributeDescription,
      MergeCellParentFooterBinding foreignGovernorsTributeFooter,
      MergeCellParentHeaderBinding foreignGovernorsTributeHeader,
      HeightJustifyingListView foreignGovernorsTributeList, Group governorsGroup,
      TextView governorsTributeDescription, MergeCellParentFooterBinding governorsTributeFooter,
      MergeCellParentHeaderBinding governorsTributeHeader,
      HeightJustifyingListView governorsTributeList,
      TextView governorsTributeNotEnoughInfluenceHeader,
      HeightJustifyingListView governorsTributeNotEnoughInfluenceList, Group independentGovernorsGroup,
      TextView independentGovernorsKingdomSizeLimitWarning,
      TextView independentGovernorsTributeDescription,
      MergeCellParentFooterBinding independentGovernorsTributeFooter,
      MergeCellParentHeaderBinding independentGovernorsTributeHeader,
      HeightJustifyingListView independentGovernorsTributeList, TextView noTreasuryInfoView,
      ProgressBar progressBar, TextView toggleTributeCollectionDescription,
      MergeCellParentFooterBinding toggleTributeCollectionFooter, Group toggleTributeCollectionGroup,
      MergeCellParentHeaderBinding toggleTributeCollectionHeader,
      HeightJustifyingListView toggleTributeCollectionList) {
    this.rootView = rootView;
    this.adapterContainer = adapterContainer;
    this.contentGroup = contentGroup;
    this.dukesGroup = dukesGroup;
    this.dukesTributeDescription = dukesTributeDescription;
    this.dukesTributeFooter = dukesTributeFooter;
    this.dukesTributeHeader = dukesTributeHeader;
    this.dukesTributeList = dukesTributeList;
    this.foreignGovernorsGroup = foreignGovernorsGroup;
    this.foreignGovernorsTributeDescription = foreignGovernorsTributeDescription;
    this.foreignGovernorsTributeFooter = foreignGovernorsTributeFooter;
    this.foreignGovernorsTributeHeader = foreignGovernorsTributeHeader;
    this.foreignGovernorsTributeList = foreignGovernorsTributeList;
    this.governorsGroup = governorsGroup;
    this.governorsTributeDescription = governorsTributeDescription;
    this.governorsTributeFooter = governorsTributeFooter;
    this.governorsTributeHeader = governorsTributeHeader;
    this.governorsTributeList = governorsTributeList;
    this.governorsTributeNotEnoughInfluenceHeader = governorsTributeNotEnoughInfluenceHeader;
    this.governorsTributeNotEnoughInfluenceList = governorsTributeNotEnoughInfluenceList;
    this.independentGovernorsGroup = independentGovernorsGroup;
    this.independentGovernorsKingdomSizeLimitWarning = independentGovernorsKingdomSizeLimitWarning;
    this.independentGovernorsTributeDescription = independentGovernorsTributeDescription;
    this.independentGovernorsTributeFooter = independentGovernorsTributeFooter;
    this.independentGovernorsTributeHeader = independentGovernorsTributeHeader;
    this.independentGovernorsTributeList = independentGovernorsTributeList;
    this.noTreasuryInfoView = noTreasuryInfoView;
    this.progressBar = progressBar;
    this.toggleTributeCollectionDescription = toggleTributeCollectionDescription;
    this.toggleTributeCollectionFooter = toggleTributeCollectionFooter;
    this.toggleTributeCollectionGroup = toggleTributeCollectionGroup;
    this.toggleTributeCollectionHeader = toggleTributeCollectionHeader;
    this.toggleTributeCollectionList = toggleTributeCollectionList;
  }

  /**
   * Returns the ConstraintLayout root given to bind.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the returned view is the layout root, then adds it to parent only if
   * asked. Parent must be non-null in that case, and bind can still throw after the root has been
   * added.
   */
  public static FrCaSocietyKingdomTributesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_ca_society_kingdom_tributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root whose descendants carry all thirty-two listed ids; the header
   * and footer views must also satisfy their own nested bind calls.
   */
  public static FrCaSocietyKingdomTributesBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves id set to the id just searched. Because lookups follow the alphabetical
    // order of the id names, a layout missing both dukes_tribute_list and progress_bar reports
    // dukes_tribute_list and never searches further.
    missingId: {
      id = R.id.adapter_container;
      // findChildViewById searches below the root only, and its generic result is cast to
      // ScrollView on assignment, so a view of another type under this id throws
      // ClassCastException.
      ScrollView adapterContainer = ViewBindings.findChildViewById(rootView, id);
      if (adapterContainer == null) {
        break missingId;
      }

      id = R.id.content_group;
      // Group is itself a View subclass, so it is found by id like any other child.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.dukes_group;
      Group dukesGroup = ViewBindings.findChildViewById(rootView, id);
      if (dukesGroup == null) {
        break missingId;
      }

      id = R.id.dukes_tribute_description;
      TextView dukesTributeDescription = ViewBindings.findChildViewById(rootView, id);
      if (dukesTributeDescription == null) {
        break missingId;
      }

      id = R.id.dukes_tribute_footer;
      // Looked up as a plain View so that the null check here reports this layout's id; only a
      // non-null view reaches the nested bind.
      View dukesTributeFooter = ViewBindings.findChildViewById(rootView, id);
      if (dukesTributeFooter == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside MergeCellParentFooterBinding.bind
      // propagates out of this method as it is.
      MergeCellParentFooterBinding binding_dukesTributeFooter = MergeCellParentFooterBinding.bind(dukesTributeFooter);

      id = R.id.dukes_tribute_header;
      View dukesTributeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dukesTributeHeader == null) {
        break missingId;
      }
      // The header follows the same steps: find, check against this layout's id, then wrap.
      MergeCellParentHeaderBinding binding_dukesTributeHeader = MergeCellParentHeaderBinding.bind(dukesTributeHeader);

      id = R.id.dukes_tribute_list;
      HeightJustifyingListView dukesTributeList = ViewBindings.findChildViewById(rootView, id);
      if (dukesTributeList == null) {
        break missingId;
      }

      id = R.id.foreign_governors_group;
      Group foreignGovernorsGroup = ViewBindings.findChildViewById(rootView, id);
      if (foreignGovernorsGroup == null) {
        break missingId;
      }

      id = R.id.foreign_governors_tribute_description;
      TextView foreignGovernorsTributeDescription = ViewBindings.findChildViewById(rootView, id);
      if (foreignGovernorsTributeDescription == null) {
        break missingId;
      }

      id = R.id.foreign_governors_tribute_footer;
      View foreignGovernorsTributeFooter = ViewBindings.findChildViewById(rootView, id);
      if (foreignGovernorsTributeFooter == null) {
        break missingId;
      }
      MergeCellParentFooterBinding binding_foreignGovernorsTributeFooter = MergeCellParentFooterBinding.bind(foreignGovernorsTributeFooter);

      id = R.id.foreign_governors_tribute_header;
      View foreignGovernorsTributeHeader = ViewBindings.findChildViewById(rootView, id);
      if (foreignGovernorsTributeHeader == null) {
        break missingId;
      }
      // Each of the five sections repeats this find, check and wrap sequence for its header and
      // footer.
      MergeCellParentHeaderBinding binding_foreignGovernorsTributeHeader = MergeCellParentHeaderBinding.bind(foreignGovernorsTributeHeader);

      id = R.id.foreign_governors_tribute_list;
      HeightJustifyingListView foreignGovernorsTributeList = ViewBindings.findChildViewById(rootView, id);
      if (foreignGovernorsTributeList == null) {
        break missingId;
      }

      id = R.id.governors_group;
      Group governorsGroup = ViewBindings.findChildViewById(rootView, id);
      if (governorsGroup == null) {
        break missingId;
      }

      id = R.id.governors_tribute_description;
      TextView governorsTributeDescription = ViewBindings.findChildViewById(rootView, id);
      if (governorsTributeDescription == null) {
        break missingId;
      }

      id = R.id.governors_tribute_footer;
      View governorsTributeFooter = ViewBindings.findChildViewById(rootView, id);
      if (governorsTributeFooter == null) {
        break missingId;
      }
      MergeCellParentFooterBinding binding_governorsTributeFooter = MergeCellParentFooterBinding.bind(governorsTributeFooter);

      id = R.id.governors_tribute_header;
      View governorsTributeHeader = ViewBindings.findChildViewById(rootView, id);
      if (governorsTributeHeader == null) {
        break missingId;
      }
      MergeCellParentHeaderBinding binding_governorsTributeHeader = MergeCellParentHeaderBinding.bind(governorsTributeHeader);

      id = R.id.governors_tribute_list;
      HeightJustifyingListView governorsTributeList = ViewBindings.findChildViewById(rootView, id);
      if (governorsTributeList == null) {
        break missingId;
      }

      id = R.id.governors_tribute_not_enough_influence_header;
      // A plain TextView, unlike the section headers, so no nested bind follows its lookup.
      TextView governorsTributeNotEnoughInfluenceHeader = ViewBindings.findChildViewById(rootView, id);
      if (governorsTributeNotEnoughInfluenceHeader == null) {
        break missingId;
      }

      id = R.id.governors_tribute_not_enough_influence_list;
      HeightJustifyingListView governorsTributeNotEnoughInfluenceList = ViewBindings.findChildViewById(rootView, id);
      if (governorsTributeNotEnoughInfluenceList == null) {
        break missingId;
      }

      id = R.id.independent_governors_group;
      Group independentGovernorsGroup = ViewBindings.findChildViewById(rootView, id);
      if (independentGovernorsGroup == null) {
        break missingId;
      }

      id = R.id.independent_governors_kingdom_size_limit_warning;
      // The only extra view in the independent governors section; alphabetical order puts its
      // lookup between the group and the description.
      TextView independentGovernorsKingdomSizeLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (independentGovernorsKingdomSizeLimitWarning == null) {
        break missingId;
      }

      id = R.id.independent_governors_tribute_description;
      TextView independentGovernorsTributeDescription = ViewBindings.findChildViewById(rootView, id);
      if (independentGovernorsTributeDescription == null) {
        break missingId;
      }

      id = R.id.independent_governors_tribute_footer;
      View independentGovernorsTributeFooter = ViewBindings.findChildViewById(rootView, id);
      if (independentGovernorsTributeFooter == null) {
        break missingId;
      }
      MergeCellParentFooterBinding binding_independentGovernorsTributeFooter = MergeCellParentFooterBinding.bind(independentGovernorsTributeFooter);

      id = R.id.independent_governors_tribute_header;
      View independentGovernorsTributeHeader = ViewBindings.findChildViewById(rootView, id);
      if (independentGovernorsTributeHeader == null) {
        break missingId;
      }
      MergeCellParentHeaderBinding binding_independentGovernorsTributeHeader = MergeCellParentHeaderBinding.bind(independentGovernorsTributeHeader);

      id = R.id.independent_governors_tribute_list;
      HeightJustifyingListView independentGovernorsTributeList = ViewBindings.findChildViewById(rootView, id);
      if (independentGovernorsTributeList == null) {
        break missingId;
      }

      id = R.id.no_treasury_info_view;
      TextView noTreasuryInfoView = ViewBindings.findChildViewById(rootView, id);
      if (noTreasuryInfoView == null) {
        break missingId;
      }

      // If more than one descendant carries this generic id, findChildViewById binds the first one
      // it finds in child order.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toggle_tribute_collection_description;
      TextView toggleTributeCollectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (toggleTributeCollectionDescription == null) {
        break missingId;
      }

      id = R.id.toggle_tribute_collection_footer;
      View toggleTributeCollectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (toggleTributeCollectionFooter == null) {
        break missingId;
      }
      MergeCellParentFooterBinding binding_toggleTributeCollectionFooter = MergeCellParentFooterBinding.bind(toggleTributeCollectionFooter);

      // The toggle section's group is looked up between its footer and header because the ids are
      // searched in alphabetical order.
      id = R.id.toggle_tribute_collection_group;
      Group toggleTributeCollectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleTributeCollectionGroup == null) {
        break missingId;
      }

      id = R.id.toggle_tribute_collection_header;
      View toggleTributeCollectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (toggleTributeCollectionHeader == null) {
        break missingId;
      }
      MergeCellParentHeaderBinding binding_toggleTributeCollectionHeader = MergeCellParentHeaderBinding.bind(toggleTributeCollectionHeader);

      id = R.id.toggle_tribute_collection_list;
      HeightJustifyingListView toggleTributeCollectionList = ViewBindings.findChildViewById(rootView, id);
      if (toggleTributeCollectionList == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups succeed. The root cast throws ClassCastException
      // unless rootView is a ConstraintLayout, and the header and footer slots receive the nested
      // bindings built above.
      return new FrCaSocietyKingdomTributesBinding((ConstraintLayout) rootView, adapterContainer,
          contentGroup, dukesGroup, dukesTributeDescription, binding_dukesTributeFooter,
          binding_dukesTributeHeader, dukesTributeList, foreignGovernorsGroup,
          foreignGovernorsTributeDescription, binding_foreignGovernorsTributeFooter,
          binding_foreignGovernorsTributeHeader, foreignGovernorsTributeList, governorsGroup,
          governorsTributeDescription, binding_governorsTributeFooter,
          binding_governorsTributeHeader, governorsTributeList,
          governorsTributeNotEnoughInfluenceHeader, governorsTributeNotEnoughInfluenceList,
          independentGovernorsGroup, independentGovernorsKingdomSizeLimitWarning,
          independentGovernorsTributeDescription, binding_independentGovernorsTributeFooter,
          binding_independentGovernorsTributeHeader, independentGovernorsTributeList,
          noTreasuryInfoView, progressBar, toggleTributeCollectionDescription,
          binding_toggleTributeCollectionFooter, toggleTributeCollectionGroup,
          binding_toggleTributeCollectionHeader, toggleTributeCollectionList);
    }
    // id still holds the id of the failed lookup, so the message carries its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
