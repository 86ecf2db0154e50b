package app.draw;

/** An event of a {@link ViewGraph}: what happened (the type) and to which element (the subject). */
public class GraphViewEvent {

    private final ViewGraph source;
    private final String type;
    private final Object subject;

    public GraphViewEvent(ViewGraph source, String type, Object subject) {
        this.source = source;
        this.type = type;
        this.subject = subject;
    }

    public ViewGraph getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public Object getSubject() {
        return subject;
    }

    public String toString() {
        return type + " " + subject;
    }
}
