// Stand-in for the B4J runtime's LabelWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

import javafx.scene.control.Label;
import javafx.scene.paint.Paint;

public class LabelWrapper extends NodeWrapper<Label> {
    /**
     * Ignores eventName, so this label raises no events, unlike B4J.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new Label());
    }

    public String getText() {
        return getObject().getText();
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    public void setTextColor(Paint color) {
        getObject().setTextFill(color);
    }
}
