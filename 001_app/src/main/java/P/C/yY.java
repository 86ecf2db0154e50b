package P.C;

/**
 * Style part key: how selection shows. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface yY {
}
