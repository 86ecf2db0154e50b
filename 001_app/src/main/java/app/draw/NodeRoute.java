package app.draw;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The route that leads down into a node from the top of its nesting level: from a point
 * {@code depth} steps of {@link #LEVEL_HEIGHT} above the node straight down to its top centre.
 */
class NodeRoute extends Route {

    static final double LEVEL_HEIGHT = 20;

    private final Node node;
    private final int depth;

    NodeRoute(Node node, int depth) {
        this.node = node;
        this.depth = depth;
    }

    public List<Point2D> getPoints() {
        double cx = node.getX() + node.getWidth() / 2;
        List<Point2D> points = new ArrayList<>();
        points.add(new Point2D.Double(cx, node.getY() - depth * LEVEL_HEIGHT));
        points.add(new Point2D.Double(cx, node.getY()));
        return points;
    }
}
