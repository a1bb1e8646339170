/*
 * Moves the records of one data block between a packed wire format and a fixed-size record buffer.
 * setBlockOutputData parses incoming bytes field by field into a zeroed record array and passes it
 * to setData. getBlockInputData walks the stored records and packs them back out. The buffer
 * m_aData, its capacity m_nMaxCount and the count m_nValidCount are shared by setData,
 * setDataReverse, insertRealData and clearData. Every layout depends on the block's record size
 * and field offsets, which meta fields can change while parsing.
 */
package com.evsario.corelib.data;

import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.BlockInfo;
import com.mvigs.engine.data.FieldInfo;
import com.mvigs.engine.data.MVBlockDataProc;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.util.NumUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import unnamed.StringDecryptor;

public class BlockDataProc extends MVBlockDataProc {
	protected final int protocolVersion = 2;
	public BlockDataProc() {
	}
	
	/**
	 * Inflates zlib data 8192 bytes at a time and returns whatever was produced. The loop also
	 * stops when a call yields nothing because more input or a preset dictionary is needed, or on
	 * a format error, so truncated or corrupt input gives partial output instead of an exception.
	 */
	private byte[] inflate( byte[] zipData )throws Exception {
		Inflater  decompresser = new Inflater();
		decompresser.setInput( zipData );
		ByteArrayOutputStream bos = new ByteArrayOutputStream( zipData.length );
		byte[] buf = new byte[8192];
		int len;

		while (!decompresser.finished()) {
			try {
				len = decompresser.inflate(buf);

				if ( len == 0 && ( decompresser.needsInput() || decompresser.needsDictionary() ) )
					break;

				bos.write(buf, 0, len);
			}
			catch (DataFormatException dfe) {
				break;
			}
		}

		// Releases the inflater's native memory before the result is taken.
		decompresser.end();

		try {
			bos.close();
		}
		catch (IOException ioe) {
		}

		return bos.toByteArray();
	}
	
	@Override
	public void DefaultMemory() {
		super.DefaultMemory();
	}
	
	@Override
	public int calcPacketSize() {
		return super.calcPacketSize();
	}
	
	/**
	 * Blanks the used part of the buffer with spaces and marks no records valid. The byte count is
	 * capped at the array length in case capacity and array size disagree; a null buffer only
	 * resets the count.
	 */
	public void clearData() {
		if( m_aData != null )
		{
			int nLength = m_blockInfo.getRecordMemSize() * m_nMaxCount;
			if( nLength > m_aData.length )
				nLength = m_aData.length;
			
			Util.memset( m_aData, (byte)' ', nLength );
		}
		
		m_nValidCount = 0;
	}
	
	@Override
	public void close() {
		super.close();
	}
	
	/**
	 * Packs every valid record into aOutData from nIndex and returns the index just past the last
	 * byte written, so the caller must size aOutData for the packed form. A field with a positive
	 * nAttr first emits its attribute byte, which is stored right after the field's data.
	 */
	public int getBlockInputData(byte[] aOutData, int nIndex) {
		int nCount = getValidCount();  
		BlockInfo blockInfo = getBlockInfo();
		byte[] data = getData();
		
		for( int i = 0; i < nCount; i++ )
		{
			FieldInfo fieldInfo;
			int nPos;
			short nVarcharLength;
			
			for( int h = 0; h < blockInfo.getFieldCount(); h++ )
			{
				fieldInfo = blockInfo.getFieldInfo(h);
				nPos = i * blockInfo.getRecordMemSize() + fieldInfo.nDataPos;
				
				// 데이터 복사(속성값이 있다면 데이터 길이 다음에 이 값도 첨부됨) 
				if( fieldInfo.nAttr > 0 )
					aOutData[nIndex++] = data[nPos + fieldInfo.nLength];
					
				// Only types 0 to 7 and 12 write data; any other type emits just the attribute
				// byte, if there is one.
				switch( fieldInfo.nDataType )
				{
				// 고정길이 컬럼
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					System.arraycopy(data, nPos, aOutData, nIndex, fieldInfo.nLength);
					nIndex += fieldInfo.nLength;
					break;
				case 12:		// 가변길이 컬럼의 경우 데이터부분이 마지막에 NULL이 오므로 trim 시켜야 한다.
					nVarcharLength = (short) getNullTrimLength( data, nPos, fieldInfo.nLength );
					
					// The trimmed length is written low byte first, so 300 becomes 0x2C then 0x01,
					// followed by exactly that many data bytes.
					aOutData[nIndex++] = (byte) ((nVarcharLength >> 0) & 0xFF);
					aOutData[nIndex++] = (byte) ((nVarcharLength >> 8) & 0xFF);
				
					System.arraycopy(data, nPos, aOutData, nIndex, nVarcharLength);
					nIndex += nVarcharLength;
					break;
				}
			} // for h
		} // for i
		
	    return nIndex;
	}
	
