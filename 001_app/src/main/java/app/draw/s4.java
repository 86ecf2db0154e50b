package app.draw;

/**
 * Node configuration part: the node style.
 */
public interface s4 {
}
