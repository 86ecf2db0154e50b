package P.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph of nodes and edges. Nodes carry their index in the graph; listeners hear of
 * every node and edge that is created or removed. A graph made as a copy of another maps the
 * other graph's nodes onto its own (see {@link #mapNode}).
 */
public class Graph {

    private final List<Node> nodes = new ArrayList<>();
    private final List<Edge> edges = new ArrayList<>();
    private final List<GraphListener> listeners = new ArrayList<>();
    private final Map<Node, Node> nodeMap = new HashMap<>();

    public Node createNode() {
        Node n = new Node(this, nodes.size());
        nodes.add(n);
        fire(GraphListener.NODE_CREATED, n);
        return n;
    }

    public Edge createEdge(Node source, Node target) {
        Edge e = new Edge(this, source, target);
        edges.add(e);
        source.out.add(e);
        target.in.add(e);
        fire(GraphListener.EDGE_CREATED, e);
        return e;
    }

    public void removeNode(Node n) {
        for (Edge e : new ArrayList<>(n.out)) removeEdge(e);
        for (Edge e : new ArrayList<>(n.in)) removeEdge(e);
        nodes.remove(n);
        for (int i = 0; i < nodes.size(); i++) nodes.get(i).index = i;
        fire(GraphListener.NODE_REMOVED, n);
    }

    public void removeEdge(Edge e) {
        edges.remove(e);
        e.source().out.remove(e);
        e.target().in.remove(e);
        fire(GraphListener.EDGE_REMOVED, e);
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public List<Edge> getEdges() {
        return edges;
    }

    public int nodeCount() {
        return nodes.size();
    }

    public boolean contains(Object element) {
        return element instanceof Node ? nodes.contains(element) : edges.contains(element);
    }

    /** Records that the given node (of another graph) is represented here by the copy. */
    public void setNodeMapping(Node original, Node copy) {
        nodeMap.put(original, copy);
    }

    /** The node of this graph that stands for the given node; a node without a mapping stands for itself. */
    public Node mapNode(Node node) {
        Node mapped = nodeMap.get(node);
        return mapped != null ? mapped : node;
    }

    /** The nodes joined to the given node by an edge: targets of its outgoing edges, then sources of its incoming ones. */
    public NodeCursor relatedNodes(Node node) {
        List<Node> related = new ArrayList<>();
        for (Edge e : node.out) related.add(e.target());
        for (Edge e : node.in) related.add(e.source());
        return new NodeCursor(related);
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    public List<GraphListener> getGraphListeners() {
        return listeners;
    }

    protected void fire(String type, Object subject) {
        for (GraphListener l : new ArrayList<>(listeners)) {
            l.onGraphEvent(this, type, subject);
        }
    }
}
