/*
 * An immutable integer matrix that is indexed column first in getValue.
 */
package com.ixleza.imaging.imageprocessing.filters;

/**
 * A rectangular matrix of integers, given row by row.
 */
public class IntegerMatrix {

    private final int[][] values;

    /**
     * Creates a matrix from its rows; every row has the same number of columns.
     * @param rows the values, row by row
     */
    public IntegerMatrix(int[][] rows) {
        values = new int[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            // Every row is checked against the first one. An empty array gives 0 rows and 0
            // columns.
            if (rows[i].length != rows[0].length) {
                throw new IllegalArgumentException();
            }
            // The rows are cloned, so later changes to the caller's arrays are not seen.
            values[i] = rows[i].clone();
        }
    }

    public int getRows() {
        return values.length;
    }

    public int getColumns() {
        return values.length == 0 ? 0 : values[0].length;
    }

    public int getValue(int column, int row) {
        return values[row][column];
    }
}
