/*
 * Declares an empty abstract class with no members or behavior of its own.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

public abstract class AbstractOverlayStubF {
}
