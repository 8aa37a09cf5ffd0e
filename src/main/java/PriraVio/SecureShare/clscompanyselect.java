/*
 * Runs a modal Key Manager dialog that lists the encryption keys stored on this machine in a
 * five-column table. From that table the user can pick a key and return its name, company and id
 * to the calling module. The user can also add a master key up to the licensed count, delete a key
 * file, or set or clear the default key kept under "DefaultKey" in the shared config. _initialize
 * must run first to build the form and load its layout. _showdialog then sets the mode, fills the
 * table and blocks until the form closes. Every table row is an Object[] of {CheckBox, name Label,
 * company Label, id Label, type Label}, and each handler reads rows by those indexes.
 */
package PriraVio.SecureShare;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TableViewWrapper;

import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;

public class clscompanyselect extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled once by the first instance and then handed to every later instance, so the reflective
     * method lookup runs only once per class.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA at most once per instance. It then runs _class_globals, by reflection in
     * shell mode or as a raised event otherwise, so every field is reset to a fresh wrapper.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("PriraVio.SecureShare", "PriraVio.SecureShare.clscompanyselect", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clscompanyselect.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public JFX jfxHelper = null;
public Form companySelectForm = null;
/**
 * Receives the "AsignCompanySelect" call when OK is pressed, and is passed on when a new master
 * key is created.
 */
public Object callerModule = null;
public ButtonWrapper _btcsok = null;
public ButtonWrapper _btcscancel = null;
public TableViewWrapper _tblcs = null;
public String masterKeyDir = "";
public String memberKeyDir = "";
/**
 * When true, only master keys are listed and member keys of both types are left out.
 */
public boolean selectOnly = false;
public ImageViewWrapper _imadd = null;
public ImageViewWrapper _imdelete = null;
public ImageViewWrapper _imdefault = null;
public ImageViewWrapper _imdefaultclear = null;
public Form parentForm = null;
public dateutils _dt = null;
public main _main = null;
public sharedmod _sharedmod = null;
public clslargefileencr _clslargefileencr = null;
/**
 * Closes the dialog without calling back into the caller module.
 */
public String  _btcscancel_mouseclicked(NodeWrapper.MouseEventWrapper _mewcs) throws Exception{
companySelectForm.Close();
return "";
}
/**
 * The OK button is enabled only after a non-SGK row is selected, so a selected row is expected
 * here.
 */
public String  _btcsok_mouseclicked(NodeWrapper.MouseEventWrapper _mewcs) throws Exception{
Object[] _selRow = null;
LabelWrapper _lblkeyname = null;
LabelWrapper _lblcompany = null;
LabelWrapper _lblid = null;
Object[] _params = null;
_selRow = _tblcs.getSelectedRowValues();
_lblkeyname = new LabelWrapper();
_lblcompany = new LabelWrapper();
_lblid = new LabelWrapper();
// Indexes 1, 2 and 3 are the name, company and id labels placed by the loaders.
_lblkeyname.setObject((Label)(_selRow[1]));
_lblcompany.setObject((Label)(_selRow[2]));
_lblid.setObject((Label)(_selRow[3]));
Common.LogImpl("89502729",_lblid.getText(),0);
_params = new Object[3];
_params[0] = _lblkeyname.getText();
_params[1] = _lblcompany.getText();
_params[2] = _lblid.getText();
// Passes three strings, in the order key name, company, id, to the caller's AsignCompanySelect
// sub.
Common.CallSubNew2(ba,callerModule,"AsignCompanySelect",_params);
companySelectForm.Close();
return "";
}
public String  _class_globals() throws Exception{
jfxHelper = new JFX();
companySelectForm = new Form();
callerModule = new Object();
_btcsok = new ButtonWrapper();
_btcscancel = new ButtonWrapper();
_tblcs = new TableViewWrapper();
masterKeyDir = "";
memberKeyDir = "";
selectOnly = Common.False;
_imadd = new ImageViewWrapper();
_imdelete = new ImageViewWrapper();
_imdefault = new ImageViewWrapper();
_imdefaultclear = new ImageViewWrapper();
parentForm = new Form();
return "";
}
/**
 * Adds one black row for each key file in the directory whose "md" field matches this machine's
 * id, and stops at the licensed key count.
 */
public String  _loadmasterkeys(String _keydir) throws Exception{
String _destfilepath = "";
machineid _mi = null;
String _pc = "";
keymgr _mgr = null;
licensedtl _ld = null;
int _counter = 0;
int _maxkeycount = 0;
String _id = "";
anywheresoftware.b4a.objects.collections.List _dirfiles = null;
int _i = 0;
String _filename2 = "";
LabelWrapper _lblkeyname = null;
LabelWrapper _lblcompany = null;
LabelWrapper _lblid = null;
LabelWrapper _lblkeytype = null;
CheckboxWrapper _imcheckbox = null;
_mi = new machineid();
_mi._initialize(ba,parentForm,main._machineidsource);
_pc = _mi.getMachineId();
_mgr = new keymgr();
_mgr._initialize(ba,parentForm,_pc);
_ld = new licensedtl();
_ld._initialize(ba,companySelectForm,_pc);
// The license field "lc" is parsed as a double and then truncated, so "3.0" gives 3. A limit of 0
// or less never equals the counter after its increment, so in that case every matching key is
// listed.
_maxkeycount = (int)(Double.parseDouble(_mgr._decryptfield("lc",_mgr._buildpath(main._licensepath,_ld._getlicensekey(main._licensepath)))));
_counter = 0;
// Read before the loop, so that the row whose file name equals this id gets its checkbox
// pre-ticked.
_id = BA.ObjectToString(main._nfconfig._getdefault("DefaultKey",""));
_dirfiles = Common.File.ListFiles(_keydir);
{
final int step15 = 1;
final int limit15 = (int) (_dirfiles.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_filename2 = BA.ObjectToString(_dirfiles.Get(_i));
// Files bound to another machine are skipped and do not count toward the limit.
if ((_mi.matchesMachineId(_mgr._decryptfield("md",_mgr._buildpath(main._masterkeypath,_filename2))) != Common.False)) { 
_destfilepath = _mgr._buildpath(main._masterkeypath,_filename2);
_lblkeyname = new LabelWrapper();
_lblcompany = new LabelWrapper();
_lblid = new LabelWrapper();
_lblkeytype = new LabelWrapper();
_imcheckbox = new CheckboxWrapper();
_imcheckbox.Initialize(ba,"");
_lblkeyname.Initialize(ba,"");
_lblcompany.Initialize(ba,"");
_lblid.Initialize(ba,"");
_lblkeytype.Initialize(ba,"");
_lblkeyname.setText(_mgr._decryptfield("kn",_destfilepath));
_lblkeyname.setTooltipText(_lblkeyname.getText());
_lblcompany.setText(_mgr._decryptfield("cn",_destfilepath));
_lblcompany.setTooltipText(_lblcompany.getText());
_lblid.setText(_filename2);
_lblid.setTooltipText(_filename2);
_lblkeytype.setText(_mgr._decryptfield("kt",_destfilepath));
_imcheckbox.setTooltipText("Set Encyption key as default");
// The checkbox only shows the default; it is changed through the star icon handler, never by the
// user directly.
_imcheckbox.setEnabled(Common.False);
if (_id.equals(_filename2)) { 
_imcheckbox.setChecked(Common.True);
 };
_lblkeyname.setTextColor(jfxHelper.Colors.Black);
_lblcompany.setTextColor(jfxHelper.Colors.Black);
_lblid.setTextColor(jfxHelper.Colors.Black);
_lblkeytype.setTextColor(jfxHelper.Colors.Black);
// Column order must match the indexes the handlers read: 0 checkbox, 1 name, 2 company, 3 id, 4
// type.
_tblcs.getItems().Add(new Object[]{_imcheckbox.getObject(),_lblkeyname.getObject(),_lblcompany.getObject(),_lblid.getObject(),_lblkeytype.getObject()});
_counter = _counter+1;
// stop once the licensed number of master keys is listed
if ((_counter==_maxkeycount)) { 
return "";
 };
 };
 }
};
return "";
}
/**
 * Works like _loadmasterkeys but reads from the member key path. It keeps only files whose "kt"
 * field equals _keytype and applies no license limit.
 */
public String  _loadkeysoftype(String _keydir,String _keytype) throws Exception{
String _destfilepath = "";
machineid _mi = null;
String _pc = "";
keymgr _mgr = null;
anywheresoftware.b4a.objects.collections.List _dirfiles = null;
String _id = "";
int _i = 0;
String _filename2 = "";
String _dkeytype = "";
String _showname = "";
LabelWrapper _lblkeyname = null;
LabelWrapper _lblcompany = null;
LabelWrapper _lblid = null;
LabelWrapper _lblkeytype = null;
CheckboxWrapper _imcheckbox = null;
_mi = new machineid();
_mi._initialize(ba,parentForm,main._machineidsource);
_pc = _mi.getMachineId();
_mgr = new keymgr();
_mgr._initialize(ba,parentForm,_pc);
_id = BA.ObjectToString(main._nfconfig._getdefault("DefaultKey",""));
_dirfiles = Common.File.ListFiles(_keydir);
{
final int step19 = 1;
final int limit19 = (int) (_dirfiles.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
_filename2 = BA.ObjectToString(_dirfiles.Get(_i));
if ((_mi.matchesMachineId(_mgr._decryptfield("md",_mgr._buildpath(main._memberkeypath,_filename2))) != Common.False)) { 
_destfilepath = _mgr._buildpath(main._memberkeypath,_filename2);
_dkeytype = _mgr._decryptfield("kt",_destfilepath);
// For SGK keys the "en" field is appended in parentheses, so kn "Team" and en "Sales" display as
// "Team(Sales)".
if (_keytype.equals("SGK")) { 
_showname = _mgr._decryptfield("kn",_destfilepath)+"("+_mgr._decryptfield("en",_destfilepath)+")";
 }else {
_showname = _mgr._decryptfield("kn",_destfilepath);
 };
// only keys of the requested type are listed
if ((_dkeytype.equals(_keytype))) { 
_lblkeyname = new LabelWrapper();
_lblcompany = new LabelWrapper();
_lblid = new LabelWrapper();
_lblkeytype = new LabelWrapper();
_imcheckbox = new CheckboxWrapper();
_imcheckbox.Initialize(ba,"");
_lblkeyname.Initialize(ba,"");
_lblcompany.Initialize(ba,"");
_lblid.Initialize(ba,"");
_lblkeytype.Initialize(ba,"");
_lblkeyname.setText(_showname);
_lblkeyname.setTooltipText(_lblkeyname.getText());
_lblcompany.setText(_mgr._decryptfield("cn",_destfilepath));
_lblcompany.setTooltipText(_lblcompany.getText());
_lblid.setText(_filename2);
_lblid.setTooltipText(_filename2);
_lblkeytype.setText(_dkeytype);
_imcheckbox.setTooltipText("Set Encyption key as default");
_imcheckbox.setEnabled(Common.False);
if (_id.equals(_filename2)) { 
_imcheckbox.setChecked(Common.True);
 };
// SGK rows are drawn grey with the checkbox hidden, and other member keys are drawn blue. This
// colouring separates them visually from the black master rows.
if (_keytype.equals("SGK")) { 
_imcheckbox.setVisible(Common.False);
_lblkeyname.setTextColor(jfxHelper.Colors.LightGray);
_lblcompany.setTextColor(jfxHelper.Colors.LightGray);
_lblid.setTextColor(jfxHelper.Colors.LightGray);
_lblkeytype.setTextColor(jfxHelper.Colors.LightGray);
 }else {
_lblkeyname.setTextColor(jfxHelper.Colors.Blue);
_lblcompany.setTextColor(jfxHelper.Colors.Blue);
_lblid.setTextColor(jfxHelper.Colors.Blue);
_lblkeytype.setTextColor(jfxHelper.Colors.Blue);
 };
_tblcs.getItems().Add(new Object[]{_imcheckbox.getObject(),_lblkeyname.getObject(),_lblcompany.getObject(),_lblid.getObject(),_lblkeytype.getObject()});
 };
 };
 }
};
return "";
}
/**
 * Creates a master key only while the count of existing master keys is below the licensed limit.
 * For example, with a limit of 3, two existing keys allow a new one, while three keys show the
 * error box instead.
 */
public String  _imadd_mouseclicked(NodeWrapper.MouseEventWrapper _mewcs) throws Exception{
machineid _mi = null;
String _pc = "";
licensedtl _ld = null;
keymgr _mgr = null;
String _maxkeycount = "";
_mi = new machineid();
_mi._initialize(ba,parentForm,main._machineidsource);
_pc = _mi.getMachineId();
_ld = new licensedtl();
_ld._initialize(ba,companySelectForm,_pc);
_mgr = new keymgr();
_mgr._initialize(ba,parentForm,_pc);
_maxkeycount = _mgr._decryptfield("lc",_mgr._buildpath(main._licensepath,_ld._getlicensekey(main._licensepath)));
if ((_ld._getkeycount(main._masterkeypath)<Double.parseDouble(_maxkeycount))) { 
_mgr._createmasterkey(callerModule);
// Rebuilds the whole table so that the new key appears.
_refreshtable(Common.True);
 }else {
JFX.Msgbox2(companySelectForm,"No more master keys can be made, you have reached your license limit. In order to create more master keys you will need to purchase a higher license limit or you can manager your existing keys. Please contact your retailer for details.","Master Key","Ok","","",JFX.MSGBOX_ERROR);
 };
return "";
}
/**
 * Makes the selected row the default by ticking its checkbox, unticking every other row and saving
 * its id. Nothing happens when no row is selected.
 */
public String  _imdefault_mouseclicked(NodeWrapper.MouseEventWrapper _mewcs) throws Exception{
int _row = 0;
int _ubnd = 0;
int _i = 0;
Object[] _r = null;
CheckboxWrapper _imcheckbox = null;
LabelWrapper _lblid = null;
_row = _tblcs.getSelectedRow();
if (_tblcs.getSelectedRow()>-1) { 
_ubnd = (int) (_tblcs.getItems().getSize()-1);
{
final int step4 = 1;
final int limit4 = _ubnd;
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_r = (Object[])(_tblcs.getItems().Get(_i));
_imcheckbox = new CheckboxWrapper();
_lblid = new LabelWrapper();
_imcheckbox.Initialize(ba,"");
_lblid.Initialize(ba,"");
_imcheckbox.setObject((CheckBox)(_r[0]));
_lblid.setObject((Label)(_r[3]));
// The config is written once, for the selected row only. The other rows just lose their tick on
// screen.
if ((_i==_row)) { 
_imcheckbox.setChecked(Common.True);
main._nfconfig._put("DefaultKey",_lblid.getText());
main._nfconfig._save();
 }else {
_imcheckbox.setChecked(Common.False);
 };
 }
};
 };
return "";
}
/**
 * Unticks every row and blanks "DefaultKey". The config is saved even when the table is empty.
 */
