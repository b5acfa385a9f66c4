/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.telvinex.traviankingdoms.ui.activity;

public abstract class PlaceholderActivityBase {
}
