// Stand-in for the AMap navigation SDK (com.autonavi.tbt): a traffic facility callback argument whose content no code reads.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