	/**
	 * Returns nLength minus the number of trailing zero bytes in the range, so 'A','B',0,0 gives 2
	 * and an all-zero range gives 0.
	 */
	public int getNullTrimLength(byte[] aOutData, int nStart, int nLength) 
	{
		for( int i = nStart + nLength - 1; i >= nStart; i-- )
		{
			if( aOutData[i] != 0x00 )
				break;
			
			nLength--;
		}
		
		return nLength;
	}
	
	/**
	 * Stores incoming records by filling the buffer from its end toward index 0. The count is
	 * nLength divided by the record size, but at least one: with size 10, 25 bytes give 2 records
	 * and a 20-byte copy, while 4 bytes give 1 record and a 4-byte copy.
	 */
	public boolean insertRealData(byte[] aInData, int nIndex, int nLength) {
		int nCount = nLength / m_blockInfo.getRecordMemSize();
		
		if ( nCount == 0 )
			nCount = 1;
		
		int nReceiveDataSize = m_blockInfo.getRecordMemSize() * nCount;
 
		// The first call creates a one-record buffer with the insert index on its last slot. Later
		// calls step the index back and return false when the records would not fit or the index
		// drops below zero.
		if ( m_aData == null )
		{
			m_aData = null;
			m_nMaxCount = 1;
			m_aData = new byte[m_blockInfo.getRecordMemSize() * m_nMaxCount];
			m_nInsertIndex = m_nMaxCount - 1;
		}
		else
		{
			m_nInsertIndex--;
			if ( m_nMaxCount <  m_nInsertIndex + m_nValidCount + nCount)
				return false;
		}

		if ( m_nInsertIndex < 0)
			return false;

		System.arraycopy(aInData, nIndex, m_aData, m_nInsertIndex * m_blockInfo.getRecordMemSize(), Math.min(nReceiveDataSize, nLength));

		m_nValidCount += nCount;

		return true;
	}
	
