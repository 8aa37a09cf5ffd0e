/*
 * Keeps the program's settings as string pairs in a Properties object, read from and written back
 * to one file under the data folder. The file is encrypted with B4XEncryption using the key given
 * to _initialize. _initialize must run first, because it sets the path and key that _save later
 * uses and drops any settings already held.
 */
package PriraVio.SecureShare;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4x.object.B4XEncryption;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The program's settings: a properties file in the data folder, encrypted with its key.
 */
public class clsconfig {
public Properties settings = new Properties();
public Path path = null;
public String key = "";
/**
 * Loads the settings file _name; the settings are empty when it is absent.
 */
public String  _initialize(BA _ba,String _name,String _key) throws Exception{
path = Path.of(sharedmod.appDataPath(main.appDirectory),_name);
key = _key;
settings.clear();
if (Files.exists(path)) { 
// A file saved under another key fails here and the exception leaves _initialize with the settings
// already cleared, as keyfilesTest expects.
settings.load(new StringReader(new String(new B4XEncryption().Decrypt(Files.readAllBytes(path),key),StandardCharsets.UTF_8)));
 };
return "";
}
public String  _getdefault(String _key,String _default) throws Exception{
return settings.getProperty(_key,_default);
}
public boolean  _containskey(String _key) throws Exception{
return settings.containsKey(_key);
}
public String  _put(String _key,String _value) throws Exception{
settings.setProperty(_key,_value);
return "";
}
public String  _save() throws Exception{
StringWriter _text = new StringWriter();
settings.store(_text,null);
// Files.write truncates, so the file is replaced by the full current set rather than appended to.
Files.write(path,new B4XEncryption().Encrypt(_text.toString().getBytes(StandardCharsets.UTF_8),key));
return "";
}
}
