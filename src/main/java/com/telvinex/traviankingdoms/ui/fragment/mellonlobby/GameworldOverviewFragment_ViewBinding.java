/*
 * Binds the game-world overview screen: player avatar and stats, world facts, the sitter and dual
 * sections, and three clickable buttons. The constructor fills the fragment's fields in layout
 * order. For each clickable view it does the lookup once, casts the view into the fragment field,
 * keeps the raw view in this binding and attaches a debouncing listener that calls the matching
 * fragment method. These are play-now, lobby back and sitter cancel. unbind clears every fragment
 * field, then detaches the three listeners and drops the views this binding kept. It throws if the
 * bindings were already cleared.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class GameworldOverviewFragment_ViewBinding implements Unbinder {
    private GameworldOverviewFragment target;

    /**
     * These three views are kept only to detach their listeners in unbind, because the fragment
     * fields that point to the same views are nulled first.
     */
    private View mPlayNowView;
    private View mLobbyMenuBackView;
    private View mSittersCancelView;

    public GameworldOverviewFragment_ViewBinding(final GameworldOverviewFragment target, View source) {
        this.target = target;

        // One local is reused for each view that is both a field and a click target, so that view
        // is looked up only once.
        View view;
        target.mIvPlayerImage = Utils.findRequiredViewAsType(source, R.id.iv_playerImage, "field 'mIvPlayerImage'", ImageView.class);
        target.mImageProgress = Utils.findRequiredViewAsType(source, R.id.imageProgress, "field 'mImageProgress'", ProgressBar.class);
        // The description names both the field and the method, so a missing view is reported
        // against both uses.
        view = Utils.findRequiredView(source, R.id.b_gameworldPlayNow, "field 'mLoginToGameWorldButton' and method 'onPlayNowClicked'");
        // castView checks that the view found is a Button, and throws with the field name if it is
        // not; the id is passed for that message.
        target.mLoginToGameWorldButton = Utils.castView(view, R.id.b_gameworldPlayNow, "field 'mLoginToGameWorldButton'", Button.class);
        mPlayNowView = view;
        // Clicks call the fragment through the final target captured here, so the fragment must
        // stay valid until unbind detaches this listener.
        mPlayNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlayNowClicked();
            }
        });
        // The back button is both a fragment field and a click target, unlike the credits and
        // game-world list screens, where it is only a click target.
        view = Utils.findRequiredView(source, R.id.lobby_menu_back, "field 'mLobbyMenuBack' and method 'onLobbyMenuBack'");
        target.mLobbyMenuBack = Utils.castView(view, R.id.lobby_menu_back, "field 'mLobbyMenuBack'", Button.class);
        mLobbyMenuBackView = view;
        mLobbyMenuBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLobbyMenuBack();
            }
        });
        // Plain stat fields from here on are bound one by one with no listener; each lookup throws
        // if its id is missing or has the wrong type.
        target.mAvatarName = Utils.findRequiredViewAsType(source, R.id.avatarName, "field 'mAvatarName'", TextView.class);
        target.mInhabitantsValue = Utils.findRequiredViewAsType(source, R.id.inhabitantsValue, "field 'mInhabitantsValue'", TextView.class);
        target.mVillagesValue = Utils.findRequiredViewAsType(source, R.id.villagesValue, "field 'mVillagesValue'", TextView.class);
        target.mLastLoginValue = Utils.findRequiredViewAsType(source, R.id.lastLoginValue, "field 'mLastLoginValue'", TextView.class);
        target.mRankingValue = Utils.findRequiredViewAsType(source, R.id.rankingValue, "field 'mRankingValue'", TextView.class);
        target.mBuildingQueueValue = Utils.findRequiredViewAsType(source, R.id.buildingQueueValue, "field 'mBuildingQueueValue'", TextView.class);
        target.mIncomingAttacksValue = Utils.findRequiredViewAsType(source, R.id.incomingAttacksValue, "field 'mIncomingAttacksValue'", TextView.class);
        // speedValue, rulesValue and playersOnlineValue share ids with the game-world row layout;
        // lookups search only this fragment's view, so the two do not collide.
        target.mSpeedValue = Utils.findRequiredViewAsType(source, R.id.speedValue, "field 'mSpeedValue'", TextView.class);
        target.mRulesValue = Utils.findRequiredViewAsType(source, R.id.rulesValue, "field 'mRulesValue'", TextView.class);
        target.mRegisteredPlayersValue = Utils.findRequiredViewAsType(source, R.id.registeredPlayersValue, "field 'mRegisteredPlayersValue'", TextView.class);
        target.mPlayersOnlineValue = Utils.findRequiredViewAsType(source, R.id.playersOnlineValue, "field 'mPlayersOnlineValue'", TextView.class);
        target.mServerStartValue = Utils.findRequiredViewAsType(source, R.id.serverStartValue, "field 'mServerStartValue'", TextView.class);
        target.mJoinedServerValue = Utils.findRequiredViewAsType(source, R.id.joinedServerValue, "field 'mJoinedServerValue'", TextView.class);
        target.mLastActivityValue = Utils.findRequiredViewAsType(source, R.id.lastActivityValue, "field 'mLastActivityValue'", TextView.class);
        // The sitter and dual sections below follow the same shape: header, RelativeLayout
        // container, RelativeLayout add container, add button and description text. The two add
        // buttons get no listener here.
        target.mDualSittersLayout = Utils.findRequiredViewAsType(source, R.id.gameworldDualSitterLayout, "field 'mDualSittersLayout'", LinearLayout.class);
        target.mSittersHeader = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_sitterHeader, "field 'mSittersHeader'", TextView.class);
        target.mSittersContainer = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_sitterContainer, "field 'mSittersContainer'", RelativeLayout.class);
        target.mAddSittersContainer = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_addSitter, "field 'mAddSittersContainer'", RelativeLayout.class);
        target.mAddSitterButton = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_addSitter_button, "field 'mAddSitterButton'", Button.class);
        target.mSitterDescription = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_sitterDescription, "field 'mSitterDescription'", TextView.class);
        target.mDualsHeader = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_dualsHeader, "field 'mDualsHeader'", TextView.class);
        target.mDualsContainer = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_dualsContainer, "field 'mDualsContainer'", RelativeLayout.class);
        target.mAddDualsContainer = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_addDual, "field 'mAddDualsContainer'", RelativeLayout.class);
        target.mAddDualsButton = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_addDual_button, "field 'mAddDualsButton'", Button.class);
        target.mDualsDescription = Utils.findRequiredViewAsType(source, R.id.gameworldOverview_dualDescription, "field 'mDualsDescription'", TextView.class);
        // The cancel button is bound last, after the dual views, and is the third view that gets a
        // debounced click listener.
        view = Utils.findRequiredView(source, R.id.gameworldOverview_sitterCancelButton, "field 'mSittersCancelButton' and method 'onSitterCancelClicked'");
        target.mSittersCancelButton = Utils.castView(view, R.id.gameworldOverview_sitterCancelButton, "field 'mSittersCancelButton'", Button.class);
        mSittersCancelView = view;
        // Each anonymous listener calls a different fragment method, so listeners are not shared
        // between views.
        mSittersCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSitterCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GameworldOverviewFragment target = this.target;
        // target is checked and then nulled before the fields are cleared, so any second call
        // stops here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order as the constructor bound them, 30 fields in
        // all.
        target.mIvPlayerImage = null;
        target.mImageProgress = null;
        target.mLoginToGameWorldButton = null;
        target.mLobbyMenuBack = null;
        target.mAvatarName = null;
        target.mInhabitantsValue = null;
        target.mVillagesValue = null;
        target.mLastLoginValue = null;
        target.mRankingValue = null;
        target.mBuildingQueueValue = null;
        target.mIncomingAttacksValue = null;
        target.mSpeedValue = null;
        target.mRulesValue = null;
        target.mRegisteredPlayersValue = null;
        target.mPlayersOnlineValue = null;
        target.mServerStartValue = null;
        target.mJoinedServerValue = null;
        target.mLastActivityValue = null;
        target.mDualSittersLayout = null;
        target.mSittersHeader = null;
        target.mSittersContainer = null;
        target.mAddSittersContainer = null;
        target.mAddSitterButton = null;
        target.mSitterDescription = null;
        target.mDualsHeader = null;
        target.mDualsContainer = null;
        target.mAddDualsContainer = null;
        target.mAddDualsButton = null;
        target.mDualsDescription = null;
        target.mSittersCancelButton = null;

        // The listeners come off only after the fragment fields are cleared; this uses the views
        // kept in this binding, since the fragment fields are already null by this point.
        mPlayNowView.setOnClickListener(null);
        mPlayNowView = null;
        mLobbyMenuBackView.setOnClickListener(null);
        mLobbyMenuBackView = null;
        mSittersCancelView.setOnClickListener(null);
        mSittersCancelView = null;
    }
}
