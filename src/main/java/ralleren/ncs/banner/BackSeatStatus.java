package ralleren.ncs.banner;

/**
 * The banner's shared state: the host that takes the banner status updates (APIs'
 * BANNER_STATUS_UPDATE; setting BackSeatServerIP, see AVL_Service.loadSettings) and the banner window's distance from the top of the screen, which
 * StatusHeadService keeps as the driver drags it and the softmeter panel is placed below.
 */
public class BackSeatStatus {

	public static String serverIP = "";
	public static int paramsY = 0;
}
