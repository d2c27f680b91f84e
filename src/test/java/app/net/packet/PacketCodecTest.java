/*
 * Round-trip tests of the packet codec: an encrypted concatenated packet parsed with its key and
 * with a wrong one, a framed status message read through StringTlvParser, and a key-value body
 * whose declared length runs past its data.
 */
package app.net.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PacketCodecTest {

    private static final byte[] KEY = "packet-key".getBytes();

    @Test
    public void encryptedPacketParsesBackWithItsKeyAndFailsWithAnother() {
        byte[] packet = new EncryptedConcatPacket().buildEncryptedConcat(
                "ab".getBytes(), null, "cde".getBytes(), null, KEY);

        PacketBase parsed = new PacketBase(0x144);
        assertEquals(0, parsed.parseEncrypted(packet, 0, packet.length, KEY));
        // The parsed body is the first part with a two-byte length before it (0, 2, then ab),
        // followed by the second part with no length.
        assertArrayEquals(new byte[]{0, 2, 'a', 'b', 'c', 'd', 'e'}, parsed.getBody());

        assertEquals(-1002, new PacketBase(0x144)
                .parseEncrypted(packet, 0, packet.length, "other".getBytes()));

        // In a receive buffer the tag is looked for only within the given length.
        byte[] received = new byte[4 + packet.length];
        received[1] = 1;
        System.arraycopy(packet, 0, received, 4, packet.length);
        assertEquals(-1, new PacketBase(0x144).parseEncrypted(received, 0, 2, KEY));
    }

    @Test
    public void statusMessageOfTypeOneIsReadAfterItsLength() {
        // Bytes: type 1 in two bytes, status 7 in four, message length 2 in two, then ok.
        byte[] body = {0, 1, 0, 0, 0, 7, 0, 2, 'o', 'k'};
        PacketBase frame = new PacketBase(326);
        frame.setPayload(body, body.length);
        byte[] bytes = frame.getBytes();

        StringTlvParser parser = new StringTlvParser();
        assertEquals(bytes.length, parser.parseIncoming(bytes, 0, bytes.length));
        assertEquals(7, parser.status);
        assertEquals("ok", parser.message);
    }

    @Test
    public void truncatedKeyValueBodyIsRejected() {
        // The first four bytes declare a length of 9 but only one byte follows, which must give
        // -1005.
        byte[] body = {0, 0, 0, 9, 'k'};
        PacketBase frame = new PacketBase(329);
        frame.setPayload(body, body.length);
        byte[] bytes = frame.getBytes();

        assertEquals(-1005, new KeyValuePacket().parseIncoming(bytes, 0, bytes.length));
    }
}
