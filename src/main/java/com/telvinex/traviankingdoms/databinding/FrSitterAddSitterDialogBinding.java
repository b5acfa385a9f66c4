/*
 * Binds the add-sitter dialog layout fr_sitter_add_sitter_dialog under its FrameLayout root. The
 * views are a note, an add button, two text input layouts, a game world spinner, a close image and
 * a title. inflate creates the tree and passes it to bind. bind finds seven views by id, takes
 * contentFrame from the root itself, and either returns the filled object or throws naming the
 * first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;

public final class FrSitterAddSitterDialogBinding {
  private final FrameLayout rootView;

  public final TextView addDualNote;

  public final Button addSitterAddButton;

  public final TravianTextInputLayout addSitterAvatarName;

  public final TravianTextInputLayout addSitterEmail;

  public final TravianSpinner addSitterGameWorldDropDown;

  /**
   * Not a separate child: bind fills it with the root itself, so contentFrame and getRoot() return
   * the same FrameLayout.
   */
  public final FrameLayout contentFrame;

  public final ImageView closeButton;

  public final TextView editorTitle;

  private FrSitterAddSitterDialogBinding(FrameLayout rootView, TextView addDualNote,
      Button addSitterAddButton, TravianTextInputLayout addSitterAvatarName,
      TravianTextInputLayout addSitterEmail,
      TravianSpinner addSitterGameWorldDropDown, FrameLayout contentFrame,
      ImageView closeButton, TextView editorTitle) {
    this.rootView = rootView;
    this.addDualNote = addDualNote;
    this.addSitterAddButton = addSitterAddButton;
    this.addSitterAvatarName = addSitterAvatarName;
    this.addSitterEmail = addSitterEmail;
    this.addSitterGameWorldDropDown = addSitterGameWorldDropDown;
    this.contentFrame = contentFrame;
    this.closeButton = closeButton;
    this.editorTitle = editorTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrSitterAddSitterDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters; attachToParent then decides attachment and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fr_sitter_add_sitter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrSitterAddSitterDialogBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Seven views are searched in order and the first absent one ends the block; with the avatar
    // name field missing, the message names addSitter_AvatarName and the e-mail field, spinner,
    // close button and title are never searched.
    missingId: {
      id = R.id.addDual_note;
      TextView addDualNote = ViewBindings.findChildViewById(rootView, id);
      if (addDualNote == null) {
        break missingId;
      }

      id = R.id.addSitter_addButton;
      Button addSitterAddButton = ViewBindings.findChildViewById(rootView, id);
      if (addSitterAddButton == null) {
        break missingId;
      }

      id = R.id.addSitter_AvatarName;
      TravianTextInputLayout addSitterAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (addSitterAvatarName == null) {
        break missingId;
      }

      id = R.id.addSitter_eMail;
      TravianTextInputLayout addSitterEmail = ViewBindings.findChildViewById(rootView, id);
      if (addSitterEmail == null) {
        break missingId;
      }

      id = R.id.addSitter_gameWorld_DropDown;
      TravianSpinner addSitterGameWorldDropDown = ViewBindings.findChildViewById(rootView, id);
      if (addSitterGameWorldDropDown == null) {
        break missingId;
      }

      // The root is cast before the close button and title are searched, so a root that is not a
      // FrameLayout throws ClassCastException even when those views are missing; this field needs
      // no null check because it is the view passed in.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.pu_close_btn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_editor_title;
      TextView editorTitle = ViewBindings.findChildViewById(rootView, id);
      if (editorTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root is cast a second time here and stored as
      // both rootView and contentFrame.
      return new FrSitterAddSitterDialogBinding((FrameLayout) rootView, addDualNote,
          addSitterAddButton, addSitterAvatarName, addSitterEmail, addSitterGameWorldDropDown,
          contentFrame, closeButton, editorTitle);
    }
    // id still holds the last value set before the break, which getResourceName expands into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
