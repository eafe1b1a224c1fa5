package standin;

/**
 * The backend stand-in's data, in memory. Empty at the start: what users make comes from the
 * app's own requests. Each module of the stand-in keeps its tables here.
 */
public class Store {

    /** Forgets everything users made. */
    public synchronized void clear() {
    }
}
