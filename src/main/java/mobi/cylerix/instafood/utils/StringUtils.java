/*
 * Spaces text out character by character and squeezes it back, recording the last operation in a
 * public static flag that every caller shares. kerningOn puts a space after every code point.
 * kerningOff shortens runs of spaces. textBreak undoes the spacing, may split a two-word text onto
 * two lines, and then spaces it out again.
 */
package mobi.cylerix.instafood.utils;

public class StringUtils {

    public static boolean mIsKerningOn;

	public static String kerningOn(String s) {
        int srcLength = s.length();
        int destCounter = 0;
        int[] codePoints = new int[srcLength + srcLength]; // room for every code point plus a trailing space
        for (int srcCounter = 0; srcCounter < srcLength;) {
            int codePoint = s.codePointAt(srcCounter); // code point (Unicode) of char in word
            // charCount is 2 for a surrogate pair, so a character outside the BMP stays whole and
            // is not split by the inserted space; "ab" becomes "a b ".
            srcCounter += Character.charCount(codePoint);
            codePoints[destCounter++] = codePoint;
            codePoints[destCounter++] = 0x0020; // + code point for blank space
        }

        mIsKerningOn = true;

        return new String(codePoints, 0, destCounter);
    }

    public static String kerningOff(String text) {
        int CurrentChar    = 0;
        int CurrentSpace   = 0;
        int length         = text.length();
        String ResultChar  = text;
        for (int c = CurrentChar; c<length; c++) {
            // Only the ASCII space counts as a gap; tabs and other whitespace are treated as
            // letters.
            if (ResultChar.charAt(c) == ' ') {
                CurrentSpace++;
            } else {
                if (CurrentSpace >0 ) {
                    if (CurrentSpace > 1) {
                        // A single space before a letter is kept; a run of n ≥ 2 spaces loses
                        // n/2+1 of them, so a kerned word gap of 3 spaces ends up as one.
                        for (int j = 0; j < (CurrentSpace/2) + 1; j++) {
                            ResultChar = ResultChar.substring(0, c - 1) + ResultChar.substring(c); // drop one of the spaces in front of this letter
                            length--;
                            // After the string shrinks, stepping c back keeps it on the same
                            // letter, so the next pass removes the space now before it.
                            c--;
                        }

                    }
                    CurrentSpace = 0;
                }
            }
        }

        mIsKerningOn = false;

        return ResultChar;
    }

    public static boolean isKerningOn() {
        return  mIsKerningOn;
    }

    public static String textBreak (String text) {
        text = kerningOff(text);
        int length  = text.length();
        int spaceIndex      = 0;
        int spaceCounter    = 0;
        for (int i = 0; i<length; i++) {
            if (text.charAt(i) == ' ') {
                spaceCounter ++;
            }
        }
        // After unkerning, exactly one space and at least 12 characters turns the space into a
        // newline; plain "chicken soup" becomes "chicken\nsoup".
        if (spaceCounter == 1 && text.length() >= 12) { // one blank space, 2 words
            text = text.replace(" ", "\n");

        }
        if (spaceCounter > 1) { // more than 2 words
            spaceIndex = text.indexOf(' ', 0);
            int breakPosition = spaceIndex - text.indexOf(' ', spaceIndex +1);
            int startPoint      = spaceIndex;
            int result          = Math.abs(spaceIndex - breakPosition);
        }

        // The result is always re-kerned, including the newline, and the flag ends true whatever
        // the input was.
        return kerningOn(text);
    }

}
