/*
 * Selects which editor section the fragment shows; NONE shows none of them.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

public enum AccountEditorDialogFragment$EditorType {
    NONE,
    PICTURE,
    NAME,
    PASSWORD,
    EMAIL,
    NEWSLETTER
}
