/*
 * Drives the Supplier, Account and Check master screens through the main window and reads back the
 * rows they write with Db.value, and it also checks Site's save rules directly on the entity.
 * Before each test, the database is reset and seeded with one system row, and an admin session is
 * started. After each test, closeWindows runs, and the supplier test also calls it partway through
 * to start a fresh session. The static helpers type, select and selectRow look up a component by
 * its field name on a form or panel and change it on the event thread. SystemScreensTest reuses
 * these helpers.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Site;

import form.MainMDI;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import panel.CheckPanel;

import support.Db;
import support.Gui;

/**
 * Masters > Supplier, Account and Check on BaseForm.
 */
class MasterScreensTest {

    private MainMDI main;

    /**
     * The database is reset and its single system row written before the admin session starts, so
     * every test opens the main window on the same seeded data.
     */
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

    /**
     * Works on a form or on its panel, whichever holds the named field, and an empty text clears
     * the field, as the name-required checks below rely on.
     */
    static void type(Object owner, String field, String text) throws Exception {
        JTextField textField = Gui.field(owner, field);
        Gui.edt(() -> textField.setText(text));
    }

    /**
     * Selects by item value rather than index, so the text must match an entry as the combo box
     * lists it, such as Inactive.
     */
    static void select(Object owner, String field, String item) throws Exception {
        JComboBox comboBox = Gui.field(owner, field);
        Gui.edt(() -> comboBox.setSelectedItem(item));
    }

    /**
     * The row index is zero-based, and JTable throws IllegalArgumentException if it is not below
     * the current row count.
     */
    static void selectRow(Object form, int row) throws Exception {
        JTable table = Gui.field(form, "table");
        Gui.edt(() -> table.setRowSelectionInterval(row, row));
    }

    @Test
    void supplierTakesItsCodeFromTheSeriesAndIsEdited() throws Exception {
        // Two suppliers added in one session take consecutive codes from the Supplier series,
        // S00001 then S00002, which leaves the series LastNo at 2.
        SupplierMaster form = Gui.open(main, "Supplier", SupplierMaster.class);
        Object panel = Gui.field(form, "panel");
        for (String name : new String[]{"First Supply", "Second Supply"}) {
            Gui.press(form, "Add");
            type(panel, "supplierNameField", name);
            type(panel, "contactPersonField", "Ann");
            type(panel, "addressField", "1 Road");
            type(panel, "tinField", "123");
            type(panel, "faxNoField", "555");
            Gui.press(form, "Save");
        }
        assertEquals("First Supply", Db.value("SELECT SupplierName FROM supplier WHERE SupplierCode = 'S00001'"));
        assertEquals("555", Db.value("SELECT FaxNo FROM supplier WHERE SupplierCode = 'S00002'"));
        assertEquals(2, Db.value("SELECT LastNo FROM series WHERE SeriesCode = 'Supplier'"));

        // Restarting the session and reopening the form shows that the two rows are read back from
        // the database.
        closeWindows();
        main = Gui.startAsAdmin();
        form = Gui.open(main, "Supplier", SupplierMaster.class);
        panel = Gui.field(form, "panel");
        JTable table = Gui.field(form, "table");
        assertEquals(2, table.getRowCount());
        // Row 1 is the second supplier listed, and the assertions below expect it to be S00002.
        selectRow(form, 1);
        Gui.press(form, "Edit");
        type(panel, "supplierNameField", "Second Supplies");
        // Choosing Inactive is expected to store status N, and the edit stamps UpdatedID with the
        // logged-in ADMIN.
        select(panel, "statusField", "Inactive");
        Gui.press(form, "Save");
        assertEquals("Second Supplies", Db.value("SELECT SupplierName FROM supplier WHERE SupplierCode = 'S00002'"));
        assertEquals("N", Db.value("SELECT Status FROM supplier WHERE SupplierCode = 'S00002'"));
        assertEquals("ADMIN", Db.value("SELECT UpdatedID FROM supplier WHERE SupplierCode = 'S00002'"));
    }

