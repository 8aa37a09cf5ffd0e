// Stand-in for the B4J runtime's Common keywords, handing on to the JDK.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final File File = new File();

    public static void LogImpl(String logId, String message, int color) {
        System.out.println(message);
    }

    /** Calls the sub "_" + sub in lower case on module, an object or, for a static module, its class. */
    public static Object CallSubNew2(BA ba, Object module, String sub, Object... args) throws Exception {
        Class<?> cls = module instanceof Class ? (Class<?>) module : module.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals("_" + sub.toLowerCase()) && m.getParameterCount() == args.length) {
                return m.invoke(module instanceof Class ? null : module, args);
            }
        }
        return null;
    }

    public static Exception LastException(BA ba) {
        return ba.lastException;
    }

    public static String GetSystemProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(array)));
        return list;
    }
}
