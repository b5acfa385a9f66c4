/*
 * Shows a ban notice built either from a ClientError or from a Player. Both constructors inflate
 * the views and install a root click handler. That handler dismisses the popup, and outside the
 * login activity it first posts a BACK_TO_LOBBY event. initContent then binds the content views,
 * copies the error details, sets the header, and fills the texts and buttons when an error or
 * player is present. The rules and support buttons each open a confirmation dialog whose OK button
 * opens a page through an ACTION_VIEW intent.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.errors.ClientError;
import com.telvinex.traviankingdoms.databinding.PopupContentPlayerBannedBinding;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Locale;

/**
 * Shows ban information if player is blocked
 */
public class BanPopup extends AbstractPopup
{

    /**
     * Source of the banned name and details in the error-based constructor; stays null otherwise.
     */
    private ClientError clientError;
    private long banEndTime;
    private int errorCode;
    private Player player;
    /**
     * Used to choose the click behavior, show the dialogs and start the viewer activity.
     */
    private Context context;
    private String bannedPlayerName;
    private TextView playerNameView;
    private TextView headlineView;
    private CountdownTextView countdownView;
    private TextView introView;
    private TextView reasonView;
    private TextView lengthView;
    private TextView ruleOneView;
    private TextView ruleTwoView;
    private TextView ruleThreeView;
    private TextView ruleFourView;
    private TextView ruleFiveView;
    private TextView footnoteView;
    private RequestButton rulesButton;
    private RequestButton supportButton;

