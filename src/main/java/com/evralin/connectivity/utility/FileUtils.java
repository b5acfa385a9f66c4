/*
 * Holds one shared instance with an Android Context and uses it to find the app's internal files
 * directory. initInstance must run before getInstance, and the static path lookup goes through
 * getInstance, so the first Context passed in is the one used unless setContext replaces it.
 */
package com.evralin.connectivity.utility;

import android.content.Context;
import android.util.Log;

public class FileUtils {

    private Context context = null;

    /**
     * Set once by the first initInstance call and never cleared here.
     */
    private static FileUtils _instance = null;

    /**
     * GETTER
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * will only initialize the very first Instance
     */
    public static final FileUtils initInstance(Context context) {
        // Only the first call builds the instance, so a Context passed on any later call is
        // dropped; use setContext to swap it.
        if (_instance == null) {
            _instance = new FileUtils(context);
        }
        Log.d("ConnectivityFU", "initInstance()" + _instance.getClass().toString());
        return _instance;
    }

    /**
     * WARNING MUST BE CALLED AFTER initInstance()
     *
     * @return instance
     */
    public static final FileUtils getInstance() {
        // Fails fast instead of returning null.
        if (_instance == null)
            throw new RuntimeException("You have to initialize the FileUtils with " +
                    "FileUtils.initInstance() before calling ConnectionHandler.getInstance()!!");

        Log.d("ConnectivityFU", "getInstance()" + _instance.getClass().toString());
        return _instance;
    }

    private FileUtils(Context context) {
        this.context = context;
    }

    /**
     * SETTER
     */
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * @return absolute path of the app's internal files directory, or a fixed fallback text on failure
     */
    public static String getAbsolutePathToInternalStorage() {
        Log.d("ConnectivityFU", "getAbsolutePathToInternalStorage");

        // Starts as an empty string.
        String absolutePathToDirectory = new StringBuilder().toString();
        try {
            absolutePathToDirectory = FileUtils.getInstance().getContext().getFilesDir().getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "I AM THE DEFAULT RETURN VALUE ON THE JAVA PART FOR getAbsolutePathToInternalStorage";
        }

        return absolutePathToDirectory;
    }
}
