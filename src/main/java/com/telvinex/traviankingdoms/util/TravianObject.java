package com.telvinex.traviankingdoms.util;

import java.io.Serializable;

/**
 * Serializable base class for value objects.
 */
public abstract class TravianObject implements Serializable {
}
