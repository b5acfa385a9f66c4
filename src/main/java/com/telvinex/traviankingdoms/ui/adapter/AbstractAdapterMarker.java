/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.telvinex.traviankingdoms.ui.adapter;

public abstract class AbstractAdapterMarker {
}
