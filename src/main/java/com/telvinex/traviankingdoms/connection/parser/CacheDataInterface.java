/*
 * Marker interface that declares no methods or constants.
 */
package com.telvinex.traviankingdoms.connection.parser;

public interface CacheDataInterface {
}
