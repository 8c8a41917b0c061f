/*
 * Reads the operands of a pattern-setting operator and stores a float array and an integer offset
 * in the graphics state. The operand tokens are joined into one string. If the string equals any
 * of three fixed strings, the pattern is reset to an empty array with offset 0. Otherwise the text
 * before the first ']' is parsed as the array, and the number after it becomes the offset.
 */
package org.jpedal.parser.shape;

import org.jpedal.io.types.FloatArrayParser;
import org.jpedal.objects.GraphicsState;
import org.jpedal.parser.OperandParser;

public class ShapeColorParser {

    public static void setColourFromOperands(final OperandParser op, final GraphicsState currentGraphicsState) {

        final int operandCount = op.getOperandCount();
        final String operands;

        // A single operand is used as it stands, with no trailing space added.
        if (operandCount == 1) {
            operands = op.getOperand(0, false);

        } else {
            final StringBuilder operandText = new StringBuilder(15);
            // Operands are appended from the highest index down to 0, each followed by a space; if
            // index 1 holds "[3 2]" and index 0 holds "0", the result is "[3 2] 0 ".
            for (int i = operandCount - 1; i > -1; i--) {
                operandText.append(op.getOperand(i, false));
                operandText.append(' ');
            }

            operands = operandText.toString();
        }

        // Matching is exact, including the trailing spaces the join adds, so any other spacing
        // takes the parsing branch.
        if (operands.equals(strings[0]) || operands.equals(strings[1]) || operands.equals(strings[2])) {
            currentGraphicsState.setPatternOffset(0);
            currentGraphicsState.setPatternValues(new float[0]);
        } else {

            // operands are a bracketed array followed by a number
            final int arrayEnd = operands.indexOf(']');
            final String arrayText = operands.substring(0, arrayEnd);
            // The trailing number is trimmed and truncated to an int, so " 2.7 " gives an offset
            // of 2.
            final int pattern = (int) Float.parseFloat(operands.substring(arrayEnd + 1, operands.length()).trim());

            final float[] values = FloatArrayParser.parse(arrayText);

            for (int ii = 0; ii < values.length; ii++) {
                // Entries below 0.001, negative values included, are set to exactly 0.
                if (values[ii] < 0.001) {
                    values[ii] = 0;
                }
            }
            currentGraphicsState.setPatternValues(values);
            currentGraphicsState.setPatternOffset(pattern);
        }
    }

    /**
     * The three fixed strings that reset the pattern, filled in slot order by the static block.
     */
    private static final String[] strings;

    static {
        // Three passes fill the table: dumnum -1 takes the default branch and writes slot 0, case
        // 0 writes slot 1, and case 1 writes slot 2 and assigns the final field.
        final String[] strings1 = new String[3];
        String str = "";
        int dumnum = -1;
        int itemNum = 0;
        decoding:
        while (true) {
            final char[] chars = str.toCharArray();
            final int len = chars.length;
            int chr = 0;
            // each character is xored with a key that repeats every five characters
            while (chr < len) {
                final char dummyChar = chars[chr];
                final int ii;
                switch (chr % 5) {
                    case 0:
                        ii = 8;
                        break;
                    case 1:
                        ii = 67;
                        break;
                    case 2:
                        ii = 115;
                        break;
                    case 3:
                        ii = 58;
                        break;
                    default:
                        ii = 23;
                        break;
                }
                chars[chr] = (char) (dummyChar ^ ii);
                chr++;
            }

            str = new String(chars).intern();
            switch (dumnum) {
                case 0:
                    strings1[itemNum] = str;
                    str = "";
                    dumnum = 1;
                    itemNum = 2;
                    continue decoding;
                case 1:
                    strings1[itemNum] = str;
                    strings = strings1;
                    break decoding;
                default:
                    strings1[itemNum] = str;
                    str = "";
                    dumnum = 0;
                    itemNum = 1;
                    continue decoding;
            }
        }
    }

}
