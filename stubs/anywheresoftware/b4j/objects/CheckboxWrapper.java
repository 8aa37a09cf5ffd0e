// Stand-in for the B4J runtime's CheckboxWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
    /**
     * eventName is ignored here, unlike B4J, which raises CheckedChange events.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new CheckBox());
    }

    public void setChecked(boolean checked) {
        getObject().setSelected(checked);
    }
}
