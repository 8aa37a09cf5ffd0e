/*
 * Drives the Key Manager end to end as main opens it. startFx points user.home at a temporary
 * folder, starts JavaFX, reads this machine's id and writes one master key. Before each test, open
 * rewrites four member keys and a saved default of MM1, then runs main._appstart on the FX thread
 * and polls until a stage titled "Key Manager" appears. The latch counts down once _appstart
 * returns, which cancel and the OK test treat as the dialog having closed. Helpers run each view
 * lookup on the FX thread through fx, poll with waitFor and find views by their fx:id.
 */
package PriraVio.SecureShare;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4x.object.B4XEncryption;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Key Manager as main opens it, with member keys made for this machine and no licence. */
class clscompanyselectTest {
    @TempDir
    static Path home;
    static String machineId;
    static Path memberKeys;
    CountDownLatch closed;
    Stage stage;

    @BeforeAll
    static void startFx() throws Exception {
        // This has to come before the machine id and any clsconfig are created, since
        // sharedmod.appDataPath builds every data folder from user.home.
        System.setProperty("user.home", home.toString());
        Platform.startup(() -> { });
        // Without this, closing the Key Manager at the end of a test would be the last window
        // closing and would end the toolkit, and the next test's runLater would never run.
        Platform.setImplicitExit(false);
        machineid mi = new machineid();
        mi._initialize(main.ba, null, main._machineidsource);
        machineId = mi.getMachineId();
        memberKeys = Files.createDirectories(home.resolve(main.appDirectory).resolve("memberkeys"));
        Path masterKeys = Files.createDirectories(home.resolve(main.appDirectory).resolve("masterkeys"));
        // Key files are encrypted with the machine id as password, the same key licensedtl gives
        // its keymgr. MK1 is expected to stay hidden because the license folder holds no file.
        key(masterKeys.resolve("MK1"), "kt=MK,kn=Master,cn=Acme,md=" + machineId + ",", machineId);
    }

