import ca.minofen.jshark.capture.JShark;
import ca.minofen.jshark.parser.json.JsonPacket;

import java.io.File;

/**
 * Converts the capture named on the command line to JSON with tshark, parses it and prints one line
 * per packet: its number and its highest layer.
 */
public class PrintPackets {
    public static void main(String[] args) throws Exception {
        JShark jShark = JShark.builder().build();
        File json = jShark.convertPcapToJson(new File(args[0]));
        for (JsonPacket packet : jShark.parseJson(json)) {
            System.out.println(packet.getSource().getLayers().getFrame().getNumber() + "  " + packet);
        }
    }
}
