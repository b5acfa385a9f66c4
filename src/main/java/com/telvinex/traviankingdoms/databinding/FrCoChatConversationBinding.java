/*
 * Gives typed, non-null access to every required view in the fr_co_chat_conversation layout, each
 * found once instead of by repeated lookups. inflate creates the tree from that layout resource,
 * optionally attaches it to a parent, and passes the root to bind. Callers holding an already
 * inflated tree use bind alone. bind resolves each id in a fixed order, aborts with a
 * NullPointerException naming the first id it cannot find, and otherwise passes all the views to
 * the private constructor. Every field holds a view found directly under the root; none is a
 * nested binding, so an instance keeps no state beyond these references.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.ConversationView;

/** The view-binding wrapper for the {@code fr_co_chat_conversation} layout. */
public final class FrCoChatConversationBinding {
  /**
   * The object bind received, cast to ConstraintLayout; unlike the public child fields, it is
   * reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final View closeChatMenu;

  @NonNull
  public final View closeInsertLinkMenuView;

  /**
   * Groups, such as this one and loadingGroup, linkPopupGroup and topBarConversationGroup, are
   * ConstraintLayout helpers that draw nothing. Changing a Group's visibility applies it to each
   * view the Group references, so toggling one field shows or hides a whole area.
   */
  @NonNull
  public final Group compositionAreaGroup;

  /**
   * Barriers are likewise helpers that draw nothing. A Barrier places itself at the outermost edge
   * of the views it references, so views constrained to it move as those views grow or shrink.
   */
  @NonNull
  public final Barrier compositionAreaTopBarrier;

  @NonNull
  public final View compositionNotAvailableBackground;

  @NonNull
  public final Barrier compositionNotAvailableBarrier;

  @NonNull
  public final ImageView compositionNotAvailableIcon;

  @NonNull
  public final TextView compositionNotAvailableText;

  @NonNull
  public final ConversationView conversationView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button joinChatButton;

  @NonNull
  public final ProgressBar joinChatProgressBar;

  @NonNull
  public final TextView joinChatText;

  @NonNull
  public final ImageButton linkButton;

  @NonNull
  public final ImageView linkPopupCloseButton;

  @NonNull
  public final FrameLayout linkPopupFragmentContainer;

  @NonNull
  public final Group linkPopupGroup;

  @NonNull
  public final TextView linkPopupHeader;

  /**
   * Nested ConstraintLayouts are bound like any other view. The lookup from the root reaches below
   * its direct children, so a view need not be a direct child of rootView to be found.
   */
  @NonNull
  public final ConstraintLayout linkPopupHeaderLayout;

  @NonNull
  public final ConstraintLayout linkPopupLayout;

  @NonNull
  public final ProgressBar linkPopupProgressBar;

  @NonNull
  public final View linkPopupShade;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final View loadingShade;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final View topBarBackground;

  @NonNull
  public final Barrier topBarBarrier;

  @NonNull
  public final Group topBarConversationGroup;

  @NonNull
  public final View topBarShadow;

