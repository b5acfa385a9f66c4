// Stand-in for the native library isorendering (the old map renderer behind
// com.evralin.isorendering.TravianBridge). It draws nothing: it keeps the cells and players it is
// given, the camera (scroll, zoom, surface size) and the highlight, and answers the queries from them
// with the same cell ids and screen mapping as the kingdoms-map-bridge stand-in. It counts as
// initialized once its surface exists.
package com.telvinex.stubs.natives;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = ShadowTravianBridge.CLASS, isInAndroidSdk = false)
public class ShadowTravianBridge {

    static final String CLASS = "com.evralin.isorendering.TravianBridge";
    private static final String POINT = "com.evralin.isorendering.utility.PointI";

    private static final Object lock = new Object();
    private static boolean surfaceCreated;
    private static final Map<Long, JSONObject> cells = new HashMap<>();
    private static final Map<Long, JSONObject> players = new HashMap<>();
    private static String ownPlayers = "";
    private static String heatmapMaximums = "";
    private static String markers = "";
    private static boolean centerHighlighted;
    private static float cameraX;
    private static float cameraY;
    private static float zoom = 1f;
    private static int width;
    private static int height;

    static void reset() {
        synchronized (lock) {
            surfaceCreated = false;
            cells.clear();
            players.clear();
            ownPlayers = "";
            heatmapMaximums = "";
            markers = "";
            centerHighlighted = false;
            cameraX = 0;
            cameraY = 0;
            zoom = 1f;
            width = 0;
            height = 0;
        }
    }

    @Implementation
    protected static boolean isInitalized() {
        synchronized (lock) {
            return surfaceCreated;
        }
    }

    @Implementation
    protected static void onSurfaceCreated() {
        synchronized (lock) {
            surfaceCreated = true;
        }
    }

    @Implementation
    protected static void onSurfaceChanged(int newWidth, int newHeight) {
        synchronized (lock) {
            width = newWidth;
            height = newHeight;
        }
    }

    /** Nothing is drawn. */
    @Implementation
    protected static void onDrawFrame() {
    }

    @Implementation
    protected static void cleanup() {
        synchronized (lock) {
            cells.clear();
            players.clear();
        }
    }

    @Implementation
    protected static void setRegionCellData(int meta, String regions) {
        synchronized (lock) {
            for (JSONObject cell : objects(regions)) {
                cells.put(cell.optLong("id"), cell);
            }
        }
    }

    @Implementation
    protected static void setPlayerData(int meta, String playerList) {
        synchronized (lock) {
            for (JSONObject player : objects(playerList)) {
                players.put(player.optLong("playerId"), player);
            }
        }
    }

    @Implementation
    protected static void setOwnPlayerData(String playerList) {
        synchronized (lock) {
            ownPlayers = playerList;
        }
    }

    @Implementation
    protected static void setHeatmapMaximums(String maximums) {
        synchronized (lock) {
            heatmapMaximums = maximums;
        }
    }

    @Implementation
    protected static void setMapMarkers(String markerList) {
        synchronized (lock) {
            markers = markerList;
        }
    }

    /** The region's cells are dropped; the app asks for them again. */
    @Implementation
    protected static void invalidateMetaRegion(long regionId) {
        synchronized (lock) {
            cells.keySet().removeIf(cellId -> ShadowKingdomsMapBridge.regionOf(cellId.intValue()) == regionId);
        }
    }

    @Implementation
    protected static int getCellOwner(long cellId) {
        synchronized (lock) {
            JSONObject cell = cells.get(cellId);
            return cell == null ? 0 : (int) cell.optLong("owner", 0);
        }
    }

    /** 1 when the cell or a neighbour belongs to a player of the kingdom, else 0. */
    @Implementation
    protected static int isNextToKingdom(long kingdomId, long cellId) {
        synchronized (lock) {
            int x = ShadowKingdomsMapBridge.cellX((int) cellId);
            int y = ShadowKingdomsMapBridge.cellY((int) cellId);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    JSONObject cell = cells.get((long) ShadowKingdomsMapBridge.cellId(x + dx, y + dy));
                    JSONObject owner = cell == null ? null : players.get(cell.optLong("owner"));
                    if (owner != null && kingdomId != 0 && owner.optLong("kingdomId") == kingdomId) {
                        return 1;
                    }
                }
            }
            return 0;
        }
    }

    @Implementation
    protected static void highlightCenterTile(boolean highlight) {
        synchronized (lock) {
            centerHighlighted = highlight;
        }
    }

    @Implementation
    protected static Object getScreenPosition(long cellId) {
        synchronized (lock) {
            float x = width / 2f + (ShadowKingdomsMapBridge.cellX((int) cellId) - cameraX) * scale();
            float y = height / 2f + (ShadowKingdomsMapBridge.cellY((int) cellId) - cameraY) * scale();
            return AppObjects.newWithInts(POINT, Math.round(x), Math.round(y));
        }
    }

    /** The camera as an offset from the map's centre, in pixels at the current zoom. */
    @Implementation
    protected static Object getScreenPositionForCamera() {
        synchronized (lock) {
            return AppObjects.newWithInts(POINT, Math.round(cameraX * scale()), Math.round(cameraY * scale()));
        }
    }

    @Implementation
    protected static void onScroll(float dx, float dy) {
        synchronized (lock) {
            cameraX += dx / scale();
            cameraY += dy / scale();
        }
    }

    @Implementation
    protected static void onZoom(float newZoom) {
        synchronized (lock) {
            if (newZoom > 0) {
                zoom = newZoom;
            }
        }
    }

    /** The id of the cell under the touch. */
    @Implementation
    protected static int onTouchBegin(float x, float y) {
        synchronized (lock) {
            int cellX = Math.round(cameraX + (x - width / 2f) / scale());
            int cellY = Math.round(cameraY + (y - height / 2f) / scale());
            return ShadowKingdomsMapBridge.cellId(cellX, cellY);
        }
    }

    @Implementation
    protected static void onTouchMove(float x, float y) {
    }

    @Implementation
    protected static void onTouchEnded(float x, float y) {
    }

    private static float scale() {
        return ShadowKingdomsMapBridge.CELL_PIXELS * zoom;
    }

    private static JSONObject[] objects(String jsonArray) {
        try {
            JSONArray array = new JSONArray(jsonArray);
            JSONObject[] objects = new JSONObject[array.length()];
            int n = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    objects[n++] = object;
                }
            }
            return java.util.Arrays.copyOf(objects, n);
        } catch (JSONException e) {
            return new JSONObject[0];
        }
    }
}
