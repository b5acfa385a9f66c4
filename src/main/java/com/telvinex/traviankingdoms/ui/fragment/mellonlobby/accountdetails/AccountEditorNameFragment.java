/*
 * Lets the player choose a new name from a list of valid names supplied by the server, inside an
 * account editor dialog. populateContent requests the list and adds one radio row per name.
 * Tapping a row or changing its button clears every recorded button, stores that row's name in
 * selectedName and checks the chosen button, so at most one stays checked. onConfirm sends
 * selectedName to the lobby controller and returns true, showing an error later if the server
 * rejects it.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetValidAvatarNames;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class AccountEditorNameFragment extends BaseAccountEditorDialogFragment{
    /**
     * Every radio button built so far; the rows are not in a radio group, so clearing this list is
     * what keeps the selection exclusive.
     */
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    /**
     * The name of the row picked last; onConfirm sends it.
     */
    private String selectedName;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container){
        return null;
    }

    @Override
    protected String getTitle(){
        return Loca.getString(R.string.Settings_UsernameChange_Title);
    }

    @Override
    protected String getSubtitle() {
        return  Loca.getString(R.string.Settings_UsernameChange_Message);
    }

    @Override
    protected void clearContent(){

    }

    @Override
    protected void populateContent(){
        // The list is rebuilt on every call, so old rows and their buttons are dropped from the
        // layout and the exclusive-selection group.
        radioButtons.clear();
        contentLayout.removeAllViews();
        setContentShown(false);
        LobbyController.getInstance().requestValidAvatarNames(new SimpleRequestListener() {
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response1) {
                handleValidNames(request, (LobbyPlayerGetValidAvatarNames) response1);
            }

            void handleValidNames(BaseRequest request, final LobbyPlayerGetValidAvatarNames response){
                // A null response leaves the content hidden and the confirm button in its current
                // state.
                if(response != null) {
                    for(int i = 0; i< response.getValidAvatarNames().size(); i++){
                        // If the activity is gone the loop stops; rows already added stay, but the
                        // content is not shown and the confirm button is not made visible.
                        if(getLobbyActivity() == null) return ;
                        LayoutInflater inflater = LayoutInflater.from(getLobbyActivity());
                        if(inflater == null) return ;
                        View view = inflater.inflate(R.layout.listview_two_items_radio, null);
                        TextView descriptionText = (TextView) view.findViewById(R.id.listview_two_items_radio_text);
                        descriptionText.setText(response.getValidAvatarNames().get(i));
                        final RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio);
                        radioButtons.add(radioButton);
                        // A final copy of the loop index lets both listeners look up this row's
                        // name.
                        final int index = i;
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Clearing every button also unchecks this one, so it is set back
                                // to isChecked afterwards. The name is recorded even when the
                                // change is to unchecked.
                                clearRadioSelection();
                                selectedName = response.getValidAvatarNames().get(index);
                                compoundButton.setChecked(isChecked);
                            }
                        });
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap anywhere on the row selects it the same way as its button
                                // and checks the button.
                                clearRadioSelection();
                                selectedName = response.getValidAvatarNames().get(index);
                                radioButton.setChecked(true);
                            }
                        });
                        contentLayout.addView(view);
                    }
                    // The content and the confirm button are shown only after the whole list is
                    // built.
                    setContentShown(true);
                    confirmButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(BaseRequest request, List error) {
                // On a failed request the content area is shown so the error message is visible.
                setContentShown(true);
                showError();
            }
        });
    }

    @Override
    protected boolean hasConfirmButton() {
        return true;
    }

    private void clearRadioSelection() {
        for (RadioButton rb : radioButtons) {
            rb.setChecked(false);
        }
    }

    @Override
    protected boolean onConfirm() {
        // selectedName stays null if no row was picked. The dialog reports success at once;
        // an error from the server is shown when it arrives.
        LobbyController.getInstance().setAvatarName(selectedName, new RequestListener() {
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response) {
            }

            @Override
            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                showError();
            }
        });
        return true;
    }
}
