/*
 * Gives each panel one bean whose properties hold the entity being edited, with one property for
 * each kind of entity. Every setter fires a property change through a shared
 * PropertyChangeSupport. The add and remove listener methods let binding expressions such as
 * ${area.areaCode} observe the container, so a binding re-reads its path when the held entity is
 * replaced. The panels here each create their own container and use just one of its properties,
 * leaving the rest null.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Checks;
import entity.Customer;
import entity.Paymentsummary;
import entity.Series;
import entity.Site;
import entity.Supplier;
import entity.User;
import entity.Usergroup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds the entity that a panel's fields are bound to, one property a panel, so that the
 * bindings follow when the panel is given another entity.
 */
public class EntityContainer {

    /**
     * Events carry this container as their source. PropertyChangeSupport sends no event when old
     * and new values are equal by equals and not null. So setting an entity equal to the one held
     * does not refresh the bindings, while going from null to null does fire.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Area area;
    private Bank bank;
    private Checks checks;
    private Customer customer;
    private Paymentsummary paymentsummary;
    private Series series;
    private Site site;
    private Supplier supplier;
    private User user;
    private Usergroup usergroup;

    /**
     * Beans binding finds this method by reflection to observe the container. A listener added
     * here gets the changes of every property, not just one.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Area getArea() {
        return area;
    }

    /**
     * Each setter keeps the old value before assigning, so the event carries both. It then fires
     * under the property's own name, which must match the first step of the panels' expressions,
     * such as "area" in ${area.areaName}.
     */
    public void setArea(Area area) {
        Area oldArea = this.area;
        this.area = area;
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Checks getChecks() {
        return checks;
    }

    public void setChecks(Checks checks) {
        Checks oldChecks = this.checks;
        this.checks = checks;
        changeSupport.firePropertyChange("checks", oldChecks, checks);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Paymentsummary getPaymentsummary() {
        return paymentsummary;
    }

    public void setPaymentsummary(Paymentsummary paymentsummary) {
        Paymentsummary oldPaymentsummary = this.paymentsummary;
        this.paymentsummary = paymentsummary;
        changeSupport.firePropertyChange("paymentsummary", oldPaymentsummary, paymentsummary);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }
}
