/*
 * Builds a lookup query over checks rows whose Status is 'A', showing CheckID as ID and CheckName
 * as Name, and maps a chosen row to the Checks entity.
 */
package lookup;

import entity.Checks;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CheckDialog extends LookupDialog {

    public CheckDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Bank List");

        query.append("SELECT CheckID 'ID' ");
        query.append(",CheckName 'Name' ");
        query.append("FROM checks ");
        query.append("WHERE Status = 'A' ");
        
        entityClass = Checks.class;
    }
}
