/*
 * Access group picker that lists each active group's code and name, sorted by name, with the group
 * code as the chosen key.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    /**
     * Lists only rows with Status 'A'.
     */
    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Access Group List");

        // Code comes first so the default key index 0 picks it, and the quoted aliases become the
        // headers.
        query.append("SELECT GroupCode 'Code' ");
        query.append(",GroupName 'Name' ");
        query.append("FROM usergroup ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY GroupName ");

        entityClass = Usergroup.class;
    }
}
