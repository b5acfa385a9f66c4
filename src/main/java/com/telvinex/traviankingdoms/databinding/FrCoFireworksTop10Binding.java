/*
 * Binds the fr_co_fireworks_top10 layout, rooted in a ScrollView, to typed fields for its child
 * views. inflate builds the tree and passes its root to bind. bind checks fourteen required ids in
 * a fixed order, wraps the list header in its own nested binding, and throws a
 * NullPointerException naming the first id it cannot find. Two text views, headerMarksText and
 * headerDescriptionText, are not checked by bind; the constructor looks them up directly, so only
 * those two fields can be null.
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
 * Created only through bind, which alone calls the private constructor.
 */
public final class FrCoFireworksTop10Binding {
  /**
   * Taken by cast from the view passed to bind, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintContentBoxView descriptionContainer;

  @NonNull
  public final TextView descriptionContent;

  @NonNull
  public final TextView findFireworksText;

  @NonNull
  public final ConstraintContentBoxView getPointsContainer;

  @NonNull
  public final ImageView number1RewardImage;

  @NonNull
  public final TextView number1RewardText;

  @NonNull
  public final ConstraintContentBoxView rewardsContainer;

  @NonNull
  public final ConstraintLayout top10ListContainer;

  /**
   * A nested binding over the view with id top10_list_header, rather than the view itself.
   */
  @NonNull
  public final CellFireworksTop10ListHeaderBinding top10ListHeader;

  @NonNull
  public final HeightJustifyingRecyclerView top10ListRecyclerView;

  @NonNull
  public final ImageView top10RewardImage;

  @NonNull
  public final TextView top10RewardText;

  @NonNull
  public final TextView useFireworksText;

  @NonNull
  public final TextView useSuperFireworksText;

  /**
   * Optional: it lacks the non-null annotation and is filled in the constructor by a direct
   * lookup. That lookup gives null when no such view exists, so callers must test it before use.
   */
  public final TextView headerDescriptionText;

  /**
   * Optional in the same way as headerDescriptionText. The two lookups are independent, so either
   * can be null while the other is set.
   */
  public final TextView headerMarksText;

  private FrCoFireworksTop10Binding(@NonNull ScrollView rootView,
      @NonNull ConstraintContentBoxView descriptionContainer, @NonNull TextView descriptionContent,
      @NonNull TextView findFireworksText, @NonNull ConstraintContentBoxView getPointsContainer,
      @NonNull ImageView number1RewardImage, @NonNull TextView number1RewardText,
      @NonNull ConstraintContentBoxView rewardsContainer,
      @NonNull ConstraintLayout top10ListContainer,
      @NonNull CellFireworksTop10ListHeaderBinding top10ListHeader,
      @NonNull HeightJustifyingRecyclerView top10ListRecyclerView,
      @NonNull ImageView top10RewardImage, @NonNull TextView top10RewardText,
      @NonNull TextView useFireworksText, @NonNull TextView useSuperFireworksText) {
    this.rootView = rootView;
    // Both optional views are looked up under the ScrollView root. A view with one of these ids
    // that is not a TextView would make the lookup throw a ClassCastException.
    this.headerMarksText = ViewBindings.findChildViewById(rootView, R.id.header_marks_text);
    this.headerDescriptionText = ViewBindings.findChildViewById(rootView, R.id.header_description_text);
    this.descriptionContainer = descriptionContainer;
    this.descriptionContent = descriptionContent;
    this.findFireworksText = findFireworksText;
    this.getPointsContainer = getPointsContainer;
    this.number1RewardImage = number1RewardImage;
    this.number1RewardText = number1RewardText;
    this.rewardsContainer = rewardsContainer;
    this.top10ListContainer = top10ListContainer;
    this.top10ListHeader = top10ListHeader;
    this.top10ListRecyclerView = top10ListRecyclerView;
    this.top10RewardImage = top10RewardImage;
    this.top10RewardText = top10RewardText;
    this.useFireworksText = useFireworksText;
    this.useSuperFireworksText = useSuperFireworksText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent is used for layout parameters during inflation. It must be non-null when attachToParent
   * is true, because addView is then called on it.
   */
  @NonNull
  public static FrCoFireworksTop10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_fireworks_top10, parent, false);
    if (attachToParent) {
      // Attachment comes before bind, so a bind failure leaves the root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in the order below and stops at the first one missing, so when several
   * are absent only the earliest is reported.
   */
  @NonNull
  public static FrCoFireworksTop10Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the id that failed.
    int id;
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

      id = R.id.number1_reward_image;
      ImageView number1RewardImage = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardImage == null) {
        break missingId;
      }

      id = R.id.number1_reward_text;
      TextView number1RewardText = ViewBindings.findChildViewById(rootView, id);
      if (number1RewardText == null) {
        break missingId;
      }

      id = R.id.rewards_container;
      ConstraintContentBoxView rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.top10_list_container;
      ConstraintLayout top10ListContainer = ViewBindings.findChildViewById(rootView, id);
      if (top10ListContainer == null) {
        break missingId;
      }

      id = R.id.top10_list_header;
      View top10ListHeader = ViewBindings.findChildViewById(rootView, id);
      if (top10ListHeader == null) {
        break missingId;
      }
      // Runs only once the header view exists; if this nested bind throws, the ids after it are
      // not checked.
      CellFireworksTop10ListHeaderBinding binding_top10ListHeader = CellFireworksTop10ListHeaderBinding.bind(top10ListHeader);

      id = R.id.top10_list_recycler_view;
      HeightJustifyingRecyclerView top10ListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (top10ListRecyclerView == null) {
        break missingId;
      }

      id = R.id.top10_reward_image;
      ImageView top10RewardImage = ViewBindings.findChildViewById(rootView, id);
      if (top10RewardImage == null) {
        break missingId;
      }

      id = R.id.top10_reward_text;
      TextView top10RewardText = ViewBindings.findChildViewById(rootView, id);
      if (top10RewardText == null) {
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

      // The cast throws a ClassCastException when all children are present but the root is not a
      // ScrollView.
      return new FrCoFireworksTop10Binding((ScrollView) rootView, descriptionContainer,
          descriptionContent, findFireworksText, getPointsContainer, number1RewardImage,
          number1RewardText, rewardsContainer, top10ListContainer, binding_top10ListHeader,
          top10ListRecyclerView, top10RewardImage, top10RewardText, useFireworksText,
          useSuperFireworksText);
    }
    // getResourceName yields the package:id/entry form for the message. It throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
