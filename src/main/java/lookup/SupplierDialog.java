/*
 * Supplier picker that lists each active supplier's code, name and contact person, sorted by name,
 * with the code as the chosen key.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

    /**
     * Lists only rows with Status 'A'.
     */
    public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Supplier List");

        // Code comes first so the default key index 0 returns it, and each quoted alias becomes a
        // column header.
        query.append("SELECT SupplierCode 'Code' ");
        query.append(",SupplierName 'Name' ");
        query.append(",ContactPerson 'Contact Person' ");
        query.append("FROM supplier ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SupplierName ");

        entityClass = Supplier.class;
    }
}
