/*
 * One payment screen over Paymentsummary rows, set up for either Debit or Credit. The chosen
 * function fixes the row type, the series that numbers new rows, which panel fields are shown and
 * which extra buttons appear. Rows are read for the logged-in site, sorted and given a running
 * total, and the Paid column can be edited in the list and is saved at once. Print Check, Ledger
 * and Print pass the selected row, a chosen date or the table model to ReportLoader.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.BaseEntity;
import entity.Paymentsummary;
import entity.Series;
import entity.Supplier;

import form.BaseForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import lookup.BaseLookup;

import panel.PaymentsummaryPanel;

/**
 * Check Entry (Debit: checks written to suppliers, type 'D') and Deposit Entry (Credit: deposits
 * with a customer code, type 'C') of the logged-in site, with a running total and the paid flag.
 */
public class CheckEntry extends BaseForm {

    public enum FormFunction {

        Debit, Credit
    }

    /**
     * Its name, "Debit" or "Credit", is also the series code used for new payment numbers.
     */
    private final FormFunction formFunction;
    private final char type;

    public CheckEntry(FormFunction formFunction) {
        super(Paymentsummary.class, new PaymentsummaryPanel(), "paymentNo", "No.", "checkNo", "Check #",
                "depositDate", "Check Date", "company", "Company", "amount", "Amount", "running", "Running", "paid", "Paid");
        this.formFunction = formFunction;
        // 'D' for Debit and 'C' otherwise; loadRows and newEntity both rely on it.
        this.type = formFunction == FormFunction.Debit ? 'D' : 'C';
        // Column 6 is the seventh pair, "paid", and an edit there saves the row at once.
        setEditableColumn(6);

        PaymentsummaryPanel paymentsummaryPanel = (PaymentsummaryPanel) panel;
        if (formFunction == FormFunction.Debit) {
            paymentsummaryPanel.getCompanyField().setLookupType(BaseLookup.LookupType.Supplier);
            paymentsummaryPanel.getCustomerCodeField().setVisible(false);
            addButton("Print Check", this::printCheck);
        } else {
            paymentsummaryPanel.getCompanyField().setVisible(false);
            paymentsummaryPanel.getEditButton().setVisible(false);
        }
        addButton("Ledger", this::showLedger);
        addButton("Print", this::print);
        // load runs only here, after type is set, because the inherited constructor does not load
        // and loadRows filters on type.
        load();
        // Packs again because the extra buttons were added after BaseForm's constructor had
        // packed.
        pack();
    }

    /**
     * Lets button actions throw checked exceptions, and addButton shows any of them in a message
     * dialog.
     */
    private interface Action {

        void run() throws Exception;
    }

    private void addButton(String text, Action action) {
        JButton button = new JButton(text);
        button.addActionListener(evt -> {
            try {
                action.run();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
        });
        buttonPanel.add(button);
    }

    /**
     * The site's rows of this function in check number order, those with no check number first
     * and rows of one number in payment number order, each with the total up to it.
     */
    @Override
    protected List loadRows() {
        List<Paymentsummary> list = new ArrayList<>(entityManager.createQuery("SELECT p FROM Paymentsummary p "
                + "WHERE p.siteCode = :site AND p.type = :type ORDER BY p.paymentNo")
                .setParameter("site", LoginInfo.getSite())
                .setParameter("type", type)
                .getResultList());
        // List.sort is stable, so rows that compareTo ranks equal keep the payment-number order
        // from the query.
        list.sort(Paymentsummary::compareTo);
        // The total follows the sorted order, so it must come after the sort; amounts 100, 250 and
        // 50 give 100, 350 and 400.
        double running = 0;
        for (Paymentsummary paymentsummary : list) {
            running += paymentsummary.getAmount();
            paymentsummary.setRunning(running);
        }
        return list;
    }

    @Override
    protected BaseEntity newEntity() {
        Paymentsummary paymentsummary = new Paymentsummary();
        // New rows get this form's type, so they appear in its list after saving.
        paymentsummary.setType(type);
        return paymentsummary;
    }

    /**
     * Numbers a new row from the function's series, and saves a supplier made through the
     * panel's Edit button with a code from the "Supplier" series.
     */
    @Override
    protected void beforeSave(BaseEntity entity, boolean adding) {
        Paymentsummary paymentsummary = (Paymentsummary) entity;
        if (adding) {
            // For example, a Debit row takes Series.next(entityManager, "Debit").
            paymentsummary.setPaymentNo(Series.next(entityManager, formFunction.name()));
        }
        Supplier supplier = paymentsummary.getSupplierCode();
        // A supplier with no code has not been stored yet, so it is persisted first in the same
        // transaction and the payment refers to a stored supplier.
        if (supplier != null && supplier.getSupplierCode() == null) {
            supplier.setSupplierCode(Series.next(entityManager, "Supplier"));
            entityManager.persist(supplier);
        }
    }

    private void printCheck() throws Exception {
        Paymentsummary paymentsummary = (Paymentsummary) getSelectedEntity();
        // Without a selected row nothing is printed.
        if (paymentsummary != null) {
            Supplier supplier = paymentsummary.getSupplierCode();
            // The check layout comes from the row's site, and a row without a supplier passes an
            // empty name.
            ReportLoader.showCheck(paymentsummary.getSiteCode().getCheckID().getCheckName(),
                    supplier == null ? "" : supplier.getSupplierName(),
                    paymentsummary.getDepositDate(), paymentsummary.getAmount(), entityManager);
        }
    }

    private void showLedger() throws Exception {
        JDateChooser dateChooser = new JDateChooser(new Date());
        // The ledger runs only on OK, for the logged-in site as of the chosen date, which is today
        // by default.
        if (JOptionPane.showConfirmDialog(this, dateChooser, "Ledger as of", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            ReportLoader.showLedger(LoginInfo.getSite().getSiteCode(), dateChooser.getDate(), entityManager);
        }
    }

    private void print() throws Exception {
        // Passes the table model, so the report gets the rows as the list shows them, running
        // totals included.
        ReportLoader.loadReport("Paymentsummary", tableModel);
    }
}
