package app.draw;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Carries out named actions on their targets. Actions made by {@link #createAction(String)}
 * pass the event's source as the target; each performed action is recorded as "code:target".
 */
public class ActionSupport {

    private final List<String> performed = new ArrayList<>();

    public Action createAction(String name) {
        return new ActionBinding(this, name);
    }

    Object targetOf(ActionEvent event) {
        return event.getSource();
    }

    void perform(byte code, Object target) {
        performed.add(code + ":" + target);
    }

    public List<String> getPerformed() {
        return performed;
    }
}
