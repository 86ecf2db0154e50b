/*
 * Object filter that accepts an object when the filter support approves it for the graph fixed at
 * construction.
 */
package app.draw;

class GraphFilter implements P.util.ObjectFilter {
    private final ViewGraph graph;
    private final ElementFilterSupport owner;

    GraphFilter(ElementFilterSupport owner, ViewGraph graph) {
        this.owner = owner;
        this.graph = graph;
    }

    public boolean accept(Object node) {
        return ElementFilterSupport.isAccepted(owner, node, graph);
    }
}
