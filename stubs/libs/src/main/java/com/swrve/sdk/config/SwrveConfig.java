// Stand-in for the Swrve SDK (com.swrve.sdk.config, not served by any registry): the Android
// settings class the app creates.
package com.swrve.sdk.config;

public class SwrveConfig extends SwrveConfigBase {
}
