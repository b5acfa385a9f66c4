/*
 * A sealed set of extra event parameters, where OrderId files an order identifier under the key
 * orderId.
 */
package com.telvinex.traviankingdoms.tracking

sealed class AdditionalParameter<T>(key: String, value: Value<T>) :
    EventParameter<T>(key, value) {
    class OrderId(val orderId: String) : AdditionalParameter<String>("orderId", Value.StringValue(orderId))
}
