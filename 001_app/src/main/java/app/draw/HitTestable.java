package app.draw;

/** A painter that can tell whether a point lies on the shape it draws for a node. */
interface HitTestable {
    boolean containsPoint(Node node, double x, double y);
}
