package app.draw;

import java.awt.geom.Point2D;
import java.util.List;

/** A routed path: the points it passes, in order. */
public abstract class Route {

    public abstract List<Point2D> getPoints();

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Point2D p : getPoints()) {
            if (sb.length() > 0) sb.append(" -> ");
            sb.append('(').append(Math.round(p.getX())).append(',').append(Math.round(p.getY())).append(')');
        }
        return sb.toString();
    }
}
