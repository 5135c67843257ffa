/*
 * Account picker over the site table that lists code, name and the CompanyName column headed
 * 'Account #', ordered by site name and keyed by code.
 */
package lookup;

import entity.Site;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

    /**
     * Lists only rows with Status 'A'.
     */
    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Account List");

        query.append("SELECT SiteCode 'Code' ");
        query.append(",SiteName 'Name' ");
        query.append(",CompanyName 'Account #' ");
        query.append("FROM site ");
        query.append("WHERE Status = 'A' ");
        query.append("ORDER BY SiteName ");

        // getEntityClass reports Site, the entity the chosen code belongs to.
        entityClass = Site.class;
    }
}
