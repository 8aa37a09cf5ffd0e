package PriraVio.SecureShare;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;

/**
 * Finds this machine's licence file and counts key files.
 */
public class licensedtl {
public BA ba = null;
public Form parentForm = null;
public String machineId = "";
public String  _initialize(BA _ba,Form _form,String _machineid) throws Exception{
ba = _ba;
parentForm = _form;
machineId = _machineid;
return "";
}
/**
 * The name of the file in _dir whose "md" field is this machine's id, or "".
 */
public String  _getlicensekey(String _dir) throws Exception{
keymgr _mgr = new keymgr();
// Keyed with the machine id, so only files encrypted with this machine's id can match.
_mgr._initialize(ba,parentForm,machineId);
anywheresoftware.b4a.objects.collections.List _dirfiles = Common.File.ListFiles(_dir);
for (int _i = 0;_i < _dirfiles.getSize();_i++) {
String _filename = BA.ObjectToString(_dirfiles.Get(_i));
// Files that fail to decrypt give "" and are passed over; the first match in listing order wins.
if (_mgr._decryptfield("md",_mgr._buildpath(_dir,_filename)).equals(machineId)) { 
return _filename;
 };
}
return "";
}
public int  _getkeycount(String _dir) throws Exception{
// Counts every file in the folder, whichever machine it was made for.
return Common.File.ListFiles(_dir).getSize();
}
}
