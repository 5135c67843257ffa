/*
 * Area picker that lists each active area's code and name, sorted by name, with the code as the
 * chosen key.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {

    /**
     * Lists only rows with Status 'A'.
     */
    public AreaDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Area List");

        // The quoted aliases become the column headers, and the code comes first so that the
        // default key index 0 picks it.
        query.append("SELECT AreaCode 'Code' ");
        query.append(",AreaName 'Name' ");
        query.append("FROM area ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY AreaName ");

        entityClass = Area.class;
    }
}
