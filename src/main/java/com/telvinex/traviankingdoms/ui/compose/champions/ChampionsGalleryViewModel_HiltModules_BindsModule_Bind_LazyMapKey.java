/*
 * Holds one public static string naming ChampionsGalleryViewModel by its fully qualified class
 * name.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class ChampionsGalleryViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String viewModelClassName = "com.telvinex.traviankingdoms.ui.compose.champions.ChampionsGalleryViewModel";
}
