/*
 * Unhooks the canvas from a visited graph by removing it as graph listener, and clears the current
 * view of a ViewGraph that shows it.
 */
package app.draw;

class GraphDetachVisitor implements GraphVisitor {
    private final GraphCanvas owner;

    GraphDetachVisitor(GraphCanvas owner) {
        this.owner = owner;
    }

    public void visit(P.graph.Graph graph) {
        graph.removeGraphListener(owner);
        if (graph instanceof ViewGraph) {
            ViewGraph g = (ViewGraph) graph;
            if (g.getCurrentView() == owner) {
                g.setCurrentView(null);
            }
        }
    }
}
