package app.draw;

import java.util.HashSet;
import java.util.Set;

import P.util.ObjectFilter;

/**
 * Hides chosen elements of a view graph: an element is accepted when it belongs to the graph
 * and has not been hidden.
 */
public class ElementFilterSupport {

    private final Set<Object> hidden = new HashSet<>();

    public void hide(Object element) {
        hidden.add(element);
    }

    public void show(Object element) {
        hidden.remove(element);
    }

    /** A filter bound to the given graph. */
    public ObjectFilter filterFor(ViewGraph graph) {
        return new GraphFilter(this, graph);
    }

    static boolean isAccepted(ElementFilterSupport owner, Object element, ViewGraph graph) {
        return graph.contains(element) && !owner.hidden.contains(element);
    }
}
