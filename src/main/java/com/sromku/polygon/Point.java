package com.sromku.polygon;

/**
 * A point of a polygon's outline or a point tested against it. The coordinates stay writable, so
 * one instance can be reused for successive touch positions.
 */
public class Point {
	public float x;
	public float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return String.format("(%.2f,%.2f)", this.x, this.y);
	}
}
