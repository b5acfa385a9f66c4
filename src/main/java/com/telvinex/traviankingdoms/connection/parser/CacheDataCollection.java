/*
 * Turns one cache collection from a server JSON array into CacheDataModel entries, each parsed
 * into a CacheModel of the given class. It also records which operation the cache should apply to
 * the collection. A second constructor wraps a collection that is already loaded. getModelNames
 * and getModels read the same list in order, so their results line up index by index.
 */
package com.telvinex.traviankingdoms.connection.parser;

import com.telvinex.traviankingdoms.model.cache.CacheCollection;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheDataCollection implements CacheDataInterface
{
    /**
     * The constant numbers match the integer codes that setOperation maps from.
     */
    public static enum CacheOperation
    {
        REPLACE(1),
        ADD(2),
        REMOVE(3),
        INNER_UPDATE(4),
        ADD_OR_UPDATE(5);

        private final int operation;

        private CacheOperation(int value) { operation = value; }
    }
    String collectionName;
    public List models = new ArrayList();
    public CacheOperation operation;
    public Class modelClass;

    /**
     * The operation is set from the type code first; a running-auction collection then overrides
     * it to ADD_OR_UPDATE. When modelClass is an Auction type, name must be non-null for the
     * equals check. A null array leaves models empty.
     */
    public CacheDataCollection(JSONArray array, int type, Class modelClass, String name)
    {
        setOperation(type);
        this.modelClass = modelClass;
        collectionName = name;
        if(array == null)
        {
            TRLog.e(getClass().getSimpleName(), "Error: jsonArray == null ");
            return;
        }
        // Running auctions are always merged into the cache
        if(modelClass != null && Auction.class.isAssignableFrom(modelClass) && collectionName.equals("Collection:Auction:running"))
            operation = CacheOperation.ADD_OR_UPDATE;
        // Entries that are not JSON objects are skipped, so models may be shorter than the array.
        for(int i = 0; i < array.length(); i++)
        {
            JSONObject jsonobject = array.optJSONObject(i);
            if(jsonobject != null)
            {
                // A "data" object is parsed directly; otherwise its value is read as a string and
                // parsed from that.
                JSONObject jsondata = jsonobject.optJSONObject("data");
                if(jsondata != null)
                {
                    models.add(new CacheDataModel(jsondata, modelClass, jsonobject.optString("name")));
                    continue;
                }
                String data = jsonobject.optString("data");
                models.add(new CacheDataModel(data, modelClass, jsonobject.optString("name")));
            }
        }

    }

    public String getCollectionName()
    {
        return collectionName;
    }

    public List getModelNames()
    {
        List list = new ArrayList();
        for(Iterator iterator = models.iterator(); iterator.hasNext();)
        {
            CacheDataModel cachedatamodel = (CacheDataModel)iterator.next();
            list.add(cachedatamodel.name);
        }

        return list;
    }

    /**
     * Contains null wherever an entry's data could not be parsed, because CacheDataModel leaves
     * model null in that case.
     */
    public List getModels()
    {
        List list = new ArrayList();
        for(Iterator iterator = models.iterator(); iterator.hasNext();)
        {
            CacheDataModel cachedatamodel = (CacheDataModel)iterator.next();
            list.add(cachedatamodel.model);
        }

        return list;
    }

    /**
     * Any code outside 1 to 5, for example 0 or 7, leaves the default ADD_OR_UPDATE.
     */
    void setOperation(int i)
    {
        operation = CacheOperation.ADD_OR_UPDATE;
        if(1 == i)
            operation = CacheOperation.REPLACE;
        else
        if(2 == i)
            operation = CacheOperation.ADD;
        else
        if(3 == i)
            operation = CacheOperation.REMOVE;
        else
        if(4 == i)
            operation = CacheOperation.INNER_UPDATE;
        else
        if(5 == i)
            operation = CacheOperation.ADD_OR_UPDATE;
    }

    /**
     * Every model of the existing collection is wrapped in order; the operation comes from the
     * caller, not from a type code.
     */
    public CacheDataCollection(CacheCollection cachecollection, Class modelClass, CacheOperation operation)
    {
        this.operation = operation;
        this.modelClass = modelClass;
        collectionName = cachecollection.getCacheName();
        for(Iterator iterator = cachecollection.getModels().iterator(); iterator.hasNext(); models.add(new CacheDataModel((CacheModel)iterator.next())));
    }
}
