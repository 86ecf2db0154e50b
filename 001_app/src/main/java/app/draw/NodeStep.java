package app.draw;

import P.graph.Node;

/** Visits one node; finished in a single step (its related nodes are walked by an {@link EdgeStepper}). */
final class NodeStep implements Step {

    private final NodeStepTraversal owner;
    private final Node node;

    NodeStep(NodeStepTraversal owner, Node node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean advance() {
        owner.visit(node);
        return true;
    }
}
