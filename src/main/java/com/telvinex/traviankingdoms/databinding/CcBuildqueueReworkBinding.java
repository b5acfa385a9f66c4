/*
 * Binds the views of the cc_buildqueue_rework layout to typed fields, so callers reach them
 * without looking up ids themselves. A caller can inflate the layout through inflate, which ends
 * in bind, or can pass an already inflated root straight to bind. bind looks up each id below the
 * root in a fixed order. It wraps each of the seven slot views in its own
 * CellBuildqueuereworkBuildingBinding as soon as that view is found, and it calls the private
 * constructor only after every check has passed. An instance therefore exists only when all the
 * views were found; the first missing id ends in a NullPointerException that names it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

/**
 * Holds final references to views inside one inflated layout. The constructor sets them once and
 * nothing reassigns them, so a binding stays tied to the view tree it was built from.
 */
public final class CcBuildqueueReworkBinding {
  /**
   * The outermost view of the layout, the same object that bind receives. It is kept private and
   * exposed through getRoot with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container fields are bound separately from the slots inside them, so a whole section can be
   * reached as one view.
   */
  @NonNull
  public final LinearLayout destructionContainer;

  /**
   * Slot fields hold nested bindings rather than views. Each one wraps the slot view that bind
   * found by its id, so the slot's inner views are reached through that binding instead of through
   * this class.
   */
  @NonNull
  public final CellBuildqueuereworkBuildingBinding destructionSlot1;

  @NonNull
  public final LinearLayout masterContainer;

  /**
   * The four master slots and the two normal slots follow the same pattern as destructionSlot1.
   * bind looks up each slot by its own id rather than through its container.
   */
  @NonNull
  public final CellBuildqueuereworkBuildingBinding masterSlot1;

  @NonNull
  public final CellBuildqueuereworkBuildingBinding masterSlot2;

  @NonNull
  public final CellBuildqueuereworkBuildingBinding masterSlot3;

  @NonNull
  public final CellBuildqueuereworkBuildingBinding masterSlot4;

  @NonNull
  public final LinearLayout normalContainer;

  @NonNull
  public final CellBuildqueuereworkBuildingBinding normalSlot1;

  @NonNull
  public final CellBuildqueuereworkBuildingBinding normalSlot2;

  /**
   * The same object as rootView: bind casts the root itself instead of searching for it, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView detailsImage;

  @NonNull
  public final LinearLayout entryDetailsButtons;

  @NonNull
  public final ImageButton entryDetailsExchangeButton;

  @NonNull
  public final FrameLayout entryDetailsFinishNow;

  @NonNull
  public final ImageButton entryDetailsFinishNowGoldButton;

  @NonNull
  public final ImageButton entryDetailsFinishNowGreenButton;

  @NonNull
  public final FrameLayout entryDetailsFrame;

  @NonNull
  public final ImageView entryDetailsIndicator;

  @NonNull
  public final FrameLayout entryDetailsReserveLayout;

  @NonNull
  public final ImageButton entryDetailsReserveResourcesButton;

  @NonNull
  public final LinearLayout entryDetailsResources;

  @NonNull
  public final TextView entryDetailsTitle;

  @NonNull
  public final LinearLayout buildQueueReworkLayout;

  @NonNull
  public final TextView buildQueueReworkType;

  @NonNull
  public final ImageView closeRight;

  /**
   * The three countdown fields are typed as the app's CountdownTextView, so bind requires the
   * views with those ids to be of that class.
   */
  @NonNull
  public final CountdownTextView detailsDuration;

  @NonNull
  public final TextView detailsLevels;

  @NonNull
  public final TextView detailsResourcesClay;

  @NonNull
  public final CountdownTextView detailsResourcesCountdown;

  @NonNull
  public final TextView detailsResourcesCrop;

  /**
   * Group is a ConstraintLayout helper whose visibility setting applies to the views it
   * references, so one call on this field can show or hide several views at once.
   */
  @NonNull
  public final Group detailsResourcesDetailsLayout;

  /**
   * Barrier is a ConstraintLayout helper that takes its position from the views it references. It
   * is bound like any other view and fails bind the same way when it is absent.
   */
  @NonNull
  public final Barrier detailsResourcesDetailsLayoutBarrier;