public String  _imdefaultclear_mouseclicked(NodeWrapper.MouseEventWrapper _mewcs) throws Exception{
int _ubnd = 0;
int _i = 0;
Object[] _r = null;
CheckboxWrapper _imcheckbox = null;
if (_tblcs.getItems().getSize()>0) { 
_ubnd = (int) (_tblcs.getItems().getSize()-1);
{
final int step4 = 1;
final int limit4 = _ubnd;
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_r = (Object[])(_tblcs.getItems().Get(_i));
_imcheckbox = new CheckboxWrapper();
_imcheckbox.Initialize(ba,"");
_imcheckbox.setObject((CheckBox)(_r[0]));
_imcheckbox.setChecked(Common.False);
 }
};
 };
main._nfconfig._put("DefaultKey","");
main._nfconfig._save();
return "";
}
/**
 * Asks for confirmation and then deletes the key file named by the selected row's id.
 */
public String  _imdelete_mouseclicked(NodeWrapper.MouseEventWrapper _mewcs) throws Exception{
Object[] _selrow = null;
LabelWrapper _lblkeyname = null;
LabelWrapper _lblid = null;
String _msg = "";
String _title = "";
int _dr = 0;
String _targetdir = "";
boolean _success = false;
_selrow = _tblcs.getSelectedRowValues();
_lblkeyname = new LabelWrapper();
_lblid = new LabelWrapper();
_lblkeyname.setObject((Label)(_selrow[1]));
_lblid.setObject((Label)(_selrow[3]));
_title = "Key Manager";
_msg = "Removing key "+_lblkeyname.getText()+" ("+_lblid.getText()+") from Key Manger will result in either no more encrypted messages/file to members that have your member key or no more decrypted message/files from as a member. You will need to either generate new master key and generate new member key or import someone\u2019s member key."+"\n"+" "+"\n"+"Do you want To delete key "+_lblkeyname.getText()+" ("+_lblid.getText()+")?";
_dr = JFX.Msgbox2(companySelectForm,_msg,_title,"Yes","No","",JFX.MSGBOX_ERROR);
// -1 is the positive ("Yes") dialog response
if ((_dr==-1)) { 
// master key ids start with "MK", all others are member keys
if ((_lblid.getText().substring(0,2).equals("MK"))) { 
_targetdir = main._masterkeypath;
 }else {
_targetdir = main._memberkeypath;
 };
// The table is reloaded only when the delete reports success, so a failed delete leaves the rows
// unchanged.
_success = Common.File.Delete(_targetdir,_lblid.getText());
if ((_success)) { 
_refreshtable(Common.True);
};
 };
return "";
}
/**
 * Must be called before _showdialog. It stores the key directories and the parent form, then
 * builds a fixed-size utility window of 472×237 that is owned by the parent and loads the
 * "frmCompanySelect" layout.
 */
