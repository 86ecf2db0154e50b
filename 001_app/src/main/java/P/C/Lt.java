package P.C;

/**
 * Style part key: the line style. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface Lt {
}
