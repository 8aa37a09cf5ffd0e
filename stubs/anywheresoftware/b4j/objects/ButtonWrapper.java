// Stand-in for the B4J runtime's ButtonWrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
}
