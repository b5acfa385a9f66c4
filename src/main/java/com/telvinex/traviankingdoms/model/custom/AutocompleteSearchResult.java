/*
 * Holds one autocomplete search hit, read and written through plain accessors with no logic of
 * their own. It stores the query that produced the hit, its AutocompleteSearchView search type,
 * short and long names, kingdom, player and village ids, coordinates and raw JSON.
 */
package com.telvinex.traviankingdoms.model.custom;

import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

import org.json.JSONObject;

public class AutocompleteSearchResult {
    /**
     * Raw JSON object as supplied by the caller; nothing in this class reads from it.
     */
    private JSONObject data;
    private int kingdomId;
    private String longName;
    private String name;
    private int playerId;
    private String query;
    private AutocompleteSearchView.AutoCompleteSearchType searchType;
    private int villageId;
    /**
     * Boxed, so a hit without coordinates can leave x and y null, unlike the int ids, which read
     * as 0 when never set.
     */
    private Integer x;
    private Integer y;

    public JSONObject getData() {
        return data;
    }

    public int getKingdomId() {
        return kingdomId;
    }

    public String getLongName() {
        return longName;
    }

    public String getName() {
        return name;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getQuery() {
        return query;
    }

    public AutocompleteSearchView.AutoCompleteSearchType getSearchType() {
        return searchType;
    }

    public int getVillageId() {
        return villageId;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setKingdomId(int kingdomId) {
        this.kingdomId = kingdomId;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSearchType(AutocompleteSearchView.AutoCompleteSearchType searchType) {
        this.searchType = searchType;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }
}
