/*
 * Builds a polygon from vertices added in order and answers point-in-polygon queries by ray
 * casting. The Builder turns each new vertex into an edge from the previous one and widens a
 * bounding box; build() adds the closing edge and hands edges and box to Polygon. contains()
 * rejects points outside the box, then draws a segment from just left of the box's bottom-left
 * corner to the point and counts the edges it crosses, an odd count meaning inside.
 */
package com.sromku.polygon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Polygon {
	private final List/* Line */ sides;
	private final BoundingBox boundingBox;

	public static class Builder {
		private List/* Point */ vertexes = new ArrayList();
		private List/* Line */ sides = new ArrayList();
		private BoundingBox boundingBox = null;
		// true until the first point is added
		private boolean firstPoint = true;
		// true if the polygon is closed
		private boolean isClosed = false;

		public Builder addVertex(Point p) {
			if (this.isClosed) {
				this.vertexes = new ArrayList();
				this.isClosed = false;
			}

			updateBoundingBox(p);
			
			// Build vertices
			this.vertexes.add(p);

			// Build edges
			if (this.vertexes.size() > 1) {
				Line newEdge = new Line((Point) this.vertexes.get(this.vertexes.size() - 2), p);
				this.sides.add(newEdge);
			}

			return this;
		}

		/**
		 * The first point sets both min and max, so later a value cannot be both above max and
		 * below min, which is why else-if suffices.
		 */
		private void updateBoundingBox(Point p) {
			if (this.firstPoint) {
				this.boundingBox = new BoundingBox();
				this.boundingBox.xMin = this.boundingBox.xMax = p.x;
				this.boundingBox.yMin = this.boundingBox.yMax = p.y;
				this.firstPoint = false;
			} else {
				if (p.x > this.boundingBox.xMax) {
					this.boundingBox.xMax = p.x;
				} else if (p.x < this.boundingBox.xMin) {
					this.boundingBox.xMin = p.x;
				}
				if (p.y > this.boundingBox.yMax) {
					this.boundingBox.yMax = p.y;
				} else if (p.y < this.boundingBox.yMin) {
					this.boundingBox.yMin = p.y;
				}
			}
		}

		public Polygon build() {
			validate();

			// Copies the sides so the closing edge is added only to the polygon's list, leaving
			// the builder's own sides list without it.
			List/* Line */ edges = new ArrayList(this.sides);

			// Close if user didn't do that
			if (!this.isClosed) {
				Line newEdge = new Line((Point) this.vertexes.get(this.vertexes.size() - 1), (Point) this.vertexes.get(0));
				edges.add(newEdge);
			}

			return new Polygon(edges, this.boundingBox);
		}

		private void validate() {
			if (this.vertexes.size() < 3) {
				throw new RuntimeException("Polygon must have at least 3 points");
			}
		}
	}

	/**
	 * Example: for the square (0,0),(10,0),(10,10),(0,10) and point (5,5), the ray from (-0.1,0)
	 * meets only the left edge, near (0,0.1), giving one crossing and so inside.
	 */
	public boolean contains(Point point) {
		if (inBoundingBox(point)) {
			Line ray = createRay(point);
			int intersections = 0;
			for (Iterator iterator = this.sides.iterator(); iterator.hasNext();) {
				Line edge = (Line) iterator.next();
				if (intersect(ray, edge)) {
					intersections++;
				}
			}
			return intersections % 2 == 1;
		} else {
			return false;
		}
	}

	private boolean inBoundingBox(Point point) {
		if (point.x < this.boundingBox.xMin || point.x > this.boundingBox.xMax) {
			return false;
		}
		if (point.y < this.boundingBox.yMin || point.y > this.boundingBox.yMax) {
			return false;
		}
		return true;
	}

	private Line createRay(Point point) {
		// Adjust x position to give some room making sure ray has another end point outside of the boundingbox
		float adjustedXPos = this.boundingBox.xMin - ((this.boundingBox.xMax - this.boundingBox.xMin) / 100.0f);
		return new Line(new Point(adjustedXPos, this.boundingBox.yMin), point);
	}

	private boolean intersect(Line firstSegment, Line secondSegment) {
		Point intersection = null;
		if (!firstSegment.isVertical() && !secondSegment.isVertical()) {
			// Equal slopes mean parallel or overlapping lines, counted as no crossing; two
			// vertical segments are also rejected below.
			if (firstSegment.getSlope() - secondSegment.getSlope() == 0) {
				return false;
			}
			float xValue = (secondSegment.getIntercept() - firstSegment.getIntercept()) / (firstSegment.getSlope() - secondSegment.getSlope());
			intersection = new Point(xValue, (secondSegment.getSlope() * xValue) + secondSegment.getIntercept());
		} else if (firstSegment.isVertical() && !secondSegment.isVertical()) {
			float xValue = firstSegment.getStart().x;
			intersection = new Point(xValue, (secondSegment.getSlope() * xValue) + secondSegment.getIntercept());
		} else if (!firstSegment.isVertical() && secondSegment.isVertical()) {
			float xValue = secondSegment.getStart().x;
			intersection = new Point(xValue, (firstSegment.getSlope() * xValue) + firstSegment.getIntercept());
		} else {
			return false;
		}
		// The lines' intersection must lie within both segments' bounding rectangles to count as a
		// crossing.
		return secondSegment.isInside(intersection) && firstSegment.isInside(intersection);
	}

	private Polygon(List edges, BoundingBox boundingBox) {
		this.sides = edges;
		this.boundingBox = boundingBox;
	}

	private static class BoundingBox {
		// max x
		public float xMax;
		// min x
		public float xMin;
		// max y
		public float yMax;
		// min y
		public float yMin;

		public BoundingBox() {
			this.xMax = Float.NEGATIVE_INFINITY;
			this.xMin = Float.NEGATIVE_INFINITY;
			this.yMax = Float.NEGATIVE_INFINITY;
			this.yMin = Float.NEGATIVE_INFINITY;
		}
	}
}
