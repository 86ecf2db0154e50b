package P.C;

/**
 * Style part key: the text style. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface bE {
}
