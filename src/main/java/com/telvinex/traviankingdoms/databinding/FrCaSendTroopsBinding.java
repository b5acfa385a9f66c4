/*
 * Binds the views of the fr_ca_send_troops layout to typed final fields so callers can use them
 * directly. A caller either uses inflate, which builds the layout and then hands its root to bind,
 * or passes an existing root straight to bind. bind looks up each required child by id in a fixed
 * order and builds the holder only when all of them are present. The first absent view ends the
 * search and is named in a NullPointerException. The root must be a LockableScrollView, and it is
 * exposed twice: through getRoot and through the scrollView field.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class FrCaSendTroopsBinding {
  /**
   * Top-level view of the layout; bind stores the same object in scrollView because it takes the
   * scroll view from the root itself instead of from a child lookup.
   */
  private final LockableScrollView rootView;

  /**
   * Bound to ca_loading_invitations_progress_bar; the field name drops the ca_ prefix, so search
   * the layout by the id, not by the field name.
   */
  public final ProgressBar loadingInvitationsProgressBar;

  /**
   * Bound to ca_sendtroops_catapult1_abstractSpinner; catapult2Spinner pairs with the catapult2 id
   * the same way, and the mission and spy option spinners also use ids ending in _abstractSpinner.
   */
  public final TravianSpinner catapult1Spinner;

  public final TravianSpinner catapult2Spinner;

  public final ContentBoxView catapultLayout;

  public final KeyValueView duration;

  public final CountdownTextView error;

  public final KeyValueView kingdomName;

  public final TravianSpinner missionSpinner;

  public final KeyValueView playerName;

  public final LinearLayout redeployLayout;

  /**
   * Bound to ca_sendtroops_redeploy_sw, a platform android.widget.Switch held inside
   * redeployLayout's id neighbourhood.
   */
  public final Switch redeploySwitch;

  public final AutocompleteSearchView searchView;

  public final TravianSpinner spyOptionSpinner;

  public final ContentBoxView spyOptionLayout;

  public final ExpandGridView troopsTable;

  public final KeyValueView villageName;

  public final ContentBoxView warningLayout;

  /**
   * Bound to gl_target_information, which lacks the ca_sendtroops_ prefix that most other ids here
   * share.
   */
  public final GridLayout targetInformationGrid;

  /**
   * Not looked up by id: bind casts the root view, so this is always the same object that getRoot
   * returns.
   */
  public final LockableScrollView scrollView;

  /**
   * Bound to send_troops_btn, another id outside the ca_sendtroops_ naming.
   */
  public final RequestButton sendTroopsButton;

  public final TextView caSendtroopsReinforcementWarning;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null; the constructor itself does no checks.
   */
  private FrCaSendTroopsBinding(LockableScrollView rootView,
      ProgressBar loadingInvitationsProgressBar, TravianSpinner catapult1Spinner,
      TravianSpinner catapult2Spinner, ContentBoxView catapultLayout, KeyValueView duration,
      CountdownTextView error, KeyValueView kingdomName, TravianSpinner missionSpinner,
      KeyValueView playerName, LinearLayout redeployLayout, Switch redeploySwitch,
      AutocompleteSearchView searchView, TravianSpinner spyOptionSpinner,
      ContentBoxView spyOptionLayout, ExpandGridView troopsTable, KeyValueView villageName,
      ContentBoxView warningLayout, GridLayout targetInformationGrid, LockableScrollView scrollView,
      RequestButton sendTroopsButton, TextView caSendtroopsReinforcementWarning) {
    this.rootView = rootView;
    this.loadingInvitationsProgressBar = loadingInvitationsProgressBar;
    this.catapult1Spinner = catapult1Spinner;
    this.catapult2Spinner = catapult2Spinner;
    this.catapultLayout = catapultLayout;
    this.duration = duration;
    this.error = error;
    this.kingdomName = kingdomName;
    this.missionSpinner = missionSpinner;
    this.playerName = playerName;
    this.redeployLayout = redeployLayout;
    this.redeploySwitch = redeploySwitch;
    this.searchView = searchView;
    this.spyOptionSpinner = spyOptionSpinner;
    this.spyOptionLayout = spyOptionLayout;
    this.troopsTable = troopsTable;
    this.villageName = villageName;
    this.warningLayout = warningLayout;
    this.targetInformationGrid = targetInformationGrid;
    this.scrollView = scrollView;
    this.sendTroopsButton = sendTroopsButton;
    this.caSendtroopsReinforcementWarning = caSendtroopsReinforcementWarning;
  }

  /**
   * Returns the same view as the scrollView field: the root that inflate built or that bind was
   * given.
   */
  public LockableScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root, which bind
   * needs, while a non-null parent still supplies layout parameters. When attachToParent is true
   * the root is added to parent afterwards, so parent must not be null in that case.
   */
  public static FrCaSendTroopsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_ca_send_troops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here even when the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view but needs a LockableScrollView whose descendants carry every listed id; it
   * throws NullPointerException for the first absent id, and ClassCastException if the root or a
   * found view has an unexpected type.
   */
  public static FrCaSendTroopsBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path with id still holding the id just searched
    // for. For example, if the duration view is absent, id equals R.id.ca_sendtroops_duration at
    // the break, the message names that entry, and the views after it are never searched.
    missingId: {
      id = R.id.ca_loading_invitations_progress_bar;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and its generic result is cast to ProgressBar on assignment.
      ProgressBar loadingInvitationsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingInvitationsProgressBar == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_catapult1_abstractSpinner;
      TravianSpinner catapult1Spinner = ViewBindings.findChildViewById(rootView, id);
      if (catapult1Spinner == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_catapult2_abstractSpinner;
      TravianSpinner catapult2Spinner = ViewBindings.findChildViewById(rootView, id);
      if (catapult2Spinner == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_catapult_layout;
      ContentBoxView catapultLayout = ViewBindings.findChildViewById(rootView, id);
      if (catapultLayout == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_duration;
      KeyValueView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_error;
      CountdownTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_kingdom_name;
      KeyValueView kingdomName = ViewBindings.findChildViewById(rootView, id);
      if (kingdomName == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_mission_abstractSpinner;
      TravianSpinner missionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (missionSpinner == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_player_name;
      KeyValueView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_redeploy_layout;
      LinearLayout redeployLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeployLayout == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_redeploy_sw;
      Switch redeploySwitch = ViewBindings.findChildViewById(rootView, id);
      if (redeploySwitch == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_search_view;
      AutocompleteSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_spyoption_abstractSpinner;
      TravianSpinner spyOptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (spyOptionSpinner == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_spyoption_layout;
      ContentBoxView spyOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (spyOptionLayout == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_troops_table;
      ExpandGridView troopsTable = ViewBindings.findChildViewById(rootView, id);
      if (troopsTable == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_village_name;
      KeyValueView villageName = ViewBindings.findChildViewById(rootView, id);
      if (villageName == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_warning_layout;
      ContentBoxView warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.gl_target_information;
      GridLayout targetInformationGrid = ViewBindings.findChildViewById(rootView, id);
      if (targetInformationGrid == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById never matches the root itself. A root
      // of another type fails here with ClassCastException, after the earlier lookups have passed
      // but before the button and the reinforcement warning are checked.
      LockableScrollView scrollView = (LockableScrollView) rootView;

      id = R.id.send_troops_btn;
      RequestButton sendTroopsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTroopsButton == null) {
        break missingId;
      }

      id = R.id.ca_sendtroops_reinforcement_warning;
      TextView caSendtroopsReinforcementWarning = ViewBindings.findChildViewById(rootView, id);
      if (caSendtroopsReinforcementWarning == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the rootView
      // field, so rootView and scrollView end up as one object.
      return new FrCaSendTroopsBinding((LockableScrollView) rootView, loadingInvitationsProgressBar,
          catapult1Spinner, catapult2Spinner, catapultLayout, duration, error, kingdomName,
          missionSpinner, playerName, redeployLayout, redeploySwitch, searchView, spyOptionSpinner,
          spyOptionLayout, troopsTable, villageName, warningLayout, targetInformationGrid,
          scrollView, sendTroopsButton, caSendtroopsReinforcementWarning);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, which is the
    // first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
