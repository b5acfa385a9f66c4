/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

public abstract class MellonLobbyBase {
}
