package com.sromku.polygon;

public class Line {
	// slope
	private float c;
	// y intercept
	private float d;
	// start point
	private final Point a;
	// end point
	private final Point b;
	// true if the line is vertical
	private boolean e;

	/**
	 * For a vertical segment (equal x) the slope and intercept stay NaN and only the vertical flag
	 * is set.
	 */
	public Line(Point p1, Point p2) {
		this.c = Float.NaN;
		this.d = Float.NaN;
		this.e = false;
		this.a = p1;
		this.b = p2;

		if ((p2.x - p1.x) != 0) {
			this.c = (p2.y - p1.y) / (p2.x - p1.x);
			// Intercept from y = c*x + d through p1. For example, (0,1) to (2,5) gives slope 2 and
			// intercept 1.
			this.d = p1.y - (this.c * p1.x);
		} else {
			this.e = true;
		}
	}

	// Whether the point lies within the bounding rectangle of this segment
	public boolean d(Point p) {
		// Inclusive on all four sides, so points on an edge or endpoint count as inside. For a
		// vertical or horizontal segment the rectangle is only a line.
		float maxX = this.a.x > this.b.x ? this.a.x : this.b.x;
		float minX = this.a.x < this.b.x ? this.a.x : this.b.x;
		float maxY = this.a.y > this.b.y ? this.a.y : this.b.y;
		float minY = this.a.y < this.b.y ? this.a.y : this.b.y;
		return p.x >= minX &&
				p.x <= maxX &&
				p.y >= minY &&
				p.y <= maxY;
	}

	@Override
	public String toString() {
		return String.format("%s-%s", this.a.toString(), this.b.toString());
	}

	public float a() {
		return this.c;
	}

	public float b() {
		return this.d;
	}

	public Point c() {
		return this.a;
	}

	public boolean e() {
		return this.e;
	}
}
