package app.draw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 Standard Node painter for nodes rendered with a {@link GeneralPath} of
 curves and lines which tightly fits the node bounds.  The path is
 normalized with coordinates ranging between 0 and 1, and scaled according
 to the node's width and height.
 **/
public class PathShapePainter extends NodePainter implements HitTestable {

    private final GeneralPath path;

    /**
     Creates a painter with the given path specified in coordinates
     between 0 and 1.
     @param path path specified in coordinates between 0 and 1
     **/
    public PathShapePainter(GeneralPath path) {

        this.path = path;
    }

    protected void paintNode(Node node, Graphics2D g2d, boolean selected) {

        // Translate then scale maps unit coordinates onto the node. For a node at (10, 20) sized
        // 40 by 30, point (0.5, 0.5) lands on (30, 35).
        AffineTransform t = new AffineTransform();
        t.translate(node.getX(), node.getY());
        t.scale(node.getWidth(), node.getHeight());
        Shape shape;
        // The path is shared by every node this painter draws. Holding its lock keeps others that
        // lock it from changing it while the shape is built.
        synchronized(path) {
            shape = path.createTransformedShape(t);
        }
        if (isFilled(node, g2d)) {
            g2d.fill(shape);
        }
        if (isStroked(node, g2d)) {
            g2d.draw(shape);
        }
    }

    protected Color selectFillColor(Node node, boolean selected) {

        // the fill color does not depend on the selection state
        return super.selectFillColor(node, false);
    }

    /**
     * Reverses the node mapping: (30, 35) on that node becomes (0.5, 0.5) before the test.
     */
    public boolean containsPoint(Node node, double x, double y) {

        return path.contains((x - node.getX()) / node.getWidth(),
             (y - node.getY()) / node.getHeight());
    }
}
