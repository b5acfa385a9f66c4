/*
 * Builds a debug-style string such as "Village[name=Rome, population=5]" from a class's simple
 * name, a semicolon-separated list of field names and a parallel array of values.
 */
package com.telvinex.traviankingdoms.ui.adapter;

public abstract class FieldFormatter {
    public FieldFormatter() {
    }

    public static String format(Object[] objArr, Class cls, String str) {
        // An empty name list yields "Cls[]"; objArr must hold at least as many entries as there
        // are names.
        String[] strArr = str.length() == 0 ? new String[0] : str.split(";");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append("[");
        for (int i = 0; i < strArr.length; i++) {
            stringBuilder.append(strArr[i]);
            stringBuilder.append("=");
            stringBuilder.append(objArr[i]);
            if (i != strArr.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