public String  _initialize(BA _ba,String _masterkeydir,String _memberkeydir,Form _parentfrm) throws Exception{
innerInitialize(_ba);
parentForm = _parentfrm;
masterKeyDir = _masterkeydir;
memberKeyDir = _memberkeydir;
companySelectForm.Initialize(ba,"frmCompanySelect",472,237);
companySelectForm.setBackColor(jfxHelper.Colors.Gray);
companySelectForm.SetFormStyle("UTILITY");
companySelectForm.setResizable(Common.False);
companySelectForm.setTitle("Key Manager");
companySelectForm.getRootPane().LoadLayout(ba,"frmCompanySelect");
companySelectForm.SetOwner(parentForm);
return "";
}
/**
 * With false this does nothing. With true it clears the table and reloads the same sources as
 * _showdialog, honouring main._intackservice and selectOnly.
 */
public String  _refreshtable(boolean _reload) throws Exception{
if ((_reload)) { 
_tblcs.getItems().Clear();
if ((main._intackservice)) { 
_loadmasterkeys(masterKeyDir);
 };
if ((selectOnly==Common.False)) { 
_loadkeysoftype(memberKeyDir,"MMK");
_loadkeysoftype(memberKeyDir,"SGK");
 };
// Clearing the table drops the selection, so OK and delete are disabled until a row is chosen
// again.
_btcsok.setEnabled(Common.False);
_imdelete.setEnabled(Common.False);
};
return "";
}
/**
 * Resets the icons, columns and tooltips, loads the rows for the chosen mode and then blocks in
 * ShowAndWait until a handler closes the form.
 */
