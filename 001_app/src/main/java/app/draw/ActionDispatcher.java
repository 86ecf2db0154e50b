/*
 * Completes a pending edit request when an action fires. It evaluates the request's value and mode
 * through the controller. It then commits the result to the controller's editor, as an update or a
 * creation depending on the editor's mode, and clears the request afterwards.
 */
package app.draw;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {
    private final EditController owner;

    ActionDispatcher(EditController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (EditController.pendingRequest(owner) != null) {
            int mode = EditController.editorOf(owner).mode;
            switch (mode) {
                case EditController.MODE_UPDATE:
                    commitEdit(owner.evaluate(EditController.pendingRequest(owner).value, EditController.pendingRequest(owner).mode));
                    if (PaintableNode.flowFlag) {
                        commitNew(owner.evaluate(EditController.pendingRequest(owner).value, EditController.pendingRequest(owner).mode));
                    }
                    break;
                case EditController.MODE_CREATE:
                    commitNew(owner.evaluate(EditController.pendingRequest(owner).value, EditController.pendingRequest(owner).mode));
                    break;
                default:
                    break;
            }
            // The request is cleared after either branch, and also for unknown modes, so a later
            // action event cannot replay the same request.
            EditController.setPendingRequest(owner, null);
        }
    }

    /**
     * Acts only when the result carries a created item; the begin, apply, commit order brackets
     * one creation on the editor.
     */
    private void commitNew(EditResult result) {
        if(result.hasCreated()) {
            EditController.editorOf(owner).beginCreate();
            EditController.editorOf(owner).apply(result.created());
            EditController.editorOf(owner).commit();
        }
    }

    private void commitEdit(EditResult result) {
        if(result.hasUpdated()) {
            EditController.editorOf(owner).beginUpdate();
            EditController.editorOf(owner).apply(result.updated());
            EditController.editorOf(owner).commit();
        }
    }
}