    @BeforeEach
    void open() throws Exception {
        // These are rewritten each time because deleteAsksFirst removes MM2. XX1 decrypts with
        // this machine's id, but its md names another machine, and listsThisMachinesMmkAndSgkKeys
        // expects it to be left out.
        key(memberKeys.resolve("MM1"), "kt=MMK,kn=Alpha,cn=Acme,md=" + machineId + ",", machineId);
        key(memberKeys.resolve("MM2"), "kt=MMK,kn=Beta,cn=Bolt,md=" + machineId + ",", machineId);
        key(memberKeys.resolve("SG1"), "kt=SGK,kn=Team,cn=Acme,en=Alice,md=" + machineId + ",", machineId);
        key(memberKeys.resolve("XX1"), "kt=MMK,kn=Other,cn=Else,md=another-machine,", machineId);
        clsconfig config = new clsconfig();
        config._initialize(main.ba, main._configname, main._configkey);
        // The default is reset each time because setAndClearTheDefaultKey changes it. MM1 is then
        // the one row expected to be checked.
        config._put("DefaultKey", "MM1");
        config._save();
        closed = new CountDownLatch(1);
        // runLater returns at once, so the test thread can go on while the dialog waits. JavaFX's
        // showAndWait runs a nested event loop, so later fx calls still run on the FX thread.
        Platform.runLater(() -> {
            try {
                main._appstart(new Form());
            } catch (Exception e) {
                // If _appstart throws, countDown is skipped and the await in cancel fails after 10
                // seconds.
                throw new RuntimeException(e);
            }
            closed.countDown();
        });
        // String.valueOf turns a null title into "null", so untitled windows are skipped instead
        // of throwing.
        stage = waitFor(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && String.valueOf(((Stage) w).getTitle()).startsWith("Key Manager")).findFirst().orElse(null));
    }

    @AfterEach
    void cancel() throws Exception {
        // The dialog may already be closed, for example by OK in
        // okHandsKeyNameCompanyAndIdToTheCaller.
        if (closed.getCount() > 0) click("btcsCancel");
        assertTrue(closed.await(10, SECONDS), "Cancel closes the Key Manager");
    }

    @Test
    void listsThisMachinesMmkAndSgkKeys() throws Exception {
        // The list is sorted because the table's row order is not part of what is checked.
        assertEquals(List.of("MM1", "MM2", "SG1"), fx(() -> ids(r -> true)).stream().sorted().collect(Collectors.toList()));
        // Each row holds a CheckBox at index 0 that marks the default, a name Label at 1 and an id
        // Label at 3 holding the key file's name.
        Object[] mm1 = row("MM1"), sg1 = row("SG1");
        assertEquals(List.of("MM1"), fx(this::checkedIds));
        assertEquals(Color.BLUE, ((Label) mm1[1]).getTextFill());
        // An SGK row shows kn followed by en in brackets, so kn=Team and en=Alice give
        // "Team(Alice)".
        assertEquals("Team(Alice)", ((Label) sg1[1]).getText());
        assertEquals(Color.LIGHTGRAY, ((Label) sg1[1]).getTextFill());
    }

    @Test
    void anSgkRowCannotBeChosenDeletedOrMadeDefault() throws Exception {
        select("MM1");
        // The order is OK, Delete, Default, as built by disabled().
        assertEquals(List.of(false, false, false), fx(this::disabled));
        select("SG1");
        assertEquals(List.of(true, true, true), fx(this::disabled));
    }

    @Test
    void okHandsKeyNameCompanyAndIdToTheCaller() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Common.LogImpl in the stub prints to System.out, so the line logged by
        // main._asigncompanyselect lands in this buffer. MM2's kn=Beta and cn=Bolt give "Beta
        // (Bolt), id MM2".
        System.setOut(new PrintStream(log, true));
        try {
            select("MM2");
            click("btcsOK");
            assertTrue(closed.await(10, SECONDS));
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("Key chosen: Beta (Bolt), id MM2"), log.toString());
    }

    @Test
    void deleteAsksFirst() throws Exception {
        select("MM2");
        click("imDelete");
        answer("No");
        assertTrue(fx(() -> ids(r -> true)).contains("MM2"));
        assertTrue(Files.exists(memberKeys.resolve("MM2")));
        click("imDelete");
        answer("Yes");
        // The lambda returns null while MM2 is still listed, so waitFor keeps polling until the
        // row is gone.
        waitFor(() -> ids(r -> true).contains("MM2") ? null : true);
        assertFalse(Files.exists(memberKeys.resolve("MM2")));
    }

    @Test
    void setAndClearTheDefaultKey() throws Exception {
        select("MM2");
        click("imDefault");
        // storedDefault reloads the file from disk, so this checks what the dialog saved and not
        // only what it holds in memory.
        assertEquals("MM2", fx(clscompanyselectTest::storedDefault));
        assertEquals(List.of("MM2"), fx(this::checkedIds));
        click("imDefaultClear");
        // storedDefault passes null as the fallback, so "" means the key is still stored with an
        // empty value and was not removed.
        assertEquals("", fx(clscompanyselectTest::storedDefault));
        assertEquals(List.of(), fx(this::checkedIds));
    }

    @Test
    void withoutALicenceNoMasterKeyIsListedOrAdded() throws Exception {
        // The license folder is empty, so _getlicensekey returns "" and _intackservice stays
        // false.
        assertEquals("Key Manager - Unlicensed", fx(stage::getTitle));
        assertTrue(fx(() -> node("imAdd").isDisabled()));
        assertFalse(fx(() -> ids(r -> true)).contains("MK1"));
    }

    static void key(Path file, String fields, String password) throws Exception {
        Files.write(file, new B4XEncryption().Encrypt(fields.getBytes(StandardCharsets.UTF_8), password));
    }

    static String storedDefault() throws Exception {
        clsconfig config = new clsconfig();
        config._initialize(main.ba, main._configname, main._configkey);
        // A missing key gives null here, which keeps it apart from a cleared "".
        return config._getdefault("DefaultKey", null);
    }

    static <T> T fx(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        // The timeout makes a blocked FX thread fail the test instead of hanging it.
        return future.get(10, SECONDS);
    }

    static <T> T waitFor(Callable<T> found) throws Exception {
        // Sleep runs in the update clause after each failed try, so the wait lasts about 100 tries
        // of 100 ms, roughly 10 seconds plus the time fx takes.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            T value = fx(found);
            if (value != null) return value;
        }
        throw new AssertionError("timed out");
    }

    Node node(String id) {
        return stage.getScene().lookup("#" + id);
    }

    @SuppressWarnings("unchecked")
    List<Object[]> rows() {
        return new ArrayList<>(((TableView<Object[]>) node("tblCS")).getItems());
    }

    List<String> ids(java.util.function.Predicate<Object[]> which) {
        return rows().stream().filter(which).map(r -> ((Label) r[3]).getText()).collect(Collectors.toList());
    }

    List<String> checkedIds() {
        return ids(r -> ((CheckBox) r[0]).isSelected());
    }

    Object[] row(String id) throws Exception {
        // orElseThrow fails the test with NoSuchElementException when no row has that id.
        return fx(() -> rows().stream().filter(r -> ((Label) r[3]).getText().equals(id)).findFirst().orElseThrow());
    }

    List<Boolean> disabled() {
        return List.of(node("btcsOK").isDisabled(), node("imDelete").isDisabled(), node("imDefault").isDisabled());
    }

    @SuppressWarnings("unchecked")
    void select(String id) throws Exception {
        Object[] row = row(id);
        fx(() -> {
            ((TableView<Object[]>) node("tblCS")).getSelectionModel().select(row);
            return null;
        });
    }

    /** Clicks without waiting, since a click may open a modal message box. */
    void click(String id) {
        Platform.runLater(() -> node(id).fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY,
                1, false, false, false, false, true, false, false, true, false, false, null)));
    }

    void answer(String button) throws Exception {
        // This takes the first window whose scene has a .dialog-pane, so it relies on only one
        // message box being open.
        DialogPane box = waitFor(() -> (DialogPane) Window.getWindows().stream()
                .map(w -> w.getScene().lookup(".dialog-pane")).filter(p -> p != null).findFirst().orElse(null));
        fx(() -> {
            // Buttons are matched by their text, so "Yes" and "No" must be the exact captions.
            box.getButtonTypes().stream().filter(b -> b.getText().equals(button))
                    .forEach(b -> ((Button) box.lookupButton(b)).fire());
            return null;
        });
    }
}
