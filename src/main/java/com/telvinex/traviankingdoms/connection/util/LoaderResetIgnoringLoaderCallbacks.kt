/*
 * Marker subtype of LoaderManager.LoaderCallbacks adding no members of its own.
 */
package com.telvinex.traviankingdoms.connection.util

import androidx.loader.app.LoaderManager

interface LoaderResetIgnoringLoaderCallbacks<D> : LoaderManager.LoaderCallbacks<D>
