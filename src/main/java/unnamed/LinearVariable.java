/*
 * A solver variable that keeps the rows referring to it in a growable, duplicate-free array and
 * orders by priority. applyRows fixes the variable at a value and has each listed row apply it.
 * dropRows has each row drop it. Both then empty the list. reset clears the variable's state so it
 * can be used again.
 */
package unnamed;

import java.util.Arrays;

public final class LinearVariable implements Comparable {
    public float constant;
    public int pivotCount;
    public final float[] endVector;
    public int group;
    public Row[] rows;
    public int rowCount;
    public int sequence;
    public final float[] startVector;
    public int type;
    public boolean pivot;
    public boolean inUse;
    public int priority;

    public LinearVariable(int type) {
        this.priority = -1;
        this.group = -1;
        this.sequence = 0;
        this.pivot = false;
        this.startVector = new float[9];
        this.endVector = new float[9];
        // The row list starts with 16 slots and doubles when full; rowCount marks how many are in
        // use.
        this.rows = new Row[16];
        this.rowCount = 0;
        this.pivotCount = 0;
        this.type = type;
    }

    public final void addRow(Row row) {
        int count;
        Row[] arr;
        // Identity check makes adding a row already present a no-op; the scan is linear in
        // rowCount.
        for (int i = 0; i < this.rowCount; ++i) {
            if (this.rows[i] == row) {
                return;
            }
        }
        count = this.rowCount;
        arr = this.rows;
        if (count >= arr.length) {
            // Growth doubles capacity, so adding the 17th row turns 16 slots into 32.
            this.rows = Arrays.copyOf(arr, arr.length * 2);
        }
        int n = this.rowCount;
        this.rows[n] = row;
        this.rowCount = n + 1;
    }

    public final void removeRow(Row row) {
        int j;
        Row[] rs;
        int totalRows = this.rowCount;
        // Removes only the first identical row and shifts later entries down, keeping their order.
        // An absent row leaves the list unchanged.
        for (int i = 0; i < totalRows; ++i) {
            if (this.rows[i] != row) continue;
            j = i;
            while (j < totalRows - 1) {
                rs = this.rows;
                rs[j] = rs[j + 1];
                j += 1;
            }

            --this.rowCount;
            return;
        }
    }

    public final void reset() {
        // type becomes 5 regardless of the type passed to the constructor.
        this.type = 5;
        this.sequence = 0;
        this.priority = -1;
        this.group = -1;
        this.constant = 0;
        this.pivot = false;
        int i = 0;
        int totalRows = this.rowCount;
        while (i < totalRows) {
            // Used slots are nulled so a reset variable no longer holds its rows.
            this.rows[i] = null;
            ++i;
        }
        this.rowCount = 0;
        this.pivotCount = 0;
        this.inUse = false;
        Arrays.fill(this.endVector, 0);
    }

    @Override
    public final int compareTo(Object other) {
        // Orders ascending by priority; two variables with equal priority compare as 0.
        return this.priority - ((LinearVariable) other).priority;
    }

    public final void applyRows(Solver system, float value) {
        this.constant = value;
        this.pivot = true;
        this.group = -1;
        int i = 0;
        int totalRows = this.rowCount;
        while (i < totalRows) {
            Row row = this.rows[i];
            row.apply(system, this, false);
            ++i;
        }
        // The loop uses the count read before it began; afterward the list is emptied by count
        // alone, and the array entries remain.
        this.rowCount = 0;
    }

    public final void dropRows(Solver system, Row except) {
        int i = 0;
        int totalRows = this.rowCount;
        while (i < totalRows) {
            Row row = this.rows[i];
            row.drop(system, except, false);
            ++i;
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        // The text form is just the priority number.
        return "" + this.priority;
    }
}
