package P.C;

/**
 * Style part key: the calculator of edge paths. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface rl {
}
