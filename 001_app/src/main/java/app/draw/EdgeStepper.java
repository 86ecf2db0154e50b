package app.draw;

final class EdgeStepper implements Step {
    private final P.graph.Node edge;
    private final P.graph.NodeCursor kInEdges;
    private final NodeStepTraversal owner;

    EdgeStepper(NodeStepTraversal owner, P.graph.Node edge) {
        this.owner = owner;
        this.edge = edge;
        kInEdges = owner.graph.relatedNodes(edge);
    }

    /**
     * Returns true when all related nodes are consumed and nothing new stays pushed; false means
     * the pushed steps must run first.
     */
    public boolean advance() {
        boolean skip = PaintableNode.flowFlag;
        boolean hasChange = false;
        boolean state;
        while (true) {
            if (kInEdges.ok()) {
                state = owner.pending.isEmpty();
                if (skip) {
                    break;
                }
                // push steps for the next related node only while nothing is pending
                if (state) {
                    P.graph.Node e = kInEdges.node();
                    NodePairStep line = new NodePairStep(owner, edge, e);
                    owner.steps.add(line);
                    hasChange = true;

                    NodeStep step = new NodeStep(owner, e);
                    int index = owner.steps.size();
                    owner.steps.add(step);
                    // A child that finishes at once is removed and the pair step is tried; if that
                    // finishes too, the last entry is dropped.
                    if (step.advance()) {
                        owner.steps.remove(index);
                        if (owner.pending.isEmpty() && line.advance()) {
                            owner.steps.remove(owner.steps.size() - 1);
                            hasChange = false;
                        }
                    }

                    kInEdges.next();
                    continue;
                }
            }
            // Reached when the cursor is exhausted or work is pending; state then says whether
            // related nodes remain.
            state = kInEdges.ok();
            break;
        }
        return !state && !hasChange;
    }
}
