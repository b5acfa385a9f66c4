/*
 * Turns named point lists loaded from a resource into hit-testable polygons. Each list is a flat
 * sequence of x,y integers under a numeric string key. buildPolygons first finds the smallest x
 * and y across all lists, then shifts every vertex so that corner becomes (0,0) and scales it. It
 * also stores where that corner lies in screen space (offset added, then scaled). getPolygonAt
 * moves a touch into polygon space by subtracting that origin and returns the first matching
 * polygon, and getAreaIdFor maps a polygon back to its key.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.touchareas;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.sromku.polygon.Polygon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ComplexTouchArea
{

    /**
     * Raw map from string area id to an ArrayList of Integer coordinates in x,y order, or null
     * when nothing loaded.
     */
    private final HashMap pointLists;
    private final Point offset;
    private final float scale;

    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    /**
     * Scaled screen position of the bounding box's top-left corner, set in buildPolygons.
     */
    private int originX;
    private int originY;

    /**
     * Polygons keyed by their parsed integer area id. It stays null when no point lists were
     * loaded.
     */
    private SparseArray polygons;

    public ComplexTouchArea(Context context, String resourceName, float scale, Point offset)
    {
        this.scale = scale;
        this.offset = offset;
        pointLists = TouchAreaLoader.loadTouchAreas(context, resourceName);
        buildPolygons();
    }

    private void buildPolygons()
    {
        // With no point lists, polygons stays null, so getAreaIdFor returns -1 and getPolygonAt
        // returns null.
        if (pointLists == null) { return; }

        int maxX = 0;
        int maxY = 0;

        Iterator iterator;

        iterator = pointLists.entrySet().iterator();
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        while (iterator.hasNext())
        {
            Map.Entry pair = (Map.Entry) iterator.next();
            ArrayList pointList = (ArrayList) pair.getValue();
            for (int i = 0; i < pointList.size(); ++i)
            {
                // Even indices hold x values and odd indices hold y values.
                if (i % 2 == 0)
                {
                    minX = Math.min(minX, (Integer) pointList.get(i));
                    maxX = Math.max(maxX, (Integer) pointList.get(i));
                }
                else
                {
                    minY = Math.min(minY, (Integer) pointList.get(i));
                    maxY = Math.max(maxY, (Integer) pointList.get(i));
                }
            }
        }

        // Offset is added before scaling. For example, minX 40, offset.x 10 and scale 0.5 give
        // originX 25.
        originX = (int) ((minX + offset.x) * scale);
        originY = (int) ((minY + offset.y) * scale);

        polygons = new SparseArray();
        iterator = pointLists.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry pair = (Map.Entry) iterator.next();
            ArrayList pointList = (ArrayList) pair.getValue();
            Polygon.Builder builder = new Polygon.Builder();

            // Steps two values at a time, reading each x with the y after it.
            for (int i = 0; i < pointList.size(); i += 2)
            {
                // Vertex relative to the bounding box corner, then scaled. For example, x 100,
                // minX 40 and scale 0.5 give 30.
                com.sromku.polygon.Point point = new com.sromku.polygon.Point(
                    ((Integer) pointList.get(i) - minX) * scale,
                    ((Integer) pointList.get(i + 1) - minY) * scale);
                builder.addVertex(point);
            }
            // A key that is not a decimal integer throws NumberFormatException. Keys that parse to
            // the same int replace the earlier polygon.
            polygons.put(Integer.parseInt((String) pair.getKey()), builder.build());
        }
    }

    /**
     * Gets the areaId for the given polygon
     */
    public int getAreaIdFor(Polygon polygon)
    {
        if (polygons == null || polygon == null)
        {
            return -1;
        }

        // indexOfValue compares by identity, so the polygon must be one held here, such as one
        // returned by getPolygonAt.
        return polygons.keyAt(polygons.indexOfValue(polygon));
    }

    /**
     * Gets the polygon at the given point
     * If mulitiple polygons match, only the first is returned
     */
    public Polygon getPolygonAt(float touchedX, float touchedY)
    {
        if (polygons != null)
        {
            // Moves the touch into polygon space and truncates to int. For example, touch 125 with
            // originX 25 gives 100.
            int x = (int) (touchedX - (float) originX);
            int y = (int) (touchedY - (float) originY);

            // SparseArray iterates in ascending key order, so where polygons overlap, the lowest
            // area id wins.
            for (int i = 0; i < polygons.size(); ++i)
            {
                Polygon current = (Polygon) polygons.get(polygons.keyAt(i));
                if (current.contains(new com.sromku.polygon.Point(x, y)))
                {
                    return current;
                }
            }
        }

        return null;
    }

}
