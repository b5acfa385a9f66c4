// Stand-in for the native library kingdoms-map-bridge (the world map renderer behind
// com.telvinex.traviankingdoms.map.KingdomsMapBridge). It keeps the map state it is given (region data,
// markers, message counts, highlight, camera scroll and zoom, the game world) and answers the queries
// from it, and hands the players, reports and kingdom influence of the region data on to the app's
// MapService, as the library does. Each frame (onDrawFrame, on the surface of
// ShadowGLSurfaceViewSurface) it draws the cells in sight in their plainest form: a square each for a
// village (own blue, another player's red, an NPC village purple, a robber camp brown), an oasis (teal)
// and a menhir (grey), with its name or kind, on the land that the renderer's clear colour paints; a
// white frame on the highlighted cell, a yellow dot on a cell with a marker, its field-message count in
// a white box. It fetches the region data it lacks through MapOkHttpBridge.doRequest
// (map/getByRegionIds on the game world) and takes the answer back through MapOkHttpBridge.onResponse.
// Map and "world" coordinates are the same here; a cell id is (x + 16384) + (y + 16384) * 32768, and a
// region is a 7x7 block of cells whose id is the cell id of its block coordinates.
package com.telvinex.stubs.natives;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = ShadowKingdomsMapBridge.CLASS, isInAndroidSdk = false)
public class ShadowKingdomsMapBridge {

    static final String CLASS = "com.telvinex.traviankingdoms.map.KingdomsMapBridge";
    private static final String BRIDGE = "com.telvinex.traviankingdoms.map.MapOkHttpBridge";
    private static final String CELL = "com.telvinex.traviankingdoms.map.util.Cell";
    private static final String POINT = "com.telvinex.traviankingdoms.map.util.Point";
    private static final String VISIBLE_META_REGION = "com.telvinex.traviankingdoms.map.util.VisibleMetaRegion";
    private static final String MAP_SERVICE = "com.telvinex.traviankingdoms.util.services.MapService";
    private static final String PLAYER_DETAIL = "com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds$MapPlayerDataDetail";
    private static final String REPORT_DETAIL = "com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds$MapReportsDataDetail";

    /** Edge of a cell on the screen, in pixels, at zoom 1. */
    static final float CELL_PIXELS = 64f;
    private static final float ZOOM_STEP = 50f;
    private static final float MIN_ZOOM = 0.25f;
    private static final float MAX_ZOOM = 4f;
    /** A fling carries the camera as far as its speed covers in this time. */
    private static final float FLING_SECONDS = 0.1f;
    private static final int REGION_SIZE = 7;
    /** Key of the normal map data in map/getByRegionIds' request and answer. */
    private static final String NORMAL_DATA = "1";
    /** Village types of the app's Village.VillageType that the map tells apart. */
    private static final int VILLAGE_TYPE_ROBBER_HIDEOUT = 5;
    private static final int VILLAGE_TYPE_GOVERNOR_NPC = 6;
    private static final int VILLAGE_TYPE_ROBBER_CAMP = 8;

    private static final Object lock = new Object();

    private static boolean initialized;
    private static final Map<Integer, JSONObject> cells = new HashMap<>();
    private static final Map<Integer, JSONObject> players = new HashMap<>();
    private static final Map<Long, JSONObject> reports = new HashMap<>();
    private static final Set<Integer> loadedRegions = new HashSet<>();
    private static final Set<Integer> requestedRegions = new HashSet<>();
    private static final Map<Integer, List<Integer>> pendingRequests = new HashMap<>();
    private static int nextHandle = 1;

    private static final Map<Integer, Integer> fieldMarkers = new HashMap<>();
    private static final Map<Integer, Integer> playerMarkers = new HashMap<>();
    private static final Map<Integer, Integer> kingdomMarkers = new HashMap<>();
    private static final Map<Integer, Integer> personalMessageCounts = new HashMap<>();
    private static final Map<Integer, Integer> globalMessageCounts = new HashMap<>();
    private static int highlightedCell;

    private static float cameraX;
    private static float cameraY;
    private static float zoom = 1f;
    private static float viewWidth;
    private static float viewHeight;
    private static int mapRadius;