    /**
     * Popup for banned player with client error object
     */
    public BanPopup(ClientError clientError, View parentView, Context contextIn)
    {
        super(parentView);
        this.context = contextIn;

        // A null error leaves the field null, and then no texts or buttons are filled unless a
        // player is set.
        if (clientError != null)
        {
            this.clientError = clientError;
        }
        // populateContent is empty here, so the content is filled afterwards by initContent.
        inflateViews();

        // Tapping anywhere on the root view closes the popup.
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On the login screen the popup only closes. Elsewhere, the lobby event is posted
                // before dismissing.
                if (context instanceof MellonLoginActivity)
                {
                    BanPopup.this.dismiss();
                }
                else
                {
                    EventBusManager.eventBus.post(new
                        GameEvent(GameEvent.Types.BACK_TO_LOBBY, BanPopup.this));
                    BanPopup.this.dismiss();
                }
            }
        });

        initContent();
    }

    /**
     * Popup for banned player with player object
     */
    public BanPopup(Player player, View parentView, Context contextIn)
    {
        super(parentView);

        // A player who is not punished gets no popup. The constructor returns before views are
        // inflated or fields are set.
        if (!player.isPunished())
        {
            dismiss();
            return;
        }

        // Assigned only after the punishment check passes.
        this.context = contextIn;
        this.player = player;
        inflateViews();

        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (context instanceof MellonLoginActivity)
                {
                    BanPopup.this.dismiss();
                }
                else
                {
                    EventBusManager.eventBus.post(new
                        GameEvent(GameEvent.Types.BACK_TO_LOBBY, BanPopup.this));
                    BanPopup.this.dismiss();
                }
            }
        });

        initContent();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.popup_content_player_banned;
    }

    /**
     * Content is filled by initContent instead, because the view fields are only bound in
     * bindViews, which runs after inflation.
     */
    @Override
    protected void populateContent()
    {
        // empty impl
    }

    private void bindViews()
    {
        // Binds to the inflated ban content layout. Field and binding names differ, so this
        // mapping decides which text lands where.
        PopupContentPlayerBannedBinding binding = PopupContentPlayerBannedBinding.bind(contentView);
        playerNameView = binding.greetingText;
        headlineView = binding.reasonText;
        countdownView = binding.timeCountdown;
        introView = binding.rulesReferringText;
        reasonView = binding.contactMultiHunterText;
        lengthView = binding.keepInMindText;
        ruleOneView = binding.keepInMind1Text;
        ruleTwoView = binding.keepInMind2Text;
        ruleThreeView = binding.keepInMind3Text;
        ruleFourView = binding.keepInMind4Text;
        ruleFiveView = binding.keepInMind5Text;
        footnoteView = binding.closingText;
        rulesButton = binding.rulesButton;
        supportButton = binding.helpCenterButton;
    }

    private void loadErrorDetails()
    {
        // Only the error-based constructor sets clientError, so for a player these fields keep
        // their defaults of 0 and null.
        if (clientError != null)
        {
            // Reason id and suspension time are nullable wrappers, checked before unboxing. When
            // null they leave errorCode and banEndTime at 0.
            if (clientError.getReasonId() != null)
            {
                errorCode = clientError.getReasonId();
            }
            bannedPlayerName = clientError.getPlayerName();
            if (clientError.getSuspensionTime() != null)
            {
                banEndTime = clientError.getSuspensionTime();
            }
        }
    }

    /**
     * bindViews must run first, because every later step writes to the bound view fields.
     */
    private void initContent()
    {
        bindViews();
        loadErrorDetails();

        setHeaderText(Loca.getString(R.string.Global_Info_Headline));

        // Texts and buttons are only filled when there is an error or a player to describe.
        if (clientError != null)
        {
            populateTexts();
            setupButtons();
        }
        else
        {
            if (player != null)
            {
                populateTexts();
                setupButtons();
            }
        }
    }

    private void setupButtons()
    {
        // Both buttons are made visible and enabled here, so they stay in their layout state when
        // no error or player exists.
        rulesButton.setText(Loca.getString(R.string.BanPopup_Btn_Rules));
        rulesButton.setVisibility(View.VISIBLE);
        rulesButton.setEnabled(true);
        rulesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Built on each click rather than once.
                final String rulesUrl = String.format("http://game.example/#to-rules", Locale
                    .getDefault().getLanguage().toLowerCase());

                final TravianStandardDialog ruleDialog = TravianStandardDialog.newInstance(false);
                ruleDialog.setTitle(Loca.getString(R.string.Generic_Hint));
                ruleDialog.setMessage(Loca.getString(R.string.BanPopup_Popup_RuleBody));
                // The OK button opens the page in an external viewer via ACTION_VIEW.
                ruleDialog.setSecondButton(Loca.getString(R.string.Action_OK), new View
                    .OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Skips launching the viewer when the URL is empty.
                        if (!rulesUrl.isEmpty())
                        {
                            Intent rulesIntent = new Intent(Intent.ACTION_VIEW);
                            rulesIntent.setData(Uri.parse(rulesUrl));
                            context.startActivity(rulesIntent);
                        }
                    }
                });

                // Cancel only closes the dialog and opens nothing.
                ruleDialog.setFirstButton(Loca.getString(R.string.Action_Cancel), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ruleDialog.dismiss();
                    }
                });

                ruleDialog.showIn(context);
            }
        });

        supportButton.setText(Loca.getString(R.string.BanPopup_Btn_Support));
        supportButton.setVisibility(View.VISIBLE);
        supportButton.setEnabled(true);
        supportButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Built on each click from the context, so it reflects the session at click time.
                final String supportUrl = TravianConstants.getLobbyUrlWithSession(context);

                final TravianStandardDialog supportDialog = TravianStandardDialog.newInstance(false);
                supportDialog.setTitle(Loca.getString(R.string.Generic_Hint));
                supportDialog.setMessage(Loca.getString(R.string.BanPopup_Popup_SupportBody));
                supportDialog.setSecondButton(Loca.getString(R.string.Action_OK), new View
                    .OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Same empty-URL guard as the rules button.
                        if (!supportUrl.isEmpty())
                        {
                            Intent rulesIntent = new Intent(Intent.ACTION_VIEW);
                            rulesIntent.setData(Uri.parse(supportUrl));
                            context.startActivity(rulesIntent);
                        }
                    }
                });

                supportDialog.setFirstButton(Loca.getString(R.string.Action_Cancel), new View
                    .OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        supportDialog.dismiss();
                    }
                });

                supportDialog.showIn(context);
            }
        });
    }

    private void populateTexts()
    {
        // The player's name takes precedence. Otherwise the name copied from the error is used,
        // which may be null.
        if (player != null)
        {
            // The placeholder name "avatarName" is passed with its value for substitution into the
            // headline text.
            playerNameView.setText(Loca.getString(R.string.BanPopup_Content_Headline_AvatarName,
                "avatarName", player.getName()));
        }
        else
        {
            if (clientError != null)
            {
                playerNameView.setText(Loca.getString(R.string.BanPopup_Content_Headline_AvatarName,
                    "avatarName", bannedPlayerName));
            }
        }
        playerNameView.setVisibility(View.VISIBLE);

        headlineView.setText(Loca.getString(R.string.BanPopup_Content_Headline));
        headlineView.setVisibility(View.VISIBLE);

        // The countdown is always hidden; only static texts are shown.
        countdownView.setVisibility(View.GONE);

        introView.setText(Loca.getString(R.string.BanPopup_Content_Intro));
        introView.setVisibility(View.VISIBLE);

        reasonView.setText(Loca.getString(R.string.BanPopup_Content_Reason));
        reasonView.setVisibility(View.VISIBLE);

        lengthView.setText(Loca.getString(R.string.BanPopup_Content_Duration));
        lengthView.setVisibility(View.VISIBLE);

        // Each rule gets a bullet character prefixed with no space.
        ruleOneView.setText("\u2022" + Loca.getString(R.string.BanPopup_Content_Rule_1));
        ruleOneView.setVisibility(View.VISIBLE);

        ruleTwoView.setText("\u2022" + Loca.getString(R.string.BanPopup_Content_Rule_2));
        ruleTwoView.setVisibility(View.VISIBLE);

        ruleThreeView.setText("\u2022" + Loca.getString(R.string.BanPopup_Content_Rule_3));
        ruleThreeView.setVisibility(View.VISIBLE);

        ruleFourView.setText("\u2022" + Loca.getString(R.string.BanPopup_Content_Rule_4));
        ruleFourView.setVisibility(View.VISIBLE);

        ruleFiveView.setText("\u2022" + Loca.getString(R.string.BanPopup_Content_Rule_5));
        ruleFiveView.setVisibility(View.VISIBLE);

        // Passes "[br]" with a newline so the footnote's break markers become line breaks.
        footnoteView.setText(Loca.getString(R.string.BanPopup_Content_Footnote, "[br]", "\n"));
    }


}
