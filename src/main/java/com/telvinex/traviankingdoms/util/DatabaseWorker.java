/*
 * Sends cache start, progress and finish events for named collections to one optional global
 * listener and to listeners registered per collection. Two synchronized maps form a two-way index,
 * collection to listeners and listener to collections, so unregistering can find every collection
 * a listener joined without scanning them all. Compound updates hold that map's own lock. Where
 * both locks are held, the listener map is always taken first.
 */
package com.telvinex.traviankingdoms.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseWorker
{
	DatabaseCacheListener mGlobalDatabaseListener;
	/**
	 * Maps a collection name to its listeners in registration order; each notify method copies this
	 * list while holding its lock and runs the callbacks on the copy outside that lock.
	 */
	Map<String, List<DatabaseCacheListener>> mDatabaseCollectionMap = Collections.synchronizedMap(new HashMap<String, List<DatabaseCacheListener>>());
	/**
	 * Reverse index that lets unregister find every collection a listener joined.
	 */
	Map<DatabaseCacheListener, List<String>> mDatabaseListenerMap = Collections.synchronizedMap(new HashMap<DatabaseCacheListener, List<String>>());

	public interface DatabaseCacheListener
	{
		void onStart(String collection, final int itemsTotal);

		void onProgress(String collection, final float itemsCachedPerTotal, final int itemsTotal);

		void onFinished(String collection, final int itemsTotal);
	}

	public DatabaseWorker()
	{
	}


	public void cleanup()
	{
		mGlobalDatabaseListener = null;

		synchronized (mDatabaseCollectionMap)
		{
			mDatabaseCollectionMap.clear(); // Should also delete all internal listeners
		}

		synchronized (mDatabaseListenerMap)
		{
			mDatabaseListenerMap.clear();
		}
	}


	public void notifyCacheFinished(String collection, final int itemsTotal)
	{
		DatabaseCacheListener globalListener = mGlobalDatabaseListener;
		if (globalListener != null)
		{
			// The global listener is always told before the per-collection listeners.
			globalListener.onFinished(collection, itemsTotal);
		}

		List<DatabaseCacheListener> listeners = new ArrayList<DatabaseCacheListener>();
		synchronized (mDatabaseCollectionMap)
		{
			if (mDatabaseCollectionMap.containsKey(collection))
			{
				listeners.addAll(mDatabaseCollectionMap.get(collection));
			}
		}
		for (DatabaseCacheListener databaseCacheListener : listeners)
		{
			databaseCacheListener.onFinished(collection, itemsTotal);
		}
	}

	public void notifyCacheProgress(String collection, int itemsCached, final int itemsTotal)
	{
		// Unlike start and finish, progress skips the global listener when the collection is null.
		DatabaseCacheListener globalListener = mGlobalDatabaseListener;
		if (globalListener != null && collection != null)
		{
			// Progress is sent as a fraction of the total: 25 cached out of 100 gives 0.25.
			globalListener.onProgress(collection, (float) itemsCached / itemsTotal, itemsTotal);
		}

		List<DatabaseCacheListener> listeners = new ArrayList<DatabaseCacheListener>();
		synchronized (mDatabaseCollectionMap)
		{
			if (mDatabaseCollectionMap.containsKey(collection))
			{
				listeners.addAll(mDatabaseCollectionMap.get(collection));
			}
		}
		for (DatabaseCacheListener databaseCacheListener : listeners)
		{
			databaseCacheListener.onProgress(collection, (float) itemsCached / itemsTotal, itemsTotal);
		}
	}

	public void notifyCacheStarted(String collection, final int itemsTotal)
	{
		DatabaseCacheListener globalListener = mGlobalDatabaseListener;
		if (globalListener != null)
		{
			globalListener.onStart(collection, itemsTotal);
		}

		List<DatabaseCacheListener> listeners = new ArrayList<DatabaseCacheListener>();
		synchronized (mDatabaseCollectionMap)
		{
			if (mDatabaseCollectionMap.containsKey(collection))
			{
				listeners.addAll(mDatabaseCollectionMap.get(collection));
			}
		}
		for (DatabaseCacheListener databaseCacheListener : listeners)
		{
			databaseCacheListener.onStart(collection, itemsTotal);
		}
	}

	public void registerDatabaseCacheListenerForCollection(DatabaseCacheListener listener, String collection)
	{
		// A null listener or an empty collection name registers nothing.
		if (listener == null || collection.isEmpty())
		{
			return;
		}

		synchronized (mDatabaseListenerMap)
		{
			if (mDatabaseListenerMap.get(listener) == null)
			{
				mDatabaseListenerMap.put(listener, new ArrayList<String>());
			}

			List<String> collectionsFromList = mDatabaseListenerMap.get(listener);
			// Duplicates are ignored in both maps, so registering the same pair twice still gives
			// one callback per event.
			if (!collectionsFromList.contains(collection))
			{
				collectionsFromList.add(collection);
			}

			mDatabaseListenerMap.put(listener, collectionsFromList);
		}

		synchronized (mDatabaseCollectionMap)
		{
			if (mDatabaseCollectionMap.get(collection) == null)
			{
				mDatabaseCollectionMap.put(collection, new ArrayList<DatabaseCacheListener>());
			}

			List<DatabaseCacheListener> listenersFromList = mDatabaseCollectionMap.get(collection);
			if (!listenersFromList.contains(listener))
			{
				listenersFromList.add(listener);
			}

			mDatabaseCollectionMap.put(collection, listenersFromList);
		}
	}

	public void registerDatabaseCacheListenerForCollections(DatabaseCacheListener listener, List<String> collections)
	{
		for (String collection : collections)
		{
			// Each collection is registered under its own locks, so the batch as a whole is not
			// atomic.
			registerDatabaseCacheListenerForCollection(listener, collection);
		}
	}

	public void registerGlobalDatabaseCacheListener(DatabaseCacheListener listener)
	{
		mGlobalDatabaseListener = listener;
	}

	public void unregisterDatabaseCacheListener(DatabaseCacheListener listener)
	{
		if (listener == null)
		{
			return;
		}

		synchronized (mDatabaseListenerMap)
		{
			List<String> collections = mDatabaseListenerMap.get(listener);

			if (collections != null)
			{
				for (String collection : collections)
				{
					// Nested inside the listener-map lock, the same order used everywhere;
					// register takes the two locks one after the other, never nested.
					synchronized (mDatabaseCollectionMap)
					{
						List<DatabaseCacheListener> listeners = mDatabaseCollectionMap.get(collection);
						if (listeners != null)
						{
							listeners.remove(listener);
							mDatabaseCollectionMap.put(collection, listeners);
						}
					}
				}
			}

			// Removing the reverse entry last means a later register starts this listener with an
			// empty collection list.
			mDatabaseListenerMap.remove(listener);
		}
	}
}
