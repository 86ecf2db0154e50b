package app.draw;

/** Marks the package constructors that stand in for private ones; never instantiated. */
final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
