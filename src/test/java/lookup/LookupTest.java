/*
 * Tests BaseLookup for every lookup type, and the two transaction detail dialogs, against rows
 * written straight into a reset database. The first test attaches a bare lookup to an open Series
 * form. For each type, it opens the Select list, compares the header and the count of active rows,
 * picks a key and views the chosen entity in that type's panel. A second test checks that a bound
 * lookup on an edited row still holds a check. The last two tests build CounterItemsDialog and
 * DeliveryReceiptDetailsDialog on the test's entity manager, load them, and read the rendered cell
 * text through shown, so the figures compared are the formatted ones.
 */
package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.BaseEntity;
import entity.Checks;

import form.MainMDI;
import form.master.SeriesMaster;
import form.master.SiteMaster;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import panel.BasePanel;

import support.Db;
import support.Gui;

/**
 * Every type of BaseLookup, and the transaction dialogs on rows inserted here.
 */
class LookupTest {

    @BeforeEach
    void newDatabase() throws Exception {
        Db.reset();
        Db.execute("INSERT INTO system VALUES (1, '1.03')");
    }

    @AfterEach
    void closeWindows() throws Exception {
        Gui.closeWindows();
    }

    @Test
    void everyTypeListsActiveRowsAndViewsTheChosenOne() throws Exception {
        // These are the trailing audit columns of an active row. Each table also gets a row with
        // status N, which the lists must leave out.
        String audit = "'A', 'ADMIN', NOW(), NULL, NULL";
        Db.execute("INSERT INTO area VALUES ('NORTH', 'North', " + audit + "), ('OLD', 'Old', 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO bank VALUES ('B1', 'First Bank', 'Center', " + audit + "), ('B0', 'Gone Bank', NULL, 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO checks VALUES (2, 'Old', '', 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO customer VALUES ('C1', 'Cora', '1 Road', NULL, 'R', 0, NULL, 'MAIN', " + audit + "), "
                + "('C2', 'Dan', '2 Road', NULL, 'R', 0, NULL, 'NORTH', " + audit + "), ('C0', 'Eve', NULL, NULL, 'R', 0, NULL, 'MAIN', 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO series VALUES ('Old', 'O', 0, 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO site VALUES ('09', 'Closed', '9', NULL, NULL, NULL, 1, 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO supplier VALUES ('X1', 'Known Supply', NULL, NULL, NULL, NULL, " + audit + "), ('X0', 'Gone Supply', NULL, NULL, NULL, NULL, 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO usergroup VALUES ('OLDG', 'Old Group', 'N', 'ADMIN', NOW(), NULL, NULL)");
        Db.execute("INSERT INTO user VALUES ('GONE', 'Gone', 'x', 'ADMIN', NULL, 'N', 'ADMIN', NOW(), NULL, NULL)");
        // Each entry gives the type, the list title, the key to pick, the expected header and the
        // number of rows listed. For example, Series lists 3 because the inactive Old series is
        // skipped, and Area lists 2 because OLD is skipped.
        Object[][] types = {
            {BaseLookup.LookupType.Area, "Area List", "NORTH", Arrays.asList("Code", "Name"), 2},
            {BaseLookup.LookupType.Bank, "Bank List", "B1", Arrays.asList("Code", "Name", "Branch"), 1},
            {BaseLookup.LookupType.Check, "Bank List", 1, Arrays.asList("ID", "Name"), 1},
            {BaseLookup.LookupType.Customer, "Deposit List", "C2", Arrays.asList("Code", "Name", "Address"), 2},
            {BaseLookup.LookupType.Series, "Series List", "Supplier", Arrays.asList("Code", "Prefix", "Last #"), 3},
            {BaseLookup.LookupType.Site, "Account List", "01", Arrays.asList("Code", "Name", "Account #"), 1},
            {BaseLookup.LookupType.Supplier, "Supplier List", "X1", Arrays.asList("Code", "Name", "Contact Person"), 1},
            {BaseLookup.LookupType.User, "User List", "ADMIN", Arrays.asList("Code", "Name"), 1},
            {BaseLookup.LookupType.Usergroup, "Access Group List", "ADMIN", Arrays.asList("Code", "Name"), 1}};

        MainMDI main = Gui.startAsAdmin();
        SeriesMaster form = Gui.open(main, "Series", SeriesMaster.class);
        // The lookup is created and added to the form's content pane on the event thread, so that
        // it is shown and its buttons can be clicked.
        BaseLookup lookup = Gui.edt(() -> {
            BaseLookup added = new BaseLookup();
            form.getContentPane().add(added, BorderLayout.EAST);
            return added;
        });
        for (Object[] type : types) {
            Gui.edt(() -> {
                lookup.setLookupType((BaseLookup.LookupType) type[0]);
                lookup.setEnabled(true);
            });
            Gui.click(lookup, "Select");
            // The pick result starts with the header row, which is why the row count is compared
            // after subtracting one.
            List<List<Object>> rows = Gui.pick((String) type[1], type[2]);
            assertEquals(type[3], rows.get(0), type[0].toString());
            assertEquals(type[4], rows.size() - 1, type[0].toString());
            // Waits until the pick has set the lookup's entity to the row whose primary key equals
            // the chosen key. For Check, that key is the Integer 1, so equals compares it as a
            // number.
            Gui.waitFor(() -> lookup.getEntity() != null && type[2].equals(((BaseEntity) lookup.getEntity()).getPrimarykey()));

            // View is used with the lookup disabled, as on a form that is not being edited.
            Gui.edt(() -> lookup.setEnabled(false));
            Gui.click(lookup, "View");
            BasePanel panel = Gui.find(Gui.dialog(""), BasePanel.class, p -> true);
            // The panel's class must be named after the type, such as AreaPanel for Area, and it
            // must show the very entity instance the lookup holds.
            assertEquals(type[0] + "Panel", panel.getClass().getSimpleName());
            assertSame(lookup.getEntity(), panel.getEntity());
            Gui.edt((Runnable) Gui.dialog("")::dispose);
        }

        Gui.edt(() -> {
            lookup.setLookupType(BaseLookup.LookupType.Customer);
            // With the Customer type and filter NORTH, Dan, whose area is NORTH, is the first row
            // after the header. subList(1, 2) takes that row alone.
            lookup.setFilter("NORTH");
            lookup.setEnabled(true);
        });
        Gui.click(lookup, "Select");
        assertEquals(Arrays.asList("C2", "Dan", "2 Road"), Gui.pick("Deposit List", null).subList(1, 2).get(0));
    }