    private static String sessionId;
    private static String gameWorldUrl;
    private static boolean inTutorial;

    static void reset() {
        synchronized (lock) {
            initialized = false;
            cells.clear();
            players.clear();
            reports.clear();
            loadedRegions.clear();
            requestedRegions.clear();
            pendingRequests.clear();
            nextHandle = 1;
            fieldMarkers.clear();
            playerMarkers.clear();
            kingdomMarkers.clear();
            personalMessageCounts.clear();
            globalMessageCounts.clear();
            highlightedCell = 0;
            cameraX = 0;
            cameraY = 0;
            zoom = 1f;
            viewWidth = 0;
            viewHeight = 0;
            mapRadius = 0;
            sessionId = null;
            gameWorldUrl = null;
            inTutorial = false;
        }
    }

    // ---- set-up ----

    @Implementation
    protected static void initializeMap(AssetManager assetManager) {
        synchronized (lock) {
            initialized = true;
        }
    }

    /** Graphics resources: nothing is drawn here. */
    @Implementation
    protected static void initializeMapGFX() {
    }

    @Implementation
    protected static void clearMapData() {
        synchronized (lock) {
            cells.clear();
            players.clear();
            reports.clear();
            loadedRegions.clear();
            requestedRegions.clear();
            pendingRequests.clear();
        }
    }

    @Implementation
    protected void setGameWorldDetails(String sessionId, String gameWorldUrl, boolean isHalloween,
            boolean isBirthday, boolean isInTutorial, boolean hasNightMode, int radius) {
        synchronized (lock) {
            ShadowKingdomsMapBridge.sessionId = sessionId;
            ShadowKingdomsMapBridge.gameWorldUrl = gameWorldUrl;
            inTutorial = isInTutorial;
            mapRadius = radius;
        }
        fetchVisibleRegions();
    }

    @Implementation
    protected static void setMapRadius(int radius) {
        synchronized (lock) {
            mapRadius = radius;
        }
    }

