/*
 * Lets the player choose newsletter subscriptions in an account editor dialog. populateContent
 * reads the session's account, asks MellonController.V10 for the channels available in the
 * account's country, and adds one checkbox row per channel, checked when the channel id is in
 * account.newsletter. Toggling a named channel adds or removes its id in that list and enables the
 * confirm button. onConfirm passes the edited account to doSetAccountData and returns its result.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class AccountEditorNewsletterFragment extends BaseAccountEditorDialogFragment {

    /**
     * The account read in populateContent; checkbox changes are made on its newsletter list.
     */
    private MellonController.V10.Account account;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container){
        return null;
    }

    @Override
    protected String getTitle(){
        return Loca.getString(R.string.Registration_Overlay_Title);
    }

    @Override
    protected String getSubtitle() {
        return Loca.getString(R.string.Settings_NewsletterConfig_Title);
    }

    @Override
    protected void clearContent(){

    }

    @Override
    protected void populateContent(){
        setContentShown(false);
        // Confirm stays disabled until a checkbox changes, so unchanged settings are not sent.
        confirmButton.setEnabled(false);

        account = SessionManager.getMellonAccount();

        // With no account the content stays hidden and confirm stays disabled.
        if (account != null) {
            // A null list is replaced with an empty one so the contains, add and remove calls
            // work.
            if (account.newsletter == null) {
                account.newsletter = new ArrayList<>();
            }

            List<MellonController.V10.ChannelData> channelDatas = MellonController.V10.doGetAvailableSubscriptionChannels(getLobbyActivity().getMellonContext(), account.country, "", null);

            if (channelDatas != null && channelDatas.size() > 0){
                for (int i = 0; i < channelDatas.size(); i++) {
                    View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_one_item_checkbox, null);

                    final Integer channelId = channelDatas.get(i).channelId;
                    String channelName = channelDatas.get(i).name;
                    boolean isChannelLocalized = true;
                    // A channel without a name gets a checkbox that is disabled and never checked,
                    // so only named channels can be toggled.
                    if (TextUtils.isEmpty(channelName)) {
                        channelName = Loca.getString("", new Object[0]);
                        isChannelLocalized = false;
                    }
                    final TextView newsletterName = (TextView) dataView.findViewById(R.id.listview_two_items_radio_text);
                    newsletterName.setText(channelName);
                    CheckBox newsletterCheckBox = (CheckBox) dataView.findViewById(R.id.checkbox);
                    if (isChannelLocalized) {
                        newsletterCheckBox.setChecked(account.newsletter.contains(channelId));

                        newsletterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                confirmButton.setEnabled(true);
                                if (isChecked) {
                                    // The contains check keeps an id from being added twice.
                                    if (!account.newsletter.contains(channelId)) {
                                        account.newsletter.add(channelId);
                                    }
                                } else {
                                    // channelId is an Integer, so remove(Object) drops that id
                                    // value rather than the element at that index; id 5 removes
                                    // the value 5.
                                    account.newsletter.remove(channelId);
                                }
                            }
                        });
                    } else {
                        newsletterCheckBox.setEnabled(false);
                    }

                    contentLayout.addView(dataView);
                }
            } else {
                // A null or empty channel list shows an error message instead of rows; the content
                // and the confirm button are still shown.
                showMessage(Loca.getString(R.string.Settings_NewsletterConfig_Error));
            }
            setContentShown(true);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean hasConfirmButton() {
        return true;
    }


    @Override
    protected boolean onConfirm() {
        return MellonController.V10.doSetAccountData(account, null, getLobbyActivity().getMellonContext(), accountDataCallback);
    }
}
