/*
 * Stand-in for the app's build of the beacon library (outside code; the handle below is not in
 * the library the registry serves): supplies the distance calculator's coefficients as JSON.
 */
package org.altbeacon.beacon.distance;

public interface DistanceConfigHandle {
    String getCalculatorConfig();
}
