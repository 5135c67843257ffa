/*
 * Drives the User Account, Access Group and Series screens, then logs in again to confirm that
 * saved rights and series settings change which menu items are enabled and which code the next
 * supplier receives. Each test begins with a reset database holding one system row and an admin
 * session, and windows are closed afterwards. The enabled helper finds a menu item by the end of
 * its text and reports whether it can be used. The relogin helper logs out through the menu and
 * logs in again, so later menu checks reflect the rights the test just saved. Field edits reuse
 * MasterScreensTest's static helpers.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import form.MainMDI;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Gui;

/**
 * Masters > System > User Account, Access Group and Series.
 */
class SystemScreensTest {

    private MainMDI main;

    @BeforeEach
    void start() throws Exception {
        Db.reset();
        Db.execute("INSERT INTO system VALUES (1, '1.03')");
        main = Gui.startAsAdmin();
    }

    @AfterEach
    void closeWindows() throws Exception {
        Gui.closeWindows();
    }

    private boolean enabled(String item) {
        // Matching on the end of the text means callers pass the tail of the item's text. Two
        // items that end alike would make the match ambiguous.
        return Gui.find(main.getJMenuBar(), JMenuItem.class, i -> i.getText().endsWith(item)).isEnabled();
    }

    private void relogin(String user, String password) throws Exception {
        // Logging out and back in lets the following enabled checks read the new user's rights
        // instead of ADMIN's.
        Gui.click(main.getJMenuBar(), "Logout");
        Gui.login(user, password);
    }

    @Test
    void newUserLogsInWithItsGroupsRights() throws Exception {
        // Group CLERKS grants Supplier - View with status A and holds Check Entry - View at N, so
        // among the items checked below, only Supplier should be enabled for a member.
        Db.execute("INSERT INTO usergroup VALUES ('CLERKS', 'Clerks', 'A', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO usergroupaccess (GroupCode, AccessCode, Status) VALUES ('CLERKS', 'Supplier - View', 'A'), ('CLERKS', 'Check Entry - View', 'N')");
        UserMaster form = Gui.open(main, "User Account", UserMaster.class);
        Object panel = Gui.field(form, "panel");
        Gui.press(form, "Add");
        MasterScreensTest.type(panel, "userCodeField", "ANN");
        MasterScreensTest.type(panel, "userNameField", "Ann");
        MasterScreensTest.type(panel, "passwordField", "annpass");
        Gui.click(Gui.field(panel, "groupField"), "Select");
        // The pick result begins with its header row, so index 2 is the second group listed, which
        // is expected to be CLERKS.
        assertEquals(Arrays.asList("CLERKS", "Clerks"), Gui.pick("Access Group List", "CLERKS").get(2));
        Gui.click(Gui.field(panel, "areaField"), "Select");
        Gui.pick("Area List", "MAIN");
        Gui.press(form, "Save");
        assertEquals("MAIN", Db.value("SELECT AreaCode FROM user WHERE UserCode = 'ANN'"));
        // The stored password must not contain the typed text, so the password is not kept as
        // typed.
        assertFalse(Db.value("SELECT Password FROM user WHERE UserCode = 'ANN'").toString().contains("annpass"));
        // Logging in later with the same password shows that this edit, which changes only the
        // name, left the password usable.
        Gui.press(form, "Edit");
        MasterScreensTest.type(panel, "userNameField", "Ann Clerk");
        Gui.press(form, "Save");

        relogin("ANN", "annpass");
        // Polls until the content pane shows ANN - Ann Clerk, which proves that the edited name
        // was saved and read at login.
        Gui.waitFor(() -> Gui.labels(main.getContentPane()).contains("ANN - Ann Clerk"));
        assertTrue(enabled("Supplier"));
        // Each item is passed as the assertion message, so a failure names the menu entry that was
        // wrongly enabled.
        for (String item : new String[]{"] Account", "] Check", "User Account", "Access Group", "Series", "Check Entry", "Deposit Entry"}) {
            assertFalse(enabled(item), item);
        }
    }

