/*
 * Reads and writes fixed-layout records in one byte array through a single cursor, position, which
 * most get and set methods advance by the width of the field they handle. Binary numbers are
 * handled per method: getInt assembles bytes by hand, getLong uses ByteBuffer, and the rest go
 * through NumUtil. Fixed-width text numbers are parsed with an implied decimal point. Strings are
 * padded with a fill byte on write and cut at zero bytes on read. Nothing in the array marks where
 * fields begin, so callers must read fields in the same order and widths they were written.
 */
package com.evsario.corelib.net.util;

import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.util.MVUtil;
import com.mvigs.engine.util.NumUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class DataBuilder {
	/**
	 * Modes for seek: an absolute offset, an offset from the cursor, or an offset from
	 * bufferLength.
	 */
	public static final int SEEK_START = 0x0;
	public static final int SEEK_CUR = 0x1;
	public static final int SEEK_END = 0x2;

	public static final byte SEP_TAB = 0x9;
	public static final byte SEP_LF = 0xa;

	private byte[] buffer = null;
	private int position = 0;

	/**
	 * Logical end of the data, used by getBytes(), getString(), getRemainDataSize and SEEK_END; it
	 * can be smaller than buffer.length after the two-argument constructor or setBuffer.
	 */
	private int bufferLength = 0;
	/**
	 * When true, each field read or write steps over one extra byte after the field, so getShort
	 * moves the cursor 3 bytes instead of 2.
	 */
	private boolean attrUse = false;

	/**
	 * Counts the bytes from the cursor that come before the first zero byte within nLen, or
	 * returns nLen if there is none; e.g. 'A','B',0,'C' with nLen 4 gives 2. The cursor is not
	 * moved.
	 */
	public int checkLengthFirstNull(int nLen) {
		byte[] bTemp = new byte[nLen];
		System.arraycopy(buffer, position, bTemp, 0, nLen);
		if (buffer.length < (position + nLen)) {

			return 0;
		} 

		for (int i = 0; i < nLen; i++) {
			if (buffer[position + i] == '\0') {
				return i;
			}
		}

		return nLen;
	}

	/**
	 * Gives the field length without its trailing zero bytes by scanning back from the end; e.g.
	 * 'A','B',0,0 with nLen 4 gives 2. Returns 0 if the field would end past buffer.length, and
	 * leaves the cursor unchanged.
	 */
	public int checkLengthNull(int nLen) {
		if (buffer.length < (position + nLen)) {
			return 0;
		}

		for (int i = nLen - 1; i >= 0; i--) {
			if (buffer[position + i] != 0x00) {
				return i + 1;
			}
		}

		return nLen;
	}

	/**
	 * Stores the caller's array itself, so reads see that array and writes land in it; the whole
	 * array counts as data.
	 */
	public DataBuilder(byte[] _buffer) {
		this.buffer = _buffer;
		this.bufferLength = _buffer.length;
		this.position = 0;
	}

	/**
	 * Same as the one-argument constructor, but only the first length bytes count as data, which
	 * bounds getBytes(), getString() and SEEK_END.
	 */
	public DataBuilder(byte[] _buffer, int length) {
		this.buffer = _buffer;
		this.bufferLength = length;
		this.position = 0;
	}

	/**
	 * Fills the fresh buffer with spaces, so fields that are never written read back as blanks.
	 */
	public DataBuilder(int nBufferLength) {
		this.buffer = new byte[nBufferLength];
		this.bufferLength = nBufferLength;
		this.position = 0;

		for (int i = 0; i < nBufferLength; i++) {
			this.buffer[i] = ' ';
		}
	}

	/**
	 * Joins the first bufferLength bytes of each builder into a new array and leaves the cursor
	 * where it was; e.g. lengths 4 and 3 give 7 bytes, with other's data starting at index 4.
	 */
	public void append(DataBuilder other) {
		byte[] newBuffer = new byte[this.bufferLength + other.bufferLength];
		System.arraycopy(this.buffer, 0, newBuffer, 0, this.bufferLength);
		System.arraycopy(other.buffer, 0, newBuffer, this.bufferLength,
				other.bufferLength);
		this.buffer = newBuffer;
		this.bufferLength = this.buffer.length;
	}

	/**
	 * Logs bytes from nOffset in rows of five through TRACE.d.
	 */
	public void dumpData(int nOffset, int nSize) {
		try {
			for (int i = nOffset; i < nOffset + nSize; i += 5) {
				TRACE.d(
						StringDecryptor.decryptBytesVariant04(new byte[]{}, 1558015699, -1768017196, -1787919597),
						String.format(
								StringDecryptor.decryptBytesVariant02(-543982648, new byte[]{}, -84050601),
								buffer[i], buffer[i + 1], buffer[i + 2],
								buffer[i + 3], buffer[i + 4]));
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live array rather than a copy, so changes made through it show up in later
	 * reads.
	 */
	public byte[] getBuffer() {
		return buffer;
	}

	public int getBufferLength() {
		return this.bufferLength;
	}

	public int getBufferPos() {
		return this.position;
	}

	public byte getByte() {
		byte data = buffer[position++];

		if (this.attrUse) {
			this.position++;
		}

		return data;
	}

	/**
	 * Returns everything from the cursor to bufferLength and moves the cursor there; returns null
	 * when nothing is left, including after a seek past the end.
	 */
	public byte[] getBytes() {
		int remainData = this.bufferLength - this.position;
		if (remainData <= 0) {
			return null;
		}

		return getBytes(remainData);
	}

	public byte[] getBytes(int bufferLen) {
		byte temp[] = new byte[bufferLen];
		System.arraycopy(buffer, position, temp, 0, bufferLen);
		position += bufferLen;

		if (this.attrUse) {
			this.position++;
		}

		return temp;
	}

	public double getDouble() {
		double nData = NumUtil.getDouble(buffer, position);
		position += Double.SIZE / 8;

		if (this.attrUse) {
			this.position++;
		}

		return nData;
	}

	/**
	 * Parses nLen bytes of text as a number with decimalPointPos implied fractional digits. The
	 * cursor moves by nLen even when parsing fails, and a NumberFormatException gives 0.
	 */
	public double getDouble(int nLen, int decimalPointPos) {
		double result = 0;
		String str;
		try {
			str = new String(buffer, position, nLen,
					StringDecryptor.decryptBytesVariant10(-1804689320, -1634487710, new byte[]{}, 1625333636, -1162489987));
		} catch (UnsupportedEncodingException e) {
			str = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}

		try {
			str = str.trim();

			// With decimalPointPos 2, text 12345 is split into 123 and 45 and rejoined around a
			// fixed separator string. Text with that many digits or fewer gets fixed prefixes in
			// place of an integer part. A value of 0 or less parses the trimmed text unchanged.
			if (decimalPointPos > 0) {
				int length = str.length();
				if (length == decimalPointPos) {
					str = StringDecryptor.decryptBytesVariant07(28446520, 1707331472, 1064400404, new byte[]{}) + str;
				} else if (length < decimalPointPos) {
					// Adds one fixed padding string per missing digit; e.g. text 5 with
					// decimalPointPos 3 gets two of them ahead of the final prefix.
					for (int i = 0; i < decimalPointPos - length; i++) {
						str = StringDecryptor.decryptBytesVariant04(new byte[]{}, -863980369, 1338084380, 1984788459) + str;
					}
					str = StringDecryptor.decryptBytesVariant07(28446520, 1707331472, 1064400404, new byte[]{}) + str;
				} else {
					String decimalPoint = str.substring(0,
							length - decimalPointPos);
					String decimalPlaces = str.substring(length
							- decimalPointPos);

					str = decimalPoint
							+ StringDecryptor.decryptBytesVariant04(new byte[]{}, -673570409, -1474781310, 40381794)
							+ decimalPlaces;
				}
			}

			result = __String.todouble(str);
		} catch (NumberFormatException e) {
			result = 0.0;
		}

		return result;
	}

	/**
	 * Reads a 2-byte length through getShort, which already applies the attrUse skip, then that
	 * many bytes of text in MVUtil.CHAR_SET. If the text would run past buffer.length, a fixed
	 * string comes back and only the length prefix has been used up.
	 */
	public String getFlexString() {
		short length = getShort();
		if (buffer.length < position + length) {
			return StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}

		String nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);

		try {
			nRet = new String(buffer, position, length, MVUtil.CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}
		position += length;

		if (this.attrUse) {
			this.position++;
		}

		return nRet;
	}

	public float getFloat() {
		float nData = NumUtil.getFloat(buffer, position);
		position += Float.SIZE / 8;

		if (this.attrUse) {
			this.position++;
		}

		return nData;
	}

	/**
	 * Uses the same text layout and decimal-point insertion as getDouble(int, int), but parses the
	 * result as a float.
	 */
	public float getFloat(int nLen, int decimalPointPos) {
		float result = 0;
		String str = "";
		try {
			str = new String(buffer, position, nLen,
					StringDecryptor.decryptBytesVariant10(-1804689320, -1634487710, new byte[]{}, 1625333636, -1162489987));
		} catch (UnsupportedEncodingException e) {
			str = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}

		try {
			str = str.trim();

			if (decimalPointPos > 0) {
				int length = str.length();
				if (length == decimalPointPos) {
					str = StringDecryptor.decryptBytesVariant07(28446520, 1707331472, 1064400404, new byte[]{}) + str;
				} else if (length < decimalPointPos) {
					for (int i = 0; i < decimalPointPos - length; i++) {
						str = StringDecryptor.decryptBytesVariant04(new byte[]{}, -863980369, 1338084380, 1984788459) + str;
					}
					str = StringDecryptor.decryptBytesVariant07(28446520, 1707331472, 1064400404, new byte[]{}) + str;
				} else {
					String decimalPoint = str.substring(0,
							length - decimalPointPos);
					String decimalPlaces = str.substring(length
							- decimalPointPos);

					str = decimalPoint + StringDecryptor.decryptBytesVariant04(new byte[]{}, -673570409, -1474781310, 40381794)
							+ decimalPlaces;
				}
			}

			result = __String.tofloat(str);
		} catch (NumberFormatException e) {
			result = 0;
		}

		return result;
	}

	/**
	 * Builds the int from four bytes, least significant first: 0x01,0x02,0x00,0x00 give 0x0201 =
	 * 513. The masks remove the sign extension that byte-to-int promotion adds; without them byte
	 * 0xFF would set every higher bit.
	 */
	public int getInt() {
		int nData = (buffer[position] & 0x000000ff)
				| (buffer[position + 1] << 8 & 0x0000ff00)
				| (buffer[position + 2] << 16 & 0x00ff0000)
				| (buffer[position + 3] << 24 & 0xff000000);
		position += Integer.SIZE / 8;

		if (this.attrUse) {
			this.position++;
		}

		return nData;
	}

	public int getInt(int len) {
		int nData = __String.toint(buffer, position, len);
		position += len;

		if (this.attrUse) {
			this.position++;
		}

		return nData;
	}

	/**
	 * ByteBuffer defaults to big-endian order, so here the most significant byte comes first,
	 * unlike getInt. The local buffer hides the field, which is why the source is written as
	 * this.buffer.
	 */
	public long getLong() {
		ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / 8);
		buffer.put(this.buffer, position, Long.SIZE / 8);
		buffer.flip();

		position += Long.SIZE / 8;

		if (this.attrUse) {
			this.position++;
		}

		return buffer.getLong();
	}

	/**
	 * Parses nLen bytes of trimmed text as a decimal long; the cursor moves by nLen either way,
	 * and text that does not parse gives 0.
	 */
	public long getLong(int nLen) {
		String nRet = "";

		try {
			nRet = new String(buffer, position, nLen,
					StringDecryptor.decryptBytesVariant10(-1804689320, -1634487710, new byte[]{}, 1625333636, -1162489987));
		} catch (UnsupportedEncodingException e) {
			nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}

		position += nLen;

		if (this.attrUse) {
			this.position++;
		}

		long result = 0;
		try {
			nRet = nRet.trim();
			result = Long.parseLong(nRet);
		} catch (NumberFormatException e) {
			result = 0;
		}

		return result;
	}

	/**
	 * Clamped at zero because seek and skipData can move the cursor past bufferLength.
	 */
	public int getRemainDataSize() {
		int nSize = this.bufferLength - this.position;
		if (nSize < 0) {
			nSize = 0;
		}

		return nSize;
	}

	public short getShort() {
		short nData = NumUtil.getShort(buffer, position);
		position += Short.SIZE / 8;

		if (this.attrUse) {
			this.position++;
		}

		return nData;
	}

	public String getString() throws UnsupportedEncodingException {
		return getString(this.bufferLength - this.position);
	}

	/**
	 * Decodes the field without its trailing zero bytes but moves the cursor by the full nLen, so
	 * the padding is used up too; e.g. nLen 6 holding 'AB' and four zeros returns two characters
	 * and moves 6 bytes.
	 */
	public String getString(int nLen) throws UnsupportedEncodingException {
		String nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);

		int nStrLen = checkLengthNull(nLen);
		if (nStrLen == 0) {
			return nRet;
		}

		nRet = __String.toString(buffer, position, nStrLen, StringDecryptor.decryptBytesVariant06(-912737769, -1744787683, new byte[]{}, -1085432047));
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}

		return nRet;
	}

	public String getStringNE() {
		return getStringNE(this.bufferLength - this.position);
	}

	/**
	 * Works like getString(int) but throws no checked exception.
	 */
	public String getStringNE(int nLen) {
		String nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		int nStrLen = checkLengthNull(nLen);
		if (nStrLen == 0) {
			return nRet;
		}

		nRet = __String.toString(buffer, position, nStrLen, StringDecryptor.decryptBytesVariant06(-912737769, -1744787683, new byte[]{}, -1085432047));
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}

		return nRet;

	}

	/**
	 * Reads the field without moving the cursor and cuts the text at the first zero byte; e.g.
	 * 'A',0,'B' with nLen 3 gives one byte of text.
	 */
	public String getStringNENF(int nLen) {
		if (buffer.length < position + nLen) {
			return StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}

		String nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);

		int nStrLen = checkLengthFirstNull(nLen);
		if (nStrLen == 0) {
			return nRet;
		}

		nRet = __String.toString(buffer, position, nStrLen, StringDecryptor.decryptBytesVariant06(-912737769, -1744787683, new byte[]{}, -1085432047));

		return nRet;
	}

	/**
	 * Reads without moving the cursor, like getStringNENF, but trims only trailing zero bytes, so
	 * zeros inside the text stay in it.
	 */
	public String getStringNENM(int nLen) {
		if (buffer.length < position + nLen) {
			return StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
		}

		String nRet = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);

		int nStrLen = checkLengthNull(nLen);
		if (nStrLen == 0) {
			return nRet;
		}

		nRet = __String.toString(buffer, position, nStrLen, StringDecryptor.decryptBytesVariant06(-912737769, -1744787683, new byte[]{}, -1085432047));

		return nRet;
	}

	/**
	 * Moves one byte forward without the extra attrUse step.
	 */
	public void incPos() {
		this.position++;
	}

	/**
	 * Puts back the state the int constructor creates: a fresh space-filled array, the cursor at 0
	 * and attrUse off.
	 */
	public void resetBuffer(int nBufLen) {
		this.buffer = new byte[nBufLen];
		this.bufferLength = nBufLen;
		this.position = 0;
		this.attrUse = false;
		for (int i = 0; i < nBufLen; i++) {
			this.buffer[i] = ' ';
		}
	}

	/**
	 * An unknown mode leaves the cursor as it is. SEEK_END adds nPos to bufferLength, so a
	 * negative nPos counts back: bufferLength 10 and nPos -3 put the cursor at 7. No mode checks
	 * bounds or applies attrUse.
	 */
	public void seek(int nPos, int nSeekingStyle) {
		switch (nSeekingStyle) {
		case SEEK_START:
			position = nPos;
			break;
		case SEEK_CUR:
			position += nPos;
			break;
		case SEEK_END:
			position = this.bufferLength + nPos;
			break;
		}
	}

	public void setAttrUse(boolean nAttr) {
		this.attrUse = nAttr;
	}

	/**
	 * Swaps in a new array and logical length but keeps the current cursor and attrUse.
	 */
	public void setBuffer(byte[] bufLen, int length) {
		this.buffer = bufLen;
		this.bufferLength = length;
	}

	public void setBufferPos(int pos) {
		this.position = pos;
	}

	public void setByte(byte data) {
		buffer[position++] = data;
		if (this.attrUse) {
			this.position++;
		}
	}

	/**
	 * Writes nLen copies of one byte.
	 */
	public void setBytes(byte data, int nLen) {
		for (int i = 0; i < nLen; i++) {
			buffer[position + i] = data;
		}
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}
	}

	public void setBytes(byte[] data) {
		setBytes(data, data.length);
	}

	public void setBytes(byte[] data, int nLen) {
		System.arraycopy(data, 0, buffer, position, nLen);
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}
	}

	public void setBytes(byte[] data, int nStartPos, int nLen) {
		System.arraycopy(data, nStartPos, buffer, position, nLen);
		position += nLen;

		if (this.attrUse) {
			this.position++;
		}
	}

	/**
	 * Writes a field of length bytes made of the first index bytes of data followed by fillByte;
	 * e.g. data ABC with index 2 and length 4 writes A, B, fill, fill.
	 */
	public void setBytes(byte[] data, int index, int length, byte fillByte) {
		byte[] nTemp = new byte[length];
		Arrays.fill(nTemp, fillByte);
		System.arraycopy(data, 0, nTemp, 0, index);

		setBytes(nTemp, nTemp.length);
	}

	public void setString(String data, int nLen)
			throws UnsupportedEncodingException {
		setString(data, nLen, (byte) ' ', true);
	}

	public void setString(String data, int nLen, byte addByte)
			throws UnsupportedEncodingException {
		setString(data, nLen, addByte, true);
	}

	/**
	 * Writes exactly nLen bytes: the encoded string cut to nLen, with addByte filling the rest
	 * after it (addPadAfter true) or before it. For example, AB with nLen 5 and pad '*' gives
	 * AB*** or ***AB. Lengths count encoded bytes, not characters. Null or empty data writes nLen
	 * fill bytes.
	 */
	public void setString(String data, int nLen, byte addByte,
			boolean addPadAfter) throws UnsupportedEncodingException {
		byte[] dataBytes;
		if (data == null || data.length() == 0) {
			for (int i = 0; i < nLen; i++) {
				buffer[position + i] = addByte;
			}
			position += nLen;

			if (this.attrUse) {
				this.position++;
			}
			return;

		}

		dataBytes = data.getBytes(StringDecryptor.decryptBytesVariant06(-912737769, -1744787683, new byte[]{}, -1085432047));

		int dataLen = (dataBytes.length < nLen) ? dataBytes.length : nLen;
		// addLen is 0 when the encoded data is as long as nLen or longer.
		int addLen = (nLen - dataBytes.length > 0) ? nLen - dataBytes.length
				: 0;

		if (!addPadAfter) {
			for (int i = 0; i < addLen; i++)
				buffer[position + i] = addByte;
			position += addLen;
		}

		for (int i = 0; i < dataLen; i++)
			buffer[position + i] = dataBytes[i];
		position += dataLen;

		if (addPadAfter) {
			for (int i = 0; i < addLen; i++)
				buffer[position + i] = addByte;
			position += addLen;
		}

		if (this.attrUse) {
			this.position++;
		}

		dataBytes = null;
	}

	/**
	 * Swaps null for a fixed string before calling setString, and prints an encoding failure
	 * instead of throwing it.
	 */
	public void setStringNE(String data, int nLen) {
		try {
			if (data == null) {
				data = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
			}
			setString(data, nLen, (byte) ' ', true);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void setStringNE(String data, int nLen, byte addByte) {
		try {
			if (data == null) {
				data = StringDecryptor.decryptBytesVariant02(560415493, new byte[]{}, 1316185878);
			}
			setString(data, nLen, addByte, true);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the cursor without reading; attrUse adds its extra byte as it would after a real
	 * field.
	 */
	public void skipData(int skipLength) {
		this.position += skipLength;

		if (this.attrUse) {
			this.position++;
		}
	}
}
