package app.draw;

import P.graph.Node;

/** Passes the edge between two nodes once the walk below the second one is done. */
final class NodePairStep implements Step {

    private final NodeStepTraversal owner;
    private final Node from;
    private final Node to;

    NodePairStep(NodeStepTraversal owner, Node from, Node to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    public boolean advance() {
        owner.pass(from, to);
        return true;
    }
}
