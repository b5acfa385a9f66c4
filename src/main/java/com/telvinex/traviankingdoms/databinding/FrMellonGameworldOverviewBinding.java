/*
 * Wraps the fr_mellon_gameworld_overview layout and gives callers typed, final references to its
 * child views, so they do not need repeated findViewById calls and casts. Control runs one way:
 * inflate builds the view tree and hands its root to bind. bind resolves each required child id
 * under that root and only then calls the private constructor, which just stores the references.
 * If any id is not found, no binding object is made and an exception names the missing id. The
 * binding keeps references only; the views stay owned by the inflated tree, and getRoot returns
 * the tree's top LinearLayout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * Every reference is set once in the constructor and never reassigned, so a binding always points
 * at the same view tree it was built from. Build a new binding through inflate or bind to point at
 * another tree.
 */
public final class FrMellonGameworldOverviewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the passed root
   * to LinearLayout before storing it here, so a layout whose top element is another type fails at
   * that cast.
   */
  private final LinearLayout rootView;

  /**
   * All public view fields below are non-null once construction finishes, because bind stops
   * before the constructor whenever any lookup returns null.
   */
  public final TextView avatarName;

  /**
   * Buttons such as this one are only referenced here; no listener is attached in this class, so
   * click handling must be set up by whoever holds the binding.
   */
  public final Button b_gameworldPlayNow;

  /**
   * Many of the text views come in pairs that share a prefix, one ending in TextView and one
   * ending in Value. Each member of a pair is looked up and stored separately, so the layout must
   * keep both ids.
   */
  public final TextView buildingQueueTextView;

  public final TextView buildingQueueValue;

  /**
   * dual_first and dual_second are looked up the same way as their matching icon_dual_* and
   * textView_dual_* fields. The class does not link them to each other; any grouping comes only
   * from the layout itself.
   */
  public final LinearLayout dual_first;

  public final LinearLayout dual_second;

  public final LinearLayout footer;

  /**
   * Containers and their inner views are stored side by side as independent fields. Hiding a
   * container here hides its children only if the layout actually nests them.
   */
  public final LinearLayout gameworldDualSitterLayout;

  public final RelativeLayout gameworldOverview_addDual;

  public final Button gameworldOverview_addDual_button;

  public final RelativeLayout gameworldOverview_addSitter;

  public final Button gameworldOverview_addSitter_button;

  public final TextView gameworldOverview_dualDescription;

  public final RelativeLayout gameworldOverview_dualsContainer;

  public final TextView gameworldOverview_dualsHeader;

  public final Button gameworldOverview_sitterCancelButton;

  public final RelativeLayout gameworldOverview_sitterContainer;

  public final TextView gameworldOverview_sitterDescription;

  public final TextView gameworldOverview_sitterHeader;

  /**
   * header and footer are found by id like every other field, so their position in the tree does
   * not matter to bind as long as they sit somewhere below the root.
   */
  public final FrameLayout header;

  public final ImageView icon_dual_first;

  public final ImageView icon_dual_second;

  public final ImageView icon_first;

  public final ImageView icon_second;

  /**
   * imageProgress and iv_playerImage are separate references. Showing or hiding one does not touch
   * the other unless the caller does it.
   */
  public final ProgressBar imageProgress;

  public final TextView incomingAttacksTextView;

  public final TextView incomingAttacksValue;

  public final TextView inhabitantsTextView;

  public final TextView inhabitantsValue;

  /**
   * iv_frame is typed as FrameLayout. If the layout changes this id to another view class, bind
   * fails when it assigns the lookup result, not later when the field is used.
   */
  public final FrameLayout iv_frame;

  public final ImageView iv_playerImage;

  public final TextView joinedServerTextView;

  public final TextView joinedServerValue;

  public final TextView lastActivityTextView;

  public final TextView lastActivityValue;

  public final TextView lastLoginTextView;

  public final TextView lastLoginValue;

  /**
   * lobby_menu_back is required like every other id. Removing it from the layout makes bind throw
   * even though nothing in this class uses the button.
   */
  public final Button lobby_menu_back;

  public final TextView playersOnlineTextView;

  public final TextView playersOnlineValue;

  public final TextView rankingTextView;

  public final TextView rankingValue;

  public final TextView registeredPlayersTextView;

  public final TextView registeredPlayersValue;

  public final TextView rulesTextView;

  public final TextView rulesValue;

  public final TextView serverStartTextView;

  public final TextView serverStartValue;

  /**
   * sitter_first and sitter_second pair with icon_first, icon_second, textView_first and
   * textView_second by name only; bind treats all of them as unrelated lookups.
   */
  public final LinearLayout sitter_first;

  public final LinearLayout sitter_second;

  public final TextView speedTextView;

  public final TextView speedValue;

  public final TextView textView_dual_first;

  public final TextView textView_dual_second;

  public final TextView textView_first;

  public final TextView textView_second;

  public final TextView villagesTextView;

  public final TextView villagesValue;

  /**
   * Private, so the only route to an instance is bind, which is also used by inflate. No null
   * checks happen here because bind has already rejected any missing view. The parameter order
   * must match the argument order in bind, since many parameters share the type TextView and a
   * swap would still compile.
   */
  private FrMellonGameworldOverviewBinding(LinearLayout rootView,
      TextView avatarName, Button b_gameworldPlayNow,
      TextView buildingQueueTextView, TextView buildingQueueValue,
      LinearLayout dual_first, LinearLayout dual_second,
      LinearLayout footer, LinearLayout gameworldDualSitterLayout,
      RelativeLayout gameworldOverview_addDual, Button gameworldOverview_addDual_button,
      RelativeLayout gameworldOverview_addSitter,
      Button gameworldOverview_addSitter_button,
      TextView gameworldOverview_dualDescription,
      RelativeLayout gameworldOverview_dualsContainer,
      TextView gameworldOverview_dualsHeader,
      Button gameworldOverview_sitterCancelButton,
      RelativeLayout gameworldOverview_sitterContainer,
      TextView gameworldOverview_sitterDescription,
      TextView gameworldOverview_sitterHeader, FrameLayout header,
      ImageView icon_dual_first, ImageView icon_dual_second,
      ImageView icon_first, ImageView icon_second, ProgressBar imageProgress,
      TextView incomingAttacksTextView, TextView incomingAttacksValue,
      TextView inhabitantsTextView, TextView inhabitantsValue,
      FrameLayout iv_frame, ImageView iv_playerImage,
      TextView joinedServerTextView, TextView joinedServerValue,
      TextView lastActivityTextView, TextView lastActivityValue,
      TextView lastLoginTextView, TextView lastLoginValue,
      Button lobby_menu_back, TextView playersOnlineTextView,
      TextView playersOnlineValue, TextView rankingTextView,
      TextView rankingValue, TextView registeredPlayersTextView,
      TextView registeredPlayersValue, TextView rulesTextView,
      TextView rulesValue, TextView serverStartTextView,
      TextView serverStartValue, LinearLayout sitter_first,
      LinearLayout sitter_second, TextView speedTextView,
      TextView speedValue, TextView textView_dual_first,
      TextView textView_dual_second, TextView textView_first,
      TextView textView_second, TextView villagesTextView,
      TextView villagesValue) {
    // Stores the root exactly as bind cast it. getRoot hands back this same object.
    this.rootView = rootView;
    // The remaining assignments copy each parameter into the field of the same name. Nothing is
    // validated or transformed.
    this.avatarName = avatarName;
    this.b_gameworldPlayNow = b_gameworldPlayNow;
    this.buildingQueueTextView = buildingQueueTextView;
    this.buildingQueueValue = buildingQueueValue;
    this.dual_first = dual_first;
    this.dual_second = dual_second;
    this.footer = footer;
    this.gameworldDualSitterLayout = gameworldDualSitterLayout;
    this.gameworldOverview_addDual = gameworldOverview_addDual;
    this.gameworldOverview_addDual_button = gameworldOverview_addDual_button;
    this.gameworldOverview_addSitter = gameworldOverview_addSitter;
    this.gameworldOverview_addSitter_button = gameworldOverview_addSitter_button;
    this.gameworldOverview_dualDescription = gameworldOverview_dualDescription;
    this.gameworldOverview_dualsContainer = gameworldOverview_dualsContainer;
    this.gameworldOverview_dualsHeader = gameworldOverview_dualsHeader;
    this.gameworldOverview_sitterCancelButton = gameworldOverview_sitterCancelButton;
    this.gameworldOverview_sitterContainer = gameworldOverview_sitterContainer;
    this.gameworldOverview_sitterDescription = gameworldOverview_sitterDescription;
    this.gameworldOverview_sitterHeader = gameworldOverview_sitterHeader;
    this.header = header;
    this.icon_dual_first = icon_dual_first;
    this.icon_dual_second = icon_dual_second;
    this.icon_first = icon_first;
    this.icon_second = icon_second;
    this.imageProgress = imageProgress;
    this.incomingAttacksTextView = incomingAttacksTextView;
    this.incomingAttacksValue = incomingAttacksValue;
    this.inhabitantsTextView = inhabitantsTextView;
    this.inhabitantsValue = inhabitantsValue;
    this.iv_frame = iv_frame;
    this.iv_playerImage = iv_playerImage;
    this.joinedServerTextView = joinedServerTextView;
    this.joinedServerValue = joinedServerValue;
    this.lastActivityTextView = lastActivityTextView;
    this.lastActivityValue = lastActivityValue;
    this.lastLoginTextView = lastLoginTextView;
    this.lastLoginValue = lastLoginValue;
    this.lobby_menu_back = lobby_menu_back;
    this.playersOnlineTextView = playersOnlineTextView;
    this.playersOnlineValue = playersOnlineValue;
    this.rankingTextView = rankingTextView;
    this.rankingValue = rankingValue;
    this.registeredPlayersTextView = registeredPlayersTextView;
    this.registeredPlayersValue = registeredPlayersValue;
    this.rulesTextView = rulesTextView;
    this.rulesValue = rulesValue;
    this.serverStartTextView = serverStartTextView;
    this.serverStartValue = serverStartValue;
    this.sitter_first = sitter_first;
    this.sitter_second = sitter_second;
    this.speedTextView = speedTextView;
    this.speedValue = speedValue;
    this.textView_dual_first = textView_dual_first;
    this.textView_dual_second = textView_dual_second;
    this.textView_first = textView_first;
    this.textView_second = textView_second;
    this.villagesTextView = villagesTextView;
    this.villagesValue = villagesValue;
  }

  /**
   * Returns the top LinearLayout of the bound tree. This is the view a fragment or activity would
   * attach or return as its content; child views are reached through the public fields.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException. Whether or not the view is
   * attached, the binding that comes back is the same.
   */
  public static FrMellonGameworldOverviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false as the attach flag even when attaching is wanted. LayoutInflater returns the
    // parent instead of the new view when that flag is true, and bind needs the inflated layout's
    // own root. Passing the parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.fr_mellon_gameworld_overview, parent, false);
    // Attaching by hand after inflating gives the same result as inflating straight into the
    // parent, while keeping a reference to the new root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a lookup failure throws only after the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Takes a view that was already inflated from this layout, for example one made elsewhere, and
   * binds it without inflating again. rootView must be the layout's LinearLayout root; any other
   * type reaches the cast at the end and throws ClassCastException, but only after every lookup
   * has succeeded.
   */
  public static FrMellonGameworldOverviewBinding bind(View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an exception.
    int id;
    // A break from this block skips the return and falls through to the exception code below the
    // block. That is the only way to leave the block without returning a binding.
    missingId: {
      // findChildViewById searches the children of rootView and their descendants for the id and
      // returns null when nothing matches. The result is assigned to the declared field type, so a
      // view that exists but has another class fails with ClassCastException rather than taking
      // the null path.
      id = R.id.avatarName;
      TextView avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence. When several ids are missing, only the first one in this
      // sequence is reported, so fixing that id can reveal the next missing one on the following
      // run.
      id = R.id.b_gameworldPlayNow;
      Button b_gameworldPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (b_gameworldPlayNow == null) {
        break missingId;
      }

      id = R.id.buildingQueueTextView;
      TextView buildingQueueTextView = ViewBindings.findChildViewById(rootView, id);
      if (buildingQueueTextView == null) {
        break missingId;
      }

      id = R.id.buildingQueueValue;
      TextView buildingQueueValue = ViewBindings.findChildViewById(rootView, id);
      if (buildingQueueValue == null) {
        break missingId;
      }

      id = R.id.dual_first;
      LinearLayout dual_first = ViewBindings.findChildViewById(rootView, id);
      if (dual_first == null) {
        break missingId;
      }

      id = R.id.dual_second;
      LinearLayout dual_second = ViewBindings.findChildViewById(rootView, id);
      if (dual_second == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.gameworldDualSitterLayout;
      LinearLayout gameworldDualSitterLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameworldDualSitterLayout == null) {
        break missingId;
      }

      // A container and its button are checked separately. A layout that keeps
      // gameworldOverview_addDual but drops its button still fails at the button lookup.
      id = R.id.gameworldOverview_addDual;
      RelativeLayout gameworldOverview_addDual = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_addDual == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_addDual_button;
      Button gameworldOverview_addDual_button = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_addDual_button == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_addSitter;
      RelativeLayout gameworldOverview_addSitter = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_addSitter == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_addSitter_button;
      Button gameworldOverview_addSitter_button = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_addSitter_button == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_dualDescription;
      TextView gameworldOverview_dualDescription = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_dualDescription == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_dualsContainer;
      RelativeLayout gameworldOverview_dualsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_dualsContainer == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_dualsHeader;
      TextView gameworldOverview_dualsHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_dualsHeader == null) {
        break missingId;
      }

      // Views that are only shown in some states, such as cancel buttons, must still exist in the
      // layout, because every id here is treated as required.
      id = R.id.gameworldOverview_sitterCancelButton;
      Button gameworldOverview_sitterCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_sitterCancelButton == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_sitterContainer;
      RelativeLayout gameworldOverview_sitterContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_sitterContainer == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_sitterDescription;
      TextView gameworldOverview_sitterDescription = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_sitterDescription == null) {
        break missingId;
      }

      id = R.id.gameworldOverview_sitterHeader;
      TextView gameworldOverview_sitterHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameworldOverview_sitterHeader == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_dual_first;
      ImageView icon_dual_first = ViewBindings.findChildViewById(rootView, id);
      if (icon_dual_first == null) {
        break missingId;
      }

      id = R.id.icon_dual_second;
      ImageView icon_dual_second = ViewBindings.findChildViewById(rootView, id);
      if (icon_dual_second == null) {
        break missingId;
      }

      id = R.id.icon_first;
      ImageView icon_first = ViewBindings.findChildViewById(rootView, id);
      if (icon_first == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView icon_second = ViewBindings.findChildViewById(rootView, id);
      if (icon_second == null) {
        break missingId;
      }

      // Type checks apply here as elsewhere: imageProgress must be a ProgressBar or one of its
      // subclasses.
      id = R.id.imageProgress;
      ProgressBar imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.incomingAttacksTextView;
      TextView incomingAttacksTextView = ViewBindings.findChildViewById(rootView, id);
      if (incomingAttacksTextView == null) {
        break missingId;
      }

      id = R.id.incomingAttacksValue;
      TextView incomingAttacksValue = ViewBindings.findChildViewById(rootView, id);
      if (incomingAttacksValue == null) {
        break missingId;
      }

      id = R.id.inhabitantsTextView;
      TextView inhabitantsTextView = ViewBindings.findChildViewById(rootView, id);
      if (inhabitantsTextView == null) {
        break missingId;
      }

      id = R.id.inhabitantsValue;
      TextView inhabitantsValue = ViewBindings.findChildViewById(rootView, id);
      if (inhabitantsValue == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      FrameLayout iv_frame = ViewBindings.findChildViewById(rootView, id);
      if (iv_frame == null) {
        break missingId;
      }

      // iv_playerImage is resolved independently of iv_frame. Finding one does not guarantee the
      // other.
      id = R.id.iv_playerImage;
      ImageView iv_playerImage = ViewBindings.findChildViewById(rootView, id);
      if (iv_playerImage == null) {
        break missingId;
      }

      id = R.id.joinedServerTextView;
      TextView joinedServerTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinedServerTextView == null) {
        break missingId;
      }

      id = R.id.joinedServerValue;
      TextView joinedServerValue = ViewBindings.findChildViewById(rootView, id);
      if (joinedServerValue == null) {
        break missingId;
      }

      id = R.id.lastActivityTextView;
      TextView lastActivityTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastActivityTextView == null) {
        break missingId;
      }

      id = R.id.lastActivityValue;
      TextView lastActivityValue = ViewBindings.findChildViewById(rootView, id);
      if (lastActivityValue == null) {
        break missingId;
      }

      id = R.id.lastLoginTextView;
      TextView lastLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginTextView == null) {
        break missingId;
      }

      id = R.id.lastLoginValue;
      TextView lastLoginValue = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginValue == null) {
        break missingId;
      }

      // Reaching this point means every lookup above has returned a non-null view of a fitting
      // type.
      id = R.id.lobby_menu_back;
      Button lobby_menu_back = ViewBindings.findChildViewById(rootView, id);
      if (lobby_menu_back == null) {
        break missingId;
      }

      id = R.id.playersOnlineTextView;
      TextView playersOnlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (playersOnlineTextView == null) {
        break missingId;
      }

      id = R.id.playersOnlineValue;
      TextView playersOnlineValue = ViewBindings.findChildViewById(rootView, id);
      if (playersOnlineValue == null) {
        break missingId;
      }

      id = R.id.rankingTextView;
      TextView rankingTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankingTextView == null) {
        break missingId;
      }

      id = R.id.rankingValue;
      TextView rankingValue = ViewBindings.findChildViewById(rootView, id);
      if (rankingValue == null) {
        break missingId;
      }

      id = R.id.registeredPlayersTextView;
      TextView registeredPlayersTextView = ViewBindings.findChildViewById(rootView, id);
      if (registeredPlayersTextView == null) {
        break missingId;
      }

      id = R.id.registeredPlayersValue;
      TextView registeredPlayersValue = ViewBindings.findChildViewById(rootView, id);
      if (registeredPlayersValue == null) {
        break missingId;
      }

      id = R.id.rulesTextView;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      id = R.id.rulesValue;
      TextView rulesValue = ViewBindings.findChildViewById(rootView, id);
      if (rulesValue == null) {
        break missingId;
      }

      id = R.id.serverStartTextView;
      TextView serverStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverStartTextView == null) {
        break missingId;
      }

      id = R.id.serverStartValue;
      TextView serverStartValue = ViewBindings.findChildViewById(rootView, id);
      if (serverStartValue == null) {
        break missingId;
      }

      // sitter_first and sitter_second are LinearLayouts, so changing their layout type in the
      // resource must be matched by a change to the field type.
      id = R.id.sitter_first;
      LinearLayout sitter_first = ViewBindings.findChildViewById(rootView, id);
      if (sitter_first == null) {
        break missingId;
      }

      id = R.id.sitter_second;
      LinearLayout sitter_second = ViewBindings.findChildViewById(rootView, id);
      if (sitter_second == null) {
        break missingId;
      }

      id = R.id.speedTextView;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.textView_dual_first;
      TextView textView_dual_first = ViewBindings.findChildViewById(rootView, id);
      if (textView_dual_first == null) {
        break missingId;
      }

      id = R.id.textView_dual_second;
      TextView textView_dual_second = ViewBindings.findChildViewById(rootView, id);
      if (textView_dual_second == null) {
        break missingId;
      }

      id = R.id.textView_first;
      TextView textView_first = ViewBindings.findChildViewById(rootView, id);
      if (textView_first == null) {
        break missingId;
      }

      id = R.id.textView_second;
      TextView textView_second = ViewBindings.findChildViewById(rootView, id);
      if (textView_second == null) {
        break missingId;
      }

      id = R.id.villagesTextView;
      TextView villagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (villagesTextView == null) {
        break missingId;
      }

      // Last required lookup. If it succeeds, the block ends in the return below and the exception
      // code is never reached.
      id = R.id.villagesValue;
      TextView villagesValue = ViewBindings.findChildViewById(rootView, id);
      if (villagesValue == null) {
        break missingId;
      }

      // The cast of rootView happens here, after all lookups. The arguments are passed in the same
      // order as the constructor parameters.
      return new FrMellonGameworldOverviewBinding((LinearLayout) rootView, avatarName,
          b_gameworldPlayNow, buildingQueueTextView, buildingQueueValue, dual_first, dual_second,
          footer, gameworldDualSitterLayout, gameworldOverview_addDual,
          gameworldOverview_addDual_button, gameworldOverview_addSitter,
          gameworldOverview_addSitter_button, gameworldOverview_dualDescription,
          gameworldOverview_dualsContainer, gameworldOverview_dualsHeader,
          gameworldOverview_sitterCancelButton, gameworldOverview_sitterContainer,
          gameworldOverview_sitterDescription, gameworldOverview_sitterHeader, header,
          icon_dual_first, icon_dual_second, icon_first, icon_second, imageProgress,
          incomingAttacksTextView, incomingAttacksValue, inhabitantsTextView, inhabitantsValue,
          iv_frame, iv_playerImage, joinedServerTextView, joinedServerValue, lastActivityTextView,
          lastActivityValue, lastLoginTextView, lastLoginValue, lobby_menu_back,
          playersOnlineTextView, playersOnlineValue, rankingTextView, rankingValue,
          registeredPlayersTextView, registeredPlayersValue, rulesTextView, rulesValue,
          serverStartTextView, serverStartValue, sitter_first, sitter_second, speedTextView,
          speedValue, textView_dual_first, textView_dual_second, textView_first, textView_second,
          villagesTextView, villagesValue);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, for example
    // com.telvinex.traviankingdoms:id/avatarName, so the message shows which view is missing
    // instead of a bare number. getResourceName throws Resources.NotFoundException if the id has
    // no entry in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is how a layout that lacks a required view
    // shows up to callers. Neither inflate nor bind catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
