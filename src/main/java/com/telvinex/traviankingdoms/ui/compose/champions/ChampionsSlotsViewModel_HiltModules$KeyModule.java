/*
 * Exposes one static provide method that always returns true.
 */
package com.telvinex.traviankingdoms.ui.compose.champions;

public abstract class ChampionsSlotsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
