// Stand-in for the B4J runtime's JFX helper: colours, images from the assets folder and message
// boxes, handing on to JavaFX.
package anywheresoftware.b4j.objects;

import java.util.ArrayList;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class JFX {
    public static final Alert.AlertType MSGBOX_ERROR = Alert.AlertType.ERROR;
    public final Colors Colors = new Colors();

    public static class Colors {
        /**
         * Only four colours, where B4J's fx.Colors offers many more.
         */
        public final Paint Black = Color.BLACK, Blue = Color.BLUE, LightGray = Color.LIGHTGRAY, Gray = Color.GRAY;
    }

    public ImageViewWrapper.ImageWrapper LoadImage(String dir, String fileName) {
        ImageViewWrapper.ImageWrapper image = new ImageViewWrapper.ImageWrapper();
        image.setObject(new Image(JFX.class.getResource("/" + dir + "/" + fileName).toExternalForm()));
        return image;
    }

    public static void Msgbox(Form owner, String message, String title) {
        Msgbox2(owner, message, title, "OK", "", "", Alert.AlertType.INFORMATION);
    }

    /** Returns -1 for the positive button, -2 for the negative one and -3 for cancel or a closed box. */
    public static int Msgbox2(Form owner, String message, String title, String positive, String cancel, String negative,
                              Alert.AlertType icon) {
        ButtonType yes = new ButtonType(positive, ButtonData.OK_DONE);
        ButtonType no = new ButtonType(negative, ButtonData.NO);
        ArrayList<ButtonType> buttons = new ArrayList<>();
        for (ButtonType button : new ButtonType[]{yes, new ButtonType(cancel, ButtonData.CANCEL_CLOSE), no}) {
            if (!button.getText().isEmpty()) buttons.add(button);
        }
        Alert alert = new Alert(icon, message, buttons.toArray(new ButtonType[0]));
        alert.setTitle(title);
        if (owner != null) alert.initOwner(owner.getObject());
        ButtonType answer = alert.showAndWait().orElse(null);
        return answer == yes ? -1 : answer == no ? -2 : -3;
    }
}
