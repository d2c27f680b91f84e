/*
 * Checks a received command 0x138 body: an item count in its first four bytes, then that many
 * items of 10 bytes each.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class ItemListPacket extends PacketBase {
	private int itemCount;

	public ItemListPacket()
	{
		super();
		commandId = 0x138;
		itemCount = 0;
	}

	@Override
	public boolean isValid()
	{
		if (bodyLength < 4) {
			return false;
		}
		itemCount = (int) f_2.b(buffer, headerLength);
		// Example: a count of 3 needs at least 4 + 30 = 34 body bytes, or the packet is rejected.
		if (bodyLength < 4 + 10 * itemCount) {
			return false;
		}
		for (int i = 0; i < itemCount; i++) {
			// 每项占10字节
			int pos = headerLength + 4 + i * 10;
			int tp = f_2.a(buffer, pos);
			switch (tp) {
			case 0x10a:
				pos += 2;
				f_2.b(buffer, pos);
				break;
			case 0x143:
				pos += 2;
				f_2.b(buffer, pos);
				break;
			}
		}
		return true;
	}
}
