package app.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A node that paints itself and can be hit-tested. Its anchor is its centre. Subclasses say how
 * the node is drawn ({@link #paintNode}) and how it is copied ({@link #createCopy}).
 */
public abstract class PaintableNode extends Node {

    /** Control-flow switch of the stepping and editing code; always off. */
    static boolean flowFlag;

    protected PaintableNode() {
    }

    protected PaintableNode(PaintableNode n) {
        super(n.x, n.y, n.width, n.height);
        fillColor = n.fillColor;
        lineColor = n.lineColor;
        selected = n.selected;
    }

    public abstract PaintableNode createCopy(PaintableNode n);

    public void paint(Graphics2D g) {
        paintNode(g);
    }

    protected abstract void paintNode(Graphics2D g);

    public boolean contains(double px, double py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public double getAnchorX() {
        return x + width / 2;
    }

    public double getAnchorY() {
        return y + height / 2;
    }

    /**
     * The normal point search: a point within the path tolerance of the node's box (and within
     * the given bound distance, when that is positive) reports the nearest point of the box.
     */
    public boolean locatePoint(double px, double py, double pathTolerance, double bounds, Point2D outPoint) {
        double cx = Math.max(x, Math.min(px, x + width));
        double cy = Math.max(y, Math.min(py, y + height));
        double d = Math.hypot(px - cx, py - cy);
        if (d <= pathTolerance && (bounds <= 0 || d <= bounds)) {
            outPoint.setLocation(cx, cy);
            return true;
        }
        return false;
    }
}
