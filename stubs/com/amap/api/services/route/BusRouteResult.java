// Stand-in for the AMap SDK (com.amap.api.services.route): a bus route result (no bus routes are searched here).
package com.amap.api.services.route;

public class BusRouteResult {
}
