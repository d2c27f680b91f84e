/*
 * Builds a command 0x16A packet whose body is a copy of data. A null data gives an empty body, so
 * only the 4-byte header is returned.
 */
package app.net.packet;

public class RawBytesPacket extends PacketBase {
	int length;

	public RawBytesPacket()
	{
		super();
		commandId = 0x16A;
		length = 0;
	}

	public byte[] buildCopy(byte[] data)
	{
		if (data == null) {
			data = new byte[] {};
		}
		length = data.length;
		byte[] out = new byte[length];
		System.arraycopy(data, 0, out, 0, data.length);

		setPayload(out, length);
		return getBytes();
	}
}
