package P.graph;

import java.util.ArrayList;
import java.util.List;

/** A node of a {@link Graph}, knowing its index and its incoming and outgoing edges. */
public class Node {

    private final Graph graph;
    int index;
    final List<Edge> out = new ArrayList<>();
    final List<Edge> in = new ArrayList<>();

    Node(Graph graph, int index) {
        this.graph = graph;
        this.index = index;
    }

    public Graph getGraph() {
        return graph;
    }

    public int index() {
        return index;
    }

    /** All edges at this node: outgoing first, then incoming. */
    public EdgeCursor edges() {
        List<Edge> all = new ArrayList<>(out);
        all.addAll(in);
        return new EdgeCursor(all);
    }

    public String toString() {
        return "n" + index;
    }
}
