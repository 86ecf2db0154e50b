package app.draw;

/** The outcome of evaluating an edit request: data for an update and data for a creation, either may be absent. */
public class EditResult {

    private final Object updated;
    private final Object created;

    public EditResult(Object updated, Object created) {
        this.updated = updated;
        this.created = created;
    }

    public boolean hasUpdated() {
        return updated != null;
    }

    public Object updated() {
        return updated;
    }

    public boolean hasCreated() {
        return created != null;
    }

    public Object created() {
        return created;
    }
}
