/*
 * Confirmation popup that lets a king give up the kingdom or a duke give up the duke role, then
 * hands the resulting request to a subclass. populateContent binds the views and picks the header,
 * message and button state from the player's role. For a duke, the button is enabled only when the
 * transforming-count response reports free slots. A click runs abedicate, which builds the
 * matching KingdomController request and passes it to onAbedicate.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.controllers.kingdom.KingdomController;
import com.telvinex.traviankingdoms.connection.controllers.kingdom.KingdomRequest;
import com.telvinex.traviankingdoms.model.extensions.KingdomMemberKtKt;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.KingdomMember;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformingCountResponse;
import com.telvinex.traviankingdoms.util.localization.Loca;

public abstract class AbedicatePopup extends AbstractPopup {

    BuildingTransformingCountResponse mTransformingCountResponse;
    private Player mPlayer;
    private Kingdom mKingdom;

    /**
     * The fields are assigned before inflateViews so that anything run during inflation can read
     * the player, kingdom and count response.
     */
    public AbedicatePopup(Player player, Kingdom kingdom, BuildingTransformingCountResponse transformingCountResponse, View referenceView) {
        super(referenceView);

        mPlayer = player;

        mKingdom = kingdom;
        mTransformingCountResponse = transformingCountResponse;

        inflateViews();
    }

    /**
     * Filled by AbedicatePopup_ViewBinding when populateContent binds; null until then.
     */
    TextView messageTextView;
    Button abedicateKingdomButton;
    TextView warningTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.pop_up_embassy_abedicate;
    }

    @Override
    protected void populateContent() {

        ButterKnife.bind(this, contentView);

        if(mPlayer.isKing())
        {
            setHeaderText(Loca.getString(R.string.Embassy_Communities_Kingdom_Abdicate_Title));
            // A null kingdom skips the duke count and falls through to the standard message. With
            // a kingdom and zero dukes, the no-duke text is shown instead.
            if(mKingdom != null && this.getDukeNumbers() == 0) {
                messageTextView.setText(Loca.getString(R.string.Embassy_Communities_Popup_AbdicateConfirmationDescription_NoDuke));
            }else {
                messageTextView.setText(Loca.getString(R.string.Embassy_Communities_Popup_AbdicateConfirmationDescription));
            }
            abedicateKingdomButton.setEnabled(true);
            abedicateKingdomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abedicate();
                }
            });
        }
        else if (mPlayer.getKingdomRole() == Kingdom.KingdomRole.DUKE)
        {
            setHeaderText(Loca.getString(R.string.Embassy_Communities_Kingdom_Abdicate_Duke_Title));
            messageTextView.setText(Loca.getString(R.string.Embassy_Communities_Popup_Duke_AbdicateConfirmationDescription));
            // Every part must hold: the response is present, maxSlotsReached is non-null and
            // false, and totalSlots is non-null and above zero. For example, false with 3 slots
            // enables the button, while true, null or 0 slots shows the warning instead.
            if(mTransformingCountResponse != null && mTransformingCountResponse.getMaxSlotsReached() != null && !mTransformingCountResponse.getMaxSlotsReached() && mTransformingCountResponse.getTotalSlots() != null && mTransformingCountResponse.getTotalSlots().intValue() > 0) {
                warningTextView.setVisibility(View.GONE);
                abedicateKingdomButton.setEnabled(true);
                abedicateKingdomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        abedicate();
                    }
                });
            }
            else {
                warningTextView.setVisibility(View.VISIBLE);
                warningTextView.setText(Loca.getString(R.string.Embassy_Communities_Popup_Duke_AbdicateNotPossible));
                abedicateKingdomButton.setEnabled(false);
                // Removing the listener leaves no click action attached in this state.
                abedicateKingdomButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Counts the members with the duke role. Needs a non-null kingdom and member list.
     */
    private int getDukeNumbers() {
        int count = 0;

        for(KingdomMember member : mKingdom.getMembers())
        {
            if(KingdomMemberKtKt.isDuke(member))
                count++;
        }

        return count;
    }

    /**
     * Holds the last request built by abedicate. It keeps its previous value, initially null, when
     * the player is neither king nor duke.
     */
    private KingdomRequest mKingdomRequest;

    private void abedicate()
    {
        if(mPlayer.isKing())
        {
            mKingdomRequest = new KingdomController().cancelKingdom(null);
        } else if(mPlayer.getKingdomRole() == Kingdom.KingdomRole.DUKE)
        {
            // The player id is widened to long for the duke cancellation. Both controller calls
            // receive null for their remaining argument.
            mKingdomRequest = new KingdomController().cancelDuke((long) mPlayer.getPlayerId(), null);
        }
        onAbedicate(mKingdomRequest);
    }

    /**
     * Receives the request built by abedicate, which can be null if neither role matched.
     */
    protected abstract void onAbedicate(KingdomRequest kingdomRequest);
}
