package app.draw;

/**
 * Node configuration part: the layout of the node's content.
 */
public interface E9 {
}
