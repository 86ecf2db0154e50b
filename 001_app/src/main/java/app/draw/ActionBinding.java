/*
 * Swing action that passes every firing to the owner's perform, with code 1 and the target the
 * owner derives from the event.
 */
package app.draw;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionBinding extends AbstractAction {
    private final ActionSupport owner;

    ActionBinding(ActionSupport owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.perform((byte) 1, owner.targetOf(event));
    }
}
