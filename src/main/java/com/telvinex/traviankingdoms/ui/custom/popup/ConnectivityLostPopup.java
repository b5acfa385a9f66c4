/*
 * Shows a popup while the connection to the game server is lost, and the user can't dismiss it by
 * tapping the background. The popup registers itself on the shared event bus when it is built. It
 * closes itself when a GAMESERVER_AVAILABLE game event arrives, and its button posts a
 * BACK_TO_LOGIN game event instead.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.PopupContentConnectivityLostBinding;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class ConnectivityLostPopup extends AbstractPopup {
    private Button backToLoginButton;

    public ConnectivityLostPopup(View attachedView, Context context) {
        super(attachedView);

        TRLog.d(getClass(), "Connectivity Lost Popup");
        inflateViews();
        // Registration is what lets onEventMainThread receive events, and the popup closes only
        // through that path.
        EventBusManager.eventBus.register(this);
    }

    private void showBackToLoginButton() {
        backToLoginButton.setVisibility(View.VISIBLE);
        backToLoginButton.setEnabled(true);
        backToLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOGIN, null));
            }
        });
    }

    @Override
    public boolean isBackgroundDismissable() {
        return false;
    }

    /**
     * Every bus event of type AbstractEvent comes through here. Anything that is not a GameEvent,
     * or any GameEvent of another type, is ignored.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event instanceof GameEvent) {
            if (event.getType() == GameEvent.Types.GAMESERVER_AVAILABLE) {
                dismissAnimated(true);
            }
        }
    }

    @Override
    protected void populateContent() {
        PopupContentConnectivityLostBinding binding =
                PopupContentConnectivityLostBinding.bind(contentView);
        backToLoginButton = binding.puBackToLoginScreen;
        setHeaderText(Loca.getString(2131887495));
        // The button is made visible and enabled each time the content is populated.
        showBackToLoginButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_connectivity_lost;
    }
}
