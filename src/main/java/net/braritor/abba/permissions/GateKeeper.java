/*
 * Answers feature checks by membership in the given vector, which it keeps by reference, so later
 * additions count.
 */
package net.braritor.abba.permissions;

import java.util.Vector;

/**
 * Allows the features it was given.
 */
public class GateKeeper {

    private final Vector features;

    public GateKeeper(Vector features) {
        this.features = features;
    }

    public boolean isAllowed(String feature) {
        return features.contains(feature);
    }
}
