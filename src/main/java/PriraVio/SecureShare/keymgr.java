package PriraVio.SecureShare;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4x.object.B4XEncryption;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import javafx.scene.control.TextInputDialog;

/**
 * Reads and writes key files: a "name=value," list encrypted with the key this class is given.
 */
public class keymgr {
public Form parentForm = null;
public String key = "";
public String  _initialize(BA _ba,Form _form,String _key) throws Exception{
parentForm = _form;
key = _key;
return "";
}
public String  _buildpath(String _dir,String _filename) throws Exception{
return new java.io.File(_dir,_filename).getPath();
}
/**
 * The value of _field in the file at _path, or "" when the field is absent or the file can't be
 * read or decrypted with the key.
 */
public String  _decryptfield(String _field,String _path) throws Exception{
String _text = "";
try {
// A missing file, an unreadable file or a wrong key all come back as "".
_text = new String(new B4XEncryption().Decrypt(Files.readAllBytes(Paths.get(_path)),key),StandardCharsets.UTF_8);
} catch (Exception e) {
return "";
}
// Values cannot hold a comma, since it splits the fields; an "=" inside a value is kept.
for (String _pair : _text.split(",")) {
// The "=" in the prefix keeps "n" from matching the pair "kn=Alpha".
if (_pair.startsWith(_field+"=")) { 
// With a field given twice, the first one wins.
return _pair.substring(_field.length()+1);
 };
}
return "";
}
/**
 * Asks for a key name and a company and writes a new master key for this machine into
 * main._masterkeypath; an empty name creates nothing.
 */
public String  _createmasterkey(Object _callermodule) throws Exception{
String _keyname = _ask("Key name");
if (_keyname.equals("")) { 
return "";
 };
String _company = _ask("Company");
// The date format is shared, so later DateTime.Date calls anywhere use this format too.
DateTime.setDateFormat("yyyyMMddHHmmss");
// The md field is this manager's key, so the new master key belongs to that machine id.
String _text = "kt=MK,kn="+_keyname+",cn="+_company+",md="+key+",dt="+DateTime.Date(DateTime.getNow())+",sk="+UUID.randomUUID().toString().replace("-","")+",";
// The file name is "MK" followed by 32 hex digits.
String _id = "MK"+UUID.randomUUID().toString().replace("-","");
Files.write(Paths.get(_buildpath(main._masterkeypath,_id)),new B4XEncryption().Encrypt(_text.getBytes(StandardCharsets.UTF_8),key));
return "";
}
private String  _ask(String _prompt) throws Exception{
TextInputDialog _dialog = new TextInputDialog();
_dialog.initOwner(parentForm.getObject());
_dialog.setTitle("Master Key");
_dialog.setHeaderText(_prompt);
// A cancelled dialog gives "", the same as an empty name.
return _dialog.showAndWait().orElse("").trim();
}
}
