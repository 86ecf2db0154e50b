package app.draw;

/** The bend handler every style configuration starts with. */
class DefaultBendHandler implements BendHandler {
    public String toString() {
        return "default bend handler";
    }
}
