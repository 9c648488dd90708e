// Stand-in for the AMap search SDK (com.amap.api.services): result codes of a search.
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search could not be run (places data unreadable). */
    public static final int CODE_AMAP_SERVICE_UNKNOWN_ERROR = 1900;
}