    @Test
    void accessGroupGrantsAndRevokesCodes() throws Exception {
        // A new group lists one access code per table row, with the code in column 0 and a tick in
        // column 1.
        UsergroupMaster form = Gui.open(main, "Access Group", UsergroupMaster.class);
        Object panel = Gui.field(form, "panel");
        JTable access = Gui.field(panel, "accessTable");
        Gui.press(form, "Add");
        MasterScreensTest.type(panel, "groupCodeField", "AUDIT");
        MasterScreensTest.type(panel, "groupNameField", "Audit");
        assertEquals(8, access.getRowCount());
        Gui.edt(() -> {
            for (int r = 0; r < access.getRowCount(); r++) {
                if (Arrays.asList("Supplier - View", "Check Entry - View").contains(access.getValueAt(r, 0).toString())) {
                    access.setValueAt(true, r, 1);
                }
            }
        });
        Gui.press(form, "Save");
        // Every listed code is saved for the group, 8 in all, and only the two ticked codes get
        // Status A.
        assertEquals(8L, Db.value("SELECT COUNT(*) FROM usergroupaccess WHERE GroupCode = 'AUDIT'"));
        assertEquals(2L, Db.value("SELECT COUNT(*) FROM usergroupaccess WHERE GroupCode = 'AUDIT' AND Status = 'A'"));

        Gui.press(form, "Edit");
        Gui.edt(() -> {
            for (int r = 0; r < access.getRowCount(); r++) {
                if (access.getValueAt(r, 0).toString().equals("Supplier - View")) {
                    access.setValueAt(false, r, 1);
                }
            }
        });
        Gui.press(form, "Save");
        // BEN is inserted into group AUDIT with ADMIN's stored password copied across, so he logs
        // in with the admin's password.
        Db.execute("INSERT INTO user SELECT 'BEN', 'Ben', Password, 'AUDIT', NULL, 'A', 'ADMIN', NOW(), NULL, NULL FROM user WHERE UserCode = 'ADMIN'");
        relogin("BEN", "admin123");
        // Supplier - View was unticked on edit while Check Entry - View stayed ticked, so for BEN,
        // Supplier turns disabled and Check Entry stays enabled.
        Gui.waitFor(() -> !enabled("Supplier"));
        assertTrue(enabled("Check Entry"));
    }

    @Test
    void nextSupplierFollowsTheEditedSeries() throws Exception {
        // Changing the Supplier series to prefix V- and last number 41 makes the next supplier
        // code V-00042. That is the last number plus one, padded to five digits after the prefix,
        // just as S plus 1 gives S00001.
        SeriesMaster form = Gui.open(main, "Series", SeriesMaster.class);
        Object panel = Gui.field(form, "panel");
        JTable table = Gui.field(form, "table");
        // The Supplier row's index is found on the event thread, and a result of -1 would make
        // selectRow throw if the row were absent.
        int row = Gui.edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if (table.getValueAt(r, 0).equals("Supplier")) {
                    return r;
                }
            }
            return -1;
        });
        MasterScreensTest.selectRow(form, row);
        Gui.press(form, "Edit");
        MasterScreensTest.type(panel, "prefixField", "V-");
        MasterScreensTest.type(panel, "lastNoField", "41");
        Gui.press(form, "Save");

        SupplierMaster suppliers = Gui.open(main, "] Supplier", SupplierMaster.class);
        Gui.press(suppliers, "Add");
        MasterScreensTest.type(Gui.field(suppliers, "panel"), "supplierNameField", "Next");
        Gui.press(suppliers, "Save");
        assertEquals("Next", Db.value("SELECT SupplierName FROM supplier WHERE SupplierCode = 'V-00042'"));
    }

    @Test
    void emptyKeyOrNameIsRefused() throws Exception {
        // Each screen checks the code before the name. A Series add with nothing typed fails on
        // the code.
        UserMaster users = Gui.open(main, "User Account", UserMaster.class);
        Gui.press(users, "Add");
        Gui.click(users, "Save");
        assertEquals("Code is required.", Gui.message());
        MasterScreensTest.type(Gui.field(users, "panel"), "userCodeField", "X");
        Gui.click(users, "Save");
        assertEquals("Name is required.", Gui.message());

        UsergroupMaster groups = Gui.open(main, "Access Group", UsergroupMaster.class);
        Gui.press(groups, "Add");
        MasterScreensTest.type(Gui.field(groups, "panel"), "groupCodeField", "G");
        Gui.click(groups, "Save");
        assertEquals("Name is required.", Gui.message());

        SeriesMaster series = Gui.open(main, "Series", SeriesMaster.class);
        Gui.press(series, "Add");
        Gui.click(series, "Save");
        assertEquals("Code is required.", Gui.message());

        // None of the refused saves wrote a row, so the counts stay at the seeded one user, one
        // group and three series.
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM user"));
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM usergroup"));
        assertEquals(3L, Db.value("SELECT COUNT(*) FROM series"));
    }
}
