package app.draw;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import P.graph.Edge;
import P.graph.Graph;
import P.graph.Node;

/**
 * Finds a route of edges from a start node to a goal node, one step at a time (breadth first).
 * Each node reached gets a {@link PendingEdgeStep} that offers its edges one by one; an offered
 * edge waits in {@link #pending} until the traversal takes it, which is one step.
 */
public class EdgeStepTraversal {

    final Graph graph;
    final List<Edge> pending = new ArrayList<>();
    final BitSet marked = new BitSet();
    private final Node start;
    private final Node goal;
    private final List<Step> steps = new ArrayList<>();
    private final BitSet expanded = new BitSet();
    private final Map<Node, Edge> reachedBy = new HashMap<>();
    private final List<String> log = new ArrayList<>();

    public EdgeStepTraversal(Graph graph, Node start, Node goal) {
        this.graph = graph;
        this.start = graph.mapNode(start);
        this.goal = graph.mapNode(goal);
    }

    /** Runs all steps; returns the route from start to goal, empty when there is none. */
    public List<Edge> run() {
        marked.set(start.index());
        expanded.set(start.index());
        steps.add(new PendingEdgeStep(this, start));
        int count = 0;
        while (true) {
            if (!pending.isEmpty()) {
                Edge edge = pending.remove(0);
                Node t = graph.mapNode(edge.target());
                count++;
                if (t == start) {
                    log.add("step " + count + ": " + edge + " returns to the start");
                    continue;
                }
                if (expanded.get(t.index())) {
                    log.add("step " + count + ": " + edge + " reaches a node already reached");
                    continue;
                }
                expanded.set(t.index());
                reachedBy.put(t, edge);
                log.add("step " + count + ": " + edge);
                if (t == goal) {
                    break;
                }
                steps.add(new PendingEdgeStep(this, t));
                continue;
            }
            if (steps.isEmpty()) {
                break;
            }
            Step first = steps.get(0);
            if (first.advance()) {
                steps.remove(0);
            }
        }
        List<Edge> route = new ArrayList<>();
        Node n = goal;
        while (n != start && reachedBy.containsKey(n)) {
            Edge e = reachedBy.get(n);
            route.add(0, e);
            n = graph.mapNode(e.source());
        }
        return n == start ? route : new ArrayList<>();
    }

    /** One line per step taken, in order. */
    public List<String> getLog() {
        return log;
    }

    static Node startNode(EdgeStepTraversal owner) {
        return owner.start;
    }

    /** Queues an edge for the next step and marks its target as reached. */
    void addEdge(Edge edge) {
        pending.add(edge);
        marked.set(graph.mapNode(edge.target()).index());
    }
}
