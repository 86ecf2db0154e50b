package app.draw;

/**
 * Node configuration part: the editor of the node's label.
 */
public interface Cc {
}
