/*
 * Keeps the logged-in user, a site record and that user's access codes in static fields shared by
 * the whole process. setUser must run first: it stores the user, rebuilds the code set from the
 * active group access rows for the user's group, then loads the site by a fixed key. hasRights
 * reads that set.
 */
package common;

import entity.Site;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {
    private static Site site;
    private static User user;
    private static HashSet menus;

    public static Site getSite() {
        return site;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User u, EntityManager em) {
        user = u;
        menus = new HashSet<>();

        Query query = em.createQuery("SELECT u.accessCode.accessCode FROM Usergroupaccess u "
                + "WHERE u.groupCode = :group AND u.status = 'A'");

        query.setParameter("group", u.getGroupCode());
        List<String> accessList = query.getResultList();

        // Duplicate codes from several rows collapse into one entry in the set.
        for (int i = 0; i < accessList.size(); i++) {
            menus.add(accessList.get(i));
        }

        site = em.find(Site.class, "01");
    }

    /**
     * Needs setUser to have run, since menus stays null until then; the check is an exact,
     * case-sensitive match against the loaded codes.
     */
    public static boolean hasRights(String value) {
        if (menus.contains(value)) {
            return true;
        } else {
            return false;
        }
    }


    
}
