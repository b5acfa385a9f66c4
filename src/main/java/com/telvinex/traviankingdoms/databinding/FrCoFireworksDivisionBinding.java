/*
 * Binds the fr_co_fireworks_division layout, whose root is a ScrollView, to typed fields for its
 * child views. inflate creates the tree and passes the root to bind. bind checks each required
 * view by id, builds a nested binding for the list header, and throws on the first id it cannot
 * find. One view, emptyTop10Text, is handled differently: bind never checks it and the constructor
 * looks it up itself, so that field may be null while every other field is guaranteed non-null.
 * The references do not change after construction.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.HeightJustifyingRecyclerView;

/**
 * All fields are final and set once by the private constructor, which only bind calls.
 */
public final class FrCoFireworksDivisionBinding {
  /**
   * Cast from the view given to bind, so the layout's root must be a ScrollView for bind to
   * succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintContentBoxView descriptionContainer;

  @NonNull
  public final TextView descriptionContent;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView findFireworksText;

  @NonNull
  public final ConstraintContentBoxView getPointsContainer;

  @NonNull
  public final ImageView number1RewardImage1;

  @NonNull
  public final ImageView number1RewardImage2;

  @NonNull
  public final TextView number1RewardLabel;

  @NonNull
  public final TextView number1RewardText1;

  @NonNull
  public final TextView number1RewardText2;

  @NonNull
  public final ImageView number2RewardImage;

  @NonNull
  public final TextView number2RewardLabel;

  @NonNull
  public final TextView number2RewardText;

  @NonNull
  public final ImageView number3RewardImage;

  @NonNull
  public final TextView number3RewardLabel;

  @NonNull
  public final TextView number3RewardText;

  @NonNull
  public final ConstraintContentBoxView rewardsContainer;

  @NonNull
  public final ConstraintContentBoxView teaserContainer;

  @NonNull
  public final ConstraintLayout top10ListContainer;

  /**
   * A nested binding for the view with id top10_list_header. That view's own children are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final CellFireworksTop10ListHeaderBinding top10ListHeader;

  @NonNull
  public final HeightJustifyingRecyclerView top10ListRecyclerView;

  @NonNull
  public final TextView useFireworksText;

  @NonNull
  public final TextView useSuperFireworksText;

  /**
   * Not annotated non-null and not required by bind. The constructor fills it by a direct lookup,
   * which yields null when the layout has no view with that id, so readers must check for null
   * before use.
   */
  public final TextView emptyTop10Text;

