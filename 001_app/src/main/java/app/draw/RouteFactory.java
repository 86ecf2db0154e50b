/*
 * Builds edge routes from an edge's side and node routes from a node's depth; link and default
 * routes come back null.
 */
package app.draw;

class RouteFactory extends BaseRouteFactory {

    RouteFactory() {

        super(null);
    }

    Route createEdgeRoute(Edge e) {

        return new EdgeRoute(e, e.getSide());
    }
    Route createLinkRoute(Edge e1, Edge e2) {

        return null;
    }
    Route createNodeRoute(Node n) {

        return new NodeRoute(n, n.getDepth());
    }
    Route createDefaultRoute() {

        return null;
    }
}
