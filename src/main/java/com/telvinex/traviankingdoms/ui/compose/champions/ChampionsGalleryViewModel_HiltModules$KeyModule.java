/*
 * Exposes one static provide method whose result is always true.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class ChampionsGalleryViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
