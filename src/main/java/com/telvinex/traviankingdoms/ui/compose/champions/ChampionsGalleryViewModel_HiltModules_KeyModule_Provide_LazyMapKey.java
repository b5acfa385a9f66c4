/*
 * Holds one public static string with the fully qualified ChampionsGalleryViewModel class name.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class ChampionsGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.telvinex.traviankingdoms.ui.compose.champions.ChampionsGalleryViewModel";
}
