/*
 * Describes an expected response type as either a plain Java class or a Jackson TypeReference for
 * generic types.
 */
package com.telvinex.traviankingdoms.connection.request

sealed interface ResponseReference<T> {
    
    @JvmInline
    value class Class<T> (val responseClass: java.lang.Class<T>) : ResponseReference<T>
    
    @JvmInline
    value class TypeReference<T> (val typeReference: com.fasterxml.jackson.core.type.TypeReference<T>) :
        ResponseReference<T>
}
