package app.draw;

/**
 * Makes routes for drawn elements. A route the factory does not make (null) is asked of the
 * parent factory, if there is one.
 */
abstract class BaseRouteFactory {

    private final BaseRouteFactory parent;

    BaseRouteFactory(BaseRouteFactory parent) {
        this.parent = parent;
    }

    abstract Route createEdgeRoute(Edge e);

    abstract Route createLinkRoute(Edge e1, Edge e2);

    abstract Route createNodeRoute(Node n);

    abstract Route createDefaultRoute();

    /** The route for an edge, a node, a pair of edges (a link) or nothing (the default route). */
    Route routeFor(Object... elements) {
        Route r;
        if (elements.length == 0) {
            r = createDefaultRoute();
        } else if (elements.length == 2) {
            r = createLinkRoute((Edge) elements[0], (Edge) elements[1]);
        } else if (elements[0] instanceof Edge) {
            r = createEdgeRoute((Edge) elements[0]);
        } else {
            r = createNodeRoute((Node) elements[0]);
        }
        return r == null && parent != null ? parent.routeFor(elements) : r;
    }
}
