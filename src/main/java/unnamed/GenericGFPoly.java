/*
 * A polynomial whose coefficients are stored highest degree first. The constructor strips leading
 * zeros, so coefficients[0] is nonzero except for the zero polynomial, which is stored as a single
 * 0. The other methods depend on that trimmed form. add aligns two polynomials at their constant
 * terms and XORs matching coefficients, then runs the result back through the constructor so
 * cancelled leading terms are trimmed. toString prints each nonzero coefficient as a power of a,
 * using the field's logTable.
 */
package unnamed;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GenericGF field;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        // An empty array is rejected; if Failures.illegalArgument returns instead of throwing,
        // throw null raises a NullPointerException.
        if (coefficients.length == 0) {
            Failures.illegalArgument();
            throw null;
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Leading zeros are trimmed. Example: {0,0,3,5} gives firstNonZero 2 and stores {3,5} with
        // degree 1, while {0,0,0} becomes {0}. A lone {0} is kept as given.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                int[] newCoefficients = new int[coefficientsLength - firstNonZero];
                this.coefficients = newCoefficients;
                System.arraycopy(coefficients, firstNonZero, newCoefficients, 0, newCoefficients.length);
            }
        } else {
            // Here the caller's array is stored without copying, so later writes to it change this
            // polynomial.
            this.coefficients = coefficients;
        }
    }

    public final GenericGFPoly add(GenericGFPoly other) {
        GenericGF otherField = other.field;
        GenericGF myField = this.field;
        // Both operands must have equal fields. On a mismatch Checks.failArgument runs, and null
        // is returned if it does not throw.
        if (!myField.equals(otherField)) {
            Checks.failArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        }
        // A zero operand makes the result the other operand itself, not a copy.
        boolean isZero = this.isZero();
        if (isZero) {
            return other;
        }
        boolean otherIsZero = other.isZero();
        if (otherIsZero) {
            return this;
        }
        int[] smallerCoefficients = other.coefficients;
        int[] largerCoefficients = this.coefficients;
        // Swaps so largerCoefficients is the longer array; equal lengths also swap, which changes
        // nothing.
        if (largerCoefficients.length <= smallerCoefficients.length) {
            int[] temp = largerCoefficients;
            largerCoefficients = smallerCoefficients;
            smallerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // High-order terms found only in the longer polynomial are copied unchanged. The rest are
        // XORed. Example: {1,2,3} + {4,5} gives lengthDiff 1, copies 1, then 2^4=6 and 3^5=6, for
        // {1,6,6}.
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        for (int idx = lengthDiff; idx < largerCoefficients.length; idx++) {
            int a = smallerCoefficients[idx - lengthDiff];
            sumDiff[idx] = a ^ largerCoefficients[idx];
        }
        // Going through the constructor trims any zero lead, e.g. {3,1} + {3,2} gives {0,3},
        // stored as {3}.
        return new GenericGFPoly(myField, sumDiff);
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Correct only because of the trimmed form: no nonzero polynomial keeps a zero leading
        // coefficient.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        int degree;
        if (this.isZero()) {
            return "0";
        }
        // Capacity is a guess of 8 characters per degree; a degree-0 polynomial starts at 0 and
        // the builder grows as needed.
        StringBuilder result = new StringBuilder(getDegree() * 8);
        degree = getDegree();
        while (degree >= 0) {
            // degree counts down from the highest, and length - 1 - degree maps it into the
            // highest-first array.
            int currentCoefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (currentCoefficient != 0) {
                // A negative coefficient prints "-" when it is the leading term and " - "
                // otherwise, then continues with its absolute value.
                if (currentCoefficient < 0) {
                    if (degree == getDegree()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    currentCoefficient = -currentCoefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // The coefficient is written unless it is 1 on a non-constant term, so x^2 appears
                // rather than 1x^2.
                if (degree == 0 || currentCoefficient != 1) {
                    GenericGF localField = this.field;
                    if (currentCoefficient == 0) {
                        localField.getClass();
                        Failures.illegalArgument();
                        return null;
                    }
                    // logTable gives the coefficient as a power of a: 0 prints "1", 1 prints "a",
                    // and k prints "a^k". If logTable[c] is 3 at degree 2, the term reads
                    // "a^3x^2".
                    int aPower = localField.logTable[currentCoefficient];
                    if (aPower == 0) {
                        result.append('1');
                    } else if (aPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(aPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
            degree--;
        }
        return result.toString();
    }
}
