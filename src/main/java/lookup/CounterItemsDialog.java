/*
 * Lists a customer's deliveries, returns and memos whose CounterNo is null. The constructor
 * escapes the customer code and appends five SELECTs joined by UNION ALL to the inherited query.
 * Each SELECT yields a document number, a date, a fixed label and a total. Deliveries show as
 * positive amounts and returns as negative. format then applies the date and amount renderers by
 * column position.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CounterItemsDialog extends LookupDialog {

    public CounterItemsDialog(Frame parent, String customerCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Transaction List");
        // Escaped once up front because the same code is pasted into five WHERE clauses below; a
        // null code passes through unchanged.
        customerCode = escape(customerCode);

        // DELIVERY
        query.append("   SELECT withdrawalsummary.WithdrawalNo 'Transaction #' ");
        // The aliases in this first SELECT name the columns for the whole UNION ALL, so every
        // later SELECT must keep the same order: number, date, label, amount.
        query.append("         ,DeliveryDate 'Date' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // Pro-rates each line by released over received quantity and sums per withdrawal; e.g.
        // Amount 100, received 10, released 4 gives 100 / 10 * 4 = 40.
        query.append("         ,SUM(withdrawal.Amount / ReceivedQuantity * ReleasedQuantity) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.CustomerCode = '").append(customerCode).append("' ");
        // Lines with item code M-0001 are left out of the delivery totals only; the return and
        // memo branches keep them.
        query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
        query.append("      AND withdrawalsummary.CounterNo IS NULL ");
        query.append("      AND withdrawalsummary.TypeCode = 'DR' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        
        // RETURNS ON ReturnNo
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        // The three return branches differ only in their link column (ReturnNo, ReturnNo2,
        // ReturnNo3) and quantity column (ReturnQuantity, ReturnQuantity2, ReturnQuantity3), so
        // one withdrawal line can count once in each slot.
        query.append("         ,ReturnDate ");
        query.append("         ,'RETURN' ");
        // Multiplied by -1 so returns subtract: Amount 100, received 10, returned 2 gives -20.
        query.append("         ,SUM(withdrawal.Amount / withdrawal.ReceivedQuantity * withdrawal.ReturnQuantity * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        // Filters on the customer and CounterNo of the return document itself, not of the original
        // delivery summary.
        query.append("    WHERE withdrawalreturn.CustomerCode = '").append(customerCode).append("' ");
        query.append("      AND withdrawalreturn.CounterNo IS NULL ");
        // Grouped by return number, so a return document reached through more than one link column
        // appears once per branch.
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");
        query.append("UNION ALL ");
        
        // RETURNS ON ReturnNo2
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,'RETURN' ");
        query.append("         ,SUM(withdrawal.Amount / withdrawal.ReceivedQuantity * withdrawal.ReturnQuantity2 * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo2 ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalreturn.CustomerCode = '").append(customerCode).append("' ");
        query.append("      AND withdrawalreturn.CounterNo IS NULL ");
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");
        query.append("UNION ALL ");
        
        // RETURNS ON ReturnNo3
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,'RETURN' ");
        query.append("         ,SUM(withdrawal.Amount / withdrawal.ReceivedQuantity * withdrawal.ReturnQuantity3 * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo3 ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalreturn.CustomerCode = '").append(customerCode).append("' ");
        query.append("      AND withdrawalreturn.CounterNo IS NULL ");
        query.append(" GROUP BY withdrawalreturn.ReturnNo ");
        query.append("UNION ALL ");
        
        // MEMO
        query.append("   SELECT memo.MemoNo ");
        // Memo amounts are summed with their stored sign, with no pro-rating or negation. The
        // memo's own CounterNo is checked, while the customer is taken from the withdrawal
        // summary.
        query.append("         ,MemoDate ");
        query.append("         ,'MEMO' ");
        query.append("         ,SUM(withdrawal.Amount) ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("    WHERE withdrawalsummary.CustomerCode = '").append(customerCode).append("' ");
        query.append("      AND memo.CounterNo IS NULL ");
        query.append(" GROUP BY memo.MemoNo ");
    }

    // doubles backslashes and quotes so the value stays inside its SQL literal
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Column indexes follow the SELECT order: 1 is the date, 3 the amount, and 2 the label column,
     * widened to 250.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
    }
}
