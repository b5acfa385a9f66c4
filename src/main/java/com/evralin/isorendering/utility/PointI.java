/*
 * Mutable integer coordinate pair; its fields are boxed Integers and may hold null.
 */
package com.evralin.isorendering.utility;

@SuppressWarnings("javadoc")
public class PointI
{
	public Integer x, y;

	public PointI(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
