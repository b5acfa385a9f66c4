/*
 * Root of a sprite sheet description: frames maps each string key to that sprite's description,
 * and meta holds sheet-wide data such as image, format, size and scale.
 */
package com.telvinex.traviankingdoms.model.spritesheet;

import java.util.HashMap;

public class SpriteMap {

    public HashMap<String, SpriteDescription> frames;
    public Metadata meta;

    /**
     * This is a non-static inner class, so each Metadata instance belongs to an enclosing
     * SpriteMap instance.
     */
    public class Metadata {
        public String app;
        public String version;
        public String image;
        public String format;
        public SpriteBounds size;
        public int scale;
        public String smartupdate;
    }

}
