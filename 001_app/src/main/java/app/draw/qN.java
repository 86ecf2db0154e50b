package app.draw;

/**
 * Node configuration part: the renderer that paints the node.
 */
public interface qN {
}
