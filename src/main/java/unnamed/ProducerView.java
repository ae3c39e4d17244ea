package unnamed;

/** A read-only view of a Producer. */
public final class ProducerView {
    public final Producer producer;

    public ProducerView(Producer producer) {
        this.producer = producer;
    }
}
