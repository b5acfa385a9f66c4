package com.sromku.polygon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the edges plus a bounding box. Containment uses ray casting with the even-odd rule.
 */
public class Polygon {
	private final List/* Line */ b;
	private final BoundingBox a;

	public static class Builder {
		private List/* Point */ a = new ArrayList();
		private List/* Line */ b = new ArrayList();
		private BoundingBox c = null;
		// true until the first point is added
		private boolean d = true;
		// true if the polygon is closed
		private boolean e = false;

		/**
		 * Adds a vertex and joins it to the previous one with an edge, so the order of calls
		 * defines the outline. The box is widened before the point is stored.
		 */
		public Builder addVertex(Point p) {
			if (this.e) {
				this.a = new ArrayList();
				this.e = false;
			}

			c(p);
			
			// Build vertices
			this.a.add(p);

			// Build edges
			if (this.a.size() > 1) {
				Line newEdge = new Line((Point) this.a.get(this.a.size() - 2), p);
				this.b.add(newEdge);
			}

			return this;
		}

		/**
		 * The first point sets both min and max. Later points can only widen the box; the else-if
		 * is enough because max and min already enclose every earlier point.
		 */
		private void c(Point p) {
			if (this.d) {
				this.c = new BoundingBox();
				this.c.b = this.c.a = p.x;
				this.c.d = this.c.c = p.y;
				this.d = false;
			} else {
				if (p.x > this.c.a) {
					this.c.a = p.x;
				} else if (p.x < this.c.b) {
					this.c.b = p.x;
				}
				if (p.y > this.c.c) {
					this.c.c = p.y;
				} else if (p.y < this.c.d) {
					this.c.d = p.y;
				}
			}
		}

		/**
		 * Needs at least 3 points. A closing edge from the last vertex back to the first is
		 * appended.
		 */
		public Polygon build() {
			d();

			List/* Line */ edges = new ArrayList(this.b);

			// Close if user didn't do that
			if (!this.e) {
				Line newEdge = new Line((Point) this.a.get(this.a.size() - 1), (Point) this.a.get(0));
				edges.add(newEdge);
			}

			return new Polygon(edges, this.c);
		}

		private void d() {
			if (this.a.size() < 3) {
				throw new RuntimeException("Polygon must have at least 3 points");
			}
		}
	}

	/**
	 * Points outside the bounding box return false without a ray test. Inside, an odd number of
	 * edge crossings means the point is inside.
	 */
	public boolean contains(Point point) {
		if (c(point)) {
			Line ray = b(point);
			int intersections = 0;
			for (Iterator iterator = this.b.iterator(); iterator.hasNext();) {
				Line edge = (Line) iterator.next();
				if (d(ray, edge)) {
					intersections++;
				}
			}
			return intersections % 2 == 1;
		} else {
			return false;
		}
	}

	private boolean c(Point point) {
		if (point.x < this.a.b || point.x > this.a.a) {
			return false;
		}
		if (point.y < this.a.d || point.y > this.a.c) {
			return false;
		}
		return true;
	}

	/**
	 * The ray starts at the box's min y, slightly left of the box. For x from 0 to 200 it starts
	 * at x = -2.
	 */
	private Line b(Point point) {
		// Adjust x position to give some room making sure ray has another end point outside of the boundingbox
		float adjustedXPos = this.a.b - ((this.a.a - this.a.b) / 100.0f);
		return new Line(new Point(adjustedXPos, this.a.d), point);
	}

	/**
	 * Intersects the infinite lines through both segments, then keeps the point only if it lies in
	 * both segments' rectangles. Parallel or both-vertical pairs never count.
	 */
	private boolean d(Line firstSegment, Line secondSegment) {
		Point intersection = null;
		if (!firstSegment.e() && !secondSegment.e()) {
			if (firstSegment.a() - secondSegment.a() == 0) {
				return false;
			}
			// Solves c1*x + d1 = c2*x + d2, giving x = (d2 - d1) / (c1 - c2).
			float xValue = (secondSegment.b() - firstSegment.b()) / (firstSegment.a() - secondSegment.a());
			intersection = new Point(xValue, (secondSegment.a() * xValue) + secondSegment.b());
		} else if (firstSegment.e() && !secondSegment.e()) {
			float xValue = firstSegment.c().x;
			intersection = new Point(xValue, (secondSegment.a() * xValue) + secondSegment.b());
		} else if (!firstSegment.e() && secondSegment.e()) {
			float xValue = secondSegment.c().x;
			intersection = new Point(xValue, (firstSegment.a() * xValue) + firstSegment.b());
		} else {
			return false;
		}
		return secondSegment.d(intersection) && firstSegment.d(intersection);
	}

	private Polygon(List edges, BoundingBox boundingBox) {
		this.b = edges;
		this.a = boundingBox;
	}

	private static class BoundingBox {
		// max x
		public float a;
		// min x
		public float b;
		// max y
		public float c;
		// min y
		public float d;

		public BoundingBox() {
			this.a = Float.NEGATIVE_INFINITY;
			this.b = Float.NEGATIVE_INFINITY;
			this.c = Float.NEGATIVE_INFINITY;
			this.d = Float.NEGATIVE_INFINITY;
		}
	}
}
