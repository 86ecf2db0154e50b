/*
 * Traversal step that walks a node's edges and hands selected ones to the owner's addEdge, pausing
 * whenever the owner has pending work.
 */
package app.draw;

final class PendingEdgeStep implements Step {
    private final P.graph.EdgeCursor edges;
    private final EdgeStepTraversal owner;

    PendingEdgeStep(EdgeStepTraversal owner, P.graph.Node node) {
        this.owner = owner;
        this.edges = node.edges();
        edges.toFirst();
    }

    public boolean advance() {
        boolean skip = PaintableNode.flowFlag;
        boolean b;
        while (true) {
            if (edges.ok()) {
                b = owner.pending.isEmpty();
                if (skip) {
                    break;
                }
                // handle the next edge only while nothing is pending
                if (b) {
                    P.graph.Edge edge = edges.edge();
                    P.graph.Node target = owner.graph.mapNode(edge.target());
                    // An edge is added when its mapped target is the traversal's start node, when
                    // that target is not yet marked, or when the edge is flagged; the cursor
                    // advances in every case.
                    if (target == EdgeStepTraversal.startNode(owner) || !owner.marked.get(target.index()) || edge.isFlagged()) {
                        owner.addEdge(edge);
                    }

                    edges.next();
                    continue;
                }
            }
            b = edges.ok();
            break;
        }
        // True once every edge has been visited; false when the walk paused with edges left.
        return !b;
    }
}
