/*
 * Holds four public int values that the sprite sheet types use for frames and sizes.
 */
package com.telvinex.traviankingdoms.model.spritesheet;

public class SpriteBounds {

    public int x;
    public int y;
    public int w;
    public int h;

}
