/*
 * Keeps an ordered list of CacheModel entries for one named collection, keyed by modelName, and
 * records each membership in the model's own collections set, so both sides are always changed
 * together. Entries are matched by name and never by reference. Adding a second object with an
 * existing name is ignored, while update and saveUpdate swap the new object in. Persistence goes
 * through the CacheService singleton: save hands over the whole collection with modelClass as a
 * REPLACE operation, and delete removes it.
 */
package com.telvinex.traviankingdoms.model.cache;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.connection.parser.CacheDataCollection;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.List;

public class CacheCollection implements CacheInterface {
    /**
     * Identity of the collection: equals and hashCode use only this, and CacheModel keeps its
     * collections in a HashSet hashed on it.
     */
    String name;
    List<CacheModel> models;
    Class<? extends CacheModel> modelClass;

    public CacheCollection(String collectionName, Class<? extends CacheModel> modelClass) {
        this.models = new ArrayList<>();

        this.name = collectionName;
        this.modelClass = modelClass;
    }


    /**
     * Null entries and entries whose name is already present are ignored; otherwise the entry goes
     * to the end and the model records this collection.
     */
    public void add(CacheModel cachedData) {
        if (cachedData == null) return;
        if (!contains(cachedData)) {
            boolean didAdd = models.add(cachedData);
            if (didAdd) {
                cachedData.addToCollection(this);
            }
        }
    }

    public void addAll(@NonNull List<CacheModel> cachedDatas) {
        int size = cachedDatas.size();
        for (int i = 0; i < size; i++) {
            add(cachedDatas.get(i));
        }
    }

    /**
     * Unlinks every model from this collection before clearing, because after models.clear() those
     * models can no longer be reached from here.
     */
    public void clear() {
        int size = models.size();
        for (int i = 0; i < size; i++) {
            models.get(i).collections.remove(this);
        }
        models.clear();
    }

    /**
     * Linear scan by modelName, so a different object with the same name counts as present; null
     * slots in the list are skipped.
     */
    public boolean contains(CacheModel cachedModel) {
        if (cachedModel == null) return false;
        int size = models.size();
        for (int i = 0; i < size; i++) {
            CacheModel savedCacheModel = models.get(i);
            if (savedCacheModel != null && savedCacheModel.modelName.equals(cachedModel.modelName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void delete() {
        CacheService.getInstance().deleteCacheData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheCollection that = (CacheCollection) o;

        return !(name != null ? !name.equals(that.name) : that.name != null);

    }

    @Override
    public String getCacheName() {
        return name;
    }

    /**
     * Returns a new list holding the same model objects, so callers can reorder or trim it without
     * touching the collection or the back-references.
     */
    @NonNull
    public List<CacheModel> getModels() {
        List<CacheModel> models = new ArrayList<>();

        int size = this.models.size();
        for (int i = 0; i < size; i++) {
            models.add(this.models.get(i));
        }

        return models;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    /**
     * Same as add but at a position; ArrayList throws IndexOutOfBoundsException for an index below
     * 0 or above the current size.
     */
    public void insert(int index, CacheModel cachedData) {
        if (cachedData == null) return;
        if (!contains(cachedData)) {
            models.add(index, cachedData);
            cachedData.addToCollection(this);
        }
    }

    /**
     * Scans from the end, removes only the last entry with a matching name and returns its former
     * index, or -1 when no name matches.
     */
    public int remove(CacheModel cachedData) {
        int size = models.size();
        for (int i = size - 1; i >= 0; i--) {
            CacheModel model = models.get(i);
            if (model.modelName.equals(cachedData.modelName)) {
                model = models.remove(i);
                if (model != null) {
                    model.removeFromCollection(this);
                }
                return i;
            }
        }
        return -1;
    }

    public void removeAll(List<CacheModel> cachedDatas) {
        int size = cachedDatas.size();
        for (int i = 0; i < size; i++) {
            remove(cachedDatas.get(i));
        }
    }

    /**
     * Matches are gathered first and removed afterwards, so the index loop over models never runs
     * while the list is shrinking.
     */
    public void removeByNames(List<String> names) {
        List<CacheModel> removedModels = new ArrayList<>();
        int size = models.size();

        for (int i = 0; i < size; i++) {
            CacheModel processedModel = models.get(i);
            if (names.contains(processedModel.modelName)) {
                removedModels.add(processedModel);
            }
        }
        removeAll(removedModels);
    }

    @Override
    public void save() {
        CacheDataCollection cacheDataCollection = new CacheDataCollection(this, modelClass, CacheDataCollection.CacheOperation.REPLACE);
        CacheService.getInstance().saveCacheData(cacheDataCollection);
    }

    /**
     * Moves the entry to the end: with [a, b, c], saveUpdate(b2) gives [a, c, b2].
     */
    public void saveUpdate(CacheModel cachedData) {
        // check if cachedModel exists
        if (contains(cachedData)) {
            // remove cachedModel from collection while not deleting it from db
            remove(cachedData);
        }
        add(cachedData);
    }

    public void saveUpdateAll(List<CacheModel> cachedDatas) {
        int size = cachedDatas.size();
        for (int i = 0; i < size; i++) {
            saveUpdate(cachedDatas.get(i));
        }
    }

    /**
     * Keeps the position and ignores unknown names: with [a, b, c], update(b2) removes b at index
     * 1 and inserts b2 there, giving [a, b2, c].
     */
    public void update(CacheModel cachedData) {
        // check if cachedModel exists
        if (contains(cachedData)) {
            int index = remove(cachedData);
            // determine add or insert position so the order of the elements is held
            if (index >= 0) {
                insert(index, cachedData);
            } else {
                add(cachedData);
            }
        }
    }

    public void updateAll(List<CacheModel> cachedDatas) {
        int size = cachedDatas.size();
        for (int i = 0; i < size; i++) {
            update(cachedDatas.get(i));
        }
    }
}
