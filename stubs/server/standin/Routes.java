package standin;

/** Registers every server path that the stand-in serves. */
final class Routes {
    private Routes() {
    }

    static void registerAll(Backend backend) {
    }
}
