// Stand-in for the AMap SDK (com.amap.api.services.route): a drive route result (no drive routes are searched here).
package com.amap.api.services.route;

public class DriveRouteResult {
}
