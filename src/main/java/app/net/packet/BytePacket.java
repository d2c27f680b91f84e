/*
 * Builds a command 0x166 packet whose one-byte body is derived from data by f_2.c.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class BytePacket extends PacketBase {
	public BytePacket()
	{
		super();
		commandId = 0x166;
	}

	public byte[] buildByte(int data)
	{
		int l1 = 1 * 1;
		int totalLength = l1;
		byte[] buffer = new byte[totalLength];
		int pos = 0;
		f_2.c(buffer, pos, data);
		setPayload(buffer, l1);
		return getBytes();
	}
}
