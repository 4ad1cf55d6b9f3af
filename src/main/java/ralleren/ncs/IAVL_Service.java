package ralleren.ncs;

/**
 * What AVL_Service's binder offers to the screens that bind it.
 */
public interface IAVL_Service {
    boolean loggedIn();
}
