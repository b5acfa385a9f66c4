/*
 * Empty abstract base type that declares nothing for subclasses.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

public abstract class TutorialOverlayBase {}
