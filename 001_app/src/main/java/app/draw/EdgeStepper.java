/*
 * One step of a node traversal that walks the nodes related to a node. For each related node it
 * pushes a pair step and a node step onto the owner's shared step stack.
 */
package app.draw;

final class EdgeStepper implements Step {
    private final P.graph.Node node;
    private final P.graph.NodeCursor relatedNodes;
    private final NodeStepTraversal owner;

    EdgeStepper(NodeStepTraversal owner, P.graph.Node node) {
        this.owner = owner;
        this.node = node;
        relatedNodes = owner.graph.relatedNodes(node);
    }

    /**
     * Returns true only when the cursor is exhausted and the steps pushed for the last related
     * node both completed at once. It returns true immediately when there are no related nodes.
     */
    public boolean advance() {
        boolean skip = PaintableNode.flowFlag;
        boolean hasChange = false;
        boolean state;
        while (true) {
            if (relatedNodes.ok()) {
                state = owner.pending.isEmpty();
                if (skip) {
                    break;
                }
                // push steps for the next related node only while nothing is pending
                if (state) {
                    P.graph.Node related = relatedNodes.node();
                    NodePairStep pairStep = new NodePairStep(owner, node, related);
                    owner.steps.add(pairStep);
                    hasChange = true;

                    NodeStep step = new NodeStep(owner, related);
                    int index = owner.steps.size();
                    owner.steps.add(step);
                    if (step.advance()) {
                        // A node step that completes at once is popped by its index. The pair step
                        // beneath it then becomes the top and is popped too if it also completes.
                        owner.steps.remove(index);
                        if (owner.pending.isEmpty() && pairStep.advance()) {
                            owner.steps.remove(owner.steps.size() - 1);
                            hasChange = false;
                        }
                    }

                    relatedNodes.next();
                    continue;
                }
            }
            state = relatedNodes.ok();
            break;
        }
        return !state && !hasChange;
    }
}
