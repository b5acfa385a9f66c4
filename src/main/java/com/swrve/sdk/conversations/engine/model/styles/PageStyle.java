/*
 * Serializable page style that exposes only its background style, returned as stored with no
 * default.
 */
package com.swrve.sdk.conversations.engine.model.styles;

import java.io.Serializable;

public class PageStyle implements Serializable {
    private BackgroundStyle bg;

    public BackgroundStyle getBg() {
        return bg;
    }
}
