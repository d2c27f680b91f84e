// Stand-in for the AMap SDK (com.amap.api.services.route): a walk route result (no walk routes are searched here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
