/*
 * Serializable generic holder around a private HashMap, exposing no accessors.
 */
package com.activeandroid.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class KeyValueMap<K,V> implements Serializable {

    private Map<K, V> map = new HashMap<K, V>();

}
