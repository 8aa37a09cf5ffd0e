/*
 * Covers how this machine's id is made, stored and read again. Each test sets user.home to a fresh
 * temporary folder, so every machineid starts with no id file. The stored file is read back
 * through keymgr with main._machineidsource as the key.
 */
package PriraVio.SecureShare;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4x.object.B4XEncryption;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;

/** This machine's id, each test on a first start in an empty home. */
class machineidTest {
    @TempDir
    Path home;

    @BeforeEach
    void emptyHome() {
        System.setProperty("user.home", home.toString());
    }

    static machineid start() throws Exception {
        machineid mi = new machineid();
        mi._initialize(main.ba, null, main._machineidsource);
        return mi;
    }

    @Test
    void aFirstStartWritesTheEncryptedIdThatLaterStartsRead() throws Exception {
        String id = start().getMachineId();
        Path file = home.resolve(main.appDirectory).resolve("mchnid.ini");
        // ISO_8859_1 maps every byte to one character, so any content decodes, and finding no
        // "md=" shows the file is not plain text.
        assertFalse(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("md="));
        keymgr mgr = new keymgr();
        mgr._initialize(main.ba, null, main._machineidsource);
        // The file decrypts with main._machineidsource as the key and holds the id under md.
        assertEquals(mgr._decryptfield("md", file.toString()), id);
        assertNotEquals("NOID", id);

        machineid next = start();
        // A second instance in the same home reads the file written by the first one, so it gets
        // the same id.
        assertEquals(id, next.getMachineId());
        assertTrue(next.matchesMachineId(id));
        assertFalse(next.matchesMachineId("another-machine"));
    }

    @Test
    @EnabledOnOs(OS.LINUX)
    void theUidOnLinuxWithoutRootIsTheIdWithoutHyphens() throws Exception {
        machineid mi = start();
        String id = mi.getMachineId().replace("-", "");
        assertEquals(id, mi.getUid());
        // main._nfconfig is shared static state. _put only changes it in memory, without _save,
        // and the finally block reloads it from disk, which also clears the change.
        main._nfconfig._put("LRootEn", "false");
        try {
            // a rooted machine's serial lookup can wait on a message box, so the wait is bounded
            assertEquals(id, assertTimeoutPreemptively(Duration.ofSeconds(30), mi::getUid));
        } finally {
            main._nfconfig._initialize(main.ba, main._configname, main._configkey);
        }
    }

    @Test
    @EnabledOnOs(OS.LINUX)
    void anIdFileIsReadFromTheFolderAndNameItIsGiven() throws Exception {
        machineid mi = start();
        // The file is encrypted with getUid(), and the test expects loadMachineIdFile to accept
        // it.
        Files.write(home.resolve("other.ini"),
                new B4XEncryption().Encrypt("kt=MID,md=other-id,".getBytes(StandardCharsets.UTF_8), mi.getUid()));
        assertTrue(mi.loadMachineIdFile(home.toString(), "other.ini"));
        // Loading a file replaces the id the instance held before.
        assertEquals("other-id", mi.getMachineId());
    }
}
