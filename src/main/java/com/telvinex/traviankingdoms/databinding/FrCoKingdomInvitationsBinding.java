/*
 * Holds direct references to the views of the fr_co_kingdom_invitations layout, so callers can
 * reach them without repeated lookups. An instance comes from inflate, which builds the view tree
 * and then hands it to bind, or from bind called directly on a tree inflated elsewhere. bind
 * checks twelve required ids in a fixed order and throws at the first one that is absent, so a
 * returned binding never has a null field. The root is kept private and is read back through
 * getRootView.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

/**
 * Every field is final and is set once in the private constructor, so an instance stays tied to
 * the tree it was bound from. Binding a fresh tree needs a new instance.
 */
public final class FrCoKingdomInvitationsBinding {
  /**
   * bind casts the tree's root to ConstraintLayout, so the top element of the layout must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ContentBoxView kingdomInvitationsContainer;

  @NonNull
  public final RecyclerView kingdomInvitationsRecyclerView;

  @NonNull
  public final ImageView linkPopupCloseButton;

  @NonNull
  public final FrameLayout linkPopupFragmentContainer;

  /**
   * This is a ConstraintLayout Group, so setting its visibility changes the views it references
   * rather than a visible view of its own.
   */
  @NonNull
  public final Group linkPopupGroup;

  @NonNull
  public final TextView linkPopupHeader;

  @NonNull
  public final ConstraintLayout linkPopupHeaderLayout;

  @NonNull
  public final ConstraintLayout linkPopupLayout;

  @NonNull
  public final ProgressBar linkPopupProgressBar;

  @NonNull
  public final View linkPopupShade;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument for null.
   */
  private FrCoKingdomInvitationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull ContentBoxView kingdomInvitationsContainer,
      @NonNull RecyclerView kingdomInvitationsRecyclerView,
      @NonNull ImageView linkPopupCloseButton, @NonNull FrameLayout linkPopupFragmentContainer,
      @NonNull Group linkPopupGroup, @NonNull TextView linkPopupHeader,
      @NonNull ConstraintLayout linkPopupHeaderLayout, @NonNull ConstraintLayout linkPopupLayout,
      @NonNull ProgressBar linkPopupProgressBar, @NonNull View linkPopupShade,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.kingdomInvitationsContainer = kingdomInvitationsContainer;
    this.kingdomInvitationsRecyclerView = kingdomInvitationsRecyclerView;
    this.linkPopupCloseButton = linkPopupCloseButton;
    this.linkPopupFragmentContainer = linkPopupFragmentContainer;
    this.linkPopupGroup = linkPopupGroup;
    this.linkPopupHeader = linkPopupHeader;
    this.linkPopupHeaderLayout = linkPopupHeaderLayout;
    this.linkPopupLayout = linkPopupLayout;
    this.linkPopupProgressBar = linkPopupProgressBar;
    this.linkPopupShade = linkPopupShade;
    this.loadingProgressBar = loadingProgressBar;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws.
   */
  @NonNull
  public static FrCoKingdomInvitationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent, while parent can still supply layout params. The root is then added by hand,
    // which means bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fr_co_kingdom_invitations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoKingdomInvitationsBinding bind(@NonNull View rootView) {
    // id always holds the id tried most recently, so after a break it names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below.
    // The block is left normally only by its return.
    missingId: {
      id = R.id.empty_text;
      // findChildViewById searches the descendants of rootView and yields null when none of them
      // has the id.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.kingdom_invitations_container;
      ContentBoxView kingdomInvitationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (kingdomInvitationsContainer == null) {
        break missingId;
      }

      id = R.id.kingdom_invitations_recycler_view;
      RecyclerView kingdomInvitationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kingdomInvitationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.link_popup_close_button;
      ImageView linkPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupCloseButton == null) {
        break missingId;
      }

      id = R.id.link_popup_fragment_container;
      FrameLayout linkPopupFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupFragmentContainer == null) {
        break missingId;
      }

      id = R.id.link_popup_group;
      Group linkPopupGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupGroup == null) {
        break missingId;
      }

      id = R.id.link_popup_header;
      TextView linkPopupHeader = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupHeader == null) {
        break missingId;
      }

      id = R.id.link_popup_header_layout;
      ConstraintLayout linkPopupHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupHeaderLayout == null) {
        break missingId;
      }

      id = R.id.link_popup_layout;
      ConstraintLayout linkPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupLayout == null) {
        break missingId;
      }

      id = R.id.link_popup_progress_bar;
      ProgressBar linkPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupProgressBar == null) {
        break missingId;
      }

      id = R.id.link_popup_shade;
      View linkPopupShade = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupShade == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new FrCoKingdomInvitationsBinding((ConstraintLayout) rootView, emptyText,
          kingdomInvitationsContainer, kingdomInvitationsRecyclerView, linkPopupCloseButton,
          linkPopupFragmentContainer, linkPopupGroup, linkPopupHeader, linkPopupHeaderLayout,
          linkPopupLayout, linkPopupProgressBar, linkPopupShade, loadingProgressBar);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, if
    // loading_progress_bar is absent, the message ends with id/loading_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view missing from the layout is fatal, because no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
