/*
 * Master screen for suppliers that shows code, name, contact person and TIN, edited in a
 * SupplierPanel.
 */
package form.master;

import entity.BaseEntity;
import entity.Series;
import entity.Supplier;

import form.BaseForm;

import panel.SupplierPanel;

/**
 * Suppliers; each new one takes its code from the "Supplier" series.
 */
public class SupplierMaster extends BaseForm {

    public SupplierMaster() {
        super(Supplier.class, new SupplierPanel(), "supplierCode", "Code", "supplierName", "Name", "contactPerson", "Contact Person", "tin", "Tin");
        load();
    }

    /**
     * Runs inside the save transaction before persist, so the code is drawn just before the
     * supplier is stored.
     */
    @Override
    protected void beforeSave(BaseEntity entity, boolean adding) {
        // Only a new supplier is numbered; an edited one keeps the code it has.
        if (adding) {
            ((Supplier) entity).setSupplierCode(Series.next(entityManager, "Supplier"));
        }
    }
}
