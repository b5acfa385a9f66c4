/*
 * Holds one named cache entry and the CacheModel built from its JSON through
 * DatabaseUtils.createModelFromJSON. The JSON may arrive as an object or as a string. The built
 * model receives this entry's name, which gets a "Lobby" prefix for lobby model classes. An
 * existing CacheModel can also be wrapped without parsing.
 */
package com.telvinex.traviankingdoms.connection.parser;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class CacheDataModel implements CacheDataInterface
{
    Class modelClass;
    String name;
    CacheModel model;

    public CacheDataModel(JSONObject jsonobject, Class modelClass, String name)
    {
        this.modelClass = modelClass;
        this.name = name;
        // The prefix is added before parsing, so the model is named with it: for example,
        // "Village" becomes "LobbyVillage".
        if(modelClass != null && LobbyCacheModel.class.isAssignableFrom(modelClass))
            this.name = (new StringBuilder("Lobby")).append(name).toString();
        parseModelObject(jsonobject);
    }

    public CacheDataModel(String data, Class modelClass, String name)
    {
        this.modelClass = modelClass;
        this.name = name;
        if(modelClass != null && LobbyCacheModel.class.isAssignableFrom(modelClass))
            this.name = (new StringBuilder("Lobby")).append(name).toString();
        parseModelString(data);
    }

    /**
     * Takes the class and name from the model itself, so no prefix is applied here.
     */
    public CacheDataModel(CacheModel cachemodel)
    {
        modelClass = cachemodel.getClass();
        name = cachemodel.getCacheName();
        model = cachemodel;
    }

    public String getName()
    {
        return name;
    }

    public CacheModel getModel()
    {
        return model;
    }

    /**
     * A null string, or a result of null from createModelFromJSON, leaves model null and no name
     * is set.
     */
    void parseModelString(String s)
    {
        if(s == null)
            return;
        model = DatabaseUtils.createModelFromJSON(modelClass, s);
        if(model != null)
            model.setModelName(name);
    }

    /**
     * This works like parseModelString but takes a JSON object; null input leaves model unset.
     */
    void parseModelObject(JSONObject data)
    {
        if(data == null)
        {
            return;
        } else
        {
            model = DatabaseUtils.createModelFromJSON(modelClass, data);
            if(model != null)
                model.setModelName(name);
            return;
        }
    }
}
