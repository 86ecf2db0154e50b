package app.draw;

/**
 * Node configuration part: user data attached to the node.
 */
public interface y1 {
}
