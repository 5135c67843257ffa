/*
 * Exercises the CheckEntry form, opened as Check Entry and as Deposit Entry. The tests add
 * payments with a supplier that is either picked or created, list them with running totals, toggle
 * paid status, and print check, ledger and list reports. Each test starts from a reset database
 * holding a system row and the active supplier X1, under an admin session. The checks helper saves
 * the three payments that most tests start from. The fill helper sets the check number, date and
 * amount on the payment panel, and the rows helper reads the table back on the event thread for
 * comparison.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import form.MainMDI;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import panel.PaymentsummaryPanel;
import panel.SupplierPanel;

import support.Db;
import support.Gui;

/**
 * Transactions > Check Entry and Deposit Entry, and their printing.
 */
class CheckEntryTest {

    private MainMDI main;

    @BeforeEach
    void start() throws Exception {
        Db.reset();
        Db.execute("INSERT INTO system VALUES (1, '1.03')");
        Db.execute("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('X1', 'Known Supply', 'A', 'ADMIN', NOW())");
        main = Gui.startAsAdmin();
    }

    @AfterEach
    void closeWindows() throws Exception {
        Gui.closeWindows();
    }

    /**
     * Adds a row with the fields a person fills; the company is picked or made first.
     */
    private static void fill(CheckEntry form, String checkNo, Date date, double amount) throws Exception {
        // All three values are set in one event-thread call. The amount goes into the first
        // JFormattedTextField found on the panel, and a null date leaves the date empty so that
        // Save can refuse it.
        PaymentsummaryPanel panel = Gui.field(form, "panel");
        Gui.edt(() -> {
            panel.getCheckNoField().setText(checkNo);
            panel.getDepositDateField().setDate(date);
            ((JFormattedTextField) Gui.findAll(panel, JFormattedTextField.class, f -> true).get(0)).setValue(amount);
        });
    }

