/*
 * Holds an optional x/y map position and converts it to and from a single numeric id, where each
 * axis is shifted by 16384 and y is scaled by 32768. It also formats the pair for display and
 * offers straight-line and per-axis distance checks between two positions.
 */
package com.telvinex.traviankingdoms.model.custom.type;

import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.io.Serializable;

import org.json.JSONObject;

public class Coordinate implements Serializable, Cloneable {
    Integer x;
    Integer y;

    public Coordinate() {

    }

    /**
     * A null json leaves both axes null. A missing "x" or "y" key keeps that axis null rather than
     * zero.
     */
    public Coordinate(JSONObject json) {
        if (json != null) {
            this.x = json.has("x") ? json.optInt("x") : null;
            this.y = json.has("y") ? json.optInt("y") : null;
        }
    }

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Splits an id into the same layout that toId builds: the remainder modulo 32768 gives x and
     * the quotient gives y, each shifted back by 16384.
     */
    public static Coordinate id2Coord(int id) {
        Coordinate coord = new Coordinate();
        coord.setX(id % 32768 - 16384);
        coord.setY((int) ((float) id / 32768) - 16384);
        return coord;
    }

    public Integer getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        Class<?> clazz = o.getClass();
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // Coordinate.
        if (Coordinate.class != clazz) return false;
        Coordinate that = (Coordinate) o;
        if (x != null ? !x.equals(that.x) : that.x != null) return false;
        return y != null ? y.equals(that.y) : that.y == null;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    public Long toId() {
        int x = this.x.intValue();
        int y = this.y.intValue();
        // For example, (1|2) gives 1 + 16384 + (2 + 16384) * 32768 = 536952833.
        return new Long(this.x + 16384 + (this.y + 16384) * 32768);
    }


    @Override
    public String toString() {
        return "(" + TravianNumberFormat.Format.format(x) + "|" + TravianNumberFormat.Format.format(y) + ")";
    }

    /**
     * Euclidean distance, computed from the absolute axis differences.
     */
    public static float calcDistance(Coordinate p1, Coordinate p2) {
        float iX = Math.abs(p1.getX() - p2.getX());
        float iY = Math.abs(p1.getY() - p2.getY());
        return (float) Math.sqrt((iX * iX) + (iY * iY));
    }

    /**
     * Checks a square rather than a circle: each axis difference must be at most iNewSpeed, so
     * (0|0) and (3|3) are in reach for speed 3.
     */
    public static boolean inReach(Coordinate p1, Coordinate p2, int iNewSpeed) {
        int iPosX = Math.abs(p1.getX() - p2.getX());
        int iPosY = Math.abs(p1.getY() - p2.getY());
        return iPosX <= iNewSpeed && iPosY <= iNewSpeed;
    }

}
