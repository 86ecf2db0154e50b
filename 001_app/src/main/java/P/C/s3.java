package P.C;

/**
 * Style part key: the style of nodes. Styles are registered under this type (see app.draw.StyleRegistry).
 */
public interface s3 {
}
