/*
 * Drives the main window through the support.Gui helpers against a database that Db.reset renews
 * before each test, and closes all windows after each test. A start on a fresh database first
 * reports the update, and the tests other than the first read that message and discard it. The
 * tests cover the version check, login and the menus a group may use, logout, password change, and
 * the settings and help menus. They assert on message texts and on rows read back with Db.
 */
package form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Gui;

/**
 * The main window from start to exit.
 */
class MainMDITest {

    @BeforeEach
    void newDatabase() throws Exception {
        Db.reset();
    }

    @AfterEach
    void closeWindows() throws Exception {
        Gui.closeWindows();
    }

    @Test
    void startUpdatesANewDatabaseOnceAndRefusesANewerOne() throws Exception {
        AtomicReference<MainMDI> main = Gui.start();
        // A fresh database is updated on its first start, and the result is reported before the
        // login.
        assertEquals("Successfully updated to version 1.03", Gui.message());
        Gui.login("ADMIN", "admin123");
        Gui.started(main);
        assertEquals("1.03", Db.value("SELECT Version FROM system"));
        // Calling closeWindows here ends the first run, so the same test can start again on the
        // now updated database, this time with no update message before the login.
        closeWindows();

        main = Gui.start();
        Gui.login("ADMIN", "admin123");
        Gui.started(main);
        closeWindows();

        // Setting the stored version above 1.03 makes the next start refuse to run.
        Db.execute("UPDATE system SET Version = '1.04'");
        Gui.start();
        assertTrue(Gui.message().startsWith("Current installed version is 1.03. Newer version is required"));
        // Keeps pressing OK on any showing Message dialog until the application reports an exit
        // status.
        Gui.waitFor(() -> {
            if (Gui.exitStatus == null) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog && "Message".equals(((JDialog) window).getTitle())) {
                        Gui.find((JDialog) window, JOptionPane.class, p -> true).setValue(JOptionPane.OK_OPTION);
                    }
                }
            }
            return Gui.exitStatus != null;
        });
    }

    @Test
    void loginChecksUserAndPasswordAndEnablesTheGroupsMenus() throws Exception {
        // With Series - View set to status N for the group, the Series item is disabled after
        // login, while Supplier and Deposit Entry stay enabled.
        Db.execute("UPDATE usergroupaccess SET Status = 'N' WHERE AccessCode = 'Series - View'");
        AtomicReference<MainMDI> start = Gui.start();
        Gui.message();
        // An unknown user and a wrong password each get their own message, and the login is
        // offered again.
        Gui.login("NOBODY", "x");
        assertEquals("Invalid User.", Gui.message());
        Gui.login("ADMIN", "wrong");
        assertEquals("Invalid Password.", Gui.message());
        Gui.login("ADMIN", "admin123");
        MainMDI main = Gui.started(start);

        assertTrue(Gui.labels(main.getContentPane()).contains("ADMIN - Administrator"));
        assertFalse(Gui.find(main.getJMenuBar(), JMenuItem.class, i -> i.getText().endsWith("Series")).isEnabled());
        assertTrue(Gui.find(main.getJMenuBar(), JMenuItem.class, i -> i.getText().endsWith("Supplier")).isEnabled());
        assertTrue(Gui.find(main.getJMenuBar(), JMenuItem.class, i -> i.getText().endsWith("Deposit Entry")).isEnabled());
    }

    @Test
    void cancelAtLoginExits() throws Exception {
        Gui.start();
        Gui.message();
        // Cancelling the login dialog ends the program with status 0.
        Gui.answer("Login", JOptionPane.CANCEL_OPTION);
        Gui.waitFor(() -> Gui.exitStatus != null);
        assertEquals(0, Gui.exitStatus);
    }

    @Test
    void logoutClosesTheFormsAndAsksForALoginAgain() throws Exception {
        AtomicReference<MainMDI> start = Gui.start();
        Gui.message();
        Gui.login("ADMIN", "admin123");
        MainMDI main = Gui.started(start);
        Gui.open(main, "Supplier", BaseForm.class);
        Gui.click(main.getJMenuBar(), "Logout");
        Gui.login("ADMIN", "admin123");
        // The Supplier form opened before logout must be gone. The desktop pane holds no internal
        // frames after the new login, counted on the event thread.
        assertEquals(0, Gui.edt(() -> Gui.find(main.getContentPane(), JDesktopPane.class, d -> true).getAllFrames().length));
    }

    @Test
    void changePasswordChecksOldLengthAndMatchThenSaves() throws Exception {
        AtomicReference<MainMDI> start = Gui.start();
        Gui.message();
        Gui.login("ADMIN", "admin123");
        MainMDI main = Gui.started(start);

        Gui.click(main.getJMenuBar(), "Change Password");
        // The three inputs are the old, new and repeated password, and each bad case below spoils
        // just one of them.
        Gui.answer("Password:", JOptionPane.OK_OPTION, "wrong", "secret99", "secret99");
        assertEquals("Invalid Password.", Gui.message());
        Gui.click(main.getJMenuBar(), "Change Password");
        // "short" has five characters, one below the minimum of six.
        Gui.answer("Password:", JOptionPane.OK_OPTION, "admin123", "short", "short");
        assertEquals("New Password must be at least 6 characters.", Gui.message());
        Gui.click(main.getJMenuBar(), "Change Password");
        Gui.answer("Password:", JOptionPane.OK_OPTION, "admin123", "secret99", "secret98");
        assertEquals("Passwords did not match.", Gui.message());
        Gui.click(main.getJMenuBar(), "Change Password");
        Gui.answer("Password:", JOptionPane.OK_OPTION, "admin123", "secret99", "secret99");
        assertEquals("Password successfully changed.", Gui.message());
        // The stored password must not contain the new one as typed, and the row records ADMIN as
        // its last updater.
        assertFalse(Db.value("SELECT Password FROM user WHERE UserCode = 'ADMIN'").toString().contains("secret99"));
        assertEquals("ADMIN", Db.value("SELECT UpdatedID FROM user WHERE UserCode = 'ADMIN'"));

        Gui.click(main.getJMenuBar(), "Logout");
        Gui.login("ADMIN", "admin123");
        // After logout the old password is refused and the new one is accepted. The second menu
        // becoming enabled marks a finished login.
        assertEquals("Invalid Password.", Gui.message());
        Gui.login("ADMIN", "secret99");
        Gui.waitFor(() -> main.getJMenuBar().getMenu(1).isEnabled());
    }

    @Test
    void settingsAndHelpMenus() throws Exception {
        MainMDI main = Gui.started(startAndLogin());
        // Each look and feel is chosen by its menu text and checked against the name UIManager
        // reports.
        for (String skin : new String[]{"Metal", "CDE/Motif", "Nimbus"}) {
            Gui.click(main.getJMenuBar(), skin);
            Gui.waitFor(() -> UIManager.getLookAndFeel().getName().equals(skin));
        }
        Gui.click(main.getJMenuBar(), "Always on Top");
        Gui.waitFor(main::isAlwaysOnTop);

        Gui.click(main.getJMenuBar(), "About");
        JDialog about = Gui.dialog("About");
        // The About dialog shows the version and a 64-pixel-wide icon, and it is closed with OK
        // through its option pane.
        assertTrue(Gui.labels(about).contains("Version 1.03"));
        ImageIcon image = (ImageIcon) Gui.find(about, JLabel.class, l -> l.getIcon() != null).getIcon();
        assertEquals(64, image.getIconWidth());
        Gui.close(Gui.find(about, JOptionPane.class, p -> true), JOptionPane.OK_OPTION);

        Gui.click(main.getJMenuBar(), "Website");
        assertNotNull(Gui.message());
        Gui.click(main.getJMenuBar(), "Exit");
        Gui.waitFor(() -> Gui.exitStatus != null);
    }

    /**
     * Starts the program, reads the update message of the fresh database and logs in as ADMIN.
     * Callers pass the result to Gui.started.
     */
    private static AtomicReference<MainMDI> startAndLogin() throws Exception {
        AtomicReference<MainMDI> main = Gui.start();
        Gui.message();
        Gui.login("ADMIN", "admin123");
        return main;
    }
}
