/*
 * Accepts a command 0x150 body only if it holds at least 7 bytes and also fits the length field at
 * offset 5. Example: a length of 10 needs 17 bytes.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class LengthPrefixedPacket extends PacketBase {
	public LengthPrefixedPacket()
	{
		super();
		commandId = 0x150;
	}

	@Override
	public boolean isValid()
	{
		if (bodyLength < 6 + 1) {
			return false;
		}
		// 偏移5处的2字节长度字段
		int length = f_2.a(buffer, headerLength + 4 + 1);
		return bodyLength >= length + 7;
	}
}
