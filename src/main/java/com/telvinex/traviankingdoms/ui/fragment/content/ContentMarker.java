/*
 * Declares an empty abstract type that other classes can extend.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

/**
 * Has no members, so it can only be instantiated through subclasses.
 */
public abstract class ContentMarker {}
