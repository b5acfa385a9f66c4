/*
 * Hilt module that provides the factory for game-world cache repositories. The factory builds a
 * DefaultGameWorldDataRepository bound to the application context, the IO dispatcher and the
 * scope the caller gives, usually a view model's scope.
 */
package com.telvinex.traviankingdoms.lobby.di

import android.content.Context
import com.telvinex.traviankingdoms.data.DefaultGameWorldDataRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object LobbyRepositoryModule {

    fun interface GameWorldCacheRepositoryFactory {
        fun create(coroutineScope: CoroutineScope): DefaultGameWorldDataRepository
    }

    @Provides
    fun providesGameWorldCacheRepositoryFactory(
        @ApplicationContext applicationContext: Context,
        ioDispatcher: CoroutineDispatcher,
    ): GameWorldCacheRepositoryFactory = GameWorldCacheRepositoryFactory { coroutineScope ->
        DefaultGameWorldDataRepository(applicationContext, ioDispatcher, coroutineScope)
    }
}
