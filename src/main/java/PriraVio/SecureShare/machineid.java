/*
 * Keeps a per-machine identifier in an encrypted ini file under the application data directory,
 * and derives a hardware-based uid from operating-system tools. _initialize stores the form and
 * encryption key, then tries loadMachineId; if that fails, it writes a new file holding a random
 * UUID and loads it again. Loading decrypts the "md" field through keymgr, and isValid records
 * whether an id was obtained. getUid runs OS-specific static helpers through JavaObject; these
 * share one cached serial in sn, and on Linux-like systems the uid also folds in the stored
 * machine id. _initialize must run first, because it sets ba, key and filePath, and
 * writeMachineIdFile relies on filePath already being set.
 */
package PriraVio.SecureShare;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4x.object.B4XEncryption;

import b4j.example.dateutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Scanner;

import javax.swing.JOptionPane;

public class machineid extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance; it is filled from the first instance's FxBA and then handed to
     * each later instance's BA.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the FxBA only once per instance, then runs class_globals to reset the fields. In
     * shell mode it calls the method directly through reflection; otherwise it raises the
     * class_globals event.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("PriraVio.SecureShare", "PriraVio.SecureShare.machineid", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", machineid.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public JFX javaFx = null;
    public String filePath = "";
    public String fileName = "";
    public boolean isValid = false;
    public String machineId = "";
    public String separator = "";
    public Form form = null;
    /**
     * Password used to encrypt and decrypt the machine id file at filePath/fileName.
     */
    public String key = "";
    public dateutils dateUtils = null;
    public main mainModule = null;
    public sharedmod sharedModule = null;
    public clslargefileencr largeFileEncryptor = null;

    /**
     * Returns true only when an id was loaded successfully and it equals midStr exactly, so a
     * matching string still yields false while isValid is false.
     */
    public boolean matchesMachineId(String midStr) throws Exception {
        boolean result = false;
        if (isValid && machineId.equals(midStr)) {
            result = true;
        }
        return result;
    }

    /**
     * Reads the "md" field from an arbitrary file, using this machine's getUid as the decryption
     * key instead of this.key. It overwrites machineId but leaves isValid as it is.
     */
    public boolean loadMachineIdFile(String locationfilepathstr, String namefilestr) throws Exception {
        boolean result = false;

        if (File.Exists(locationfilepathstr, namefilestr)) {
            try {
                // The key manager is keyed with this machine's hardware id
                keymgr iniKeyMgr = new keymgr();
                // getUid is evaluated before machineId is replaced on the next line, so on
                // Linux-like systems the key still includes the previously loaded id.
                iniKeyMgr._initialize(ba, this.form, getUid());

                this.machineId = iniKeyMgr._decryptfield("md", iniKeyMgr._buildpath(locationfilepathstr, namefilestr));

                if (!this.machineId.equals("")) {
                    result = true;
                }

            } catch (Exception lastException1) {
                ba.setLastException(lastException1);

                result = false;
                this.machineId = BA.ObjectToString(Common.Null);

                sharedmod.logError("machineID.CheckMachineIDFile", Common.LastException(ba).getMessage());
            }
        }

        return result;
    }

    /**
     * Resets the instance defaults; the comma separator is what writeMachineIdFile uses between
     * its key=value pairs.
     */
    public String _class_globals() throws Exception {
        this.javaFx = new JFX();
        this.filePath = "";
        this.fileName = "mchnid.ini";
        this.isValid = false;
        this.machineId = "";
        this.separator = ",";
        this.form = new Form();
        this.key = "";
        return "";
    }

    /**
     * Returns the fixed text "NOID" rather than a possibly stale machineId whenever loading has
     * not succeeded.
     */
    public String getMachineId() throws Exception {
        String machIDGet = "NOID";
        if (this.isValid) {
            machIDGet = this.machineId;
        }
        return machIDGet;
    }

    public String generateUuid() throws Exception {
        java.util.UUID uuid = java.util.UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Picks the lookup by the lower-cased os.name: "win" comes first, then "mac", and anything
     * else counts as Linux or Unix. In every branch, a failure shows a message box, logs the error
     * and returns the initial null-derived value.
     */
    public String getUid() throws Exception {
        String uid = BA.ObjectToString(Common.Null);

        String osName = Common.GetSystemProperty("os.name", "").toLowerCase();

        if (osName.contains("win")) {
            try {
                JavaObject jo1 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
                // Wraps this object so that the static getWinSN is invoked by name through
                // reflection; the Mac and Linux branches do the same.
                uid = BA.ObjectToString(jo1.RunMethod("getWinSN", (Object[]) Common.Null));
            } catch (Exception lastException2) {
                ba.setLastException(lastException2);
                JFX.Msgbox((Form) Common.Null, BA.ObjectToString(Common.LastException(ba)),
                        "Error in retrieving uid, check error log for details.");
                sharedmod.logError("machineID.GetUID", "Error in retrieving UID: windows");
            }
        } else if (osName.contains("mac")) {
            try {
                JavaObject jo2 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
                uid = BA.ObjectToString(jo2.RunMethod("getMacSN", (Object[]) Common.Null));
            } catch (Exception lastException3) {
                ba.setLastException(lastException3);
                JFX.Msgbox((Form) Common.Null, BA.ObjectToString(Common.LastException(ba)),
                        "Error in retrieving uid, check error log for details.");
                sharedmod.logError("machineID.GetUID", "Error in retrieving UID: mac");
            }
        } else {
            boolean isRooted = false;
            try {
                // Whether LRootEn is set to the exact text "true" in the app configuration decides
                // whether the hardware serial is read; otherwise only the stored id is used.
                if (main._nfconfig._containskey("LRootEn")) {
                    if (main._nfconfig._getdefault("LRootEn", "false").equals("true")) {
                        isRooted = true;
                    }
                }

                if (isRooted) {
                    JavaObject jo3 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);

                    // For example, the serial ABC123 plus the machine id
                    // 123e4567-e89b-12d3-a456-426614174000 gives
                    // ABC123123e4567e89b12d3a456426614174000. If isValid is false, "NOID" is
                    // appended instead.
                    uid = BA.ObjectToString(jo3.RunMethod("getLinuxSN", (Object[]) Common.Null))
                            + getMachineId().replace("-", "");
                } else {
                    uid = getMachineId().replace("-", "");
                }
            } catch (Exception lastException4) {
                ba.setLastException(lastException4);
                JFX.Msgbox((Form) Common.Null, BA.ObjectToString(Common.LastException(ba)),
                        "Error in retrieving uid, check error log for details.");
                sharedmod.logError("machineID.GetUID", "Error in retrieving UID: linux/unix, Root En: " + isRooted);
            }
        }

        return uid;
    }

    /**
     * An error box appears only when writing reports success but the reload still fails; a failed
     * write leaves isValid false without any message.
     */
    public String _initialize(BA ba, Form form, String key) throws Exception {
        innerInitialize(ba);
        this.form = form;
        this.key = key;
        this.isValid = loadMachineId();
        if (!isValid) {
            if (writeMachineIdFile()) {
                isValid = loadMachineId();
                if (!isValid) {
                    JFX.Msgbox2(this.form, "Error in writing MID file", "File Error", "Close", "", "", JFX.MSGBOX_ERROR);
                }
            }
        }
        return "";
    }

    public boolean loadMachineId() throws Exception {
        boolean result = false;

        // filePath is recomputed on every load, and writeMachineIdFile later reuses it.
        this.filePath = sharedmod.appDataPath(main.appDirectory) + sharedmod.pathSeparator();

        // A missing file is not an error: the method returns false, and machineId keeps its
        // previous value.
        if (File.Exists(this.filePath, this.fileName)) {
            try {
                keymgr iniKeyMgr = new keymgr();
                iniKeyMgr._initialize(ba, this.form, this.key);

                this.machineId = iniKeyMgr._decryptfield("md", iniKeyMgr._buildpath(this.filePath, this.fileName));

                if (!this.machineId.equals("")) {
                    result = true;
                }

            } catch (Exception lastException1) {
                ba.setLastException(lastException1);

                result = false;
                this.machineId = BA.ObjectToString(Common.Null);

                sharedmod.logError("MachineID.LoadMachineID", Common.LastException(ba).getMessage());
            }
        }
        return result;
    }

    /**
     * Builds either a "Result:" block from stdout or an "Error:" block from stderr, then logs it.
     * A successful run with empty stdout logs an empty string, and the return value is always
     * empty.
     */
    public String _shl_processcompleted(boolean success, int exitCode, String stdout, String stderr) throws Exception {
        String result = "";

        if (success && exitCode == 0) {
            if (stdout.length() > 0) {
                result = result + "\n" + "Result:" + "\n";
                result = result + stdout;
            }
        } else {
            result = "Error: " + "\n";
            result = result + stderr;
        }
        Common.LogImpl("819005447", result, 0);
        return "";
    }

    public boolean writeMachineIdFile() throws Exception {
        boolean result = false;

        // Sets the format that DateTime.Date uses, so dt becomes fourteen digits of year, month,
        // day, hour, minute and second.
        DateTime.setDateFormat("yyyyMMddHHmmss");
        String strDt = DateTime.Date(DateTime.getNow());
        String strMd = generateUuid();
        String strKt = "MID";

        // The plaintext has the form kt=MID,dt=<14 digits>,md=<uuid>, and each pair is followed by
        // the separator, including the last one.
        String strToEncrypt = "kt=" + strKt
                + separator + "dt=" + strDt
                + separator + "md=" + strMd
                + separator;

        try {
            byte[] encryptedBytes = new B4XEncryption().Encrypt(strToEncrypt.getBytes("UTF-8"), key);

            // Passing false as the last argument means any existing file is replaced rather than
            // appended to.
            File.OutputStreamWrapper os = File.OpenOutput(filePath, fileName, false);
            try {
                os.WriteBytes(encryptedBytes, 0, encryptedBytes.length);
            } finally {
                os.Close();
            }

        } catch (Exception lastException) {
            ba.setLastException(lastException);
            result = false;
            sharedmod.logError("machineID.WriteMachineID", Common.LastException(ba).getMessage());
        }

        // The result depends only on whether the file exists afterwards, so an existing file
        // counts as success even if the encryption or write step threw.
        if (File.Exists(filePath, fileName)) {
            result = true;
        }

        return result;
    }

    @Override
    public Object callSub(String s, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Hardware serial number lookup; the result is cached in sn.
     */
    private static String sn = null;

    /**
     * Because sn is shared, a serial that was already cached by any of the three lookups is
     * returned without running wmic.
     */
    public static final String getWinSN() {
        if (sn != null) return sn;

        Process process = null;
        Runtime runtime = Runtime.getRuntime();
        try {
            process = runtime.exec(new String[]{"wmic", "bios", "get", "serialnumber"});
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        OutputStream os = process.getOutputStream();
        InputStream in = process.getInputStream();
        try {
            // Closing the child's stdin lets the command finish without waiting for input; the Mac
            // and Linux helpers do the same.
            os.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        Scanner sc = new Scanner(in);
        try {
            // Scans whitespace-separated tokens and takes the token after the "SerialNumber"
            // header. If the header is the last token, sc.next() throws NoSuchElementException.
            while (sc.hasNext()) {
                String next = sc.next();
                if ("SerialNumber".equals(next)) {
                    sn = sc.next().trim();
                    break;
                }
            }
        } finally {

            try {
                in.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        if (sn == null) throw new RuntimeException("Cannot find computer SN");

        return sn;
    }

    /**
     * Runs system_profiler and takes the first line that mentions "Serial Number".
     */
    public static final String getMacSN() {
        if (sn != null) return sn;

        Process process = null;
        Runtime runtime = Runtime.getRuntime();
        try {
            process = runtime.exec(new String[]{"/usr/sbin/system_profiler", "SPHardwareDataType"});
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        OutputStream os = process.getOutputStream();
        InputStream in = process.getInputStream();
        try {
            os.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        String s;

        try {
            while ((s = bufferedReader.readLine()) != null) {
                if (s.contains("Serial Number")) {
                    // Keeps the text between the first and second colon, so the line "Serial
                    // Number (system): ABC123" yields "ABC123".
                    sn = s.split(":")[1].trim();
                    break;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {

            try {
                in.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        if (sn == null) throw new RuntimeException("Cannot find computer SN");

        return sn;
    }

    /**
     * dmidecode is tried first, and lshal only when dmidecode produced no matching line. A failure
     * to start dmidecode throws out of readDmidecode, so lshal is never tried in that case.
     */
    public static final String getLinuxSN() {
        if (sn == null) readDmidecode();
        if (sn == null) readLshal();

        if (sn == null) throw new RuntimeException("Cannot find computer SN");

        return sn;
    }

    /**
     * Splits the command on single spaces, so no argument can contain a space. The caller owns the
     * returned reader and must close it.
     */
    private static BufferedReader read(String command) {
        final Process process;
        Runtime runtime = Runtime.getRuntime();
        try {
            process = runtime.exec(command.split(" "));
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e);
            throw new RuntimeException(e);
        }

        OutputStream os = process.getOutputStream();
        InputStream in = process.getInputStream();
        try {
            os.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return new BufferedReader(new InputStreamReader(in));
    }

    private static void readDmidecode() {
        BufferedReader bufferedReader = null;
        String line;
        String key = "Serial Number:";
        try {
            bufferedReader = read("dmidecode -t system");
            while ((line = bufferedReader.readLine()) != null) {
                if (line.indexOf(key) == -1) continue;
                // The text after the first "Serial Number:" becomes the serial, for example
                // "\tSerial Number: ABC123" gives "ABC123".
                sn = line.split(key)[1].trim();
                break;
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e);
            throw new RuntimeException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static void readLshal() {
        BufferedReader bufferedReader = null;
        String line;
        String key = "system.hardware.serial =";
        try {
            bufferedReader = read("lshal");
            while (true) {
                if ((line = bufferedReader.readLine()) == null) break;
                if (line.indexOf(key) == -1) continue;

                // Shows the matching raw line in a dialog before parsing it.
                JOptionPane.showMessageDialog(null, line);

                // Removes the literal "(string)" and every single quote, so " 'ABC123'  (string)"
                // becomes "ABC123".
                sn = line.split(key)[1].replaceAll("\\(string\\)|(\\')", "").trim();
                break;
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e);
            throw new RuntimeException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(null, e);
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
