package app.draw;

/** The style parts of one named style configuration; parts not given stay null. */
final class StyleConfig {

    final String name;
    NodeStyle nodeStyle;
    EdgeStyle edgeStyle;
    LinkStyle linkStyle;
    LabelStyle labelStyle;
    SizeStyle sizeStyle;
    PathCalculator pathCalculator;
    LineStyle lineStyle;
    TextStyle textStyle;
    AnchorStyle anchorStyle;
    RouteStyle routeStyle;
    BendHandler bendHandler;
    DecoratorStyle decoratorStyle;
    SelectionStyle selectionStyle;
    ArrowStyle arrowStyle;
    TailStyle tailStyle;
    Router router;

    StyleConfig(String name) {
        this.name = name;
    }
}
