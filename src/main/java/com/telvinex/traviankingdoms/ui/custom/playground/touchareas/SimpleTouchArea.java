/*
 * Tests whether a touch point falls inside a polygon built once from alternating x and y integers
 * multiplied by a scale. The polygon never moves: translate, setPosition and setOffset store a
 * shift that contains subtracts from the touch point before the test, with the translation scaled
 * and the offset not.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.touchareas;

import android.graphics.Point;

import com.sromku.polygon.Polygon;

import java.util.List;

public class SimpleTouchArea {

    private Polygon polygon;
    private final float scale;
    private int translateX;
    private int translateY;
    private final List points;
    private Point offset = new Point();

    /**
     * A null list leaves polygon null, so contains always returns false; otherwise the list needs
     * an even count of Integer entries, or the vertex loop reads past the end or fails the cast.
     */
    public SimpleTouchArea(List points, float scale) {
        this.scale = scale;
        this.points = points;
        if (points != null) {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = 0;
            int maxY = 0;
            // coordinates are stored as alternating x and y values
            for (int i = 0; i < points.size(); i++) {
                Object coordinate = points.get(i);
                if (i % 2 == 0) {
                    minX = Math.min(minX, (Integer) coordinate);
                    maxX = Math.max(maxX, (Integer) coordinate);
                } else {
                    minY = Math.min(minY, (Integer) coordinate);
                    maxY = Math.max(maxY, (Integer) coordinate);
                }
            }

            translateX = 0;
            translateY = 0;

            Polygon.Builder builder = new Polygon.Builder();
            for (int i = 0; i < points.size(); i += 2) {
                builder.addVertex(new com.sromku.polygon.Point((Integer) points.get(i) * this.scale,
                        (Integer) points.get(i + 1) * this.scale));
            }
            polygon = builder.build();
        }
    }

    public boolean contains(float x, float y) {
        if (polygon != null) {
            // Example: points 0,0,10,0,10,10,0,10 at scale 2 give a 20 by 20 square; after
            // translate by (5,0), a touch at (25,5) becomes (15,5), which is inside.
            x = x - translateX * scale - offset.x;
            y = y - translateY * scale - offset.y;
            return polygon.contains(new com.sromku.polygon.Point(x, y));
        } else {
            return false;
        }
    }

    public void translate(Point offset) {
        // Repeated calls add up.
        this.translateX += offset.x;
        this.translateY += offset.y;
    }

    /**
     * Replaces the translation, in the same unscaled units as translate.
     */
    public void setPosition(Point position) {
        this.translateX = position.x;
        this.translateY = position.y;
    }

    public void setOffset(Point offset) {
        // The caller's Point object is kept, so later changes to it change what contains tests.
        this.offset = offset;
    }
}
