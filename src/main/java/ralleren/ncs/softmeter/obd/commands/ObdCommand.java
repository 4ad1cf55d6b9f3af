package ralleren.ncs.softmeter.obd.commands;

/**
 * The served obd-java-api ObdCommand, with the mode 01 request and the reply headers that
 * OBDII_Bluetooth sends and matches as plain text.
 */
public abstract class ObdCommand extends com.github.pires.obd.commands.ObdCommand {

    /** Requests the vehicle speed (mode 01, PID 0D). */
    public static final String getSpeed = "010D";
    /** Starts a speed reply; the byte after it is the speed in km/h. */
    public static final String speed = "410D";
    /** Starts the reply to 0100: the PIDs 01-20 the ECU supports. */
    public static final String supportedPIDs = "4100";

    public ObdCommand(String command) {
        super(command);
    }
}
