package app.draw;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes edit requests from the editor and commits them. The editor's mode says what a request
 * becomes: {@link #MODE_UPDATE} commits it as an update of the edited element,
 * {@link #MODE_CREATE} as a new element; other modes commit nothing.
 */
public class EditController {

    public static final int MODE_UPDATE = 1;
    public static final int MODE_CREATE = 2;

    /** What the editor asked for: a value and how to read it (mode 1 trims the text). */
    static final class Request {
        final Object value;
        final int mode;

        Request(Object value, int mode) {
            this.value = value;
            this.mode = mode;
        }
    }

    /** The editor side: its mode and the changes it has committed, oldest first. */
    public static final class Editor {
        int mode;
        private String pendingKind;
        private Object pendingData;
        private final List<String> committed = new ArrayList<>();

        public Editor(int mode) {
            this.mode = mode;
        }

        void beginCreate() {
            pendingKind = "created";
            pendingData = null;
        }

        void beginUpdate() {
            pendingKind = "updated";
            pendingData = null;
        }

        void apply(Object data) {
            pendingData = data;
        }

        void commit() {
            committed.add(pendingKind + " " + pendingData);
            pendingKind = null;
            pendingData = null;
        }

        public List<String> getCommitted() {
            return committed;
        }
    }

    private final Editor editor;
    private final ActionListener dispatcher = new ActionDispatcher(this);
    private Request pendingRequest;

    public EditController(Editor editor) {
        this.editor = editor;
    }

    /** Files a request from the editor and handles it at once. */
    public void submit(Object value, int readMode) {
        pendingRequest = new Request(value, readMode);
        dispatcher.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "commit"));
    }

    /** Reads the request's value: empty text gives an empty result; the same data serves an update or a creation. */
    EditResult evaluate(Object value, int readMode) {
        if (value == null) {
            return new EditResult(null, null);
        }
        String text = String.valueOf(value);
        if (readMode == 1) {
            text = text.trim();
        }
        if (text.isEmpty()) {
            return new EditResult(null, null);
        }
        return new EditResult(text, text);
    }

    static Request pendingRequest(EditController owner) {
        return owner.pendingRequest;
    }

    static void setPendingRequest(EditController owner, Request request) {
        owner.pendingRequest = request;
    }

    static Editor editorOf(EditController owner) {
        return owner.editor;
    }
}