    @Test
    void accountIsSavedWithItsCheckAndItsRulesRefuseBadRows() throws Exception {
        // Check 2 is inserted inactive, so the Select list holds only the seeded check 1, named
        // Standard, under an ID and Name header.
        Db.execute("INSERT INTO checks VALUES (2, 'Old', '', 'N', 'ADMIN', NOW(), NULL, NULL)");
        SiteMaster form = Gui.open(main, "] Account", SiteMaster.class);
        Object panel = Gui.field(form, "panel");
        Gui.press(form, "Add");
        type(panel, "siteCodeField", "2");
        type(panel, "siteNameField", "Second");
        type(panel, "companyCodeField", "1234-5678");
        Gui.click(Gui.field(panel, "checkField"), "Select");
        // The pick result starts with the header row, followed by one row for each check listed.
        List<List<Object>> checks = Gui.pick("Bank List", 1);
        assertEquals(Arrays.asList(Arrays.asList("ID", "Name"), Arrays.asList(1, "Standard")), checks);

        // The code is still one character long here, so Save reports the two-character rule even
        // though a name is filled in.
        Gui.click(form, "Save");
        assertEquals("Code must be exactly two characters.", Gui.message());
        type(panel, "siteCodeField", "02");
        // Once the code is valid, clearing the name brings up the next rule in order.
        type(panel, "siteNameField", "");
        Gui.click(form, "Save");
        assertEquals("Site Name is required.", Gui.message());
        // Only the seeded site is counted, so neither refused save wrote a row.
        assertEquals(1L, Db.value("SELECT COUNT(*) FROM site"));

        type(panel, "siteNameField", "Second");
        Gui.press(form, "Save");
        // The text typed in the company code field is stored in the CompanyName column, and the
        // picked check's ID is stored in CheckID.
        assertEquals("1234-5678", Db.value("SELECT CompanyName FROM site WHERE SiteCode = '02'"));
        assertEquals(1, Db.value("SELECT CheckID FROM site WHERE SiteCode = '02'"));
    }

    @Test
    void checkLayoutKeepsItsFileAndJoinsTheAccountLookup() throws Exception {
        // A three-byte temporary file is loaded as the layout and must come back byte for byte
        // from the CheckFile column.
        File file = File.createTempFile("layout", ".jrxml");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        CheckMaster form = Gui.open(main, "] Check", CheckMaster.class);
        Object panel = Gui.field(form, "panel");
        Gui.press(form, "Add");
        Gui.click(form, "Load File...");
        JFileChooser chooser = Gui.find(Gui.dialog("Open"), JFileChooser.class, c -> true);
        // Setting the file and approving it on the event thread closes the chooser as though Open
        // had been clicked.
        Gui.edt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // With only the file loaded, Save is refused because the name is missing.
        Gui.click(form, "Save");
        assertEquals("Check Name is required.", Gui.message());
        type(panel, "checkNameField", "Wide");
        Gui.press(form, "Save");
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) Db.value("SELECT CheckFile FROM checks WHERE CheckName = 'Wide'"));

        SiteMaster sites = Gui.open(main, "] Account", SiteMaster.class);
        Gui.press(sites, "Add");
        Gui.click(Gui.field(Gui.field(sites, "panel"), "checkField"), "Select");
        // Index 2 skips the header and the Standard row to reach the new check, which takes ID 2
        // after the seeded check 1.
        assertEquals(Arrays.asList(2, "Wide"), Gui.pick("Bank List", null).get(2));
    }

    @Test
    void checkLookupOfARowNotBeingEditedViewsTheCheck() throws Exception {
        // No Add or Edit is pressed, so View on the selected row's check lookup opens its check
        // with the name shown as Standard and disabled.
        SiteMaster form = Gui.open(main, "] Account", SiteMaster.class);
        selectRow(form, 0);
        BaseLookup checkField = Gui.field(Gui.field(form, "panel"), "checkField");
        Gui.click(checkField, "View");
        JDialog dialog = Gui.dialog("");
        CheckPanel panel = Gui.find(dialog, CheckPanel.class, p -> true);
        JTextField name = Gui.field(panel, "checkNameField");
        assertEquals("Standard", name.getText());
        assertFalse(name.isEnabled());
    }

    @Test
    void siteSaveRules() {
        // getSaveError reports the first broken rule in this order: a missing code, then a code
        // that is not two characters long (MNO has three), then a missing name. Once all three
        // rules hold, it equals msgNoError.
        Site site = new Site();
        assertEquals("Site Code is required.", site.getSaveError());
        site.setSiteCode("MNO");
        assertEquals("Code must be exactly two characters.", site.getSaveError());
        site.setSiteCode("MN");
        assertEquals("Site Name is required.", site.getSaveError());
        site.setSiteName("Main");
        assertTrue(site.getSaveError().equals(site.msgNoError()));
    }
}
