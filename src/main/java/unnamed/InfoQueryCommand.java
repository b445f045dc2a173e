package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the dock for some of its info by type (1 serial number, 2 firmware version, 3 name, 4 and 5
 * the USB-C ports, 6 wireless power, 7 LED ...). It answers with a command 20 response holding one
 * TLV per type.
 */
public class InfoQueryCommand extends BleCommand {
    public static final int COMMAND = 20;

    private final List<Integer> types;

    public InfoQueryCommand(List<Integer> types) {
        super(COMMAND);
        this.types = types == null ? new ArrayList<Integer>() : new ArrayList<>(types);
    }

    @Override
    public byte[] getPayload() {
        byte[] payload = new byte[types.size()];
        for (int i = 0; i < types.size(); i++) {
            Integer type = types.get(i);
            payload[i] = (byte) (type == null ? 0 : type);
        }
        return payload;
    }
}
