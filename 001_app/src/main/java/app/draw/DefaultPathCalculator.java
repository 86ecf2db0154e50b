package app.draw;

/** The path calculator every style configuration starts with. */
class DefaultPathCalculator implements PathCalculator {
    public String toString() {
        return "default path calculator";
    }
}
