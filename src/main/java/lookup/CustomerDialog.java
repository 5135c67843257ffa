/*
 * Builds the customer lookup: code, name and address of customer rows whose Status is 'A',
 * optionally limited to one AreaCode and sorted by name, with Customer as the entity class for a
 * chosen row.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

    public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Deposit List");

        query.append("SELECT CustomerCode 'Code' ");
        query.append(",CustomerName 'Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM customer ");
        query.append("WHERE Status = 'A' ");
        // A null filter leaves out the area condition; any other value is escaped first, so A'1 is
        // sent as A''1 inside the quotes.
        if (filter != null) {
            query.append("AND AreaCode = '").append(escape(filter)).append("' ");
        }
        query.append("ORDER BY CustomerName ");

        entityClass = Customer.class;
    }

    // doubles backslashes and quotes so the value stays inside its SQL literal
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
