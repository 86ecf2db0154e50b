package app.draw;

/**
 * Node configuration part: the labeler that places the node's labels.
 */
public interface JI {
}
