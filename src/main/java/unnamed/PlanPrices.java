/*
 * An immutable holder for the three boost prices, in the order the price API returns them: indices
 * 0, 1 and 2.
 */
package unnamed;

/** Boost prices in sats for one, three and twelve months. */
public final class PlanPrices {
    public final long oneMonth;
    public final long threeMonths;
    public final long twelveMonths;

    public PlanPrices(long oneMonth, long threeMonths, long twelveMonths) {
        this.oneMonth = oneMonth;
        this.threeMonths = threeMonths;
        this.twelveMonths = twelveMonths;
    }
}
