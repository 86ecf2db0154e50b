package P.util;

import java.util.Map;

import P.graph.Edge;
import P.graph.Graph;
import P.graph.Node;

/** Creates graphs and copies their nodes, edges and data from one graph into another. */
public interface GraphFactory {

    Node copyNode(Graph graph, Node node);

    Edge copyEdge(Graph graph, Node edge, Node newSourceNode, Edge edgeToReconnect);

    Graph createGraph();

    void copyGraphData(Graph source, Graph target);

    void copyGraphContent(Graph source, Graph target, Map nodeMap, Map edgeMap);
}
