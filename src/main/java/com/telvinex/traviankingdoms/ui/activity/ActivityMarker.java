/*
 * Declares an empty abstract class, so only its subclasses can be instantiated.
 */
package com.telvinex.traviankingdoms.ui.activity;

public abstract class ActivityMarker {
}
