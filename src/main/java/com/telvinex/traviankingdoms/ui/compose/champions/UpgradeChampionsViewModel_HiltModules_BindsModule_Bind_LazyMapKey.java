/*
 * Holds one public static string naming UpgradeChampionsViewModel by its fully qualified class
 * name.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class UpgradeChampionsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String viewModelClassName = "com.telvinex.traviankingdoms.ui.compose.champions.UpgradeChampionsViewModel";
}
