/*
 * Contract for card helpers that receive map details, village and player data as they load, and
 * that start and stop their own loading.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper;

import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;

public interface MapCellDetailHelper
{
    void OnUpdateMapDetails(MapDetails details);
    void OnVillageLoaded(Village village);
    void OnPlayerLoaded(Player player);

    void startDataLoading();
    void stopDataLoading();
}
