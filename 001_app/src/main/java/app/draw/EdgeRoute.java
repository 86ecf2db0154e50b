package app.draw;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The orthogonal route of an edge: it leaves the middle of the given side of its source node,
 * runs straight out to the target's line, turns once and ends on the target's centre.
 */
class EdgeRoute extends Route {

    private final Edge edge;
    private final int side;

    EdgeRoute(Edge edge, int side) {
        this.edge = edge;
        this.side = side;
    }

    public List<Point2D> getPoints() {
        Node s = edge.getSource();
        Node t = edge.getTarget();
        double cx = s.getX() + s.getWidth() / 2;
        double cy = s.getY() + s.getHeight() / 2;
        double tx = t.getX() + t.getWidth() / 2;
        double ty = t.getY() + t.getHeight() / 2;
        Point2D start;
        Point2D bend;
        switch (side) {
            case Edge.RIGHT: start = new Point2D.Double(s.getX() + s.getWidth(), cy); bend = new Point2D.Double(tx, cy); break;
            case Edge.LEFT: start = new Point2D.Double(s.getX(), cy); bend = new Point2D.Double(tx, cy); break;
            case Edge.TOP: start = new Point2D.Double(cx, s.getY()); bend = new Point2D.Double(cx, ty); break;
            default: start = new Point2D.Double(cx, s.getY() + s.getHeight()); bend = new Point2D.Double(cx, ty); break;
        }
        List<Point2D> points = new ArrayList<>();
        points.add(start);
        points.add(bend);
        points.add(new Point2D.Double(tx, ty));
        return points;
    }
}