public String  _showdialog(Object _modulename,boolean _selectonly) throws Exception{
ImageViewWrapper.ImageWrapper _imw = null;
selectOnly = _selectonly;
callerModule = _modulename;
_btcsok.setEnabled(Common.False);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"circle_red.png");
_imdelete.SetImage(_imw.getObject());
_imdelete.setEnabled(Common.False);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"star_off_48.png");
_imdefault.SetImage(_imw.getObject());
_imdefault.setEnabled(Common.False);
// Column widths are set per index and follow the same five-column row layout as the loaders.
_tblcs.SetColumns(Common.ArrayToList(new String[]{"..","Key Name","Company","ID","Key Type"}));
_tblcs.SetColumnWidth(0,30);
_tblcs.SetColumnWidth(1,150);
_tblcs.SetColumnWidth(2,150);
_tblcs.SetColumnWidth(3,150);
_tblcs.SetColumnWidth(4,75);
_tblcs.getItems().Clear();
_installtooltip(_imadd,"add new key");
_installtooltip(_imdelete,"remove selected key");
_installtooltip(_imdefault,"mark key as favorite or default");
_installtooltip(_imdefaultclear,"clear favorite or default key");
// Must precede the loaders, because they read "DefaultKey" from this config.
main._nfconfig._initialize(ba,main._configname,main._configkey);
// Master keys and an enabled add icon appear only when main._intackservice is set. Otherwise the
// title gets a suffix and adding is disabled.
if ((main._intackservice)) { 
_loadmasterkeys(masterKeyDir);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"add_48.png");
_imadd.SetImage(_imw.getObject());
_imadd.setEnabled(Common.True);
 }else {
companySelectForm.setTitle("Key Manager - "+main._titlesuffix);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"circle_green.png");
_imadd.SetImage(_imw.getObject());
_imadd.setEnabled(Common.False);
 };
