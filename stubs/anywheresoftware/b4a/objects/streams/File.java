// Stand-in for the B4J runtime's File object, handing on to java.io.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    /** The names of the files in dir. */
    public static List ListFiles(String dir) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(new java.io.File(dir).list())));
        return list;
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    /** The assets folder on the class path (src/main/resources/assets). */
    public static String getDirAssets() {
        return "assets";
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int offset, int length) throws IOException {
            getObject().write(buffer, offset, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