    /** The tutorial's map: the same shape as map/getByRegionIds' answer. */
    @Implementation
    protected static void setMapRegionData(String jsonData, int byteLength) {
        try {
            synchronized (lock) {
                addMapData(new JSONObject(jsonData));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("map region data is not a JSON object", e);
        }
    }

    @Implementation
    protected static void invalidateMetaRegion(int metaRegionId) {
        synchronized (lock) {
            cells.keySet().removeIf(cellId -> regionOf(cellId) == metaRegionId);
            loadedRegions.remove(metaRegionId);
            requestedRegions.remove(metaRegionId);
        }
        fetchVisibleRegions();
    }

    // ---- camera ----

    /** One frame: the view's size is taken, the cells in sight are drawn, the regions in sight are fetched. */
    @Implementation
    protected static void onDrawFrame(float height, float width, float nightPeacePercentage,
            int playerId, int kingdomId, boolean useWinterTheme) {
        synchronized (lock) {
            viewHeight = height;
            viewWidth = width;
            Canvas canvas = ShadowGLSurfaceViewSurface.frameCanvas();
            if (canvas != null) {
                draw(canvas, playerId);
            }
        }
        fetchVisibleRegions();
    }

    private static void draw(Canvas canvas, int playerId) {
        float size = scale();
        Paint fill = new Paint();
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(Math.max(8f, size / 6));
        text.setTextAlign(Paint.Align.CENTER);
        int[] r = visibleCells();
        for (int x = r[0] - 1; x <= r[2]; x++) {
            for (int y = r[1] - 1; y <= r[3]; y++) {
                int cellId = cellId(x, y);
                float left = viewWidth / 2 + (x - cameraX - 0.5f) * size;
                float top = viewHeight / 2 + (y - cameraY - 0.5f) * size;
                JSONObject cell = cells.get(cellId);
                String label = cell == null ? null : label(cell);
                if (label != null) {
                    fill.setStyle(Paint.Style.FILL);
                    fill.setColor(color(cell, playerId));
                    canvas.drawRect(left + 1, top + 1, left + size - 1, top + size - 1, fill);
                    canvas.save();
                    canvas.clipRect(left, top, left + size, top + size);
                    // the name in up to two lines, a word each
                    String[] words = label.split(" ", 2);
                    for (int i = 0; i < words.length; i++) {
                        float line = (i - (words.length - 1) / 2f) * text.getTextSize() * 1.1f;
                        canvas.drawText(words[i], left + size / 2, top + size / 2 + line + text.getTextSize() / 3, text);
                    }
                    canvas.restore();
                }
                if (cellId == highlightedCell) {
                    fill.setStyle(Paint.Style.STROKE);
                    fill.setStrokeWidth(3);
                    fill.setColor(Color.WHITE);
                    canvas.drawRect(left + 2, top + 2, left + size - 2, top + size - 2, fill);
                }
                if (hasAnyMarkers(cellId)) {
                    fill.setStyle(Paint.Style.FILL);
                    fill.setColor(Color.YELLOW);
                    canvas.drawCircle(left + size - size / 6, top + size / 6, size / 8, fill);
                }
                int messages = personalMessageCounts.getOrDefault(cellId, 0) + globalMessageCounts.getOrDefault(cellId, 0);
                if (messages > 0) {
                    fill.setStyle(Paint.Style.FILL);
                    fill.setColor(Color.WHITE);
                    canvas.drawRect(left + 2, top + 2, left + size / 3, top + size / 3, fill);
                    Paint count = new Paint(text);
                    count.setColor(Color.BLACK);
                    canvas.drawText(String.valueOf(messages), left + size / 6 + 1, top + size / 4, count);
                }
            }
        }
    }

    /** The name or kind shown on a cell, or null for plain land. */
    private static String label(JSONObject cell) {
        JSONObject village = cell.optJSONObject("village");
        if (village != null) {
            return village.optString("name");
        }
        if (cell.optJSONObject("oasis") != null) {
            return "Oasis";
        }
        return cell.optInt("menhir", 0) != 0 ? "Menhir" : null;
    }

    private static int color(JSONObject cell, int playerId) {
        JSONObject village = cell.optJSONObject("village");
        if (village == null) {
            return cell.optJSONObject("oasis") != null ? Color.rgb(0, 128, 128) : Color.GRAY;
        }
        switch (village.optInt("type")) {
            case VILLAGE_TYPE_ROBBER_CAMP:
                return Color.rgb(110, 60, 30);
            case VILLAGE_TYPE_ROBBER_HIDEOUT:
            case VILLAGE_TYPE_GOVERNOR_NPC:
                return Color.rgb(120, 50, 150);
            default:
                return cell.optLong("playerId", 0) == playerId ? Color.rgb(30, 90, 200) : Color.rgb(190, 40, 40);
        }
    }

    @Implementation
    protected static void onScroll(float x, float y) {
        synchronized (lock) {
            cameraX -= x / scale();
            cameraY -= y / scale();
        }
        fetchVisibleRegions();
    }

    @Implementation
    protected static void onFling(float velocityX, float velocityY) {
        onScroll(velocityX * FLING_SECONDS, velocityY * FLING_SECONDS);
    }

    /**
     * Zooms around the screen point (x, y), which keeps its place on the map. The factor is a step of
     * the camera's distance, as the callers send it: negative comes closer (a pinch apart sends about
     * -3, the zoom onto a loaded village -50 in all), positive goes away; ZOOM_STEP of it doubles or
     * halves the scale, within MIN_ZOOM and MAX_ZOOM.
     */
    @Implementation
    protected static void onZoom(float x, float y, float factor) {
        synchronized (lock) {
            float mapX = cameraX + (x - viewWidth / 2) / scale();
            float mapY = cameraY + (y - viewHeight / 2) / scale();
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * (float) Math.pow(2, -factor / ZOOM_STEP)));
            cameraX = mapX - (x - viewWidth / 2) / scale();
            cameraY = mapY - (y - viewHeight / 2) / scale();
        }
        fetchVisibleRegions();
    }

    @Implementation
    protected static void resetZoom() {
        synchronized (lock) {
            zoom = 1f;
        }
    }

    @Implementation
    protected static void scrollToMapCell(int x, int y, boolean animated) {
        synchronized (lock) {
            cameraX = x;
            cameraY = y;
        }
        fetchVisibleRegions();
    }

    @Implementation
    protected static void highlightCell(int cellId) {
        synchronized (lock) {
            highlightedCell = cellId;
        }
    }

    @Implementation
    protected static void removeHighlight() {
        synchronized (lock) {
            highlightedCell = 0;
        }
    }

    // ---- queries ----

    @Implementation
    protected static boolean isMapReady() {
        synchronized (lock) {
            return initialized && !cells.isEmpty();
        }
    }

    /** The cell's players and their kingdoms from the region data, or null for a cell not held. */
    @Implementation
    protected static Object getCell(int cellId) {
        synchronized (lock) {
            JSONObject cell = cells.get(cellId);
            if (cell == null) {
                return null;
            }
            int playerId = (int) cell.optLong("playerId", 0);
            int owner = (int) cell.optLong("owner", 0);
            return AppObjects.newWithInts(CELL, cellId, playerId, kingdomOf(playerId), owner, kingdomOf(owner));
        }
    }

    @Implementation
    protected static int getCellOwner(int cellId) {
        synchronized (lock) {
            JSONObject cell = cells.get(cellId);
            return cell == null ? 0 : (int) cell.optLong("owner", 0);
        }
    }

    @Implementation
    protected static Object worldCoordinatesToCoordinates(int x, int y) {
        return AppObjects.newWithInts(POINT, x, y);
    }

    @Implementation
    protected static int getCellIdForCoordinates(int x, int y) {
        return cellId(x, y);
    }

    /** The cell under a screen point, or 0 outside the map. */
    @Implementation
    protected static int getCellIdForScreenPosition(float x, float y) {
        synchronized (lock) {
            int cellX = Math.round(cameraX + (x - viewWidth / 2) / scale());
            int cellY = Math.round(cameraY + (y - viewHeight / 2) / scale());
            if (mapRadius > 0 && (Math.abs(cellX) > mapRadius || Math.abs(cellY) > mapRadius)) {
                return 0;
            }
            return cellId(cellX, cellY);
        }
    }

    /** Where the camera stands on the whole map, in pixels at the current zoom. */
    @Implementation
    protected static Object getCameraScreenPosition() {
        synchronized (lock) {
            return AppObjects.newWithInts(POINT, Math.round(cameraX * scale()), Math.round(cameraY * scale()));
        }
    }

    /** The screen point of a cell's centre. */
    @Implementation
    protected static Object getScreenPosition(int cellId) {
        synchronized (lock) {
            float x = viewWidth / 2 + (cellX(cellId) - cameraX) * scale();
            float y = viewHeight / 2 + (cellY(cellId) - cameraY) * scale();
            return AppObjects.newWithInts(POINT, Math.round(x), Math.round(y));
        }
    }

    /** A village stands on the cell whose id it has. */
    @Implementation
    protected static int getRegionIdForVillageId(int villageId) {
        return regionOf(villageId);
    }

    /** True when the cell or one of its eight neighbours belongs to a player of the kingdom. */
    @Implementation
    protected static boolean isNextToKingdom(int cellId, int kingdomId) {
        synchronized (lock) {
            int x = cellX(cellId);
            int y = cellY(cellId);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    JSONObject cell = cells.get(cellId(x + dx, y + dy));
                    if (cell != null && kingdomId != 0 && kingdomOf((int) cell.optLong("owner", 0)) == kingdomId) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** A field marker on the cell, or a marker on its player or on that player's kingdom. */
    @Implementation
    protected static boolean hasAnyMarkers(int cellId) {
        synchronized (lock) {
            if (fieldMarkers.containsKey(cellId)) {
                return true;
            }
            JSONObject cell = cells.get(cellId);
            int playerId = cell == null ? 0 : (int) cell.optLong("playerId", 0);
            return playerId != 0 && (playerMarkers.containsKey(playerId)
                    || kingdomMarkers.containsKey(kingdomOf(playerId)));
        }
    }

    @Implementation
    protected static boolean hasVillageReports(int cellId) {
        synchronized (lock) {
            return reports.containsKey((long) cellId);
        }
    }

    /** The cells in sight, from the first up to (not including) the last. */
    @Implementation
    protected Object getCurrentlyVisibleMetaRegion() {
        synchronized (lock) {
            int[] r = visibleCells();
            return AppObjects.newWithInts(VISIBLE_META_REGION, r[0], r[1], r[2], r[3]);
        }
    }

    // ---- markers and message counts ----

    @Implementation
    protected void setPersonalFieldMessageCount(int cellId, int messageCount) {
        synchronized (lock) {
            personalMessageCounts.put(cellId, messageCount);
        }
    }

    @Implementation
    protected void setGlobalFieldMessageCount(int cellId, int messageCount) {
        synchronized (lock) {
            globalMessageCounts.put(cellId, messageCount);
        }
    }

    /** (x, y): the region's block coordinates. */
    @Implementation
    protected void clearGlobalFieldMessageFromRegion(int x, int y) {
        synchronized (lock) {
            int regionId = cellId(x, y);
            globalMessageCounts.keySet().removeIf(cellId -> regionOf(cellId) == regionId);
        }
    }

    @Implementation
    protected void setFieldMarker(int cellId, int colorId) {
        synchronized (lock) {
            fieldMarkers.put(cellId, colorId);
        }
    }

    @Implementation
    protected void clearFieldMarker(int cellId) {
        synchronized (lock) {
            fieldMarkers.remove(cellId);
        }
    }

    @Implementation
    protected void setPlayerMarker(int playerId, int colorId) {
        synchronized (lock) {
            playerMarkers.put(playerId, colorId);
        }
    }

    @Implementation
    protected void clearPlayerMarker(int playerId) {
        synchronized (lock) {
            playerMarkers.remove(playerId);
        }
    }

    @Implementation
    protected void setKingdomMarker(int kingdomId, int colorId) {
        synchronized (lock) {
            kingdomMarkers.put(kingdomId, colorId);
        }
    }

    @Implementation
    protected void clearKingdomMarker(int kingdomId) {
        synchronized (lock) {
            kingdomMarkers.remove(kingdomId);
        }
    }

    // ---- region data from the game world ----

    /** MapOkHttpBridge.onResponse: the game world's answer to the request sent under handle. */
    static void onRegionResponse(String response, int handle) {
        synchronized (lock) {
            List<Integer> regions = pendingRequests.remove(handle);
            if (regions == null) {
                return;
            }
            requestedRegions.removeAll(regions);
            int start = response.indexOf('{');
            if (start < 0) {
                return;
            }
            try {
                JSONObject answer = new JSONObject(response.substring(start));
                JSONObject data = answer.optJSONObject("response");
                if (data != null) {
                    addMapData(data);
                    loadedRegions.addAll(regions);
                }
            } catch (JSONException e) {
                // not a JSON answer: the regions stay unloaded and are asked for again
            }
        }
    }

    /** Asks the game world for the regions in sight that are neither held nor asked for. */
    private static void fetchVisibleRegions() {
        String address;
        String body;
        int handle;
        synchronized (lock) {
            if (sessionId == null || gameWorldUrl == null || inTutorial) {
                return;
            }
            int[] r = visibleCells();
            List<Integer> missing = new ArrayList<>();
            for (int x = r[0]; x < r[2]; x++) {
                for (int y = r[1]; y < r[3]; y++) {
                    if (mapRadius > 0 && (Math.abs(x) > mapRadius || Math.abs(y) > mapRadius)) {
                        continue;
                    }
                    int regionId = regionOf(cellId(x, y));
                    if (!loadedRegions.contains(regionId) && !requestedRegions.contains(regionId)
                            && !missing.contains(regionId)) {
                        missing.add(regionId);
                    }
                }
            }
            if (missing.isEmpty()) {
                return;
            }
            try {
                address = new URL(new URL(gameWorldUrl), "/api/index.php").toString();
                JSONObject collection = new JSONObject().put(NORMAL_DATA, new JSONArray(missing));
                body = new JSONObject()
                        .put("controller", "map")
                        .put("action", "getByRegionIds")
                        .put("params", new JSONObject().put("regionIdCollection", collection))
                        .put("session", sessionId)
                        .toString();
            } catch (MalformedURLException | JSONException e) {
                return;
            }
            handle = nextHandle++;
            pendingRequests.put(handle, missing);
            requestedRegions.addAll(missing);
        }
        AppObjects.callStatic(BRIDGE, "doRequest", new Class<?>[] {String.class, String.class, int.class},
                address, body, handle);
    }

    /** Region data as map/getByRegionIds answers it: {"1": {"region": {id: [cell...]}, "player": {id: {...}}, "reports": {...}}}. */
    private static void addMapData(JSONObject data) {
        JSONObject normal = data.optJSONObject(NORMAL_DATA);
        if (normal == null) {
            return;
        }
        JSONObject regions = normal.optJSONObject("region");
        if (regions != null) {
            for (String regionKey : keys(regions)) {
                JSONArray regionCells = regions.optJSONArray(regionKey);
                if (regionCells == null) {
                    continue;
                }
                for (int i = 0; i < regionCells.length(); i++) {
                    JSONObject cell = regionCells.optJSONObject(i);
                    if (cell != null && cell.optInt("id", 0) != 0) {
                        cells.put(cell.optInt("id"), cell);
                        JSONObject influence = cell.optJSONObject("influence");
                        if (influence != null) {
                            HashMap<Integer, Integer> byKingdom = new HashMap<>();
                            for (String kingdom : keys(influence)) {
                                byKingdom.put(Integer.parseInt(kingdom), influence.optInt(kingdom));
                            }
                            toMapService("setVillageKingdomInfluenceForId", new Class<?>[] {int.class, HashMap.class},
                                    cell.optInt("id"), byKingdom);
                        }
                    }
                }
                loadedRegions.add(Integer.parseInt(regionKey));
            }
        }
        JSONObject playerData = normal.optJSONObject("player");
        if (playerData != null) {
            for (String playerKey : keys(playerData)) {
                JSONObject player = playerData.optJSONObject(playerKey);
                if (player != null) {
                    players.put(Integer.parseInt(playerKey), player);
                    Object detail = AppObjects.newInstance(PLAYER_DETAIL, new Class<?>[] {JSONObject.class}, player);
                    toMapService("setPlayerForId", new Class<?>[] {int.class, detail.getClass()}, Integer.parseInt(playerKey), detail);
                }
            }
        }
        JSONObject reportData = normal.optJSONObject("reports");
        if (reportData != null) {
            for (String targetKey : keys(reportData)) {
                JSONObject report = reportData.optJSONObject(targetKey);
                if (report != null) {
                    reports.put(Long.parseLong(targetKey), report);
                    Object detail = AppObjects.newInstance(REPORT_DETAIL, new Class<?>[] {JSONObject.class}, report);
                    toMapService("setMapReportForId", new Class<?>[] {int.class, detail.getClass()}, Integer.parseInt(targetKey), detail);
                }
            }
        }
    }

    /** As the native library hands the map's players, reports and kingdom influence on to MapService. */
    private static void toMapService(String method, Class<?>[] types, Object... args) {
        try {
            Object companion = AppObjects.type(MAP_SERVICE).getField("Companion").get(null);
            companion.getClass().getMethod(method, types).invoke(companion, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call MapService." + method, e);
        }
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    /** minX, minY, maxX, maxY (max exclusive) of the cells the view shows; the camera's cell at least. */
    private static int[] visibleCells() {
        float halfWidth = viewWidth / 2 / scale();
        float halfHeight = viewHeight / 2 / scale();
        int minX = Math.round(cameraX - halfWidth);
        int minY = Math.round(cameraY - halfHeight);
        int maxX = Math.max(Math.round(cameraX + halfWidth), minX) + 1;
        int maxY = Math.max(Math.round(cameraY + halfHeight), minY) + 1;
        return new int[] {minX, minY, maxX, maxY};
    }

    private static int kingdomOf(int playerId) {
        JSONObject player = players.get(playerId);
        return player == null ? 0 : player.optInt("kingdomId", 0);
    }

    private static float scale() {
        return CELL_PIXELS * zoom;
    }

    static int cellId(int x, int y) {
        return (x + 16384) + (y + 16384) * 32768;
    }

    static int cellX(int cellId) {
        return cellId % 32768 - 16384;
    }

    static int cellY(int cellId) {
        return cellId / 32768 - 16384;
    }

    static int regionOf(int cellId) {
        return cellId(Math.floorDiv(cellX(cellId), REGION_SIZE), Math.floorDiv(cellY(cellId), REGION_SIZE));
    }
}
