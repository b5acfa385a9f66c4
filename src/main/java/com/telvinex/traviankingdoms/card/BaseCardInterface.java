package com.telvinex.traviankingdoms.card;

/**
 * Marker interface for card components.
 */
public interface BaseCardInterface {
}
