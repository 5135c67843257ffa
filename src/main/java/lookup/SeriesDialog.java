/*
 * Series picker that lists each active series' code, prefix and last number, ordered by code, with
 * the code as the chosen key.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {

    /**
     * Lists only rows with Status 'A'.
     */
    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Series List");

        // Code comes first to match the default key index 0, and the quoted aliases are the
        // headers LookupDialog shows.
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",Prefix 'Prefix' ");
        query.append(",LastNo 'Last #' ");
        query.append("FROM series ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SeriesCode ");

        entityClass = Series.class;
    }
}
