/*
 * Builds the command 0x141 body as two length-prefixed parts: version with data, then type with
 * b3. Neither part is truncated.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

/**
 * 构造两段TLV报文
 */
public class TlvPacket extends PacketBase {

	int version;

	public TlvPacket()
	{
		super();
		commandId = 0x141;
		version = 1;
	}

	public byte[] buildTlv(byte[] data, int type, byte[] b3)
	{
		if (data == null) {
			data = new byte[] {};
		}
		int l1 = 2 + 2 + data.length;
		if (b3 == null) {
			b3 = new byte[] {};
		}
		int l3 = b3.length + 1 * 4;
		// Example: 3 bytes of data and 2 bytes of b3 give 4 + 3 + 4 + 2 = 13 bytes, and pos ends
		// at out.length.
		byte[] out = new byte[l1 + l3];
		int pos = 0;
		f_2.a(out, pos, version);
		pos += 2;
		f_2.a(out, pos, data.length);
		pos += 2;
		System.arraycopy(data, 0, out, pos, data.length);
		pos += data.length;

		f_2.a(out, pos, type);
		pos += 2;
		f_2.a(out, pos, b3.length);
		pos += 2;
		System.arraycopy(b3, 0, out, pos, b3.length);
		pos += b3.length;
		int totalLength = pos;
		setPayload(out, totalLength);
		return getBytes();
	}
}
