/*
 * Declares an abstract class with no members, so subclasses inherit no state or behavior from it.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

public abstract class LobbyFragmentBase
{
}
