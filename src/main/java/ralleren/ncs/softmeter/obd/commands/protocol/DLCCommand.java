package ralleren.ncs.softmeter.obd.commands.protocol;

import com.github.pires.obd.commands.protocol.ObdProtocolCommand;

/**
 * AT D0 / AT D1: turns the display of the CAN data length code in replies off or on.
 */
public class DLCCommand extends ObdProtocolCommand {

    public DLCCommand(boolean display) {
        super("AT D" + (display ? 1 : 0));
    }

    @Override
    public String getFormattedResult() {
        return getResult();
    }

    @Override
    public String getName() {
        return "Display DLC";
    }
}
