/*
 * Empty abstract type with no members or behaviour.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

public abstract class ContentBase {
}
