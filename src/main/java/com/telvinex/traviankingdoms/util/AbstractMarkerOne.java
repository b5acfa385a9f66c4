/*
 * Empty abstract class with no members, state or behavior of its own.
 */
package com.telvinex.traviankingdoms.util;

public abstract class AbstractMarkerOne {

}
