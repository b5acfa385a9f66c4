/*
 * Holds one public static string with the fully qualified UpgradeChampionsViewModel class name.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class UpgradeChampionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.telvinex.traviankingdoms.ui.compose.champions.UpgradeChampionsViewModel";
}
