package app.draw;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import P.graph.Graph;
import P.graph.GraphListener;

/**
 * Edits the text of one graph element at a time. While editing, it listens to the graph it edits
 * in: any change of that graph cancels the edit. Replacing the graph (the "graph" property) drops
 * that listener and cancels the edit as well.
 */
public class CellEditorSupport {

    public static final String GRAPH_PROPERTY = "graph";

    private final PropertyChangeSupport properties = new PropertyChangeSupport(this);
    private GraphListener graphListener;
    private ViewGraph graph;
    private Object editedElement;
    private String text;

    public CellEditorSupport() {
        PropertyChangeListener listener = new EditorPropertyListener(this);
        properties.addPropertyChangeListener(GRAPH_PROPERTY, listener);
    }

    public void setGraph(ViewGraph graph) {
        ViewGraph old = this.graph;
        this.graph = graph;
        properties.firePropertyChange(GRAPH_PROPERTY, old, graph);
    }

    public void startEditing(Object element, String text) {
        editedElement = element;
        this.text = text;
        if (graphListener == null && graph != null) {
            graphListener = (Graph g, String type, Object subject) -> cancelEditing();
            graph.addGraphListener(graphListener);
        }
    }

    public boolean isEditing() {
        return editedElement != null;
    }

    public void cancelEditing() {
        editedElement = null;
        text = null;
    }

    public Object getEditedElement() {
        return editedElement;
    }

    public String getText() {
        return text;
    }

    static GraphListener graphListener(CellEditorSupport owner) {
        return owner.graphListener;
    }

    static void setGraphListener(CellEditorSupport owner, GraphListener listener) {
        owner.graphListener = listener;
    }
}
