package app.draw;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import P.graph.Graph;
import P.graph.Node;

/**
 * Walks a graph depth first from a start node, one step at a time, with an explicit stack of
 * {@link Step}s. What a step finds (a node visited, an edge passed) waits in {@link #pending}
 * until it is taken; steps do no further work while something is pending.
 */
public class NodeStepTraversal {

    final Graph graph;
    final List<String> pending = new ArrayList<>();
    final List<Step> steps = new ArrayList<>();
    private final BitSet visited = new BitSet();
    private final Set<String> passed = new HashSet<>();

    public NodeStepTraversal(Graph graph) {
        this.graph = graph;
    }

    /** All steps from the start node; one line for each node visited and each edge passed. */
    public List<String> run(Node start) {
        List<String> out = new ArrayList<>();
        steps.add(new NodeStep(this, start));
        while (true) {
            if (!pending.isEmpty()) {
                out.add(pending.remove(0));
                continue;
            }
            if (steps.isEmpty()) {
                break;
            }
            Step top = steps.get(steps.size() - 1);
            if (top.advance()) {
                steps.remove(top);
            }
        }
        return out;
    }

    /** First visit of a node: records it and starts walking its related nodes. False when visited before. */
    boolean visit(Node node) {
        if (visited.get(node.index())) {
            return false;
        }
        visited.set(node.index());
        pending.add("visit " + node);
        steps.add(new EdgeStepper(this, node));
        return true;
    }

    /** Records the edge between two nodes the first time it is passed in either direction. */
    void pass(Node from, Node to) {
        String key = Math.min(from.index(), to.index()) + "-" + Math.max(from.index(), to.index());
        if (passed.add(key)) {
            pending.add("pass " + from + "-" + to);
        }
    }
}
