/*
 * Hilt module that provides the dispatcher for IO work. CoroutineModule_ProvidesIODispatcherFactory
 * reads it through the object's INSTANCE.
 */
package com.telvinex.traviankingdoms.lobby.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object CoroutineModule {

    @Provides
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