if ((selectOnly==Common.False)) { 
_loadkeysoftype(memberKeyDir,"MMK");
_loadkeysoftype(memberKeyDir,"SGK");
 };
companySelectForm.ShowAndWait();
return "";
}
/**
 * Runs on every change of table selection. A row of -1 means nothing is selected, and the controls
 * are then left as they were.
 */
public String  _tblcs_selectedrowchanged(int _row,Object[] _data) throws Exception{
LabelWrapper _lblkeytype = null;
ImageViewWrapper.ImageWrapper _imw = null;
if ((_row>-1)) { 
_lblkeytype = new LabelWrapper();
_lblkeytype.setObject((Label)(_data[4]));
// "SGK" keys cannot be selected, deleted or made default
if ((_lblkeytype.getText().equals("SGK"))) { 
_btcsok.setEnabled(Common.False);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"circle_red.png");
_imdelete.SetImage(_imw.getObject());
_imdelete.setEnabled(Common.False);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"star_off_48.png");
_imdefault.SetImage(_imw.getObject());
_imdefault.setEnabled(Common.False);
 }else {
_btcsok.setEnabled(Common.True);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"cancel_48.png");
_imdelete.SetImage(_imw.getObject());
_imdelete.setEnabled(Common.True);
_imw = jfxHelper.LoadImage(Common.File.getDirAssets(),"star_48.png");
_imdefault.SetImage(_imw.getObject());
_imdefault.setEnabled(Common.True);
 };
 };
return "";
}
/**
 * Attaches the tooltip through JavaFX's static Tooltip.install, because an ImageView is not a
 * Control and has no tooltip property of its own.
 */
public String  _installtooltip(ImageViewWrapper _btn,String _text) throws Exception{
JavaObject _jo = null;
JavaObject _tt = null;
_jo = new JavaObject();
_tt = _jo.InitializeNewInstance("javafx.scene.control.Tooltip",new Object[]{_text});
_jo.RunMethod("install",new Object[]{_btn.getObject(),_tt.getObject()});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
