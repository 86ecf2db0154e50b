package app.draw;

final class PendingEdgeStep implements Step {
    private final P.graph.EdgeCursor ncEdge;
    private final EdgeStepTraversal owner;

    PendingEdgeStep(EdgeStepTraversal owner, P.graph.Node edge) {
        this.owner = owner;
        this.ncEdge = edge.edges();
        // Starts at the first edge; the cursor is walked forward once and never rewound.
        ncEdge.toFirst();
    }

    /**
     * Returns true once every edge is visited; while work is pending and edges remain it stops and
     * returns false.
     */
    public boolean advance() {
        boolean skip = PaintableNode.flowFlag;
        boolean b;
        while (true) {
            if (ncEdge.ok()) {
                b = owner.pending.isEmpty();
                if (skip) {
                    break;
                }
                // handle the next edge only while nothing is pending
                if (b) {
                    P.graph.Edge edge = ncEdge.edge();
                    P.graph.Node e = owner.graph.mapNode(edge.target());
                    // Added when the mapped target is the start node or unmarked, or the edge is
                    // flagged.
                    if (e == EdgeStepTraversal.startNode(owner) || !owner.marked.get(e.index()) || edge.isFlagged()) {
                        owner.addEdge(edge);
                    }

                    ncEdge.next();
                    continue;
                }
            }
            b = ncEdge.ok();
            break;
        }
        return !b;
    }
}
