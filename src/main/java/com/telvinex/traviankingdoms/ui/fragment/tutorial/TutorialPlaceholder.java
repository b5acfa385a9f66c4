/*
 * Declares an abstract class with no members, state or behaviour.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

public abstract class TutorialPlaceholder {
}
