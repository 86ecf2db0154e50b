package app.draw;

import java.util.ArrayList;
import java.util.List;

import P.graph.Graph;
import P.graph.GraphListener;

/**
 * A canvas that shows graphs: it listens to each graph it shows, becomes the current view of
 * view graphs, and lets go of all of them on {@link #detachAll()}.
 */
public class GraphCanvas implements GraphView, GraphListener {

    private final List<Graph> graphs = new ArrayList<>();
    private final List<String> received = new ArrayList<>();

    public void show(Graph graph) {
        graphs.add(graph);
        graph.addGraphListener(this);
        if (graph instanceof ViewGraph) {
            ((ViewGraph) graph).setCurrentView(this);
        }
    }

    public void detachAll() {
        GraphVisitor visitor = new GraphDetachVisitor(this);
        for (Graph g : graphs) {
            visitor.visit(g);
        }
        graphs.clear();
    }

    public void onGraphEvent(Graph graph, String type, Object subject) {
        received.add(type + " " + subject);
    }

    /** What this canvas has heard from its graphs, oldest first. */
    public List<String> getReceived() {
        return received;
    }
}
