/*
 * BaseRequest sends a request type's toString result as the method name.
 */
package com.telvinex.traviankingdoms.connection.base;

public interface IRequestType {
    @Override
    String toString();
}
