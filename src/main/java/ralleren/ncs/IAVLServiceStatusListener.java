package ralleren.ncs;

/**
 * Told by CabDispatch once AVL_Service is bound.
 */
public interface IAVLServiceStatusListener {
    void networkServiceStarted(IAVL_Service service);
}
