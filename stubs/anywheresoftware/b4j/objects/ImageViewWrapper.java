// Stand-in for the B4J runtime's ImageViewWrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
    public void SetImage(Image image) {
        getObject().setImage(image);
    }

    /**
     * Empty here, while B4J's Image has Width and Height.
     */
    public static class ImageWrapper extends AbsObjectWrapper<Image> {
    }
}
