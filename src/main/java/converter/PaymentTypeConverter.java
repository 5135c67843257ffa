package converter;

/**
 * Payment type 'C' is a check and 'M' is cash.
 */
public class PaymentTypeConverter extends MasterStatusConverter {

    public PaymentTypeConverter() {
        super('C', "Check", 'M', "Cash");
    }
}
