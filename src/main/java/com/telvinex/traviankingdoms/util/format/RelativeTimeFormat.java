/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.telvinex.traviankingdoms.util.format;

public class RelativeTimeFormat
{
}
