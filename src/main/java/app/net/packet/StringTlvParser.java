/*
 * Decodes a command 326 body whose first two bytes pick the form. Type 0 carries status, then name
 * and message as length plus bytes. After that it takes a token length two bytes past the end of
 * the message, with the token following. Type 1 carries status in four bytes and a message. Other
 * types are accepted with nothing read.
 */
package app.net.packet;

import tencent.tls.tools.f_2;

public class StringTlvParser extends PacketBase {

	public int nameLength = 0;
	public int messageLength = 0;
	public int tokenLength = 0;
	int type = 0;
	public int status = 0;
	public String name = "";
	public String message = "";
	public String token = "";

	public StringTlvParser()
	{
		super();
		commandId = 326;
		type = 0;
		nameLength = 0;
		messageLength = 0;
		tokenLength = 0;
		status = 0;
	}

	@Override
	public boolean isValid()
	{
		// Fields not read by the chosen form keep their values from the previous parse. Example:
		// type 1 leaves name and token untouched.
		if (bodyLength < 4) {
			return false;
		}
		type = f_2.a(buffer, headerLength);
		switch (type) {
		case 0: {
			// Each string's length is checked against bodyLength before its bytes are copied.
			// Strings use the platform default charset.
			status = f_2.a(buffer, headerLength + 2);
			nameLength = f_2.a(buffer, headerLength + 4);
			if (bodyLength < 4 + 8 + nameLength) {
				return false;
			}
			byte[] newName = new byte[nameLength];
			System.arraycopy(buffer, headerLength + 4 + 2, newName, 0,
					newName.length);
			name = new String(newName);
			messageLength = f_2.a(buffer, headerLength + 4 + 2 + nameLength);
			if (bodyLength < 4 + 8 + nameLength + messageLength) {
				return false;
			}
			byte[] newMessage = new byte[messageLength];
			System.arraycopy(buffer, headerLength + 4 + 2 + nameLength + 2,
					newMessage, 0, newMessage.length);
			message = new String(newMessage);
			tokenLength = f_2.a(buffer, headerLength + 4 + 2 + nameLength + 2
					+ messageLength + 2);
			if (bodyLength < 4 + 8 + nameLength + messageLength + tokenLength) {
				return false;
			}
			byte[] newToken = new byte[tokenLength];
			System.arraycopy(buffer, headerLength + 4 + 2 + nameLength + 2
					+ messageLength + 2 + 2, newToken, 0, newToken.length);
			token = new String(newToken);
			break;
		}
		case 1: {
			// Type 1 layout is type at 0, status in bytes 2 to 5, message length at 6 and the
			// message from 8. Example: a 5-byte message needs 13 body bytes.
			if (bodyLength < 2 + 4 + 2) {
				return false;
			}
			status = f_2.b(buffer, headerLength + 2);
			messageLength = f_2.a(buffer, headerLength + 2 + 4);
			if (messageLength < 0 || bodyLength < 2 + 4 + 2 + messageLength) {
				return false;
			}
			byte[] newMessage = new byte[messageLength];
			System.arraycopy(buffer, headerLength + 2 + 4 + 2, newMessage, 0,
					newMessage.length);
			message = new String(newMessage);
			break;
		}
		default:
			break;
		}
		return true;
	}
}
