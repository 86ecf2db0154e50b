package P.C;

/**
 * Style part key: the tails of edges. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface L1 {
}
