/*
 * Binds the views of the fr_co_card_game layout to typed final fields, so calling code can reach
 * each one without its own lookups. The static inflate method builds the view tree from that
 * layout resource and hands its root to bind. Callers that already hold an inflated tree can call
 * bind directly. bind looks up every required id in a fixed order under the root, stops at the
 * first one it cannot find and throws, and otherwise returns one instance holding all of them. The
 * card_big view is not stored raw but wrapped in its own nested binding, whose fields reach the
 * views inside it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.AwaitableMotionLayout;
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameCardView;
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameInfoOverlay;
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameTopBar;

/** The view-binding wrapper for the {@code fr_co_card_game} layout. */
public final class FrCoCardGameBinding {
  /**
   * Holds the same object bind received, cast to ConstraintLayout; it is private, so callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bottomButton;

  /**
   * card1 through card5 each come with a matching in-placeholder and out-placeholder. The
   * in-placeholders share the card's own CardGameCardView type, while the out-placeholders are
   * plain ImageViews, so only the in-placeholders accept card-view calls.
   */
  @NonNull
  public final CardGameCardView card1;

  @NonNull
  public final CardGameCardView card1InPlaceholder;

  @NonNull
  public final ImageView card1OutPlaceholder;

  @NonNull
  public final CardGameCardView card2;

  @NonNull
  public final CardGameCardView card2InPlaceholder;

  @NonNull
  public final ImageView card2OutPlaceholder;

  @NonNull
  public final CardGameCardView card3;

  @NonNull
  public final CardGameCardView card3InPlaceholder;

  @NonNull
  public final ImageView card3OutPlaceholder;

  @NonNull
  public final CardGameCardView card4;

  @NonNull
  public final CardGameCardView card4InPlaceholder;

  @NonNull
  public final ImageView card4OutPlaceholder;

  @NonNull
  public final CardGameCardView card5;

  @NonNull
  public final CardGameCardView card5InPlaceholder;

  @NonNull
  public final ImageView card5OutPlaceholder;

  /**
   * A nested binding rather than a view: bind wraps the view found under card_big with
   * CardGameCardFrontDetailBinding.bind, so the views inside it are reached through this object's
   * fields.
   */
  @NonNull
  public final CardGameCardFrontDetailBinding cardBig;

  @NonNull
  public final ImageView cardTransitionPlaceholder;

  @NonNull
  public final AwaitableMotionLayout cardsMotionLayout;

  @NonNull
  public final View cardsShade;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dealerPortrait;

  @NonNull
  public final AppCompatButton fourOfFiveSelectButton;

  @NonNull
  public final Space inAnimationCenterSpace;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility or elevation applies
   * that value to every view it references, so one call shows or hides them together.
   */
  @NonNull
  public final Group inPlaceholderGroup;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final CardGameInfoOverlay infoOverlay;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView noFreePlaysText;

  @NonNull
  public final View shadeBottom;

  @NonNull
  public final View shadeTop;

  @NonNull
  public final TextView textBubble;

  @NonNull
  public final CardGameTopBar topBar;

