/*
 * Binds seventeen children of a ConstraintLayout-rooted layout to typed final fields. They cover a
 * description, collect and exchange request buttons, error text, reward display widgets and three
 * Group helpers. No inflate method is offered, so the layout must be inflated elsewhere and its
 * root passed to bind. bind resolves every child in a fixed order and either returns an instance
 * with all fields set or throws a NullPointerException naming the first absent ID. No method here
 * changes any view; all state lives in the views the fields point to.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoField;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class IncQuestbookQuestBodyBinding {
    /**
     * Only read back by getRoot; bind sets it to the same ConstraintLayout it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    /**
     * questCollectBtn and questExchangeBtn share the RequestButton type, so bind checks only that
     * each ID exists with that type, not which button is which.
     */
    @NonNull
    public final RequestButton questCollectBtn;

    @NonNull
    public final View questCollectBtnDivider;

    /**
     * A ConstraintLayout Group toggles the visibility of its referenced views together. It is
     * looked up like any child and must be present for bind to succeed.
     */
    @NonNull
    public final Group questCollectBtnGroup;

    @NonNull
    public final TextView questDescription;

    @NonNull
    public final View questErrorDivider;

    @NonNull
    public final Group questErrorGroup;

    @NonNull
    public final TextView questErrorMessages;

    @NonNull
    public final RequestButton questExchangeBtn;

    /**
     * Typed as CountdownTextView; a view with this ID of another type makes the inferred cast in
     * bind throw ClassCastException instead of reaching the missing-view path.
     */
    @NonNull
    public final CountdownTextView questExchangeErrorMessage;

    @NonNull
    public final Group questExchangeGroup;

    /**
     * The reward views below are looked up from the root, not from this container, so bind does
     * not require them to be nested inside it.
     */
    @NonNull
    public final LinearLayout questOverview;

    @NonNull
    public final TextView questOverviewCapacityWarning;

    @NonNull
    public final TravianInfoTable questOverviewCellResourceRewards;

    @NonNull
    public final TravianInfoField questOverviewCellSingleResource;

    @NonNull
    public final TextView questOverviewRewardHeader;

    @NonNull
    public final TextView questOverviewTextOnlyReward;

    /**
     * Private: bind is the only caller and has already checked every argument for null.
     */
    private IncQuestbookQuestBodyBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull Space bottomSpace,
                                         @NonNull RequestButton questCollectBtn,
                                         @NonNull View questCollectBtnDivider,
                                         @NonNull Group questCollectBtnGroup,
                                         @NonNull TextView questDescription,
                                         @NonNull View questErrorDivider,
                                         @NonNull Group questErrorGroup,
                                         @NonNull TextView questErrorMessages,
                                         @NonNull RequestButton questExchangeBtn,
                                         @NonNull CountdownTextView questExchangeErrorMessage,
                                         @NonNull Group questExchangeGroup,
                                         @NonNull LinearLayout questOverview,
                                         @NonNull TextView questOverviewCapacityWarning,
                                         @NonNull TravianInfoTable questOverviewCellResourceRewards,
                                         @NonNull TravianInfoField questOverviewCellSingleResource,
                                         @NonNull TextView questOverviewRewardHeader,
                                         @NonNull TextView questOverviewTextOnlyReward) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.questCollectBtn = questCollectBtn;
        this.questCollectBtnDivider = questCollectBtnDivider;
        this.questCollectBtnGroup = questCollectBtnGroup;
        this.questDescription = questDescription;
        this.questErrorDivider = questErrorDivider;
        this.questErrorGroup = questErrorGroup;
        this.questErrorMessages = questErrorMessages;
        this.questExchangeBtn = questExchangeBtn;
        this.questExchangeErrorMessage = questExchangeErrorMessage;
        this.questExchangeGroup = questExchangeGroup;
        this.questOverview = questOverview;
        this.questOverviewCapacityWarning = questOverviewCapacityWarning;
        this.questOverviewCellResourceRewards = questOverviewCellResourceRewards;
        this.questOverviewCellSingleResource = questOverviewCellSingleResource;
        this.questOverviewRewardHeader = questOverviewRewardHeader;
        this.questOverviewTextOnlyReward = questOverviewTextOnlyReward;
    }

    /**
     * Returns the ConstraintLayout given to bind, for the caller to place in or read from a
     * hierarchy.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must contain all seventeen IDs below it and must itself be a ConstraintLayout. The
     * cast is done only in the return statement, after every lookup has succeeded.
     */
    @NonNull
    public static IncQuestbookQuestBodyBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first missing one is reported below.
        int id;
        // Each step writes id before its lookup, so whichever lookup breaks out leaves its own ID
        // in id for the error path below.
        missingId: {
            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.quest_collect_btn;
            RequestButton questCollectBtn = ViewBindings.findChildViewById(rootView, id);
            if (questCollectBtn == null) {
                break missingId;
            }

            id = R.id.quest_collect_btn_divider;
            View questCollectBtnDivider = ViewBindings.findChildViewById(rootView, id);
            if (questCollectBtnDivider == null) {
                break missingId;
            }

            id = R.id.quest_collect_btn_group;
            Group questCollectBtnGroup = ViewBindings.findChildViewById(rootView, id);
            if (questCollectBtnGroup == null) {
                break missingId;
            }

            id = R.id.quest_description;
            // Several fields share the TextView type, so the ID, not the type, distinguishes them;
            // a layout with these IDs on swapped TextViews still binds.
            TextView questDescription = ViewBindings.findChildViewById(rootView, id);
            if (questDescription == null) {
                break missingId;
            }

            id = R.id.quest_error_divider;
            View questErrorDivider = ViewBindings.findChildViewById(rootView, id);
            if (questErrorDivider == null) {
                break missingId;
            }

            id = R.id.quest_error_group;
            Group questErrorGroup = ViewBindings.findChildViewById(rootView, id);
            if (questErrorGroup == null) {
                break missingId;
            }

            id = R.id.quest_error_messages;
            TextView questErrorMessages = ViewBindings.findChildViewById(rootView, id);
            if (questErrorMessages == null) {
                break missingId;
            }

            id = R.id.quest_exchange_btn;
            RequestButton questExchangeBtn = ViewBindings.findChildViewById(rootView, id);
            if (questExchangeBtn == null) {
                break missingId;
            }

            id = R.id.quest_exchange_errorMessage;
            CountdownTextView questExchangeErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (questExchangeErrorMessage == null) {
                break missingId;
            }

            id = R.id.quest_exchange_group;
            Group questExchangeGroup = ViewBindings.findChildViewById(rootView, id);
            if (questExchangeGroup == null) {
                break missingId;
            }

            id = R.id.questOverview;
            LinearLayout questOverview = ViewBindings.findChildViewById(rootView, id);
            if (questOverview == null) {
                break missingId;
            }

            id = R.id.questOverview_capacityWarning;
            TextView questOverviewCapacityWarning = ViewBindings.findChildViewById(rootView, id);
            if (questOverviewCapacityWarning == null) {
                break missingId;
            }

            id = R.id.questOverview_cell_resourceRewards;
            // TravianInfoTable and TravianInfoField are custom widget classes; bind relies only on
            // their IDs and types, not on any of their behavior.
            TravianInfoTable questOverviewCellResourceRewards = ViewBindings.findChildViewById(rootView, id);
            if (questOverviewCellResourceRewards == null) {
                break missingId;
            }

            id = R.id.questOverview_cell_singleResource;
            TravianInfoField questOverviewCellSingleResource = ViewBindings.findChildViewById(rootView, id);
            if (questOverviewCellSingleResource == null) {
                break missingId;
            }

            id = R.id.questOverview_rewardHeader;
            TextView questOverviewRewardHeader = ViewBindings.findChildViewById(rootView, id);
            if (questOverviewRewardHeader == null) {
                break missingId;
            }

            id = R.id.questOverview_textOnlyReward;
            TextView questOverviewTextOnlyReward = ViewBindings.findChildViewById(rootView, id);
            if (questOverviewTextOnlyReward == null) {
                break missingId;
            }

            // The single cast of the root happens here, after all seventeen lookups, so a wrong
            // root type is reported only once every child is known to exist. Argument order must
            // match the constructor's parameter order, because many parameters share a type and a
            // swap would compile silently.
            return new IncQuestbookQuestBodyBinding((ConstraintLayout) rootView, bottomSpace, questCollectBtn,
                    questCollectBtnDivider, questCollectBtnGroup, questDescription, questErrorDivider,
                    questErrorGroup, questErrorMessages, questExchangeBtn, questExchangeErrorMessage,
                    questExchangeGroup, questOverview, questOverviewCapacityWarning, questOverviewCellResourceRewards,
                    questOverviewCellSingleResource, questOverviewRewardHeader, questOverviewTextOnlyReward);
        }
        // For example, if quest_exchange_group is absent, the lookups before it succeed and id
        // holds R.id.quest_exchange_group at the break. getResourceName then supplies its full
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
