// Stand-in for the B4J runtime's FxBA: the BA of a class running under JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    public FxBA(String packageName, String className, Object target) {
        super(target);
    }
}