  /**
   * Receives every required view already resolved; only emptyTop10Text is looked up here.
   */
  private FrCoFireworksDivisionBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintContentBoxView descriptionContainer, @NonNull TextView descriptionContent,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView findFireworksText,
      @NonNull ConstraintContentBoxView getPointsContainer,
      @NonNull ImageView number1RewardImage1, @NonNull ImageView number1RewardImage2,
      @NonNull TextView number1RewardLabel, @NonNull TextView number1RewardText1,
      @NonNull TextView number1RewardText2, @NonNull ImageView number2RewardImage,
      @NonNull TextView number2RewardLabel, @NonNull TextView number2RewardText,
      @NonNull ImageView number3RewardImage, @NonNull TextView number3RewardLabel,
      @NonNull TextView number3RewardText,
      @NonNull ConstraintContentBoxView rewardsContainer,
      @NonNull ConstraintContentBoxView teaserContainer,
      @NonNull ConstraintLayout top10ListContainer,
      @NonNull CellFireworksTop10ListHeaderBinding top10ListHeader,
      @NonNull HeightJustifyingRecyclerView top10ListRecyclerView,
      @NonNull TextView useFireworksText, @NonNull TextView useSuperFireworksText) {
    this.rootView = rootView;
    // Looks the optional view up under the root itself instead of receiving it. A view with this
    // id that is not a TextView would throw a ClassCastException here, inside the constructor.
    this.emptyTop10Text = ViewBindings.findChildViewById(rootView, R.id.empty_top10_text);
    this.descriptionContainer = descriptionContainer;
    this.descriptionContent = descriptionContent;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.findFireworksText = findFireworksText;
    this.getPointsContainer = getPointsContainer;
    this.number1RewardImage1 = number1RewardImage1;
    this.number1RewardImage2 = number1RewardImage2;
    this.number1RewardLabel = number1RewardLabel;
    this.number1RewardText1 = number1RewardText1;
    this.number1RewardText2 = number1RewardText2;
    this.number2RewardImage = number2RewardImage;
    this.number2RewardLabel = number2RewardLabel;
    this.number2RewardText = number2RewardText;
    this.number3RewardImage = number3RewardImage;
    this.number3RewardLabel = number3RewardLabel;
    this.number3RewardText = number3RewardText;
    this.rewardsContainer = rewardsContainer;
    this.teaserContainer = teaserContainer;
    this.top10ListContainer = top10ListContainer;
    this.top10ListHeader = top10ListHeader;
    this.top10ListRecyclerView = top10ListRecyclerView;
    this.useFireworksText = useFireworksText;
    this.useSuperFireworksText = useSuperFireworksText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then attaches only if asked. parent must be non-null whenever
   * attachToParent is true, because addView is then called on it unchecked.
   */
  @NonNull
  public static FrCoFireworksDivisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater still uses parent, when given, to create layout
    // parameters for the root, but does not add the root to it.
    View root = inflater.inflate(R.layout.fr_co_fireworks_division, parent, false);
    if (attachToParent) {
      // Runs before bind, so if bind then throws, the root is already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twenty-four required ids one by one in the order below; the first one absent ends
   * the checks and is the one reported. For example, if both divider_2 and teaser_container are
   * missing, the error names divider_2, because it is checked earlier.
   */
  @NonNull
  public static FrCoFireworksDivisionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it still holds the id that was not found.
    int id;
    // Every failed check breaks out of this block to the throw after it. The block cannot complete
    // normally because it ends in a return.
    missingId: {
      id = R.id.description_container;
      ConstraintContentBoxView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_content;
      TextView descriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContent == null) {
        break missingId;
      }

      id = R.id.divider_1;
      // Typed as plain View, so any widget with this id is accepted here. The narrower fields
      // below instead throw a ClassCastException when the found view has another class.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.find_fireworks_text;
      TextView findFireworksText = ViewBindings.findChildViewById(rootView, id);
      if (findFireworksText == null) {
        break missingId;
      }

      id = R.id.get_points_container;
      ConstraintContentBoxView getPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (getPointsContainer == null) {
        break missingId;
      }

      id = R.id.number1_reward_image_1;
      ImageView number1RewardImage1 = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardImage1 == null) {
        break missingId;
      }

      id = R.id.number1_reward_image_2;
      ImageView number1RewardImage2 = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardImage2 == null) {
        break missingId;
      }

      id = R.id.number1_reward_label;
      TextView number1RewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardLabel == null) {
        break missingId;
      }

      id = R.id.number1_reward_text_1;
      TextView number1RewardText1 = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardText1 == null) {
        break missingId;
      }

      id = R.id.number1_reward_text_2;
      TextView number1RewardText2 = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardText2 == null) {
        break missingId;
      }

      id = R.id.number2_reward_image;
      ImageView number2RewardImage = ViewBindings.findChildViewById(rootView, id);
      if (number2RewardImage == null) {
        break missingId;
      }

      id = R.id.number2_reward_label;
      TextView number2RewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (number2RewardLabel == null) {
        break missingId;
      }

      id = R.id.number2_reward_text;
      TextView number2RewardText = ViewBindings.findChildViewById(rootView, id);
      if (number2RewardText == null) {
        break missingId;
      }

      id = R.id.number3_reward_image;
      ImageView number3RewardImage = ViewBindings.findChildViewById(rootView, id);
      if (number3RewardImage == null) {
        break missingId;
      }

      id = R.id.number3_reward_label;
      TextView number3RewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (number3RewardLabel == null) {
        break missingId;
      }

      id = R.id.number3_reward_text;
      TextView number3RewardText = ViewBindings.findChildViewById(rootView, id);
      if (number3RewardText == null) {
        break missingId;
      }

      id = R.id.rewards_container;
      ConstraintContentBoxView rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.teaser_container;
      ConstraintContentBoxView teaserContainer = ViewBindings.findChildViewById(rootView, id);
      if (teaserContainer == null) {
        break missingId;
      }

      id = R.id.top10_list_container;
      // Typed as a ConstraintLayout, so this id must belong to a ConstraintLayout or one of its
      // subclasses.
      ConstraintLayout top10ListContainer = ViewBindings.findChildViewById(rootView, id);
      if (top10ListContainer == null) {
        break missingId;
      }

      id = R.id.top10_list_header;
      View top10ListHeader = ViewBindings.findChildViewById(rootView, id);
      if (top10ListHeader == null) {
        break missingId;
      }
      // Wraps the header view in its own binding right after it is found; if that call throws, the
      // ids after it are never checked.
      CellFireworksTop10ListHeaderBinding binding_top10ListHeader = CellFireworksTop10ListHeaderBinding.bind(top10ListHeader);

      id = R.id.top10_list_recycler_view;
      HeightJustifyingRecyclerView top10ListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (top10ListRecyclerView == null) {
        break missingId;
      }

      id = R.id.use_fireworks_text;
      TextView useFireworksText = ViewBindings.findChildViewById(rootView, id);
      if (useFireworksText == null) {
        break missingId;
      }

      id = R.id.use_super_fireworks_text;
      TextView useSuperFireworksText = ViewBindings.findChildViewById(rootView, id);
      if (useSuperFireworksText == null) {
        break missingId;
      }

      // Reached only after all twenty-four checks pass. emptyTop10Text is not among them and is
      // resolved inside the constructor instead.
      return new FrCoFireworksDivisionBinding((ScrollView) rootView, descriptionContainer,
          descriptionContent, divider1, divider2, findFireworksText, getPointsContainer,
          number1RewardImage1, number1RewardImage2, number1RewardLabel, number1RewardText1,
          number1RewardText2, number2RewardImage, number2RewardLabel, number2RewardText,
          number3RewardImage, number3RewardLabel, number3RewardText, rewardsContainer,
          teaserContainer, top10ListContainer, binding_top10ListHeader, top10ListRecyclerView,
          useFireworksText, useSuperFireworksText);
    }
    // Converts the failed id to its resource name, of the form package:id/entry, for the message.
    // getResourceName throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix with that name appended, for example ending in
    // id/use_super_fireworks_text when only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
