/*
 * Binds the fragment's three game-world list views, the containers around the sitter and dual
 * lists, and the account details text and button. It then wires nine buttons to click handlers on
 * the fragment, each wrapped in a debouncing listener. Five of those buttons share
 * onCommunityFeaturesClicked, which receives the clicked view. unbind nulls every bound field and
 * removes each listener, and it may run only once.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.MellonGameworldsListView;
import com.telvinex.traviankingdoms.ui.custom.widget.MellonSitterGameworldsListView;

public class MellonMainFragment_ViewBinding implements Unbinder {
  private MellonMainFragment target;

  /**
   * Each stored button view exists so unbind can remove the listener set on it; none are handed to
   * the fragment.
   */
  private View viewAccountDetails;

  private View viewLogout;

  private View viewCredits;

  private View viewImprint;

  private View viewWiki;

  private View viewHelpCenter;

  private View viewForum;

  private View viewTerms;

  private View viewPrivacy;

  public MellonMainFragment_ViewBinding(final MellonMainFragment target, View source) {
    this.target = target;

    View view;
    target.mMellonGameworldsListView = Utils.findRequiredViewAsType(source, R.id.gameworldsListView, "field 'mMellonGameworldsListView'", MellonGameworldsListView.class);
    // findRequiredView returns a plain View with no type check, so the containers may be any
    // layout class; only the AsType calls verify the class.
    target.mSittingGameworldsLayout = Utils.findRequiredView(source, R.id.ac_mellon_sitterGameworlds_container, "field 'mSittingGameworldsLayout'");
    // The sitter and dual lists share one list type and are told apart only by their ids.
    target.mSittingGameworldsListView = Utils.findRequiredViewAsType(source, R.id.sitterGameworldsListView, "field 'mSittingGameworldsListView'", MellonSitterGameworldsListView.class);
    target.mDualsGameworldsLayout = Utils.findRequiredView(source, R.id.ac_mellon_dualGameworlds_container, "field 'mDualsGameworldsLayout'");
    target.mDualsGameworldsListView = Utils.findRequiredViewAsType(source, R.id.dualsGameworldsListView, "field 'mDualsGameworldsListView'", MellonSitterGameworldsListView.class);
    target.mAccountDetailsTextView = Utils.findRequiredViewAsType(source, R.id.tv_account_details, "field 'mAccountDetailsTextView'", TextView.class);
    // This button is both a bound field and a click target, so one lookup serves both, and the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.b_account_details, "field 'mAccountDetailsButton' and method 'onAccountDetailsClicked'");
    // castView throws an IllegalStateException if the view at this id is not a Button.
    target.mAccountDetailsButton = Utils.castView(view, R.id.b_account_details, "field 'mAccountDetailsButton'", Button.class);
    viewAccountDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Handlers declared with a View parameter receive the clicked view.
        target.onAccountDetailsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_logout, "method 'onLogoutButtonClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, logout is called without the clicked view.
        target.onLogoutButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_credits, "method 'onCreditsClicked'");
    viewCredits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreditsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_imprint, "method 'onImprintClicked'");
    viewImprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImprintClicked(v);
      }
    });
    // This and the next four buttons all call onCommunityFeaturesClicked, each passing its own
    // view, so one handler serves wiki, help center, forum, terms and privacy.
    view = Utils.findRequiredView(source, R.id.b_wiki, "method 'onCommunityFeaturesClicked'");
    viewWiki = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommunityFeaturesClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_help_center, "method 'onCommunityFeaturesClicked'");
    viewHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommunityFeaturesClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_forum, "method 'onCommunityFeaturesClicked'");
    viewForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommunityFeaturesClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_terms, "method 'onCommunityFeaturesClicked'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommunityFeaturesClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_privacy, "method 'onCommunityFeaturesClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommunityFeaturesClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MellonMainFragment target = this.target;
    // The target reference is cleared first, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to the bound views.
    target.mMellonGameworldsListView = null;
    target.mSittingGameworldsLayout = null;
    target.mSittingGameworldsListView = null;
    target.mDualsGameworldsLayout = null;
    target.mDualsGameworldsListView = null;
    target.mAccountDetailsTextView = null;
    target.mAccountDetailsButton = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, and the view reference is then dropped as well.
    viewAccountDetails.setOnClickListener(null);
    viewAccountDetails = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewCredits.setOnClickListener(null);
    viewCredits = null;
    viewImprint.setOnClickListener(null);
    viewImprint = null;
    viewWiki.setOnClickListener(null);
    viewWiki = null;
    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;
    viewForum.setOnClickListener(null);
    viewForum = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
