package P.C;

/**
 * Style part key: the arrows of edges. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface w {
}