  private FrCoChatConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull TextView chatName,
      @NonNull View closeChatMenu, @NonNull View closeInsertLinkMenuView,
      @NonNull Group compositionAreaGroup, @NonNull Barrier compositionAreaTopBarrier,
      @NonNull View compositionNotAvailableBackground, @NonNull Barrier compositionNotAvailableBarrier,
      @NonNull ImageView compositionNotAvailableIcon, @NonNull TextView compositionNotAvailableText,
      @NonNull ConversationView conversationView, @NonNull EditText editText,
      @NonNull Button joinChatButton, @NonNull ProgressBar joinChatProgressBar,
      @NonNull TextView joinChatText, @NonNull ImageButton linkButton,
      @NonNull ImageView linkPopupCloseButton,
      @NonNull FrameLayout linkPopupFragmentContainer, @NonNull Group linkPopupGroup,
      @NonNull TextView linkPopupHeader, @NonNull ConstraintLayout linkPopupHeaderLayout,
      @NonNull ConstraintLayout linkPopupLayout, @NonNull ProgressBar linkPopupProgressBar,
      @NonNull View linkPopupShade, @NonNull Group loadingGroup,
      @NonNull ProgressBar loadingProgressBar, @NonNull View loadingShade,
      @NonNull ImageButton menuButton, @NonNull ImageButton sendButton,
      @NonNull View topBarBackground, @NonNull Barrier topBarBarrier,
      @NonNull Group topBarConversationGroup, @NonNull View topBarShadow) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.chatName = chatName;
    this.closeChatMenu = closeChatMenu;
    this.closeInsertLinkMenuView = closeInsertLinkMenuView;
    this.compositionAreaGroup = compositionAreaGroup;
    this.compositionAreaTopBarrier = compositionAreaTopBarrier;
    this.compositionNotAvailableBackground = compositionNotAvailableBackground;
    this.compositionNotAvailableBarrier = compositionNotAvailableBarrier;
    this.compositionNotAvailableIcon = compositionNotAvailableIcon;
    this.compositionNotAvailableText = compositionNotAvailableText;
    this.conversationView = conversationView;
    this.editText = editText;
    this.joinChatButton = joinChatButton;
    this.joinChatProgressBar = joinChatProgressBar;
    this.joinChatText = joinChatText;
    this.linkButton = linkButton;
    this.linkPopupCloseButton = linkPopupCloseButton;
    this.linkPopupFragmentContainer = linkPopupFragmentContainer;
    this.linkPopupGroup = linkPopupGroup;
    this.linkPopupHeader = linkPopupHeader;
    this.linkPopupHeaderLayout = linkPopupHeaderLayout;
    this.linkPopupLayout = linkPopupLayout;
    this.linkPopupProgressBar = linkPopupProgressBar;
    this.linkPopupShade = linkPopupShade;
    this.loadingGroup = loadingGroup;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingShade = loadingShade;
    this.menuButton = menuButton;
    this.sendButton = sendButton;
    this.topBarBackground = topBarBackground;
    this.topBarBarrier = topBarBarrier;
    this.topBarConversationGroup = topBarConversationGroup;
    this.topBarShadow = topBarShadow;
  }

  /**
   * Returns the view bind was given, already typed as ConstraintLayout by the cast in bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater receives parent only so it can build fitting layout params; attaching is left to
   * the explicit addView below, which runs only when attachToParent is true.
   */
  @NonNull
  public static FrCoChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; with true the
    // inflater would return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fr_co_chat_conversation, parent, false);
    // attachToParent true requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws with the tree already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the final cast depends on it. Every lookup
   * happens before that cast, so a missing child is reported even when the root type is also
   * wrong.
   */
  @NonNull
  public static FrCoChatConversationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block because the code after it reads id to build the message.
    // Each assignment comes before its lookup, so the last value written is the id that failed.
    // For example, if avatar_container is found but chat_name is not, id holds R.id.chat_name when
    // the break leaves the block.
    int id;
    // The label gives every failed lookup one shared exit: break skips the rest of the block,
    // including the return, and lands on the exception code below. Lookups stop at the first miss,
    // so views later in the order are never checked.
    missingId: {
      id = R.id.avatar_container;
      // findChildViewById returns null when no view below rootView carries this id. Its generic
      // result is assigned straight to the declared type, so a view of a different class under a
      // matching id fails with ClassCastException here rather than producing null.
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.close_chat_menu;
      View closeChatMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeChatMenu == null) {
        break missingId;
      }

      id = R.id.close_insert_link_menu_view;
      View closeInsertLinkMenuView = ViewBindings.findChildViewById(rootView, id);
      if (closeInsertLinkMenuView == null) {
        break missingId;
      }

      id = R.id.composition_area_group;
      Group compositionAreaGroup = ViewBindings.findChildViewById(rootView, id);
      if (compositionAreaGroup == null) {
        break missingId;
      }

      id = R.id.composition_area_top_barrier;
      Barrier compositionAreaTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (compositionAreaTopBarrier == null) {
        break missingId;
      }

      id = R.id.composition_not_available_background;
      View compositionNotAvailableBackground = ViewBindings.findChildViewById(rootView, id);
      if (compositionNotAvailableBackground == null) {
        break missingId;
      }

      id = R.id.composition_not_available_barrier;
      Barrier compositionNotAvailableBarrier = ViewBindings.findChildViewById(rootView, id);
      if (compositionNotAvailableBarrier == null) {
        break missingId;
      }

      id = R.id.composition_not_available_icon;
      ImageView compositionNotAvailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (compositionNotAvailableIcon == null) {
        break missingId;
      }

      id = R.id.composition_not_available_text;
      TextView compositionNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (compositionNotAvailableText == null) {
        break missingId;
      }

      id = R.id.conversation_view;
      // A custom view class, found by the same generic lookup as the platform widgets; the
      // assignment checks the found view against ConversationView just as it does for the others.
      ConversationView conversationView = ViewBindings.findChildViewById(rootView, id);
      if (conversationView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.join_chat_button;
      Button joinChatButton = ViewBindings.findChildViewById(rootView, id);
      if (joinChatButton == null) {
        break missingId;
      }

      id = R.id.join_chat_progress_bar;
      ProgressBar joinChatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (joinChatProgressBar == null) {
        break missingId;
      }

      id = R.id.join_chat_text;
      TextView joinChatText = ViewBindings.findChildViewById(rootView, id);
      if (joinChatText == null) {
        break missingId;
      }

      id = R.id.link_button;
      ImageButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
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

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_shade;
      View loadingShade = ViewBindings.findChildViewById(rootView, id);
      if (loadingShade == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.top_bar_background;
      View topBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      id = R.id.top_bar_barrier;
      Barrier topBarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarBarrier == null) {
        break missingId;
      }

      id = R.id.top_bar_conversation_group;
      Group topBarConversationGroup = ViewBindings.findChildViewById(rootView, id);
      if (topBarConversationGroup == null) {
        break missingId;
      }

      id = R.id.top_bar_shadow;
      View topBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (topBarShadow == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters one for one. The cast to
      // ConstraintLayout is the only check on the root itself, and it runs after every child has
      // been found.
      return new FrCoChatConversationBinding((ConstraintLayout) rootView, avatarContainer, chatName,
          closeChatMenu, closeInsertLinkMenuView, compositionAreaGroup, compositionAreaTopBarrier,
          compositionNotAvailableBackground, compositionNotAvailableBarrier,
          compositionNotAvailableIcon, compositionNotAvailableText, conversationView, editText,
          joinChatButton, joinChatProgressBar, joinChatText, linkButton, linkPopupCloseButton,
          linkPopupFragmentContainer, linkPopupGroup, linkPopupHeader, linkPopupHeaderLayout,
          linkPopupLayout, linkPopupProgressBar, linkPopupShade, loadingGroup, loadingProgressBar,
          loadingShade, menuButton, sendButton, topBarBackground, topBarBarrier,
          topBarConversationGroup, topBarShadow);
    }
    // Resolves the failing id to its full name, for example
    // "com.telvinex.traviankingdoms:id/edit_text", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of a null result means a caller either receives a fully populated
    // binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
