package app.draw;

import java.util.HashMap;
import java.util.Map;

import P.graph.Edge;
import P.graph.Graph;
import P.graph.Node;
import P.util.GraphFactory;

/**
 * Copies graphs. Nodes and edges are copied here; making the new graph and copying graph-wide
 * data is left to the given base factory (through {@link FactoryDelegate}).
 */
public class GraphCopyHandler {

    private final GraphFactory factory;

    public GraphCopyHandler(GraphFactory base) {
        this.factory = new FactoryDelegate(this, base);
    }

    public GraphFactory getFactory() {
        return factory;
    }

    /** A new graph with a copy of every node and edge of the source, edge flags kept. */
    public Graph copy(Graph source) {
        Graph target = factory.createGraph();
        factory.copyGraphData(source, target);
        Map<Node, Node> nodeMap = new HashMap<>();
        Map<Edge, Edge> edgeMap = new HashMap<>();
        for (Node n : source.getNodes()) {
            nodeMap.put(n, factory.copyNode(target, n));
        }
        for (Edge e : source.getEdges()) {
            edgeMap.put(e, factory.copyEdge(target, e.target(), nodeMap.get(e.source()), e));
        }
        factory.copyGraphContent(source, target, nodeMap, edgeMap);
        return target;
    }

    Node copyNode(Graph graph, Node node) {
        Node copy = graph.createNode();
        graph.setNodeMapping(node, copy);
        return copy;
    }

    /** An edge in the graph from the new source to the copy of the given target, flagged like the edge it reconnects. */
    Edge copyEdge(Graph graph, Node target, Node newSourceNode, Edge edgeToReconnect) {
        Edge copy = graph.createEdge(newSourceNode, graph.mapNode(target));
        copy.setFlagged(edgeToReconnect != null && edgeToReconnect.isFlagged());
        return copy;
    }
}
