package app.draw;

/**
 * Node configuration part: the node's state handling.
 */
public interface r8 {
}