	/**
	 * Parses nCount records from aInData, starting at nIndex and never reading past nTotalLen,
	 * into a new zeroed array laid out by field offsets. It stores that array through setData and
	 * returns the index after the consumed bytes. A short or invalid field stops parsing at once,
	 * keeping what was parsed so far; a negative count is treated as zero, leaving no valid
	 * records.
	 */
	public int setBlockOutputData(byte[] aInData, int nTotalLen, int nCount, int nIndex) {
		boolean isError = false;
		BlockInfo blockInfo = getBlockInfo();
		// 레코드 크기는 루프 시작 전에 한 번만 읽는다.
		int nRecordMemSize = blockInfo.getRecordMemSize();
		short length;
		FieldInfo fieldInfo;
		if ( nCount < 0 )
			nCount = 0;
		byte[] outData = new byte[nCount * nRecordMemSize];
		
		int nOutIndex = 0;
		

		Util.memset(outData, (byte) 0, outData.length);
		
		for (int i = 0; i < nCount; i++) 
		{
			for( int h = 0; h < blockInfo.getFieldCount(); h++ )
			{
				fieldInfo = blockInfo.getFieldInfo(h);
				
				boolean isOccur = fieldInfo.nAttr > 0 ? true : false;
				
				// Each field lands at its fixed offset inside record i, so with record size 20 and
				// field offset 6, record 2 starts the field at 46.
				nOutIndex = i * nRecordMemSize + fieldInfo.nDataPos;
				
				// 속성값이 있다면 1바이트를 더 읽어야 한다.
				if( isOccur )
				{
					if( (nTotalLen - nIndex) >= 1 )
					{
						outData[nOutIndex + fieldInfo.nLength] = aInData[nIndex];
						
						nIndex++;
					}
					else
					{
						isError = true;
						
						// This break leaves the field loop directly. The breaks inside the switch
						// below only leave the switch, so the isError checks after it are what end
						// both loops.
						break;
					}
				}
				
				// 데이터 종류에 따라 데이터를 복사한다. 
				switch( fieldInfo.nDataType )
				{
				// 고정길이 컬럼
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					if( (nTotalLen - nIndex) >= fieldInfo.nLength )
					{
						System.arraycopy(aInData, nIndex, outData, nOutIndex, fieldInfo.nLength);
						nIndex += fieldInfo.nLength;
					}
					else
					{
						isError = true;
						
						break;
					}
					break;
				case 12:	// 가변길이 컬럼: 2바이트 길이 + 데이터
					if( (nTotalLen - nIndex) >= 2 )
					{
						length = NumUtil.getShort( aInData, nIndex );
						
						nIndex += 2;
					}
					else
					{
						isError = true;
						
						break;
					}
					
					// length2 is the number of bytes copied, clamped to the field size. length
					// stays the amount the input index advances, so bytes beyond the field's
					// capacity are skipped instead of being read as the next field.
					short length2 = length;
					
					if (length < 0)
					{
						// A negative declared length is logged with the field name and value, and
						// parsing ends.
						TRACE.e(StringDecryptor.decode(-1122972406, -1080924904, new byte[]{}, -340859146),
								StringDecryptor.decode(559869276, new byte[]{}, -165102081, 1621215616)
								+ fieldInfo.szFieldName
								+ StringDecryptor.decode(1354286985, -450910315, new byte[]{}, -720629436, 2098603200)
								+ (int) length);
						
						isError = true;
						
						break;
					}
					
					if( length > fieldInfo.nLength )
					{
						// An over-long value is logged with the field name, its size and the
						// declared length, then truncated to the field size instead of failing.
						TRACE.e(StringDecryptor.decode(1178711524, -1146101422, 1570855761, new byte[]{}, 1180786212),
								StringDecryptor.decode(1375124248, -1909159049, -1441365049, new byte[]{})
								+ fieldInfo.szFieldName
								+ StringDecryptor.decode(778001927, 1624611711, 2076089849, new byte[]{}, -1967726584)
								+ fieldInfo.nLength
								+ StringDecryptor.decode(-682874815, 1373577286, -783170723, 522219719, new byte[]{})
								+ (int) length
								+ StringDecryptor.decode(new byte[]{17}, -1819530003, 1320620915));
						
						length2 = (short) fieldInfo.nLength;
					}
					
					if( (nTotalLen - nIndex) >= length2 )
					{
						System.arraycopy(aInData, nIndex, outData, nOutIndex, length2);
						nIndex += length;
					}
					else
					{
						isError = true;
						
						break;
					}
					
					break;
				case 10:	// 메타 블록: 4바이트 종류 + 4바이트 길이 + 데이터

					if( (nTotalLen - nIndex) < 8 )
					{
						isError = true;
						
						break;
					}

					int nMetaType = NumUtil.getInt(aInData, nIndex);
					
					nIndex += 4;
					
					int nMetaLength = NumUtil.getInt(aInData, nIndex);
					
					nIndex += 4;
					
					// Both header integers are read with NumUtil.getInt. A negative length, or one
					// longer than the remaining input, ends parsing.
					if( nMetaLength < 0 || (nTotalLen - nIndex) < nMetaLength )
					{
						isError = true;
						
						break;
					}
					
					// Type 0 stores the payload raw and types 1 and 2 inflate it. Afterwards the
					// field's length and the block's record size are set to end at this field,
					// which changes the layout used by setData and by later records.
					switch( nMetaType )
					{
					case 0:
						{
							// 1. Data를 복사할 Byte Array의 확장.
							// 2. 기존 Data의 반영
							int nBefLen = outData.length;
							// The array grows only when the payload runs past its end, and bytes
							// before this field are kept. A 40-byte array with the field at 30 and
							// 25 payload bytes becomes 55 bytes, with the first 30 copied.
							int nNowLen = nOutIndex + nMetaLength;
							if ( nBefLen < nNowLen ) {
								byte[] back = new byte[ nNowLen ];
								System.arraycopy(outData, 0, back, 0, Math.min(nBefLen, nOutIndex));
								outData = back;
							}
							
							System.arraycopy(aInData, nIndex, outData, nOutIndex, nMetaLength);
							
							nIndex += nMetaLength;
							
							fieldInfo.nLength = nMetaLength;
							
							int nReqRecMemSize = ( nOutIndex + fieldInfo.nLength );
							
							blockInfo.setRecordMemSize( nReqRecMemSize );  
						}
						break;
					case 1:
					case 2:
						{
							byte[] baCompressData = new byte[nMetaLength];
							
							System.arraycopy(aInData, nIndex, baCompressData, 0, nMetaLength);
							
							nIndex += nMetaLength;
							
							try {
								byte[] baDeCompressData = inflate(baCompressData);								
							
								if( outData.length < nOutIndex + baDeCompressData.length )
								{
									// The new size leaves room up to the field offset even if the
									// array was shorter, so length 16, offset 20 and 100 inflated
									// bytes give 120.
									byte[] back = new byte[ Math.max( outData.length, nOutIndex ) + baDeCompressData.length ];
									
									System.arraycopy( outData, 0, back, 0, outData.length );
									
									outData = back;
								}
								
								System.arraycopy( baDeCompressData, 0, outData, nOutIndex, baDeCompressData.length );
								
								nIndex += nMetaLength;
								
								fieldInfo.nLength = baDeCompressData.length;
								
								int nReqRecMemSize = ( nOutIndex + fieldInfo.nLength );
								
								blockInfo.setRecordMemSize( nReqRecMemSize );  
							}
							catch ( Exception e) {
								e.printStackTrace();
							}
						}
						
						break;
					}
					break;
				}					
				
				if( isError )
					break;
			}
			
			if( isError )
				break;
		}
		
		// setData derives the record count from the array length and the record size, so a record
		// size changed by a meta field changes the stored count.
		setData(outData, 0, outData.length);
			
		return nIndex;
	}
	