    @Test
    void cancelKeepsABoundLookupsValue() throws Exception {
        MainMDI main = Gui.startAsAdmin();
        SiteMaster form = Gui.open(main, "] Account", SiteMaster.class);
        JTable table = Gui.field(form, "table");
        // Row 0 is put into edit mode so the check lookup is bound to that site's check before
        // Select is opened.
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        Gui.press(form, "Edit");
        BaseLookup checkField = Gui.field(Gui.field(form, "panel"), "checkField");
        Gui.click(checkField, "Select");
        // Passing null to pick chooses no row, and the lookup must still hold the row's check,
        // Standard.
        Gui.pick("Bank List", null);
        Gui.waitFor(() -> checkField.getEntity() != null);
        assertEquals("Standard", ((Checks) checkField.getEntity()).getCheckName());
    }

    private static List<List<String>> shown(LookupDialog dialog) throws Exception {
        JTable table = Gui.field(dialog, "table");
        // Each cell is rendered through the table's own renderer and its label text is read, so
        // values come out as displayed, such as 01/05/2026 and 400.00. Every cell renderer is cast
        // to JLabel.
        return Gui.edt(() -> {
            List<List<String>> rows = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                List<String> row = new ArrayList<>();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Component cell = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
                    row.add(((JLabel) cell).getText());
                }
                rows.add(row);
            }
            return rows;
        });
    }

    @Test
    void counterItemsListsWhatIsNotCounteredYet() throws Exception {
        // Amount 1000 over received quantity 10 gives 100 each. So W1's 4 released units show
        // 400.00, R1's 2 returned units show -200.00, and M1 shows its 50.00.
        Db.execute("INSERT INTO item VALUES ('I1'), ('M-0001')");
        // W2 and R9 already carry counter number CN1, so neither is listed, and only customer C1's
        // uncountered items remain.
        Db.execute("INSERT INTO withdrawalsummary VALUES ('W1', '2026-01-05', 'C1', 'DR-1', 'DR', NULL), ('W2', '2026-01-06', 'C1', 'DR-2', 'DR', 'CN1')");
        Db.execute("INSERT INTO withdrawalreturn VALUES ('R1', '2026-01-07', 'C1', NULL), ('R9', '2026-01-09', 'C1', 'CN1')");
        Db.execute("INSERT INTO memo VALUES ('M1', '2026-01-08', NULL)");
        Db.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, Amount, ReceivedQuantity, ReleasedQuantity, ReturnNo, ReturnQuantity, MemoNo, Memo) VALUES "
                + "('W1', 'I1', 1000, 10, 4, 'R1', 2, NULL, NULL), ('W1', 'M-0001', 50, NULL, NULL, NULL, NULL, 'M1', 'Freight'), "
                + "('W2', 'I1', 1000, 10, 10, 'R9', 1, NULL, NULL)");
        CounterItemsDialog dialog = Gui.edt(() -> new CounterItemsDialog(null, "C1", Db.entityManager()));
        Gui.edt(dialog::loadData);
        assertEquals(Arrays.asList(
                Arrays.asList("W1", "01/05/2026", "DELIVERY", "400.00"),
                Arrays.asList("R1", "01/07/2026", "RETURN", "-200.00"),
                Arrays.asList("M1", "01/08/2026", "MEMO", "50.00")), shown(dialog));
    }

    @Test
    void deliveryReceiptDetailsNamesEachReturnAndThePayment() throws Exception {
        // W1's single item has returns R1, R2 and R3 of 1, 2 and 3 units, and P1 pays 100 in cash
        // type M against W1.
        Db.execute("INSERT INTO item VALUES ('I1')");
        Db.execute("INSERT INTO withdrawalsummary VALUES ('W1', '2026-01-05', 'C1', 'DR-1', 'DR', NULL)");
        Db.execute("INSERT INTO withdrawalreturn VALUES ('R1', '2026-01-06', 'C1', NULL), ('R2', '2026-01-07', 'C1', NULL), ('R3', '2026-01-08', 'C1', NULL)");
        Db.execute("INSERT INTO withdrawal (WithdrawalNo, ItemCode, Amount, ReceivedQuantity, ReleasedQuantity, ReturnNo, ReturnQuantity, ReturnNo2, ReturnQuantity2, ReturnNo3, ReturnQuantity3) "
                + "VALUES ('W1', 'I1', 1000, 10, 10, 'R1', 1, 'R2', 2, 'R3', 3)");
        Db.execute("INSERT INTO paymentsummary (PaymentNo, SiteCode, PaymentDate, DocumentNo, PaymentType, PreparedBy, PreparedDate, Type, Amount, Status, CreatedID, CreatedDate) "
                + "VALUES ('P1', '01', '2026-01-09', 'OR-1', 'M', 'ADMIN', NOW(), 'C', 100, 'A', 'ADMIN', NOW())");
        Db.execute("INSERT INTO payment (PaymentNo, WithdrawalNo, PaidAmount) VALUES ('P1', 'W1', 100)");
        DeliveryReceiptDetailsDialog dialog = Gui.edt(() -> new DeliveryReceiptDetailsDialog(null, "W1", Db.entityManager()));
        Gui.edt(dialog::loadData);
        List<List<String>> rows = shown(dialog);
        // Column 3 names each row's kind: the delivery first, then each return by its ordinal,
        // then the payment.
        assertEquals(Arrays.asList("DELIVERY", "FIRST RETURN", "SECOND RETURN", "THIRD RETURN", "CASH PAYMENT"),
                rows.stream().map(r -> r.get(3)).toList());
        // The third return's 3 units at 100 each show as -300.00, alongside its date, its own
        // number and the delivery's document number DR-1.
        assertEquals(Arrays.asList("01/08/2026", "R3", "DR-1", "THIRD RETURN", "-300.00"), rows.get(3));
        assertEquals("-100.00", rows.get(4).get(4));

        // The dialog is shown through Gui.later and awaited with isShowing. Selecting row 3 (R3)
        // and pressing OK must then return R3 as the primary key and hide the dialog.
        Gui.later(() -> dialog.setVisible(true));
        JTable table = Gui.field(dialog, "table");
        Gui.waitFor(dialog::isShowing);
        Gui.edt(() -> table.setRowSelectionInterval(3, 3));
        Gui.press(dialog, "OK");
        assertEquals("R3", dialog.getPrimaryKey());
        assertFalse(dialog.isShowing());
        assertTrue(rows.size() == 5);
    }
}
