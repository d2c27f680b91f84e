/*
 * Builds a command 0x154 packet with a four-byte body derived from data by f_2.b.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class IntPacket extends PacketBase {
	public IntPacket()
	{
		super();
		commandId = 0x154;
	}

	public byte[] buildInt(int data)
	{
		int l1 = 4 * 1;
		int totalLength = l1;
		byte[] buffer = new byte[totalLength];
		int pos = 0;
		f_2.b(buffer, pos, data);
		setPayload(buffer, l1);
		return getBytes();
	}
}
