package common;

/**
 * Writes an amount as a check shows it: the words of the whole part, then the cents as
 * "and NN/100", e.g. 1234.50 gives "One Thousand Two Hundred Thirty Four and 50/100".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
        "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
        "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    private static final String[] GROUPS = {"", " Thousand", " Million", " Billion"};

    public static String convert(Double amount) {
        long cents = Math.round(amount * 100);
        long whole = cents / 100;
        String words = "";
        for (int group = 0; whole > 0; group++, whole /= 1000) {
            if (whole % 1000 > 0) {
                words = hundreds((int) (whole % 1000)) + GROUPS[group] + (words.isEmpty() ? "" : " " + words);
            }
        }
        return (words.isEmpty() ? "Zero" : words) + String.format(" and %02d/100", cents % 100);
    }

    private static String hundreds(int n) {
        String words = n >= 100 ? ONES[n / 100] + " Hundred" : "";
        n %= 100;
        String rest = n < 20 ? ONES[n] : TENS[n / 10] + (n % 10 > 0 ? " " + ONES[n % 10] : "");
        return words.isEmpty() || rest.isEmpty() ? words + rest : words + " " + rest;
    }
}
