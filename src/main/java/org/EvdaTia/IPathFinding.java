/*
 * Contract for building, stepping through and resetting a path of points.
 */
package org.EvdaTia;

import java.awt.Point;

public interface IPathFinding {
    Point[] generatePath();

    Point getNextPathPoint();

    int calculateDistance(int target, int origin);

    void resetPathing();
}
