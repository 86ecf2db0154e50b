/*
 * Invisible node whose point lookup returns its anchor whenever the query point lies inside it,
 * and otherwise defers to the inherited lookup. Copies made through createCopy keep this
 * behaviour.
 */
package app.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Node that paints nothing and reports its anchor point when hit.
 */
final class PointLocatingNode extends PaintableNode {

    PointLocatingNode() {
    }

    PointLocatingNode(PaintableNode n) {
        super(n);
    }

    public PaintableNode createCopy(PaintableNode n) {
        return new PointLocatingNode(n);
    }

    public boolean locatePoint(double x, double y, double pathTolerance, double bounds, Point2D outPoint) {
        if (contains(x, y)) {
            // The given point is filled in place; callers read the result from outPoint.
            outPoint.setLocation(getAnchorX(), getAnchorY());
            return true;
        }
        return super.locatePoint(x, y, pathTolerance, bounds, outPoint);
    }

    protected void paintNode(Graphics2D g) {
        // don't paint me ...
    }
}
