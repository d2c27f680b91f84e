/*
 * Builds a command 0x145 packet with data as its body. A null data gives an empty body.
 */
package app.net.packet;

public class RawPacket extends PacketBase {
	public RawPacket()
	{
		super();
		commandId = 0x145;
	}

	public byte[] buildRaw(byte[] data)
	{
		if (data == null) {
			data = new byte[] {};
		}
		int l = data.length;
		setPayload(data, l);
		return getBytes();
	}
}
