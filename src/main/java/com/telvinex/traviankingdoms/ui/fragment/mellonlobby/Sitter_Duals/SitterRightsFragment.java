/*
 * Edits the five permissions a sitter holds on an avatar. The given Sitter's rights map seeds five
 * boolean flags and their checkboxes. Each checkbox listener keeps its flag in step with its box,
 * and the save button sends all five flags to the sitter controller, closing the screen on a
 * successful response. Without a Sitter, the boxes stay unchecked and neither the listeners nor
 * the save action are attached.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.Sitter_Duals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.FrSitterRightsDialogBinding;
import com.telvinex.traviankingdoms.model.extensions.SitterPermission;
import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.telvinex.traviankingdoms.util.extensions.MapKt;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class SitterRightsFragment extends BaseMellonFragment {
    /**
     * Working copies of the permissions. They are seeded from the sitter's rights map and change
     * only through the checkbox listeners until saved.
     */
    private boolean canRaidPlayers;
    private boolean canSendReinforcement;
    private boolean canSendMerchants;
    private boolean canBuySpendGold;
    private boolean canDismissMembers;
    private Sitter sitter;

    public SitterRightsFragment() {}

    /**
     * A null sitter leaves the field null, which onCreateView treats the same as the no-argument
     * constructor.
     */
    public SitterRightsFragment(Sitter sitter) {
        if (sitter != null) {
            this.sitter = sitter;
        }
    }

    @Override
    public void setPlayer(@Nullable Player player) {

    }

    @Override
    public void setLoadingState(boolean isLoading) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrSitterRightsDialogBinding binding = FrSitterRightsDialogBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        CompoundButton raidPlayerCheckBox = binding.sitterRightsRaidCheckBox;
        CompoundButton reinforcementCheckBox = binding.sitterRightsReinforceCheckBox;
        CompoundButton merchantCheckBox = binding.sitterRightsMerchantCheckBox;
        CompoundButton goldCheckBox = binding.sitterRightsGoldCheckBox;
        CheckBox dismissCheckBox = binding.sitterRightsDismissCheckBox;

        // The dismiss option appears only when the rights map contains the DISMISS_MEMBERS key at
        // all. The check is on key presence, not on whether the permission is granted.
        if (sitter != null && sitter.getRights().containsKey(SitterPermission.DISMISS_MEMBERS.getType())) {
            dismissCheckBox.setVisibility(View.VISIBLE);
            binding.sitterRightsDismissText.setVisibility(View.VISIBLE);
        } else {
            dismissCheckBox.setVisibility(View.GONE);
            binding.sitterRightsDismissText.setVisibility(View.GONE);
        }

        if (sitter != null) {
            // Fills the description with the sitter's account name, passed under the placeholder
            // "sitter.name".
            binding.editorTitle.setText(Loca.getString(R.string.strFrSitterRightsDescription, "sitter.name", sitter.getSittedByAccountName()));

            Map<Integer, Boolean> map = sitter.getRights();


            // Missing keys read as false. For example, a map holding only RAID_PLAYERS=true leaves
            // the other four flags false.
            canRaidPlayers = MapKt.optGet(map, SitterPermission.RAID_PLAYERS.getType(), false);
            canSendReinforcement = MapKt.optGet(map, SitterPermission.SEND_REINFORCEMENT.getType(), false);
            canSendMerchants = MapKt.optGet(map, SitterPermission.SEND_MERCHANTS.getType(), false);
            canBuySpendGold = MapKt.optGet(map, SitterPermission.BUY_SPEND_GOLD.getType(), false);
            canDismissMembers = MapKt.optGet(map, SitterPermission.DISMISS_MEMBERS.getType(), false);

            // The initial state is set before the listeners are attached, so loading does not go
            // through them.
            raidPlayerCheckBox.setChecked(canRaidPlayers);
            reinforcementCheckBox.setChecked(canSendReinforcement);
            merchantCheckBox.setChecked(canSendMerchants);
            goldCheckBox.setChecked(canBuySpendGold);
            dismissCheckBox.setChecked(canDismissMembers);

            raidPlayerCheckBox.setOnCheckedChangeListener(raidPlayersListener);
            reinforcementCheckBox.setOnCheckedChangeListener(reinforcementListener);
            merchantCheckBox.setOnCheckedChangeListener(merchantsListener);
            goldCheckBox.setOnCheckedChangeListener(goldListener);
            // The dismiss listener is attached even while its box is hidden. A hidden box keeps
            // the value read from the map.
            dismissCheckBox.setOnCheckedChangeListener(dismissListener);

            // Only a loaded sitter gets a save action, because the request needs its identifiers.
            binding.sitterRightsSaveButton.setOnClickListener(saveListener);
        }

        return view;
    }

    /**
     * Each listener only stores its box's state; nothing is sent until save.
     */
    private final CompoundButton.OnCheckedChangeListener raidPlayersListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            canRaidPlayers = isChecked;
        }
    };

    private final CompoundButton.OnCheckedChangeListener reinforcementListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            canSendReinforcement = isChecked;
        }
    };

    private final CompoundButton.OnCheckedChangeListener merchantsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            canSendMerchants = isChecked;
        }
    };

    private final CompoundButton.OnCheckedChangeListener goldListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            canBuySpendGold = isChecked;
        }
    };

    private final CompoundButton.OnCheckedChangeListener dismissListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            canDismissMembers = isChecked;
        }
    };

    private final View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // All five keys are always sent, including DISMISS_MEMBERS when its box is hidden. The
            // server therefore receives the full permission set rather than only the changed
            // entries.
            Map<Integer, Boolean> dict = new HashMap<>();
            dict.put(SitterPermission.RAID_PLAYERS.getType(), canRaidPlayers);
            dict.put(SitterPermission.SEND_REINFORCEMENT.getType(), canSendReinforcement);
            dict.put(SitterPermission.SEND_MERCHANTS.getType(), canSendMerchants);
            dict.put(SitterPermission.BUY_SPEND_GOLD.getType(), canBuySpendGold);
            dict.put(SitterPermission.DISMISS_MEMBERS.getType(), canDismissMembers);

            // Sends the avatar identifier and the sitter's user account identifier with the map.
            // The screen is closed from onResponse.
            LobbyController.sitterController().setPermissions(sitter.getAvatarIdentifier(),sitter.getSittedByUserAccountIdentifier(), dict)
                    .executeAsync(new SimpleRequestListener<Unit>() {
                @Override
                public void onResponse(Unit response) {
                    closeDialog();
                }
            });
        }
    };

    protected void closeDialog() {
        getLoginActivity().getOnBackPressedDispatcher().onBackPressed();
    }}
