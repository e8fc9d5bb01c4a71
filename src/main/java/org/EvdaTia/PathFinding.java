/*
 * The same four path operations as IPathFinding, each declared explicitly public.
 */
package org.EvdaTia;

import java.awt.Point;

public interface PathFinding {
    public Point[] generatePath();

    public Point getNextPathPoint();

    public int calculateDistance(int target, int origin);

    public void resetPathing();
}
