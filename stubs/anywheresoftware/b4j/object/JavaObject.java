// Stand-in for the B4J runtime's JavaObject: creates objects and runs their methods by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            if (c.getParameterCount() == args.length) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new NoSuchMethodException(className);
    }

    /** Runs the public method name, static or on the wrapped object, with args (null for none). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] params = args == null ? new Object[0] : args;
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == params.length) return m.invoke(getObject(), params);
        }
        throw new NoSuchMethodException(name);
    }
}
