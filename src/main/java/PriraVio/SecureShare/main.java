package PriraVio.SecureShare;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

/**
 * The start: makes the data folders, loads the settings and this machine's id, looks for this
 * machine's licence and opens the Key Manager. Closing the Key Manager ends the program.
 */
public class main extends Application {
public static BA ba = new FxBA("PriraVio.SecureShare","PriraVio.SecureShare.main",null);
public static String appDirectory = "Security";
public static String _machineidsource = "PriraVio.SecureShare.mid";
public static String _configname = "settings.cfg";
public static String _configkey = "PriraVio.SecureShare.cfg";
public static String _masterkeypath = "";
public static String _memberkeypath = "";
public static String _licensepath = "";
public static clsconfig _nfconfig = new clsconfig();
public static boolean _intackservice = false;
/**
 * The Key Manager shows this in its title while no licence is found.
 */
public static String _titlesuffix = "Unlicensed";
public static void main(String[] args) {
launch(args);
}
@Override
public void start(Stage _stage) throws Exception {
Form _mainform = new Form();
_mainform.setObject(_stage);
_appstart(_mainform);
// _appstart returns only after the Key Manager closes, so the program ends here.
Platform.exit();
}
public static String  _appstart(Form _mainform) throws Exception{
machineid _mi = null;
licensedtl _ld = null;
clscompanyselect _cs = null;
// The folders are made first, so the licence and key listings always find an existing folder.
_masterkeypath = sharedmod.appDataPath(appDirectory+sharedmod.pathSeparator()+"masterkeys");
_memberkeypath = sharedmod.appDataPath(appDirectory+sharedmod.pathSeparator()+"memberkeys");
_licensepath = sharedmod.appDataPath(appDirectory+sharedmod.pathSeparator()+"license");
// A settings file written with another key throws here and stops the start.
_nfconfig._initialize(ba,_configname,_configkey);
_mi = new machineid();
_mi._initialize(ba,_mainform,_machineidsource);
_ld = new licensedtl();
_ld._initialize(ba,_mainform,_mi.getMachineId());
// master keys are listed and made only with this machine's licence
_intackservice = !_ld._getlicensekey(_licensepath).equals("");
_cs = new clscompanyselect();
_cs._initialize(ba,_masterkeypath,_memberkeypath,_mainform);
// With main.class as the caller, the Key Manager's OK reaches the static _asigncompanyselect.
_cs._showdialog(main.class,Common.False);
return "";
}
/**
 * Called by the Key Manager's OK with the chosen key.
 */
public static String  _asigncompanyselect(String _keyname,String _company,String _id) throws Exception{
// The tests look for this exact text on standard output.
Common.LogImpl("0","Key chosen: "+_keyname+" ("+_company+"), id "+_id,0);
return "";
}
}
