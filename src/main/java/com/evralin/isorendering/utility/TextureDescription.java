/*
 * Package-private holder for a texture's pixel size and raw bytes, defaulting to zero size and no
 * data.
 */
package com.evralin.isorendering.utility;

public class TextureDescription {
	int width = 0;
	int height;
	byte[] data;

	TextureDescription() {
		width = 0;
		data = new byte[0];
	}
}
