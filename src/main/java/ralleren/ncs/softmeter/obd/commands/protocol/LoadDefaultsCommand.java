package ralleren.ncs.softmeter.obd.commands.protocol;

import com.github.pires.obd.commands.protocol.ObdProtocolCommand;

/**
 * AT D: sets the adapter's settings back to their defaults.
 */
public class LoadDefaultsCommand extends ObdProtocolCommand {

    public LoadDefaultsCommand() {
        super("AT D");
    }

    @Override
    public String getFormattedResult() {
        return getResult();
    }

    @Override
    public String getName() {
        return "Load Defaults";
    }
}
