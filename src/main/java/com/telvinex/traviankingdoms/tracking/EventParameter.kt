/*
 * Typed event parameters: each subclass fixes its key and wraps its argument as a Value.
 */
package com.telvinex.traviankingdoms.tracking

sealed class EventParameter<T>(private val key: String, val value: Value<T>) {
    class ProductId(id: String): EventParameter<String>("id", Value.StringValue(id))
    class Amount(amount: Double) : EventParameter<Double>("amount", Value.DoubleValue(amount))
    class Currency(currency: String) : EventParameter<String>("currency", Value.StringValue(currency))
    /**
     * LoginProvider already implements Value<String>, so it is passed unwrapped.
     */
    class Provider(provider: LoginProvider) : EventParameter<String>("provider", provider) {
    }
}
