package org.jpedal.parser.shape;

import org.jpedal.io.types.FloatArrayParser;
import org.jpedal.objects.GraphicsState;
import org.jpedal.parser.OperandParser;

public class ShapeColorParser {

    public static void setColourFromOperands(final OperandParser op, final GraphicsState currentGraphicsState) {

        final int cCount = op.getOperandCount();
        final String noColour;

        if (cCount == 1) {
            noColour = op.getOperand(0, false);

        } else {
            final StringBuilder buf = new StringBuilder(15);
            for (int i = cCount - 1; i > -1; i--) {
                buf.append(op.getOperand(i, false));
                buf.append(' ');
            }

            noColour = buf.toString();
        }

        if (noColour.equals(strings[0]) || noColour.equals(strings[1]) || noColour.equals(strings[2])) {
            currentGraphicsState.setPatternOffset(0);
            currentGraphicsState.setPatternValues(new float[0]);
        } else {

            // operands are a bracketed array followed by a number
            final int id = noColour.indexOf(']');
            final String cs = noColour.substring(0, id);
            final int pattern = (int) Float.parseFloat(noColour.substring(id + 1, noColour.length()).trim());

            final float[] operand = FloatArrayParser.parse(cs);

            for (int ii = 0; ii < operand.length; ii++) {
                if (operand[ii] < 0.001) {
                    operand[ii] = 0;
                }
            }
            currentGraphicsState.setPatternValues(operand);
            currentGraphicsState.setPatternOffset(pattern);
        }
    }

    private static final String[] strings;

    static {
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
