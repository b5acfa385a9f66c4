/*
 * Binds the card game top bar layout to typed fields, one per required child view: four card
 * images, a Group, a selection text, a progress Guideline, a countdown text and two tip images.
 * inflate adds the layout's views to a given parent and hands that parent to bind. bind looks each
 * view up by id in a fixed order and only then calls the private constructor. Binding fails fast
 * with a NullPointerException naming the first view not found, so a partly filled binding is never
 * returned.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class CardGameTopBarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundTip;

  @NonNull
  public final ImageView cardSelectionCard1;

  @NonNull
  public final ImageView cardSelectionCard2;

  @NonNull
  public final ImageView cardSelectionCard3;

  @NonNull
  public final ImageView cardSelectionCard4;

  @NonNull
  public final Group cardSelectionGroup;

  @NonNull
  public final TextView cardSelectionText;

  @NonNull
  public final Guideline progressGuideline;

  @NonNull
  public final CountdownTextView progressText;

  @NonNull
  public final ImageView progressTip;

  /**
   * Only bind calls this constructor, passing views it has already checked for null.
   */
  private CardGameTopBarBinding(@NonNull View rootView, @NonNull ImageView backgroundTip,
      @NonNull ImageView cardSelectionCard1, @NonNull ImageView cardSelectionCard2,
      @NonNull ImageView cardSelectionCard3, @NonNull ImageView cardSelectionCard4,
      @NonNull Group cardSelectionGroup, @NonNull TextView cardSelectionText,
      @NonNull Guideline progressGuideline, @NonNull CountdownTextView progressText,
      @NonNull ImageView progressTip) {
    this.rootView = rootView;
    this.backgroundTip = backgroundTip;
    this.cardSelectionCard1 = cardSelectionCard1;
    this.cardSelectionCard2 = cardSelectionCard2;
    this.cardSelectionCard3 = cardSelectionCard3;
    this.cardSelectionCard4 = cardSelectionCard4;
    this.cardSelectionGroup = cardSelectionGroup;
    this.cardSelectionText = cardSelectionText;
    this.progressGuideline = progressGuideline;
    this.progressText = progressText;
    this.progressTip = progressTip;
  }

  @NonNull
  public static CardGameTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull only informs tooling, so a null parent fails here with the
    // message "parent" instead of reaching the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the new views to parent, which is why the next line
    // binds parent itself rather than a view returned by the inflater.
    inflater.inflate(R.layout.card_game_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static CardGameTopBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one shared error path after it; id is set
    // before each lookup, so after a break it identifies exactly which view was missing.
    missingId: {
      id = R.id.background_tip;
      ImageView backgroundTip = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTip == null) {
        break missingId;
      }

      id = R.id.card_selection_card_1;
      ImageView cardSelectionCard1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionCard1 == null) {
        break missingId;
      }

      // The four card images are checked in order 1 to 4; if card 2 is absent, cards 3 and 4 are
      // never looked up and card_selection_card_2 is the id reported.
      id = R.id.card_selection_card_2;
      ImageView cardSelectionCard2 = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionCard2 == null) {
        break missingId;
      }

      id = R.id.card_selection_card_3;
      ImageView cardSelectionCard3 = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionCard3 == null) {
        break missingId;
      }

      id = R.id.card_selection_card_4;
      ImageView cardSelectionCard4 = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionCard4 == null) {
        break missingId;
      }

      // Group and Guideline are ConstraintLayout helpers rather than visible content, yet they are
      // looked up like the other views and their absence fails binding in the same way.
      id = R.id.card_selection_group;
      Group cardSelectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionGroup == null) {
        break missingId;
      }

      id = R.id.card_selection_text;
      TextView cardSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectionText == null) {
        break missingId;
      }

      id = R.id.progress_guideline;
      Guideline progressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressGuideline == null) {
        break missingId;
      }

      id = R.id.progress_text;
      CountdownTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_tip;
      ImageView progressTip = ViewBindings.findChildViewById(rootView, id);
      if (progressTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups above returned a view.
      return new CardGameTopBarBinding((View) rootView, backgroundTip, cardSelectionCard1,
          cardSelectionCard2, cardSelectionCard3, cardSelectionCard4, cardSelectionGroup,
          cardSelectionText, progressGuideline, progressText, progressTip);
    }
    // Converts the numeric id into its resource name, so the message reads "Missing required view
    // with ID: " followed by a name of the form package:id/entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
