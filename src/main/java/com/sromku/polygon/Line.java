/*
 * Models a segment between two points as y = slope·x + intercept, flagging vertical segments
 * instead, and tests whether a point falls within the segment's bounding rectangle.
 */
package com.sromku.polygon;

public class Line {
	// slope
	private float slope;
	// y intercept
	private float intercept;
	// start point
	private final Point start;
	// end point
	private final Point end;
	// true if the line is vertical
	private boolean vertical;

	public Line(Point p1, Point p2) {
		this.slope = Float.NaN;
		this.intercept = Float.NaN;
		this.vertical = false;
		this.start = p1;
		this.end = p2;

		// A zero x difference marks the segment vertical and leaves slope and intercept NaN; for
		// example (0,1)-(2,5) gives slope 2 and intercept 1.
		if ((p2.x - p1.x) != 0) {
			this.slope = (p2.y - p1.y) / (p2.x - p1.x);
			this.intercept = p1.y - (this.slope * p1.x);
		} else {
			this.vertical = true;
		}
	}

	// Whether the point lies within the bounding rectangle of this segment
	public boolean isInside(Point p) {
		float maxX = this.start.x > this.end.x ? this.start.x : this.end.x;
		float minX = this.start.x < this.end.x ? this.start.x : this.end.x;
		float maxY = this.start.y > this.end.y ? this.start.y : this.end.y;
		float minY = this.start.y < this.end.y ? this.start.y : this.end.y;
		// Bounds are inclusive, so endpoints and points on the rectangle's edges count as inside.
		return p.x >= minX &&
				p.x <= maxX &&
				p.y >= minY &&
				p.y <= maxY;
	}

	@Override
	public String toString() {
		return String.format("%s-%s", this.start.toString(), this.end.toString());
	}

	public float getSlope() {
		return this.slope;
	}

	public float getIntercept() {
		return this.intercept;
	}

	public Point getStart() {
		return this.start;
	}

	public boolean isVertical() {
		return this.vertical;
	}
}