  @NonNull
  public final LinearLayout detailsResourcesEntryDetailsLayout;

  @NonNull
  public final TextView detailsResourcesIron;

  @NonNull
  public final TextView detailsResourcesMessage;

  @NonNull
  public final Barrier detailsResourcesMessageBarrier;

  @NonNull
  public final Group detailsResourcesMessageLayout;

  @NonNull
  public final TextView detailsResourcesWood;

  @NonNull
  public final FrameLayout queueContainer;

  @NonNull
  public final ScrollView queueContent;

  @NonNull
  public final FrameLayout queueTab;

  @NonNull
  public final ImageView queueTabArrow;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final CountdownTextView upgradeDuration;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument. The constructor only stores the references.
   */
  private CcBuildqueueReworkBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout destructionContainer,
      @NonNull CellBuildqueuereworkBuildingBinding destructionSlot1,
      @NonNull LinearLayout masterContainer,
      @NonNull CellBuildqueuereworkBuildingBinding masterSlot1,
      @NonNull CellBuildqueuereworkBuildingBinding masterSlot2,
      @NonNull CellBuildqueuereworkBuildingBinding masterSlot3,
      @NonNull CellBuildqueuereworkBuildingBinding masterSlot4,
      @NonNull LinearLayout normalContainer,
      @NonNull CellBuildqueuereworkBuildingBinding normalSlot1,
      @NonNull CellBuildqueuereworkBuildingBinding normalSlot2, @NonNull FrameLayout rootLayout,
      @NonNull ImageView detailsImage, @NonNull LinearLayout entryDetailsButtons,
      @NonNull ImageButton entryDetailsExchangeButton,
      @NonNull FrameLayout entryDetailsFinishNow,
      @NonNull ImageButton entryDetailsFinishNowGoldButton,
      @NonNull ImageButton entryDetailsFinishNowGreenButton,
      @NonNull FrameLayout entryDetailsFrame, @NonNull ImageView entryDetailsIndicator,
      @NonNull FrameLayout entryDetailsReserveLayout,
      @NonNull ImageButton entryDetailsReserveResourcesButton,
      @NonNull LinearLayout entryDetailsResources, @NonNull TextView entryDetailsTitle,
      @NonNull LinearLayout buildQueueReworkLayout, @NonNull TextView buildQueueReworkType,
      @NonNull ImageView closeRight, @NonNull CountdownTextView detailsDuration,
      @NonNull TextView detailsLevels, @NonNull TextView detailsResourcesClay,
      @NonNull CountdownTextView detailsResourcesCountdown,
      @NonNull TextView detailsResourcesCrop,
      @NonNull Group detailsResourcesDetailsLayout,
      @NonNull Barrier detailsResourcesDetailsLayoutBarrier,
      @NonNull LinearLayout detailsResourcesEntryDetailsLayout,
      @NonNull TextView detailsResourcesIron, @NonNull TextView detailsResourcesMessage,
      @NonNull Barrier detailsResourcesMessageBarrier,
      @NonNull Group detailsResourcesMessageLayout, @NonNull TextView detailsResourcesWood,
      @NonNull FrameLayout queueContainer, @NonNull ScrollView queueContent,
      @NonNull FrameLayout queueTab, @NonNull ImageView queueTabArrow,
      @NonNull Barrier titleBarrier, @NonNull CountdownTextView upgradeDuration) {
    this.rootView = rootView;
    this.destructionContainer = destructionContainer;
    this.destructionSlot1 = destructionSlot1;
    this.masterContainer = masterContainer;
    this.masterSlot1 = masterSlot1;
    this.masterSlot2 = masterSlot2;
    this.masterSlot3 = masterSlot3;
    this.masterSlot4 = masterSlot4;
    this.normalContainer = normalContainer;
    this.normalSlot1 = normalSlot1;
    this.normalSlot2 = normalSlot2;
    this.rootLayout = rootLayout;
    this.detailsImage = detailsImage;
    this.entryDetailsButtons = entryDetailsButtons;
    this.entryDetailsExchangeButton = entryDetailsExchangeButton;
    this.entryDetailsFinishNow = entryDetailsFinishNow;
    this.entryDetailsFinishNowGoldButton = entryDetailsFinishNowGoldButton;
    this.entryDetailsFinishNowGreenButton = entryDetailsFinishNowGreenButton;
    this.entryDetailsFrame = entryDetailsFrame;
    this.entryDetailsIndicator = entryDetailsIndicator;
    this.entryDetailsReserveLayout = entryDetailsReserveLayout;
    this.entryDetailsReserveResourcesButton = entryDetailsReserveResourcesButton;
    this.entryDetailsResources = entryDetailsResources;
    this.entryDetailsTitle = entryDetailsTitle;
    this.buildQueueReworkLayout = buildQueueReworkLayout;
    this.buildQueueReworkType = buildQueueReworkType;
    this.closeRight = closeRight;
    this.detailsDuration = detailsDuration;
    this.detailsLevels = detailsLevels;
    this.detailsResourcesClay = detailsResourcesClay;
    this.detailsResourcesCountdown = detailsResourcesCountdown;
    this.detailsResourcesCrop = detailsResourcesCrop;
    this.detailsResourcesDetailsLayout = detailsResourcesDetailsLayout;
    this.detailsResourcesDetailsLayoutBarrier = detailsResourcesDetailsLayoutBarrier;
    this.detailsResourcesEntryDetailsLayout = detailsResourcesEntryDetailsLayout;
    this.detailsResourcesIron = detailsResourcesIron;
    this.detailsResourcesMessage = detailsResourcesMessage;
    this.detailsResourcesMessageBarrier = detailsResourcesMessageBarrier;
    this.detailsResourcesMessageLayout = detailsResourcesMessageLayout;
    this.detailsResourcesWood = detailsResourcesWood;
    this.queueContainer = queueContainer;
    this.queueContent = queueContent;
    this.queueTab = queueTab;
    this.queueTabArrow = queueTabArrow;
    this.titleBarrier = titleBarrier;
    this.upgradeDuration = upgradeDuration;
  }

  /**
   * Returns the view passed to bind, which is also the view that inflate may have added to the
   * parent. Its type is FrameLayout because bind casts the root to it.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates cc_buildqueue_rework and binds it. parent is given to the inflater only so the root
   * gets layout parameters that fit that parent; attaching is done separately below.
   */
  @NonNull
  public static CcBuildqueueReworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false the inflater returns the layout's own root rather than
    // parent, so bind always receives that root.
    View root = inflater.inflate(R.layout.cc_buildqueue_rework, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it.
    // With a null parent and false, the root is returned unattached and without layout parameters
    // derived from a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws when the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Builds the binding from an existing root. Every id must resolve below rootView and the root
   * must be a FrameLayout; otherwise a NullPointerException or ClassCastException is thrown and no
   * binding is returned.
   */
  @NonNull
  public static CcBuildqueueReworkBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any failed check jumps straight to the error code after this block; the return inside the
    // block is reached only when every check passed.
    missingId: {
      // id is assigned before each lookup rather than passed as a literal, because the code after
      // the block reads it to name the missing view.
      id = R.id.BuildingQueueContainer_Destruction;
      LinearLayout destructionContainer = ViewBindings.findChildViewById(rootView, id);
      if (destructionContainer == null) {
        break missingId;
      }

      // A slot id is checked only after its container was found, so when both are missing the
      // container is the one reported.
      id = R.id.BuildingQueueContainer_Destruction_Slot1;
      // Slot views are held as plain View, since only the nested binding needs their exact type.
      View destructionSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (destructionSlot1 == null) {
        break missingId;
      }
      // The slot binding is built as soon as its view is found, before the remaining ids are
      // checked. If a later id is missing, this nested binding is simply dropped along with the
      // exception.
      CellBuildqueuereworkBuildingBinding binding_destructionSlot1 = CellBuildqueuereworkBuildingBinding.bind(destructionSlot1);

      id = R.id.BuildingQueueContainer_Master;
      LinearLayout masterContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterContainer == null) {
        break missingId;
      }

      // Slots are searched for from the root, not from masterContainer, so a slot is found
      // wherever it sits below the root.
      id = R.id.BuildingQueueContainer_Master_Slot1;
      View masterSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (masterSlot1 == null) {
        break missingId;
      }
      CellBuildqueuereworkBuildingBinding binding_masterSlot1 = CellBuildqueuereworkBuildingBinding.bind(masterSlot1);

      id = R.id.BuildingQueueContainer_Master_Slot2;
      View masterSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (masterSlot2 == null) {
        break missingId;
      }
      CellBuildqueuereworkBuildingBinding binding_masterSlot2 = CellBuildqueuereworkBuildingBinding.bind(masterSlot2);

      id = R.id.BuildingQueueContainer_Master_Slot3;
      View masterSlot3 = ViewBindings.findChildViewById(rootView, id);
      if (masterSlot3 == null) {
        break missingId;
      }
      CellBuildqueuereworkBuildingBinding binding_masterSlot3 = CellBuildqueuereworkBuildingBinding.bind(masterSlot3);

      id = R.id.BuildingQueueContainer_Master_Slot4;
      View masterSlot4 = ViewBindings.findChildViewById(rootView, id);
      if (masterSlot4 == null) {
        break missingId;
      }
      CellBuildqueuereworkBuildingBinding binding_masterSlot4 = CellBuildqueuereworkBuildingBinding.bind(masterSlot4);

      id = R.id.BuildingQueueContainer_Normal;
      LinearLayout normalContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalContainer == null) {
        break missingId;
      }

      id = R.id.BuildingQueueContainer_Normal_Slot1;
      View normalSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (normalSlot1 == null) {
        break missingId;
      }
      CellBuildqueuereworkBuildingBinding binding_normalSlot1 = CellBuildqueuereworkBuildingBinding.bind(normalSlot1);

      id = R.id.BuildingQueueContainer_Normal_Slot2;
      View normalSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (normalSlot2 == null) {
        break missingId;
      }
      CellBuildqueuereworkBuildingBinding binding_normalSlot2 = CellBuildqueuereworkBuildingBinding.bind(normalSlot2);

      // The root is not looked up by id but cast directly. A root of another class throws
      // ClassCastException here, after the seven slot bindings were already created.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // From here on no lookup creates a nested binding; each only checks for null and keeps the
      // typed reference.
      id = R.id.buildqueuerework_details_image;
      ImageView detailsImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsImage == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_buttons;
      LinearLayout entryDetailsButtons = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsButtons == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_exchange_button;
      ImageButton entryDetailsExchangeButton = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsExchangeButton == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_finishnow;
      FrameLayout entryDetailsFinishNow = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsFinishNow == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_finishnow_button_gold;
      ImageButton entryDetailsFinishNowGoldButton = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsFinishNowGoldButton == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_finishnow_button_green;
      ImageButton entryDetailsFinishNowGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsFinishNowGreenButton == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_frame;
      FrameLayout entryDetailsFrame = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsFrame == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_indicator;
      ImageView entryDetailsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsIndicator == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_reserve_layout;
      FrameLayout entryDetailsReserveLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsReserveLayout == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_reserve_resources_button;
      ImageButton entryDetailsReserveResourcesButton = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsReserveResourcesButton == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_resources;
      LinearLayout entryDetailsResources = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsResources == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_entry_details_title;
      TextView entryDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryDetailsTitle == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_layout;
      LinearLayout buildQueueReworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (buildQueueReworkLayout == null) {
        break missingId;
      }

      id = R.id.buildqueuerework_type;
      TextView buildQueueReworkType = ViewBindings.findChildViewById(rootView, id);
      if (buildQueueReworkType == null) {
        break missingId;
      }

      id = R.id.close_right;
      ImageView closeRight = ViewBindings.findChildViewById(rootView, id);
      if (closeRight == null) {
        break missingId;
      }

      id = R.id.details_duration;
      // The lookup's generic result is cast to CountdownTextView on assignment, so a view of
      // another class with this id throws ClassCastException instead of leaving the block.
      CountdownTextView detailsDuration = ViewBindings.findChildViewById(rootView, id);
      if (detailsDuration == null) {
        break missingId;
      }

      id = R.id.details_levels;
      TextView detailsLevels = ViewBindings.findChildViewById(rootView, id);
      if (detailsLevels == null) {
        break missingId;
      }

      id = R.id.details_resources_clay;
      TextView detailsResourcesClay = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesClay == null) {
        break missingId;
      }

      id = R.id.details_resources_countdown;
      CountdownTextView detailsResourcesCountdown = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesCountdown == null) {
        break missingId;
      }

      id = R.id.details_resources_crop;
      TextView detailsResourcesCrop = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesCrop == null) {
        break missingId;
      }

      id = R.id.details_resources_details_layout;
      // Group and Barrier views are found through the same child search as visible views, so they
      // are required in the same way.
      Group detailsResourcesDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesDetailsLayout == null) {
        break missingId;
      }

      id = R.id.details_resources_details_layout_barrier;
      Barrier detailsResourcesDetailsLayoutBarrier = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesDetailsLayoutBarrier == null) {
        break missingId;
      }

      id = R.id.details_resources_entry_details_layout;
      LinearLayout detailsResourcesEntryDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesEntryDetailsLayout == null) {
        break missingId;
      }

      id = R.id.details_resources_iron;
      TextView detailsResourcesIron = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesIron == null) {
        break missingId;
      }

      id = R.id.details_resources_message;
      TextView detailsResourcesMessage = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesMessage == null) {
        break missingId;
      }

      id = R.id.details_resources_message_barrier;
      Barrier detailsResourcesMessageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesMessageBarrier == null) {
        break missingId;
      }

      id = R.id.details_resources_message_layout;
      Group detailsResourcesMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesMessageLayout == null) {
        break missingId;
      }

      id = R.id.details_resources_wood;
      TextView detailsResourcesWood = ViewBindings.findChildViewById(rootView, id);
      if (detailsResourcesWood == null) {
        break missingId;
      }

      id = R.id.queue_container;
      FrameLayout queueContainer = ViewBindings.findChildViewById(rootView, id);
      if (queueContainer == null) {
        break missingId;
      }

      id = R.id.queue_content;
      ScrollView queueContent = ViewBindings.findChildViewById(rootView, id);
      if (queueContent == null) {
        break missingId;
      }

      id = R.id.queue_tab;
      FrameLayout queueTab = ViewBindings.findChildViewById(rootView, id);
      if (queueTab == null) {
        break missingId;
      }

      id = R.id.queue_tab_arrow;
      ImageView queueTabArrow = ViewBindings.findChildViewById(rootView, id);
      if (queueTabArrow == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      // The last check; passing it is the only path to the return below.
      id = R.id.upgrade_duration;
      CountdownTextView upgradeDuration = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDuration == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup that could return null was checked
      // above. The root is cast again for the rootView field, so rootView and rootLayout hold the
      // same object.
      return new CcBuildqueueReworkBinding((FrameLayout) rootView, destructionContainer,
          binding_destructionSlot1, masterContainer, binding_masterSlot1, binding_masterSlot2,
          binding_masterSlot3, binding_masterSlot4, normalContainer, binding_normalSlot1,
          binding_normalSlot2, rootLayout, detailsImage, entryDetailsButtons,
          entryDetailsExchangeButton, entryDetailsFinishNow, entryDetailsFinishNowGoldButton,
          entryDetailsFinishNowGreenButton, entryDetailsFrame, entryDetailsIndicator,
          entryDetailsReserveLayout, entryDetailsReserveResourcesButton, entryDetailsResources,
          entryDetailsTitle, buildQueueReworkLayout, buildQueueReworkType, closeRight,
          detailsDuration, detailsLevels, detailsResourcesClay, detailsResourcesCountdown,
          detailsResourcesCrop, detailsResourcesDetailsLayout,
          detailsResourcesDetailsLayoutBarrier, detailsResourcesEntryDetailsLayout,
          detailsResourcesIron, detailsResourcesMessage, detailsResourcesMessageBarrier,
          detailsResourcesMessageLayout, detailsResourcesWood, queueContainer, queueContent,
          queueTab, queueTabArrow, titleBarrier, upgradeDuration);
    }
    // getResourceName gives the full name, for example
    // "com.telvinex.traviankingdoms:id/close_right" when close_right was the first id not
    // found. When several views are missing, the order of the checks above decides which one is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; the only ways out are a complete instance or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
