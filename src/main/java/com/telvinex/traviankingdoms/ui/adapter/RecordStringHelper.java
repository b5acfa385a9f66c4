package com.telvinex.traviankingdoms.ui.adapter;

/**
 * toString of a record-like class: the simple class name followed by name=value for every
 * component, for example PriorityListItem[a=1, b=x]. names holds the component names separated by
 * ';' in the order of the components.
 */
public final class RecordStringHelper {

    private RecordStringHelper() {
    }

    public static String format(Object[] components, Class<?> recordClass, String names) {
        String[] componentNames = names.isEmpty() ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder(recordClass.getSimpleName()).append('[');
        for (int i = 0; i < components.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(i < componentNames.length ? componentNames[i] : "").append('=').append(components[i]);
        }
        return builder.append(']').toString();
    }
}
