/*
 * Holds one public static string naming ChampionsSlotsViewModel by its fully qualified class name.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class ChampionsSlotsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String viewModelClassName = "com.telvinex.traviankingdoms.ui.compose.champions.ChampionsSlotsViewModel";
}
