/*
 * Bridges the Java app and the native map renderer. Static native methods drive drawing and input,
 * and three request kinds fetch map data for it. The request* methods put tasks on a blocking
 * queue. A background thread takes tasks only after the native side reports it is initialized,
 * then runs server calls or registers a loader listener. Each response is turned into JSON strings
 * and posted through openGLHandler to the native setters, followed by a map-redraw event.
 * initInstance must create the singleton before any request or doCleanup call.
 */
package com.evralin.isorendering;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evralin.isorendering.utility.PointI;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.responses.MapByRegionIds;
import com.telvinex.traviankingdoms.model.responses.MapHeatmapMaximum;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.services.MapService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravianBridge {
    /**
     * Each value selects one branch in processMessage.
     */
    enum ERequestTask
    {
        REQUEST_REGIONS,
        REQUEST_HEATMAP,
        REQUEST_MAPMARKER,
    };

    /**
     * Queue entry pairing a task kind with an optional JSON string payload; only REQUEST_REGIONS
     * uses the payload.
     */
    private class RequestTask
    {
        public ERequestTask task;
        public String optionData;

        public RequestTask(ERequestTask task, String data)
        {
            this.task = task;
            this.optionData = data;
        }
    };

    static {
        try {
            // A missing native library is swallowed here, so the failure surfaces later as
            // UnsatisfiedLinkError on the first native call.
            System.loadLibrary("isorendering");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    private static TravianBridge _instance = null;
    private Context context = null;
    public long mLastCellId = 0;

    /**
     * Rebuilt from scratch on every map-marker load result.
     */
    private List<MapMarker> mMapMarkers = new ArrayList<MapMarker>();
    private Thread handlerThread;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the singleton, and every posted native setter runs on that thread.
     */
    private Handler openGLHandler = new Handler();
    /**
     * Unbounded, so addTask never blocks; doCleanup empties it.
     */
    private BlockingQueue<RequestTask> _blockingQueue = new LinkedBlockingQueue<RequestTask>();
    /**
     * Created lazily on the main thread on the first marker request; null means no listener has
     * been registered yet, or that doCleanup dropped it.
     */
    private TravianLoaderManager.TravianLoaderListener mMapMarkerLoader;

    /**
     * GETTER
     */

    public Context getContext() {
        return this.context;
    }

    /**
     * will only initialize the very first Instance
     */
    public static final TravianBridge initInstance(Context context) {
        // Only the first call constructs the bridge and starts its worker thread; later calls
        // return the same object.
        if (_instance == null) {
            _instance = new TravianBridge(context);
        }
        TRLog.d(_instance, "TravianBridge.getInstance()");
        return _instance;
    }

    /**
     * WARNING MUST BE CALLED AFTER initInstance()
     *
     * @return instance
     */
    public static final TravianBridge getInstance() {
        if (_instance == null)
            throw new RuntimeException("You have to initialize the TravianBridge with " +
                    "TravianBridge.initInstance() before calling ConnectionHandler.getInstance()!!");

        TRLog.d(_instance, "TravianBridge.getInstance()");
        return _instance;
    }

    private TravianBridge(Context context) {
        this.context = context;
        // The worker polls every 10 ms until the native side is initialized, then blocks on take()
        // for each task. An interrupt, or a native library that failed to load, ends the loop for
        // good.
        handlerThread = new Thread(){
            public void run(){
                try {
                    while (true) {
                        if (TravianBridge.isInitalized()) {
                            RequestTask task = _blockingQueue.take();
                            processMessage(task);
                        }
                        Thread.sleep(10);
                    }
                } catch( UnsatisfiedLinkError ignored ) {

                } catch (InterruptedException ignored) {

                }
            }
        };
        handlerThread.start();
    }

    /**
     * SETTER
     */
    public void setContext(Context context) {
        // Null or the same Context is ignored, so the stored Context is never cleared through this
        // setter.
        if (context == null || context == this.context)
            return;
        this.context = context;
    }

    private void addTask(ERequestTask eTask, String optionData)
    {
        TRLog.d(this, "TravianBridge.addTask( " + eTask + " ) " + optionData);
        _blockingQueue.add(new RequestTask(eTask, optionData));
    }

    /**
     * Runs on the worker thread, so each server call is started from there, while result handling
     * is moved onto openGLHandler.
     */
    private void processMessage(RequestTask task)
    {
        switch (task.task)
        {
            case REQUEST_REGIONS:
                Map<Integer, List<Long>> regionIds = new HashMap<Integer, List<Long>>();
                // The payload maps region ids, as string keys, to arrays of cell ids:
                // {"5":[100,101]} becomes {5:[100,101]}. Unparseable JSON leaves the map empty,
                // and the request is still sent.
                JSONObject regionIDs = DatabaseUtils.convertToJSONObject(task.optionData);
                if (regionIDs != null)
                {
                    Iterator i = regionIDs.keys();
                    while (i.hasNext())
                    {
                        String key = i.next().toString();
                        List<Long> regionids = new ArrayList<Long>();
                        JSONArray cellIdsJson = regionIDs.optJSONArray(key);

                        for (int count = 0; count < cellIdsJson.length(); count++) {
                            regionids.add(cellIdsJson.optLong(count));
                        }

                        regionIds.put(Integer.parseInt(key), regionids);
                    }
                }

                TravianController.getMapController().getByRegionIds(regionIds, new SimpleRequestListener<MapByRegionIds>() {

                    @Override
                    public void onResponse(BaseRequest request, final MapByRegionIds response) {
                        // A null response is dropped without posting a redraw.
                        if (response == null) return;

                        // All native setters and model cache updates for this response run on
                        // openGLHandler's thread, never on the network callback thread.
                        openGLHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.normalData != null) {
                                    // Each player detail is cached by player id before the whole
                                    // player block goes to native code under meta 1.
                                    if (response.normalData.player != null) {
                                        for(Map.Entry<Integer, MapByRegionIds.MapPlayerDataDetail> entry: response.normalData.player.players.entrySet()) {
                                            MapService.setPlayerForId(entry.getValue().playerId.longValue(), entry.getValue());
                                        }
                                        TRLog.v(getClass(), response.normalData.player.toString());
                                        setPlayerData(1, response.normalData.player.toString());
                                    }
                                    if (response.normalData.region != null) {
                                        TRLog.d(this, "TravianBridge.setRegionCellData:1 start");
                                        // One native setRegionCellData call is made for each
                                        // region, each with a JSON array of that region's cells.
                                        for (Map.Entry<Integer, List<MapByRegionIds.MapCell>> entry : response.normalData.region.data.entrySet()) {
                                            JSONArray tmpRegionData = new JSONArray();
                                            for (MapByRegionIds.MapCell cell : entry.getValue()) {
                                                // Influence is cached only when it is marked valid,
                                                // and a village only when its id is not 0, but every
                                                // cell is still sent to native code.
                                                if (cell.influence.valid) {
                                                    MapService.setVillageKingdomInfluenceForId(cell.cellId.longValue(), cell.influence.kingdomInfluence);
                                                }
                                                if (cell.village.villageId != 0) {
                                                    MapService.setVillageForId(cell.cellId.longValue(), cell.village);
                                                }
                                                tmpRegionData.put(cell.toJson());
                                            }
                                            setRegionCellData(1, tmpRegionData.toString());
                                        }
                                        TRLog.d(this, "TravianBridge.setRegionCellData:1 end");
                                    }
                                    if (response.normalData.reports != null) {
                                        for(Map.Entry<Long, MapByRegionIds.MapReportsDataDetail> entry : response.normalData.reports.reports.entrySet()) {
                                            MapService.setMapReportForId(entry.getKey(), entry.getValue());
                                        }
                                    }
                                    if (response.normalData.kingdom != null) {
                                        for(Map.Entry<Integer, MapByRegionIds.MapKingdomDataDetail> entry: response.normalData.kingdom.kingdoms.entrySet()) {
                                            MapService.setKingdomForId(entry.getValue().kingdomId.longValue(), entry.getValue());
                                        }
                                        TRLog.v(getClass(), response.normalData.kingdom.toString());
                                        // Kingdom data reuses setPlayerData with meta 1, after the
                                        // player data above.
                                        setPlayerData(1, response.normalData.kingdom.toString());
                                    }
                                }
                                if (response.strategicData != null) {
                                    for (Map.Entry<Integer, MapByRegionIds.MapStrategicDataRegion> entry : response.strategicData.regions.entrySet()) {
                                        JSONArray tmpRegionData = new JSONArray();
                                        for(MapByRegionIds.MapStrategicDataRegionCell cell : entry.getValue().regionCells) {
                                            tmpRegionData.put(cell.toJson());
                                        }
                                        // Strategic cells go to native code under meta 3, and
                                        // population heatmap cells below go under meta 4, one call
                                        // for each region.
                                        setRegionCellData(3, tmpRegionData.toString());
                                    }
                                    TRLog.d(this, "TravianBridge.setRegionCellData:3");
                                }
                                if (response.populationData != null) {
                                    for (Map.Entry<Integer, MapByRegionIds.MapHeatmapDataRegion> entry : response.populationData.regions.entrySet()) {
                                        JSONArray tmpRegionData = new JSONArray();
                                        for(MapByRegionIds.MapHeatmapDataRegionCell cell : entry.getValue().regionCells) {
                                            tmpRegionData.put(cell.toJson());
                                        }
                                        setRegionCellData(4, tmpRegionData.toString());
                                    }
                                    TRLog.d(this, "TravianBridge.setRegionCellData:4");
                                }

                                // A single redraw request follows all the data from this response.
                                EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.REQUEST_MAP_REDRAW, null, null));
                            }
                        });
                    }
                });
                break;
            case REQUEST_HEATMAP:
                TravianController.getMapController().getHeatmapMaximum(new SimpleRequestListener<MapHeatmapMaximum>() {
                    @Override
                    public void onResponse(BaseRequest request, final MapHeatmapMaximum response) {
                        if (response == null) return;

                        openGLHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The whole maximum response is passed to native code as its
                                // string form.
                                setHeatmapMaximums(response.toString());
                                EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.REQUEST_MAP_REDRAW, null, null));
                            }
                        });
                    }
                });
                break;
            case REQUEST_MAPMARKER:
                // Registration is posted to the main looper; once the listener exists, further
                // marker requests do nothing here because the listener already pushes each new
                // load.
                if (mMapMarkerLoader == null) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mMapMarkerLoader = new TravianLoaderManager.TravianLoaderListener() {
                                @Override
                                public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
                                    // The listener is registered only for MAPMARKER, but other
                                    // result types are filtered out here as well.
                                    if (type != TravianLoaderManager.ModelType.MAPMARKER) return;

                                    mMapMarkers.clear();
                                    for (CacheModel model : data) {
                                        // Each result is cast to MapMarker, so the data for this
                                        // type must contain only MapMarker instances.
                                        mMapMarkers.add((MapMarker) model);
                                    }

                                    JSONArray markersJson = new JSONArray();

                                    for (MapMarker marker : mMapMarkers) {
                                        try {
                                            JSONObject markerJson = new JSONObject();
                                            markerJson.put("id", marker.getId());
                                            markerJson.put("owner", marker.getOwner());
                                            markerJson.put("ownerId", marker.getOwnerId());
                                            markerJson.put("type", marker.getType());
                                            markerJson.put("targetId", marker.getTargetId());
                                            markerJson.put("color", marker.getColor());
                                            markerJson.put("targetName", marker.getTargetName());
                                            markersJson.put(markerJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The JSON string is built on the loader callback thread; only
                                    // the native call and the redraw are posted to openGLHandler.
                                    final String markersJsonArrayString = markersJson.toString();
                                    openGLHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i(getClass().toString(), "MarkersJson = " + markersJsonArrayString);
                                            setMapMarkers(markersJsonArrayString);
                                            EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.REQUEST_MAP_REDRAW, null, null));
                                        }
                                    });
                                }

                                @Override
                                public void onLoaderReset() {

                                }

                                @Override
                                public void onAllLoadersFinished() {

                                }
                            };
                            TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.MAPMARKER}, mMapMarkerLoader);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Throws if initInstance has not run; otherwise the work is queued and this returns at once.
     */
    public static void requestByRegionIDs(String regionsCellIds)
    {
        TravianBridge bridge = TravianBridge.getInstance();
        bridge.addTask(ERequestTask.REQUEST_REGIONS, regionsCellIds);
    }

    public static void requestHeatmapMaximums()
    {
        TravianBridge bridge = TravianBridge.getInstance();
        bridge.addTask(ERequestTask.REQUEST_HEATMAP, null);
    }

    public static void requestMapMarkers()
    {
        TravianBridge bridge = TravianBridge.getInstance();
        bridge.addTask(ERequestTask.REQUEST_MAPMARKER, null);
    }

    /**
     * The native cleanup runs first. Then pending tasks are discarded and the listener reference
     * is dropped, so the next marker request builds and registers a new listener.
     */
    public static void doCleanup() {
        cleanup();
        TravianBridge bridge = TravianBridge.getInstance();
        bridge._blockingQueue.clear();
        bridge.mMapMarkerLoader = null;
    }


    /**
     * STATIC NATIVE FUNCTIONS
     */

    public static native boolean isInitalized();

    public static native int getCellOwner(long cellId);
    public static native void highlightCenterTile(boolean highlight);
    /**
     * OpenGLRenderer uses the returned point to scroll the view to a cell.
     */
    public static native PointI getScreenPosition(long cellId);
    public static native PointI getScreenPositionForCamera();
    public static native void invalidateMetaRegion(long cellId);
    public static native void cleanup();
    public static native int isNextToKingdom(long kingdomId, long cellId);

    // SCROLL / ZOOM
    public static native void onScroll(float dx, float dy);
    public static native void onZoom(float zoom);
    public static native int onTouchBegin(float x, float y);
    public static native void onTouchMove(float x, float y);
    public static native void onTouchEnded(float x, float y);

    /**
     * meta is 1, 3 or 4 in the calls made by this class, for normal, strategic and population cell
     * data.
     */
    public static native void setRegionCellData(int meta, String regions);
    public static native void setPlayerData(int meta, String players);
    public static native void setOwnPlayerData(String players);
    public static native void setHeatmapMaximums(String heatmapMaximums);
    public static native void setMapMarkers(String markers);

    // LIFECYCLE FUNCTIONS
    public static native void onDrawFrame();
    public static native void onSurfaceCreated();
    public static native void onSurfaceChanged(int width, int height);
}
