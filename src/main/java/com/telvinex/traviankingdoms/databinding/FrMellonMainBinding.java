/*
 * Collects the twenty-five views of the fr_mellon_main layout: three Groups, headers and labels,
 * ten buttons, three game world list views and a logo, all under a ConstraintLayout root. inflate
 * creates the tree and passes the root to bind. bind searches each id in a fixed order and builds
 * the object only if every view is there. The first absent view aborts the search with an
 * exception naming its id. Callers therefore reach each view through a non-null field and never
 * search by id themselves.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.MellonGameworldsListView;
import com.telvinex.traviankingdoms.ui.custom.widget.MellonSitterGameworldsListView;

public final class FrMellonMainBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group holds no content of its own; a visibility change on it applies to the
   * views it references, as with sitterGameworldsGroup and settingGroup.
   */
  public final Group accountDualGameworldsGroup;

  public final Button accountDetailsButton;

  public final TextView accountDetailsLabel;

  public final TextView communityHeader;

  public final Button creditsButton;

  /**
   * Shares its class with sitterGameworldsListView, while gameworldsListView uses
   * MellonGameworldsListView; bind assigns each lookup to its declared type, so a layout view of
   * another class fails with ClassCastException there.
   */
  public final MellonSitterGameworldsListView dualsGameworldsListView;

  public final TextView dualGameworldsHeader;

  public final Button discordButton;

  public final Button helpCenterButton;

  public final Button imprintButton;

  public final Button licencesButton;

  public final TextView languageLabel;

  public final MellonGameworldsListView gameworldsListView;

  public final TextView gameworldsHeader;

  public final Button logoutButton;

  public final Button notificationSettingsButton;

  public final Button privacyButton;

  public final Group settingGroup;

  public final TextView settingsLabel;

  public final MellonSitterGameworldsListView sitterGameworldsListView;

  public final Group sitterGameworldsGroup;

  public final TextView sitterGameworldsHeader;

  public final Button termsButton;

  public final ImageView travianKingdomsLogo;

  public final TextView versionLabel;

  /**
   * Parameters follow the lookup order in bind rather than the field order. Ten are Buttons, eight
   * are TextViews and three are Groups, so two arguments swapped between parameters of the same
   * type still compile and silently bind the wrong view. When adding or removing a view, change
   * the lookup, this list and the call in bind together.
   */
  private FrMellonMainBinding(ConstraintLayout rootView,
      Group accountDualGameworldsGroup, TextView dualGameworldsHeader,
      TextView gameworldsHeader, Group sitterGameworldsGroup,
      TextView sitterGameworldsHeader, Button accountDetailsButton,
      Button creditsButton, Button discordButton, Button helpCenterButton,
      Button imprintButton, Button licencesButton, Button logoutButton,
      Button notificationSettingsButton, Button privacyButton,
      Button termsButton, MellonSitterGameworldsListView dualsGameworldsListView,
      MellonGameworldsListView gameworldsListView, Group settingGroup,
      MellonSitterGameworldsListView sitterGameworldsListView,
      ImageView travianKingdomsLogo, TextView accountDetailsLabel,
      TextView communityHeader, TextView languageLabel,
      TextView settingsLabel, TextView versionLabel) {
    this.rootView = rootView;
    this.accountDualGameworldsGroup = accountDualGameworldsGroup;
    this.dualGameworldsHeader = dualGameworldsHeader;
    this.gameworldsHeader = gameworldsHeader;
    this.sitterGameworldsGroup = sitterGameworldsGroup;
    this.sitterGameworldsHeader = sitterGameworldsHeader;
    this.accountDetailsButton = accountDetailsButton;
    this.creditsButton = creditsButton;
    this.discordButton = discordButton;
    this.helpCenterButton = helpCenterButton;
    this.imprintButton = imprintButton;
    this.licencesButton = licencesButton;
    this.logoutButton = logoutButton;
    this.notificationSettingsButton = notificationSettingsButton;
    this.privacyButton = privacyButton;
    this.termsButton = termsButton;
    this.dualsGameworldsListView = dualsGameworldsListView;
    this.gameworldsListView = gameworldsListView;
    this.settingGroup = settingGroup;
    this.sitterGameworldsListView = sitterGameworldsListView;
    this.travianKingdomsLogo = travianKingdomsLogo;
    this.accountDetailsLabel = accountDetailsLabel;
    this.communityHeader = communityHeader;
    this.languageLabel = languageLabel;
    this.settingsLabel = settingsLabel;
    this.versionLabel = versionLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrMellonMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the inflated root; attachToParent decides
    // attachment, and a null parent with true makes addView throw.
    View root = inflater.inflate(R.layout.fr_mellon_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrMellonMainBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Twenty-five lookups run in a fixed order, and the first one that finds nothing ends the
    // block with id still set to it. For example, if both b_logout and tv_version are missing, the
    // b_logout lookup breaks first and only that id is reported; after it is restored, a second
    // bind would report tv_version. Later views are never searched once a break happens.
    missingId: {
      id = R.id.ac_mellon_dualGameworlds_group;
      Group accountDualGameworldsGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountDualGameworldsGroup == null) {
        break missingId;
      }

      id = R.id.ac_mellon_dualGameworlds_header;
      TextView dualGameworldsHeader = ViewBindings.findChildViewById(rootView, id);
      if (dualGameworldsHeader == null) {
        break missingId;
      }

      id = R.id.ac_mellon_gameworlds_header;
      TextView gameworldsHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameworldsHeader == null) {
        break missingId;
      }

      id = R.id.ac_mellon_sitterGameworlds_group;
      Group sitterGameworldsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sitterGameworldsGroup == null) {
        break missingId;
      }

      id = R.id.ac_mellon_sitterGameworlds_header;
      TextView sitterGameworldsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sitterGameworldsHeader == null) {
        break missingId;
      }

      id = R.id.b_account_details;
      Button accountDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsButton == null) {
        break missingId;
      }

      id = R.id.b_credits;
      Button creditsButton = ViewBindings.findChildViewById(rootView, id);
      if (creditsButton == null) {
        break missingId;
      }

      id = R.id.b_discord;
      Button discordButton = ViewBindings.findChildViewById(rootView, id);
      if (discordButton == null) {
        break missingId;
      }

      id = R.id.b_help_center;
      Button helpCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterButton == null) {
        break missingId;
      }

      id = R.id.b_imprint;
      Button imprintButton = ViewBindings.findChildViewById(rootView, id);
      if (imprintButton == null) {
        break missingId;
      }

      id = R.id.b_licences;
      Button licencesButton = ViewBindings.findChildViewById(rootView, id);
      if (licencesButton == null) {
        break missingId;
      }

      id = R.id.b_logout;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.b_notification_settings;
      Button notificationSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsButton == null) {
        break missingId;
      }

      id = R.id.b_privacy;
      Button privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.b_terms;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      // Same class as sitterGameworldsListView, looked up later; each has its own id, so the two
      // fields refer to distinct views.
      id = R.id.dualsGameworldsListView;
      MellonSitterGameworldsListView dualsGameworldsListView = ViewBindings.findChildViewById(rootView, id);
      if (dualsGameworldsListView == null) {
        break missingId;
      }

      id = R.id.gameworldsListView;
      MellonGameworldsListView gameworldsListView = ViewBindings.findChildViewById(rootView, id);
      if (gameworldsListView == null) {
        break missingId;
      }

      id = R.id.setting_group;
      Group settingGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingGroup == null) {
        break missingId;
      }

      id = R.id.sitterGameworldsListView;
      MellonSitterGameworldsListView sitterGameworldsListView = ViewBindings.findChildViewById(rootView, id);
      if (sitterGameworldsListView == null) {
        break missingId;
      }

      id = R.id.travian_kingdoms_logo;
      ImageView travianKingdomsLogo = ViewBindings.findChildViewById(rootView, id);
      if (travianKingdomsLogo == null) {
        break missingId;
      }

      id = R.id.tv_account_details;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tv_community_header;
      TextView communityHeader = ViewBindings.findChildViewById(rootView, id);
      if (communityHeader == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView settingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsLabel == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds, so no public field is null; the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new FrMellonMainBinding((ConstraintLayout) rootView, accountDualGameworldsGroup,
          dualGameworldsHeader, gameworldsHeader, sitterGameworldsGroup, sitterGameworldsHeader,
          accountDetailsButton, creditsButton, discordButton, helpCenterButton, imprintButton,
          licencesButton, logoutButton, notificationSettingsButton, privacyButton, termsButton,
          dualsGameworldsListView, gameworldsListView, settingGroup, sitterGameworldsListView,
          travianKingdomsLogo, accountDetailsLabel, communityHeader, languageLabel, settingsLabel,
          versionLabel);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