	/**
	 * Copies records into the buffer from its start, reallocating it when the count exceeds
	 * capacity or the array is too short. The count is length divided by record size, but at least
	 * one: with size 8, 20 bytes give 2 records and 16 copied bytes, and 5 bytes give 1 record
	 * with 5 copied. Zero length only clears the count.
	 */
	public boolean setData(byte[] data, int pos, int length) {
		if( length == 0 )
		{
			m_nValidCount = 0;
			
			return true;
		}
		
		int nCount = (length / m_blockInfo.getRecordMemSize());
		
		if ( nCount == 0 )
			nCount = 1;
	
		int nTotalLength = m_blockInfo.getRecordMemSize() * nCount;
		
		if ( m_nMaxCount < nCount || m_aData == null || m_aData.length < nTotalLength )
		{
			if ( m_aData !=  null )
			{
				m_aData = null;
			}
			
			m_aData = new byte[nTotalLength];
			m_nMaxCount = nCount;
		}
		
		nTotalLength = Math.min(nTotalLength, length);
		// The copy is also bounded by what remains of the source array after pos.
		length = Math.min(nTotalLength, data.length - pos);
		System.arraycopy(data, pos, m_aData, 0, length);
		m_nValidCount = nCount;
		
		return true;
	}

	/**
	 * Stores whole records in reverse order, so with record size 4 and 12 bytes the last input
	 * record becomes record 0. Unlike setData, the count is not raised to one, so input shorter
	 * than a record stores nothing and leaves zero valid records.
	 */
	public boolean setDataReverse(byte[] data, int pos, int length) {
		if( length == 0 )
		{
			m_nValidCount = 0;
			
			return true;
		}
		
		int len = m_blockInfo.getRecordMemSize();
		
		int nCount = (length / len);
		
		int nTotalLength = m_blockInfo.getRecordMemSize() * nCount;
		
		if ( m_aData == null ||  m_nMaxCount < nCount )
		{
			if ( m_aData != null )
			{
				m_aData = null;
			}
			
			m_aData = new byte[nTotalLength];
			m_nMaxCount = nCount;
		}
		
		// Copying to a separate array first keeps the reversal correct even when data is the
		// buffer itself.
		byte[] dataCopy = new byte[nTotalLength];
		length = Math.min(nTotalLength, length);
		
		System.arraycopy(data, pos, dataCopy, 0, length);
		
		// 레코드 순서를 뒤집어서 저장한다.
		for ( int i = 0; i < nCount; i++ ) {
			System.arraycopy(dataCopy, (nCount - (i+1))*len, m_aData, i*len, len);
		}
		m_nValidCount = nCount;
		
		return true;
	}
	
	@Override
	public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
		super.setXmlInfo(tbxml, element);
	}
}
