package com.telvinex.traviankingdoms.ui.custom.widget.button;

/**
 * Marks classes that are able to be a countdown button.
 */
public abstract interface ITravianCountdownButton {

}
