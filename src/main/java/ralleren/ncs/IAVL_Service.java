package ralleren.ncs;

/**
 * What AVL_Service's binder offers to the screens that bind it.
 */
public interface IAVL_Service {
    boolean loggedIn();

    /** Asks for location updates, once location is granted (onCreate asks only if it already is). */
    void startLocationUpdates();
}
