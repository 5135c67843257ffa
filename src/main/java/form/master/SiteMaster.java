package form.master;

import entity.Site;

import form.BaseForm;

import panel.SitePanel;

/**
 * Accounts: the site, its account number and its check layout.
 */
public class SiteMaster extends BaseForm {

    public SiteMaster() {
        super(Site.class, new SitePanel(), "siteCode", "Code", "siteName", "Name", "companyName", "Account #", "checkID", "Check");
        load();
    }
}
