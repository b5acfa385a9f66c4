/*
 * Describes one sprite within a sheet: its frame, source sizes, and rotation and trim flags that
 * default to false.
 */
package com.telvinex.traviankingdoms.model.spritesheet;

public class SpriteDescription {

    public SpriteBounds frame;
    public boolean rotated = false;
    public boolean trimmed = false;
    public SpriteBounds spriteSourceSize;
    public SpriteBounds sourceSize;
}
