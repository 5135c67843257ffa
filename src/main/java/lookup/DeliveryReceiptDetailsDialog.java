/*
 * Lists the history of a single withdrawal: its delivery total, up to three return totals, each
 * payment against it and each memo line. The escaped withdrawal number is matched in six UNION ALL
 * branches appended to the inherited query. Each branch returns a date, a document number, a
 * reference, a description and an amount. Returns and payments are negated, while delivery and
 * memo amounts keep their computed or stored sign. format sets the renderers and passes column 1,
 * the document number, to setPrimaryKeyIndex.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class DeliveryReceiptDetailsDialog extends LookupDialog {

    public DeliveryReceiptDetailsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Transaction List");
        // Escaped once because the same number is pasted into six WHERE clauses; null passes
        // through unchanged.
        filter = escape(filter);

        // DELIVERY
        query.append("   SELECT DeliveryDate 'Date' ");
        // These aliases name the columns for every branch, so later SELECTs must keep the order
        // date, number, reference, details, amount.
        query.append("         ,withdrawalsummary.WithdrawalNo 'Transaction #' ");
        query.append("         ,withdrawalsummary.DocumentNo 'Ref #' ");
        query.append("         ,'DELIVERY' AS 'Details' ");
        // Pro-rated the same way as the counter list: Amount 50, received 5, released 3 gives 50 /
        // 5 * 3 = 30.
        query.append("         ,SUM(withdrawal.Amount / ReceivedQuantity * ReleasedQuantity) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(filter).append("' ");
        // Lines with item code M-0001 are excluded from the delivery row only.
        query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");

        // RETURNS ON ReturnNo
        query.append("   SELECT ReturnDate ");
        // The return branches differ only in their link and quantity columns; the label FIRST,
        // SECOND or THIRD RETURN shows which slot produced the row.
        query.append("         ,withdrawalreturn.ReturnNo ");
        query.append("         ,withdrawalsummary.DocumentNo ");
        query.append("         ,'FIRST RETURN' ");
        query.append("         ,SUM(withdrawal.Amount / withdrawal.ReceivedQuantity * withdrawal.ReturnQuantity * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(filter).append("' ");
        // Grouped by the single filtered withdrawal, so each return branch yields at most one row,
        // summing every line linked through that slot.
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
                
        // RETURNS ON ReturnNo2
        query.append("   SELECT ReturnDate ");
        query.append("         ,withdrawalreturn.ReturnNo ");
        query.append("         ,withdrawalsummary.DocumentNo ");
        query.append("         ,'SECOND RETURN' ");
        query.append("         ,SUM(withdrawal.Amount / withdrawal.ReceivedQuantity * withdrawal.ReturnQuantity2 * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo2 ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(filter).append("' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");

        // RETURNS ON ReturnNo3
        query.append("   SELECT ReturnDate ");
        query.append("         ,withdrawalreturn.ReturnNo ");
        query.append("         ,withdrawalsummary.DocumentNo ");
        query.append("         ,'THIRD RETURN' ");
        query.append("         ,SUM(withdrawal.Amount / withdrawal.ReceivedQuantity * withdrawal.ReturnQuantity3 * -1) 'Amount' ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturn.ReturnNo = withdrawal.ReturnNo3 ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = withdrawal.ItemCode ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(filter).append("' ");
        query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("UNION ALL ");
        
        // PAYMENT
        query.append("   SELECT PaymentDate ");
        query.append("         ,paymentsummary.PaymentNo ");
        query.append("         ,paymentsummary.DocumentNo ");
        // PaymentType M is labelled as a cash payment, and any other value as a check payment.
        query.append("         ,CASE WHEN PaymentType = 'M' THEN 'CASH PAYMENT' ELSE 'CHECK PAYMENT' END ");
        // Negated so payments reduce the total; two lines of 30 and 20 under one payment number
        // show as -50 in one row.
        query.append("         ,SUM(payment.PaidAmount) * -1 ");
        query.append("     FROM paymentsummary ");
        query.append("     JOIN payment ");
        query.append("       ON payment.PaymentNo = paymentsummary.PaymentNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = payment.WithdrawalNo ");
        // Matched on payment.WithdrawalNo, so a payment document covering several withdrawals
        // contributes only its lines for this one.
        query.append("    WHERE payment.WithdrawalNo = '").append(filter).append("' ");
        query.append(" GROUP BY payment.PaymentNo ");
        query.append("UNION ALL ");
        
        // MEMO
        query.append("   SELECT MemoDate ");
        // Memo rows are not grouped, so each withdrawal line with a memo gives its own row. Here
        // the Ref # column holds CREDIT when the memo number starts with C and DEBIT otherwise,
        // and Details holds the line's Memo text.
        query.append("         ,memo.MemoNo ");
        query.append("         ,CASE WHEN LEFT(memo.MemoNo, 1) = 'C' THEN 'CREDIT' ELSE 'DEBIT' END ");
        query.append("         ,withdrawal.Memo ");
        // The amount is taken as stored, neither negated nor pro-rated.
        query.append("         ,withdrawal.Amount ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("    WHERE withdrawalsummary.WithdrawalNo = '").append(filter).append("' ");
    }

    // doubles backslashes and quotes so the value stays inside its SQL literal
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Indexes follow the SELECT order: 0 is the date, 4 the amount, 3 the details widened to 350,
     * and 1 the number widened to 120.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(3).setPreferredWidth(350);
        table.getColumnModel().getColumn(1).setPreferredWidth(120);
        // Column 0 here is the date, so the document number in column 1 is the one passed to
        // setPrimaryKeyIndex.
        setPrimaryKeyIndex(1);
    }
}
