/*
 * Checks the two encrypted file formats directly, without any window: a key file's field list read
 * through keymgr._decryptfield, and a settings file written and reloaded by clsconfig.
 */
package PriraVio.SecureShare;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4x.object.B4XEncryption;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The encrypted files that the jobs read: key files and the settings. */
class keyfilesTest {
    @TempDir
    Path home;

    @Test
    void aFieldIsReadOnlyWithTheFilesKeyAndUnderItsOwnName() throws Exception {
        Path file = home.resolve("MM1");
        Files.write(file, new B4XEncryption().Encrypt("kt=MMK,kn=Alpha,".getBytes(StandardCharsets.UTF_8), "this-machine"));
        keymgr mgr = new keymgr();
        mgr._initialize(main.ba, null, "this-machine");
        assertEquals("Alpha", mgr._decryptfield("kn", file.toString()));
        // "n" matches nothing because a pair has to start with the field plus "=", and "kn=Alpha"
        // starts with "k".
        assertEquals("", mgr._decryptfield("n", file.toString()));
        mgr._initialize(main.ba, null, "another-machine");
        // With the wrong key, Decrypt throws and _decryptfield catches it and returns "".
        assertEquals("", mgr._decryptfield("kn", file.toString()));
    }

    @Test
    void settingsSurviveSaveAndReloadButNotAnotherKey() throws Exception {
        // This moves the data folder into the temporary home, so test.cfg is written under
        // home/Security.
        System.setProperty("user.home", home.toString());
        clsconfig config = new clsconfig();
        config._initialize(main.ba, "test.cfg", "right");
        config._put("DefaultKey", "MM1");
        config._save();
        clsconfig reloaded = new clsconfig();
        reloaded._initialize(main.ba, "test.cfg", "right");
        assertTrue(reloaded._containskey("DefaultKey"));
        assertEquals("MM1", reloaded._getdefault("DefaultKey", ""));
        // Unlike _decryptfield, clsconfig._initialize lets the decryption failure propagate.
        assertThrows(Exception.class, () -> new clsconfig()._initialize(main.ba, "test.cfg", "wrong"));
    }
}
