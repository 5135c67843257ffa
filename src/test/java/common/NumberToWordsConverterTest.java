/*
 * Checks NumberToWordsConverter.convert on amounts chosen to cover teens, tens, round hundreds,
 * skipped zero groups and a zero whole part.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumberToWordsConverterTest {

    @Test
    void wordsOfEachGroupThenTheCents() {
        assertEquals("One Thousand Two Hundred Thirty Four and 50/100", NumberToWordsConverter.convert(1234.50));
        assertEquals("Seven and 00/100", NumberToWordsConverter.convert(7.0));
        assertEquals("Thirteen and 05/100", NumberToWordsConverter.convert(13.05));
        assertEquals("Forty and 99/100", NumberToWordsConverter.convert(40.99));
        assertEquals("Three Hundred and 00/100", NumberToWordsConverter.convert(300.0));
        // Cents always come as two digits over 100, so 7.0 gives 00/100. In 2,005,011 the
        // thousands group 005 reads Five Thousand and 011 reads Eleven.
        assertEquals("Two Million Five Thousand Eleven and 10/100", NumberToWordsConverter.convert(2005011.10));
        assertEquals("Zero and 75/100", NumberToWordsConverter.convert(0.75));
    }
}
