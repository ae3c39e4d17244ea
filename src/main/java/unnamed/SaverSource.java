package unnamed;

/** What a StateSaver saves state for. */
public interface SaverSource {
}
