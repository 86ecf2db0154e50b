package app.draw;

/**
 * Node configuration part: the handler of input on the node.
 */
public interface yh {
}
