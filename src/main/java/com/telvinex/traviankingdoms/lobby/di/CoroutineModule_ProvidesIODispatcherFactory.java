/*
 * Static provider of the IO coroutine dispatcher, taken from the CoroutineModule singleton and
 * passed through Preconditions.c before the cast.
 */
package com.telvinex.traviankingdoms.lobby.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CoroutineModule_ProvidesIODispatcherFactory implements Provider {
    public static CoroutineDispatcher provideIODispatcher() {
        return (CoroutineDispatcher) Preconditions.c(CoroutineModule.INSTANCE.providesIODispatcher());
    }
}
