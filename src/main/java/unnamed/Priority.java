package unnamed;

/** Something sorted by rank, lowest first. */
public final class Priority {
    public final int rank;

    public Priority(int rank) {
        this.rank = rank;
    }
}
