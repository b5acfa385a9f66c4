/*
 * Loader callback for the fragment. It ignores every model type except player images and ignores
 * empty result lists. From a non-empty list it keeps only the first element, stores it as the
 * fragment's playerImage and hands it to showPlayerImage for display.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.activeandroid.Model;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayerImage;

import java.util.List;

class AccountDetailsFragment$1 extends TravianLoaderManager.SimpleTravianLoaderListener {
    final AccountDetailsFragment fragment;

    AccountDetailsFragment$1(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(TravianLoaderManager.IModelType type, List<Model> list) {
        if ((type == TravianLoaderManager.ModelType.LOBBY_PLAYER_IMAGE) && (list.size() > 0)) {
            this.fragment.playerImage = ((LobbyPlayerImage) list.get(0));
            this.fragment.showPlayerImage(this.fragment.playerImage);
        }
    }
}
