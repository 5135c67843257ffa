/*
 * User picker that lists each active user's code and name, sorted by name, with the code as the
 * chosen key.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {

    /**
     * Lists only rows with Status 'A'.
     */
    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("User List");

        // Code comes first to match the default key index 0, and the aliases become the headers.
        query.append("SELECT UserCode 'Code' ");
        query.append(",UserName 'Name' ");
        query.append("FROM user ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY UserName ");

        entityClass = User.class;
    }
}
