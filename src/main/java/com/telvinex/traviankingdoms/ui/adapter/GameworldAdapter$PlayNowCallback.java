/*
 * Callback a GameworldAdapter row invokes with its data when the row's icon is tapped while the
 * adapter is enabled.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.jni.MellonController.Gameworld;

public interface GameworldAdapter$PlayNowCallback {
    void onPlayNow(MellonController.Gameworld g);
}