  private FrCoCardGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bottomButton, @NonNull CardGameCardView card1,
      @NonNull CardGameCardView card1InPlaceholder, @NonNull ImageView card1OutPlaceholder,
      @NonNull CardGameCardView card2, @NonNull CardGameCardView card2InPlaceholder,
      @NonNull ImageView card2OutPlaceholder, @NonNull CardGameCardView card3,
      @NonNull CardGameCardView card3InPlaceholder, @NonNull ImageView card3OutPlaceholder,
      @NonNull CardGameCardView card4, @NonNull CardGameCardView card4InPlaceholder,
      @NonNull ImageView card4OutPlaceholder, @NonNull CardGameCardView card5,
      @NonNull CardGameCardView card5InPlaceholder, @NonNull ImageView card5OutPlaceholder,
      @NonNull CardGameCardFrontDetailBinding cardBig,
      @NonNull ImageView cardTransitionPlaceholder,
      @NonNull AwaitableMotionLayout cardsMotionLayout, @NonNull View cardsShade,
      @NonNull ImageButton closeButton, @NonNull ImageView dealerPortrait,
      @NonNull AppCompatButton fourOfFiveSelectButton, @NonNull Space inAnimationCenterSpace,
      @NonNull Group inPlaceholderGroup, @NonNull ImageButton infoButton,
      @NonNull CardGameInfoOverlay infoOverlay, @NonNull ProgressBar loadingIndicator,
      @NonNull TextView noFreePlaysText, @NonNull View shadeBottom, @NonNull View shadeTop,
      @NonNull TextView textBubble, @NonNull CardGameTopBar topBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.card1 = card1;
    this.card1InPlaceholder = card1InPlaceholder;
    this.card1OutPlaceholder = card1OutPlaceholder;
    this.card2 = card2;
    this.card2InPlaceholder = card2InPlaceholder;
    this.card2OutPlaceholder = card2OutPlaceholder;
    this.card3 = card3;
    this.card3InPlaceholder = card3InPlaceholder;
    this.card3OutPlaceholder = card3OutPlaceholder;
    this.card4 = card4;
    this.card4InPlaceholder = card4InPlaceholder;
    this.card4OutPlaceholder = card4OutPlaceholder;
    this.card5 = card5;
    this.card5InPlaceholder = card5InPlaceholder;
    this.card5OutPlaceholder = card5OutPlaceholder;
    this.cardBig = cardBig;
    this.cardTransitionPlaceholder = cardTransitionPlaceholder;
    this.cardsMotionLayout = cardsMotionLayout;
    this.cardsShade = cardsShade;
    this.closeButton = closeButton;
    this.dealerPortrait = dealerPortrait;
    this.fourOfFiveSelectButton = fourOfFiveSelectButton;
    this.inAnimationCenterSpace = inAnimationCenterSpace;
    this.inPlaceholderGroup = inPlaceholderGroup;
    this.infoButton = infoButton;
    this.infoOverlay = infoOverlay;
    this.loadingIndicator = loadingIndicator;
    this.noFreePlaysText = noFreePlaysText;
    this.shadeBottom = shadeBottom;
    this.shadeTop = shadeTop;
    this.textBubble = textBubble;
    this.topBar = topBar;
  }

  /**
   * Returns the exact view bind was given, typed as ConstraintLayout by the cast in bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static FrCoCardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater still uses parent to build fitting layout params but
    // returns the layout's own root; with true it would return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fr_co_card_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the new tree already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout. It is cast only after every child lookup succeeds,
   * so a wrong root type surfaces as a ClassCastException, while a missing child surfaces as the
   * NullPointerException at the end.
   */
  @NonNull
  public static FrCoCardGameBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block because the code after it reads id to build the message.
    // Each assignment comes before its lookup, so when a break leaves the block, id holds the id
    // that failed.
    int id;
    // The label gives every failed lookup one shared exit: break skips the rest of the block,
    // including the return, and lands on the exception code. Lookups stop at the first miss, so
    // when several views are absent only the earliest in this order is reported.
    missingId: {
      id = R.id.bottom_button;
      // findChildViewById returns null when no view below rootView has this id. Its generic result
      // is assigned straight to the declared widget type, so a view of another class under this id
      // fails with ClassCastException here instead of yielding null.
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.card1;
      CardGameCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_1_in_placeholder;
      CardGameCardView card1InPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card1InPlaceholder == null) {
        break missingId;
      }

      id = R.id.card_1_out_placeholder;
      ImageView card1OutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card1OutPlaceholder == null) {
        break missingId;
      }

      id = R.id.card2;
      CardGameCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_2_in_placeholder;
      CardGameCardView card2InPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card2InPlaceholder == null) {
        break missingId;
      }

      id = R.id.card_2_out_placeholder;
      ImageView card2OutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card2OutPlaceholder == null) {
        break missingId;
      }

      id = R.id.card3;
      CardGameCardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card_3_in_placeholder;
      CardGameCardView card3InPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card3InPlaceholder == null) {
        break missingId;
      }

      id = R.id.card_3_out_placeholder;
      ImageView card3OutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card3OutPlaceholder == null) {
        break missingId;
      }

      id = R.id.card4;
      CardGameCardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card_4_in_placeholder;
      CardGameCardView card4InPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card4InPlaceholder == null) {
        break missingId;
      }

      id = R.id.card_4_out_placeholder;
      ImageView card4OutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card4OutPlaceholder == null) {
        break missingId;
      }

      id = R.id.card5;
      CardGameCardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card_5_in_placeholder;
      CardGameCardView card5InPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card5InPlaceholder == null) {
        break missingId;
      }

      id = R.id.card_5_out_placeholder;
      ImageView card5OutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (card5OutPlaceholder == null) {
        break missingId;
      }

      id = R.id.card_big;
      // Fetched as a plain View because only its children matter here; the nested binding below
      // resolves them.
      View cardBig = ViewBindings.findChildViewById(rootView, id);
      if (cardBig == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups in this method, so if it throws, its
      // error is what the caller sees even when later ids here are also missing.
      CardGameCardFrontDetailBinding bindingCardBig = CardGameCardFrontDetailBinding.bind(cardBig);

      id = R.id.card_transition_placeholder;
      ImageView cardTransitionPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (cardTransitionPlaceholder == null) {
        break missingId;
      }

      id = R.id.cards_motion_layout;
      AwaitableMotionLayout cardsMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsMotionLayout == null) {
        break missingId;
      }

      id = R.id.cards_shade;
      View cardsShade = ViewBindings.findChildViewById(rootView, id);
      if (cardsShade == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dealer_portrait;
      ImageView dealerPortrait = ViewBindings.findChildViewById(rootView, id);
      if (dealerPortrait == null) {
        break missingId;
      }

      id = R.id.four_of_five_select_button;
      AppCompatButton fourOfFiveSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (fourOfFiveSelectButton == null) {
        break missingId;
      }

      id = R.id.in_animation_center_space;
      Space inAnimationCenterSpace = ViewBindings.findChildViewById(rootView, id);
      if (inAnimationCenterSpace == null) {
        break missingId;
      }

      id = R.id.in_placeholder_group;
      Group inPlaceholderGroup = ViewBindings.findChildViewById(rootView, id);
      if (inPlaceholderGroup == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_overlay;
      CardGameInfoOverlay infoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (infoOverlay == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.no_free_plays_text;
      TextView noFreePlaysText = ViewBindings.findChildViewById(rootView, id);
      if (noFreePlaysText == null) {
        break missingId;
      }

      id = R.id.shade_bottom;
      View shadeBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadeBottom == null) {
        break missingId;
      }

      id = R.id.shade_top;
      View shadeTop = ViewBindings.findChildViewById(rootView, id);
      if (shadeTop == null) {
        break missingId;
      }

      id = R.id.text_bubble;
      TextView textBubble = ViewBindings.findChildViewById(rootView, id);
      if (textBubble == null) {
        break missingId;
      }

      id = R.id.top_bar;
      CardGameTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the nested bindingCardBig, not the raw
      // cardBig view, is what gets passed.
      return new FrCoCardGameBinding((ConstraintLayout) rootView, bottomButton, card1,
          card1InPlaceholder, card1OutPlaceholder, card2, card2InPlaceholder, card2OutPlaceholder,
          card3, card3InPlaceholder, card3OutPlaceholder, card4, card4InPlaceholder,
          card4OutPlaceholder, card5, card5InPlaceholder, card5OutPlaceholder, bindingCardBig,
          cardTransitionPlaceholder, cardsMotionLayout, cardsShade, closeButton, dealerPortrait,
          fourOfFiveSelectButton, inAnimationCenterSpace, inPlaceholderGroup, infoButton,
          infoOverlay, loadingIndicator, noFreePlaysText, shadeBottom, shadeTop, textBubble, topBar);
    }
    // Resolves the failing id to its full name, for example
    // "com.telvinex.traviankingdoms:id/card_big", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a fully populated binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
