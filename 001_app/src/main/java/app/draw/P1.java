package app.draw;

/**
 * Node configuration part: the shape of the node.
 */
public interface P1 {
}
