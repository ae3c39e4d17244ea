package unnamed;

/** An amount in satoshis. */
public final class SatAmount {
    public final long sats;

    public SatAmount(long sats) {
        this.sats = sats;
    }
}
