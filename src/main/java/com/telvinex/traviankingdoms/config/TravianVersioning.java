/*
 * Keeps one process-wide instance that parses the app's own version name and checks classes
 * against the server API range in their ServerApi annotation. initInstance must run before
 * getInstance, which otherwise throws. Versions are parsed into numeric major, minor and patch
 * fields, and the range check compares only major and minor.
 */
package com.telvinex.traviankingdoms.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.annotation.ServerApi;

public class TravianVersioning {

    private static TravianVersioning instance;
    private Version serverVersion;
    /**
     * Holds the context passed to the first initInstance call.
     */
    private Context context;
    private String appVersionName;
    private Version appVersion;

    private static class Version {
        public int major = 0;
        public int minor = 0;
        public int patch = 0;
        /**
         * Parses MAJOR.MINOR[.PATCH]: "2.5.1" gives 2, 5, 1; null or a single part leaves 0.0.0; a
         * fourth part leaves patch 0; non-numeric parts throw NumberFormatException.
         */
        public Version(String version) {
            if (version == null) {
                return;
            }
            String[] parts = version.split("\\.");
            if (parts.length < 2) {
                TRLog.e(TravianVersioning.class, "Invalid ServerAPI Version: " + version + " - Must contains at least MAJOR.MINOR version");
                return;
            }
            major = Integer.parseInt(parts[0]);
            minor = Integer.parseInt(parts[1]);
            if (parts.length == 3) {
                patch = Integer.parseInt(parts[2]);
            }
        }

        /**
         * Compares numerically field by field, so 1.4 is below 1.10 (minor 4 < 10); patch counts
         * only when includePatchVersion is true.
         */
        public int compareTo(Version to, boolean includePatchVersion) {
            if (major < to.major) return -1;
            if (major > to.major) return 1;
            if (minor < to.minor) return -1;
            if (minor > to.minor) return 1;
            if (includePatchVersion) {
                if (patch < to.patch) return -1;
                if (patch > to.patch) return 1;
            }
            return  0;
        }

        public int compareMajorMinor(Version to) {
            return compareTo(to, false);
        }

        /**
         * 0.0.0 counts as unset, the same as a null or malformed string.
         */
        public boolean isSet() {
            return (major != 0 || minor != 0 || patch != 0);
        }
    }

    private TravianVersioning(Context context) {
        this.context = context;
        // This default stays if the package lookup throws NameNotFoundException, whose catch is
        // empty.
        this.appVersionName = "0.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            this.appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        this.appVersion = new Version(this.appVersionName);
    }

    /**
     * Returns the only Instance of this Class.
     *
     * You have to initialize the Class first with @initInstance(context)
     */
    public static final TravianVersioning getInstance() {
        if (instance == null) {
            throw new RuntimeException("You have to initialize the TravianVersioning with TravianVersioning.initInstance() before calling TravianVersioning.getInstance()!!");
        }
        return instance;
    }

    public static final TravianVersioning initInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new TravianVersioning(context);
        }
        return instance;
    }

    /**
     * Returns the compatibility with the api-version annotated on the given object's class.
     *
     * @param classObject The object whose class carries the ServerApi annotation
     * @return false if the server version is outside the annotated range, else true
     */
    public boolean isCompatible(final Object classObject) {
        if (this.serverVersion == null || !this.serverVersion.isSet()) {
            // Skip if no server version is set
            return true;
        }
        // An unannotated class is treated as compatible.
        ServerApi apiVersion = classObject.getClass().getAnnotation(ServerApi.class);
        if (apiVersion != null) {
            Version min = new Version(apiVersion.minVersion());
            Version max = new Version(apiVersion.maxVersion());
            if (!min.isSet() && !max.isSet()) {
                // No Version required
                return true;
            }
            // Bounds are inclusive and an unset bound is not checked; e.g. server 2.3.9 with min
            // 2.3 and max 2.3 compares equal to both and passes, while 2.4 exceeds max.
            if ((min.isSet() && this.serverVersion.compareMajorMinor(min) < 0)
                    || (max.isSet() && this.serverVersion.compareMajorMinor(max) > 0)) {
                TRLog.e(this.getClass(), classObject.getClass().getName() + " should not be called because of incompatible Versions");
                return false;
            }
        }
        return true;
    }
}
