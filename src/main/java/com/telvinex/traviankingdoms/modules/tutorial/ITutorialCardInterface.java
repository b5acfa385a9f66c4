package com.telvinex.traviankingdoms.modules.tutorial;

/**
 * Tag Interface
 */
public interface ITutorialCardInterface {
}
