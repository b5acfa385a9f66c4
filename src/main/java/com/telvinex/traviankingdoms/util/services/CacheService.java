/*
 * Keeps an in-memory cache of single models, keyed by cache name, and of named collections of
 * those models, all guarded by one read-write lock. Writers go through saveCacheData, which takes
 * the write lock and passes each piece of data to saveCacheCollection or saveCacheModel. Those
 * methods merge the data and push a newly stored model into every collection its previous instance
 * belonged to. They return content URIs, which are then handed to the application's content
 * resolver so observers reload. Expiry times live in a separate map that isExpired reads.
 * initInstance must run once before getInstance is used.
 */
package com.telvinex.traviankingdoms.util.services;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.parser.CacheDataCollection;
import com.telvinex.traviankingdoms.connection.parser.CacheDataModel;
import com.telvinex.traviankingdoms.connection.parser.IResponseCache;
import com.telvinex.traviankingdoms.model.cache.CacheCollection;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.lobby.gen.Avatar;
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation;
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheService {
    private static CacheService _instance;

    private static final Uri BASE_URI = Uri.parse("content://com.telvinex.traviankingdoms.CacheContentProvider");

    /**
     * Expiry entries keyed by CacheEntry.name: setExpire fills it, isExpired reads it and
     * cleanupCache empties it.
     */
    private final HashMap<String, CacheEntry> expires;
    /**
     * The same model instances are also held inside CacheCollection objects, which is why
     * replacing one here also updates those collections.
     */
    final private Map<String, CacheModel> modelCache;
    /**
     * getModelsFor treats any key starting with "Collection" as a key into this map.
     */
    final private Map<String, CacheCollection> collectionCache;

    /**
     * The lock is reentrant, so getModelsFor(List) can call getModelsFor(String) while it already
     * holds the read lock, but a holder of the read lock can never upgrade to the write lock.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock rLock = rwLock.readLock();
    private final ReentrantReadWriteLock.WriteLock wLock = rwLock.writeLock();

    private CacheService() {
        expires = new HashMap<>();
        modelCache = new HashMap<>();
        collectionCache = new HashMap<>();

        // Called only for its side effects; the returned mapper is discarded.
        DatabaseUtils.getObjectMapper();
    }

    /**
     * Throws instead of creating the instance, so initInstance has to run first.
     */
    public static CacheService getInstance() {
        if(null == _instance) {
            throw new RuntimeException("You have to initialize the CacheService with CacheService.initInstance() before calling CacheService.getInstance()!!");
        }

        return _instance;
    }

    /**
     * Lower-cases the name and turns colons into path separators. For example, "Collection:Abc"
     * becomes the path "collection/abc" under BASE_URI.
     */
    public static Uri getNotificationUri(@NonNull String name) {
        return Uri.withAppendedPath(BASE_URI, name.toLowerCase().replace(":", "/"));
    }

    /**
     * Creates the singleton on the first call only; later calls return the same instance.
     */
    public static CacheService initInstance() {
        if(null == _instance) {
            _instance = new CacheService();
        }

        return _instance;
    }

    /**
     * Merges one collection payload while the caller holds wLock. The operation decides how the
     * stored collection changes, and then every incoming model replaces its entry in modelCache.
     * It returns URIs for this collection, for each other collection that held a replaced model,
     * and for each model unless the operation is REPLACE.
     */
    @NonNull
    private Set<Uri> saveCacheCollection(@NonNull CacheDataCollection collection) {
        // Set when the collection must be stored in collectionCache; a collection created here is
        // always stored.
        boolean updateCollection = false;
        Set<Uri> uris = new HashSet<>();

        CacheCollection c = collectionCache.get(collection.getCollectionName());
        if (null == c) {
            updateCollection = true;
            c = new CacheCollection(collection.getCollectionName(), collection.modelClass);
        }

        // REPLACE empties the stored collection before adding, so models absent from the payload
        // drop out of it.
        if (collection.operation == CacheDataCollection.CacheOperation.REPLACE) {
            c.clear();
            updateCollection = true;
            c.addAll(collection.getModels());
        } else if (collection.operation == CacheDataCollection.CacheOperation.ADD) {
            updateCollection = true;
            c.addAll(collection.getModels());
        } else if (collection.operation == CacheDataCollection.CacheOperation.REMOVE) {
            updateCollection = true;
            c.removeByNames(collection.getModelNames());
        } else if (collection.operation == CacheDataCollection.CacheOperation.INNER_UPDATE) {
            // Leaves the flag unchanged: an existing collection is updated in place and is already
            // in the map, while a new one was flagged above.
            c.updateAll(collection.getModels());
        } else if (collection.operation == CacheDataCollection.CacheOperation.ADD_OR_UPDATE) {
            c.saveUpdateAll(collection.getModels());
            updateCollection = true;
        }


        if (updateCollection)
            collectionCache.put(collection.getCollectionName(), c);

        Set<CacheCollection> allCachedColls = new HashSet<>();

        // Works on a copy of the payload list; null entries are skipped.
        List<CacheModel> models = new ArrayList<>(collection.getModels());
        for (int i = 0; i < models.size(); i++) {

            CacheModel m = models.get(i);
            if (m == null) continue;
            // The previous instance under this name knows its collections, so each of them
            // receives the new instance. The set is copied so the loop is unaffected if update
            // changes it.
            CacheModel oldModel = modelCache.get(m.getCacheName());
            modelCache.put(m.getCacheName(), m);
            if(oldModel!= null) {
                for (CacheCollection oldCollection : new HashSet<>(oldModel.getCollections())) {

                    oldCollection.update(m);
                    allCachedColls.add(oldCollection);
                }
            }
            // With REPLACE only collection URIs are sent. For example, replacing three models, one
            // of which was also in collection X, yields only the URIs of X and of this collection.
            if(collection.operation != CacheDataCollection.CacheOperation.REPLACE) {
                uris.add(getNotificationUri(m.getCacheName()));
            }
        }

        for (CacheCollection cc : allCachedColls) {
            uris.add(getNotificationUri(cc.getCacheName()));

        }
        // The collection's own URI is always added, even for an empty payload.
        uris.add(getNotificationUri(collection.getCollectionName()));
        return uris;
    }

    /**
     * Stores one model under its name while the caller holds wLock, and passes it to every
     * collection the previous instance belonged to. Returns those collections' URIs plus the
     * model's own URI.
     */
    @NonNull
    private Set<Uri> saveCacheModel(@NonNull CacheDataModel model) {
        Set<Uri> uris = new HashSet<>();
        CacheModel oldModel = modelCache.get(model.getName());
        modelCache.put(model.getName(), model.getModel());
        if (oldModel != null) {
            for (CacheCollection cacheColl : new HashSet<>(oldModel.getCollections())) {

                cacheColl.update(model.getModel());

                uris.add(getNotificationUri(cacheColl.getCacheName()));
            }
        }
        uris.add(getNotificationUri(model.getName()));
        return uris;
    }

    /**
     * Empties expires first, so isExpired then reports true for every name; no change
     * notifications are sent.
     */
    public void cleanupCache() {
        expires.clear();
        wLock.lock();
        try {

            modelCache.clear();
            collectionCache.clear();
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Clears and removes whatever collection is stored under the argument's name. The notification
     * is sent in finally, before unlocking, so it fires even when nothing was stored.
     */
    public void deleteCacheData(@NonNull CacheCollection data) {
        wLock.lock();
        try {
            CacheCollection coll = collectionCache.get(data.getCacheName());
            if (null != coll) {
                coll.clear();
            }

            collectionCache.remove(data.getCacheName());

        } finally {
            Set<Uri> uris = new HashSet<>();
            uris.add(getNotificationUri(data.getCacheName()));

            for (Uri uri : uris) {
                TravianApplication.getApplication().getContentResolver().notifyChange(UriUtils.addAuthority(uri), null);
            }

            wLock.unlock();
        }

    }

    /**
     * Deletes every model and collection whose key contains name as a substring. Matches are
     * gathered under the read lock, which is released first because each deleteCacheData call
     * takes the write lock and a held read lock cannot be upgraded.
     */
    public void deleteCacheObjectsContaining(String name) {
        List<CacheCollection> colls = new CopyOnWriteArrayList<>();
        List<CacheModel> models = new CopyOnWriteArrayList<>();

        rLock.lock();
        try {
            for(String key : modelCache.keySet()) {
                if(key.contains(name)) {
                    models.add(modelCache.get(key));
                }
            }

            for(String key:collectionCache.keySet()) {
                if(key.contains(name)) {
                    colls.add(collectionCache.get(key));
                }
            }
        } finally {
            rLock.unlock();
        }

        for(CacheCollection c: colls) {
            deleteCacheData(c);
        }

        for(CacheModel m: models) {
            deleteCacheData(m);
        }
    }

    /**
     * Concatenates results in key order; a model reached through several keys appears several
     * times.
     */
    public List<CacheModel> getModelsFor(@NonNull List<String> keys) {
        rLock.lock();
        try {
            List<CacheModel> result = new CopyOnWriteArrayList<>();
            for (String name : keys) {
                result.addAll(getModelsFor(name));
            }

            return result;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Keys starting with "Collection" yield all models of that collection, other keys yield at
     * most one model, and unknown keys give an empty list. The list is new on each call but holds
     * the cached instances themselves.
     */
    public List<CacheModel> getModelsFor(@NonNull String key) {
        rLock.lock();
        try {
            List<CacheModel> allCachedModels = new CopyOnWriteArrayList<>();

            if (key.startsWith("Collection")) {
                if (collectionCache.containsKey(key)) {
                    allCachedModels.addAll(collectionCache.get(key).getModels());
                }
            } else {
                if (modelCache.containsKey(key)) {
                    allCachedModels.add(modelCache.get(key));
                }
            }

            return new ArrayList<>(allCachedModels);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * The lobby game world of the cached avatar that was played last, read from the avatars, their
     * avatar information (lastLogin) and the game worlds in the cache; null when no avatar with a
     * login and a cached game world is held.
     */
    public GameWorld getMostPlayedGameWorld() {
        rLock.lock();
        try {
            GameWorld gameWorld = null;
            Date lastPlayed = null;
            for (CacheModel model : modelCache.values()) {
                if (!(model instanceof Avatar)) continue;
                Avatar avatar = (Avatar) model;
                CacheModel information = modelCache.get("AvatarInformation:" + avatar.getAvatarIdentifier());
                CacheModel world = modelCache.get("GameWorld:" + avatar.getConsumersId());
                if (!(information instanceof AvatarInformation) || !(world instanceof GameWorld)) continue;
                Date lastLogin = ((AvatarInformation) information).getLastLogin();
                if (lastLogin != null && (lastPlayed == null || lastLogin.after(lastPlayed))) {
                    lastPlayed = lastLogin;
                    gameWorld = (GameWorld) world;
                }
            }
            return gameWorld;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * A name never given to setExpire, or since removed, counts as expired; otherwise it expires
     * once expireTime lies before the current time.
     */
    public boolean isExpired(String name) {
        if (!expires.containsKey(name)) return true;
        CacheEntry entry = expires.get(name);
        if (null != entry)
            return entry.expireTime.before(new Date());

        return false;
    }

    /**
     * Returns true if an entry was removed, after which the name counts as expired.
     */
    public boolean removeCacheEntryFromExpiring(String name) {
        CacheEntry cached = expires.remove(name);
        return null != cached;
    }

    /**
     * Notifies the key's URI in finally, before unlocking, whether or not a collection was stored
     * under it.
     */
    public void removeCollection(String key) {
        wLock.lock();
        try {
            CacheCollection coll = collectionCache.get(key);
            if (null != coll) {
                coll.clear();
                collectionCache.remove(key);
            }
        } finally {
            Set<Uri> uris = new HashSet<>();
            uris.add(getNotificationUri(key));

            for (Uri uri : uris) {
                TravianApplication.getApplication().getContentResolver().notifyChange(UriUtils.addAuthority(uri), null);
            }

            wLock.unlock();
        }
    }

    /**
     * Holds the object monitor as well as the write lock. Each cache object is routed by the
     * runtime type of its data: null objects are logged and skipped, and other data types are
     * ignored. URIs from all objects are merged into one set, so each is notified once.
     */
    public synchronized <T extends IResponseCache.ICacheObject> void saveCacheData(@NonNull IResponseCache<T> cache) {

        Set<Uri> uris = new HashSet<>();
        wLock.lock();

        try {
            for (int i = 0, size = cache.getCacheObjects().size(); i < size; i++) {
                IResponseCache.ICacheObject cacheObject = cache.getCacheObjects().get(i);
                if (null == cacheObject) {
                    TRLog.e(getClass().getSimpleName(), "Client object is null! ");
                    continue;
                }

                if (cacheObject.getCacheData() instanceof CacheDataCollection)
                    uris.addAll(saveCacheCollection((CacheDataCollection) cacheObject.getCacheData()));
                else if (cacheObject.getCacheData() instanceof CacheDataModel)
                    uris.addAll(saveCacheModel((CacheDataModel) cacheObject.getCacheData()));
            }
        } finally {
            for (Uri uri : uris) {
                // The third argument passes syncToNetwork as false.
                TravianApplication.getApplication().getContentResolver().notifyChange(UriUtils.addAuthority(uri), null, false);
            }

            wLock.unlock();
        }
    }

    /**
     * A later entry with the same name replaces the earlier one.
     */
    public void setExpire(CacheEntry cacheData) {
        expires.put(cacheData.name, cacheData);
    }

    /**
     * Removes the model stored under the argument's name from each of its collections and re-puts
     * those collections into collectionCache. Only those collections' URIs are notified, not the
     * model's own.
     */
    public void deleteCacheData(@NonNull CacheModel data) {
        Set<CacheCollection> allCachedColls = new HashSet<>();
        wLock.lock();
        try {
            CacheModel m = modelCache.get(data.getCacheName());
            if (m != null) {
                for (CacheCollection c : m.getCollections()) {
                    c.remove(m);
                    collectionCache.put(c.getCacheName(), c);
                    allCachedColls.add(c);
                }
            }
            modelCache.remove(data.getCacheName());
        } finally {
            for (CacheCollection c : allCachedColls) {
                Uri uri = getNotificationUri(c.getCacheName());

                TravianApplication.getApplication().getContentResolver().notifyChange(UriUtils.addAuthority(uri), null, false);

            }
            wLock.unlock();
        }
    }

    public void saveCacheData(CacheDataModel data) {
        Set<Uri> uris = new HashSet<>();
        wLock.lock();
        try {
            uris.addAll(saveCacheModel(data));
        } finally {
            for (Uri uri : uris) {
                TravianApplication.getApplication().getContentResolver().notifyChange(UriUtils.addAuthority(uri), null);
            }

            wLock.unlock();
        }
    }

    /**
     * Unlike the other save methods, this one releases the write lock before notifying observers.
     */
    public void saveCacheData(CacheDataCollection data) {
        Set<Uri> uris = new HashSet<>();

        wLock.lock();
        try {
            uris.addAll(saveCacheCollection(data));
        } finally {
            wLock.unlock();

            for (Uri uri : uris) {
                TravianApplication.getApplication().getContentResolver().notifyChange(UriUtils.addAuthority(uri), null);
            }
        }
    }

    /**
     * isExpired dereferences expireTime, so both fields must be set before the entry is passed to
     * setExpire.
     */
    public static class CacheEntry {
        public Date expireTime;
        public String name;
    }

}