    private static List<List<Object>> rows(CheckEntry form) throws Exception {
        JTable table = Gui.field(form, "table");
        // Copies columns 1, 3, 4 and 5 of each row. The tests read these as the check number (or,
        // on deposits, the customer code), the payee, the amount and the running total.
        return Gui.edt(() -> {
            List<List<Object>> rows = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                rows.add(Arrays.asList(table.getValueAt(r, 1), table.getValueAt(r, 3), table.getValueAt(r, 4), table.getValueAt(r, 5)));
            }
            return rows;
        });
    }

    private CheckEntry checks() throws Exception {
        // Saves three check payments in this order: 1002 for 100 to X1, then 1001 for 200 to a
        // supplier created on the spot, then 1010 for 300 to X1. Tests rely on the table listing
        // them by check number rather than by save order.
        CheckEntry form = Gui.open(main, "Check Entry", CheckEntry.class);
        PaymentsummaryPanel panel = Gui.field(form, "panel");
        Gui.press(form, "Add");
        Gui.click(panel.getCompanyField(), "Select");
        Gui.pick("Supplier List", "X1");
        fill(form, "1002", new Date(), 100);
        Gui.press(form, "Save");

        Gui.press(form, "Add");
        // The panel's Edit opens a supplier dialog. Naming the supplier New Supply there and
        // disposing the dialog is expected to create supplier S00001 for this payment.
        Gui.click(panel, "Edit");
        JDialog dialog = Gui.dialog("");
        SupplierPanel supplierPanel = Gui.find(dialog, SupplierPanel.class, p -> true);
        JTextField name = Gui.field(supplierPanel, "supplierNameField");
        Gui.edt(() -> name.setText("New Supply"));
        Gui.edt((Runnable) dialog::dispose);
        fill(form, "1001", new Date(), 200);
        Gui.press(form, "Save");

        Gui.press(form, "Add");
        Gui.click(panel.getCompanyField(), "Select");
        Gui.pick("Supplier List", "X1");
        fill(form, "1010", new Date(), 300);
        Gui.press(form, "Save");
        return form;
    }

    @Test
    void checksAreNumberedOrderedByCheckNumberAndRunningTotals() throws Exception {
        CheckEntry form = checks();
        // Sorted by check number, the running total reads 200, 300 and 600. Payment numbers follow
        // save order instead, which makes 1010 the third payment, CK00003.
        assertEquals(Arrays.asList(
                Arrays.asList("1001", "New Supply", 200.0, 200.0),
                Arrays.asList("1002", "Known Supply", 100.0, 300.0),
                Arrays.asList("1010", "Known Supply", 300.0, 600.0)), rows(form).stream()
                .map(r -> Arrays.asList(r.get(0), r.get(1).toString(), r.get(2), r.get(3))).toList());
        assertEquals("New Supply", Db.value("SELECT SupplierName FROM supplier WHERE SupplierCode = 'S00001'"));
        assertEquals("S00001", Db.value("SELECT SupplierCode FROM paymentsummary WHERE CheckNo = '1001'"));
        assertEquals("CK00003", Db.value("SELECT PaymentNo FROM paymentsummary WHERE CheckNo = '1010'"));
        assertEquals("D", Db.value("SELECT Type FROM paymentsummary WHERE CheckNo = '1010'"));
        assertEquals("01", Db.value("SELECT SiteCode FROM paymentsummary WHERE CheckNo = '1010'"));
        assertEquals("ADMIN", Db.value("SELECT PreparedBy FROM paymentsummary WHERE CheckNo = '1010'"));

        PaymentsummaryPanel panel = Gui.field(form, "panel");
        Gui.press(form, "Add");
        // With no date set, Save is refused and the form stays in add mode for the retry below.
        fill(form, "1020", null, 50);
        Gui.click(form, "Save");
        assertEquals("Check Date is required.", Gui.message());
        fill(form, "1020", new Date(), 50);
        // Switching the payment type to Cash clears the check number and the date. The saved
        // payment, CK00004, has PaymentType M and no CheckNo.
        Gui.edt(() -> panel.getPaymentTypeField().setSelectedItem("Cash"));
        assertEquals("", panel.getCheckNoField().getText());
        assertNull(panel.getDepositDateField().getDate());
        Gui.press(form, "Save");
        assertEquals("M", Db.value("SELECT PaymentType FROM paymentsummary WHERE PaymentNo = 'CK00004'"));
        assertNull(Db.value("SELECT CheckNo FROM paymentsummary WHERE PaymentNo = 'CK00004'"));
    }

    @Test
    void depositsHaveACustomerCodeAndAreListedApartFromChecks() throws Exception {
        // A row of Type D inserted by SQL belongs to the check list. The deposits saved below get
        // Type C and must not appear on Check Entry.
        Db.execute("INSERT INTO paymentsummary (PaymentNo, SiteCode, PaymentDate, PaymentType, CheckNo, DepositDate, PreparedBy, PreparedDate, Type, Amount, Status, CreatedID, CreatedDate) "
                + "VALUES ('CK09', '01', NOW(), 'C', '9', NOW(), 'ADMIN', NOW(), 'D', 5, 'A', 'ADMIN', NOW())");
        CheckEntry form = Gui.open(main, "Deposit Entry", CheckEntry.class);
        PaymentsummaryPanel panel = Gui.field(form, "panel");
        for (String customer : new String[]{"C-1", "C-2"}) {
            Gui.press(form, "Add");
            Gui.edt(() -> panel.getCustomerCodeField().setText(customer));
            // Deposits take an empty check number, and column 1 of their table holds the customer
            // code.
            fill(form, "", new Date(), 10);
            Gui.press(form, "Save");
        }
        assertEquals(Arrays.asList("C-1", "C-2"), rows(form).stream().map(r -> r.get(1)).toList());
        // Deposits are numbered from their own series, so the second deposit becomes DP00002.
        assertEquals("DP00002", Db.value("SELECT PaymentNo FROM paymentsummary WHERE CustomerCode = 'C-2' AND Type = 'C'"));

        CheckEntry checks = Gui.open(main, "Check Entry", CheckEntry.class);
        assertEquals(1, rows(checks).size());
        assertEquals("9", rows(checks).get(0).get(0));
    }

    @Test
    void markingPaidStampsTheApproverAndUnmarkingClearsIt() throws Exception {
        CheckEntry form = checks();
        JTable table = Gui.field(form, "table");
        // Column 6 is the paid tick, and row 0 is check 1001, the first by check number. Clearing
        // the tick writes status N and empties ApprovedBy and ApprovedDate.
        Gui.edt(() -> table.setValueAt(false, 0, 6));
        assertEquals("N", Db.value("SELECT Status FROM paymentsummary WHERE CheckNo = '1001'"));
        assertNull(Db.value("SELECT ApprovedBy FROM paymentsummary WHERE CheckNo = '1001'"));
        assertNull(Db.value("SELECT ApprovedDate FROM paymentsummary WHERE CheckNo = '1001'"));
        // Ticking it again writes status A, with ADMIN and a date as the approver stamp.
        Gui.edt(() -> table.setValueAt(true, 0, 6));
        assertEquals("A", Db.value("SELECT Status FROM paymentsummary WHERE CheckNo = '1001'"));
        assertEquals("ADMIN", Db.value("SELECT ApprovedBy FROM paymentsummary WHERE CheckNo = '1001'"));
        assertNotNull(Db.value("SELECT ApprovedDate FROM paymentsummary WHERE CheckNo = '1001'"));
    }

    @Test
    void printCheckShowsPayeeDateAmountAndWords() throws Exception {
        CheckEntry form = checks();
        JTable table = Gui.field(form, "table");
        // Row 1 is check 1002 to Known Supply. It is re-saved at 1234.50 so the report shows the
        // thousands separator and the cents in words as 50/100.
        Gui.edt(() -> table.setRowSelectionInterval(1, 1));
        PaymentsummaryPanel panel = Gui.field(form, "panel");
        Gui.press(form, "Edit");
        // The panel's current date is passed back in, so the re-save keeps today's date, which the
        // printed date is compared with.
        fill(form, "1002", panel.getDepositDateField().getDate(), 1234.50);
        Gui.press(form, "Save");
        Gui.click(form, "Print Check");
        List<String> texts = Gui.report();
        assertTrue(texts.contains("Known Supply"), texts.toString());
        assertTrue(texts.contains("1,234.50"), texts.toString());
        assertTrue(texts.contains("One Thousand Two Hundred Thirty Four and 50/100"), texts.toString());
        assertTrue(texts.contains(new java.text.SimpleDateFormat("MM/dd/yyyy").format(new Date())), texts.toString());
    }

    @Test
    void aFailedPrintLeavesNoTransactionOpen() throws Exception {
        // Every check layout name is changed before printing. The printing error message is
        // dismissed, and the form's entity manager must then have no active transaction.
        Db.execute("UPDATE checks SET CheckName = 'Missing'");
        CheckEntry form = checks();
        JTable table = Gui.field(form, "table");
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        Gui.click(form, "Print Check");
        Gui.message();
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
    }

    @Test
    void ledgerAndListPrint() throws Exception {
        CheckEntry form = checks();
        Gui.click(form, "Ledger");
        // The ledger first asks for an as-of date in a dialog, which is confirmed with OK.
        JDialog dialog = Gui.dialog("Ledger as of");
        Gui.close(Gui.find(dialog, JOptionPane.class, p -> true), JOptionPane.OK_OPTION);
        List<String> ledger = Gui.report();
        // The ledger shows check amounts as negatives, such as -600.00, the sum of the three
        // checks.
        assertTrue(ledger.containsAll(Arrays.asList("CK00001", "1001", "New Supply", "-300.00", "-600.00")), ledger.toString());

        Gui.click(form, "Print");
        // The list report shows 600.00 and Yes for the listed checks.
        List<String> list = Gui.report();
        assertTrue(list.containsAll(Arrays.asList("CK00002", "1010", "Known Supply", "600.00", "Yes")), list.toString());
    }
}
