package PriraVio.SecureShare;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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
        assertFalse(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("md="));
        keymgr mgr = new keymgr();
        mgr._initialize(main.ba, null, main._machineidsource);
        assertEquals(mgr._decryptfield("md", file.toString()), id);
        assertNotEquals("NOID", id);

        machineid next = start();
        assertEquals(id, next.getMachineId());
        assertTrue(next.matchesMachineId(id));
        assertFalse(next.matchesMachineId("another-machine"));
    }

    @Test
    @EnabledOnOs(OS.LINUX)
    void theUidOnLinuxWithoutLRootEnIsTheIdWithoutHyphens() throws Exception {
        machineid mi = start();
        assertEquals(mi.getMachineId().replace("-", ""), mi.getUid());
    }
}
