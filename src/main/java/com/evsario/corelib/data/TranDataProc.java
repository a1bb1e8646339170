/*
 * Builds request bodies and parses reply bodies for a transaction, with two wire layouts chosen by
 * eaiMode, when the transaction's data mode matches a fixed string; any other data mode falls
 * through to the base class. setXmlInfo must run before requests or replies are handled, because
 * it picks the trailer block and sets eaiMode from the server destination. getInputData then
 * serialises the input blocks, and parseOutputData fills the output blocks from a reply. In EAI
 * mode the more-data flag and continuation key read from one reply feed the header of the next
 * request.
 */
package com.evsario.corelib.data;

import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.data.BlockInfo;
import com.mvigs.engine.data.FieldInfo;
import com.mvigs.engine.data.MVBlockDataProc;
import com.mvigs.engine.data.MVTranDataProc;
import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RequestTranData;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.mvigs.engine.util.MVUtil;
import com.mvigs.engine.util.NumUtil;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class TranDataProc extends MVTranDataProc {
    /**
     * Same value as the literal 15 that makeRequestInfo passes to setTimeOutInterval; the unit is
     * whatever that setter uses.
     */
    public static final int DEFAULT_TIME_OUT = 15;
    protected final int blockMode = 2;
    /**
     * Set by setXmlInfo. Outside EAI mode it is written after the input blocks, and it is read
     * once after the output blocks even if parsing stopped early.
     */
    protected BlockDataProc trailerBlock = null;
    /**
     * Switches both request layout and reply parsing; it is set to true only in setXmlInfo and
     * never reset in this class.
     */
    protected boolean eaiMode = false;
    public static final int DM_DSO = 19;
    public static final String DM_DSO_STRUCT;
    /**
     * Record count sent in the EAI header only when no input block is a repeated block, that is,
     * when recCount stays -1.
     */
    protected int readCount = 20;
    /**
     * Reset to a fixed string in the constructor and on each non-EAI reply; in EAI mode it takes
     * the reply's message text.
     */
    protected String eaiMsgText;

    public TranDataProc(DataManager dataManager) {
        super(dataManager);
        this.eaiMsgText = StringDecryptor.decryptBytesVariant06(1903135967, 847341838, new byte[0], -1080614241);
    }

    static {
        DM_DSO_STRUCT = StringDecryptor.decryptBytesVariant09(-1813508864, new byte[]{}, -2094865856, 1791830410, 507410047);
    }

    /**
     * Walks the output blocks in order with a shared byte cursor; each block's setBlockOutputData
     * consumes its records and returns the new cursor.
     */
    private void parseDsoOutputData(RequestTranData requestTranData) {
        short repeatCount;
        BlockInfo blockInfo;
        byte[] data = requestTranData.getData();
        int readPos = 0;
        for (int i = 0; i < this.m_outputBlocks.size(); i++) {
            BlockDataProc blockDataProc = (BlockDataProc) this.m_outputBlocks.get(i);
            blockInfo = blockDataProc.getBlockInfo();
            if (blockInfo.isOccurs()) {
                // A repeat count of 0 in the block definition means the count travels in the data
                // as a 2-byte prefix.
                if (blockInfo.m_nRepeatCount == 0) {
                    // Stops when fewer than 2 bytes remain under both the declared length and the
                    // array length; e.g. length 10 and cursor 9 gives 11 > 10, so the loop breaks.
                    if (readPos + 2 > requestTranData.getDataLength() || readPos + 2 > data.length) {
                        break;
                    }
                    repeatCount = NumUtil.getShort(data, readPos);
                    readPos += 2;
                    // A negative prefix is clamped so the block reads zero records.
                    if (repeatCount < 0) {
                        repeatCount = 0;
                    }
                } else {
                    repeatCount = (short) blockInfo.m_nRepeatCount;
                }
            } else {
                repeatCount = 1;
            }
            readPos = blockDataProc.setBlockOutputData(data, requestTranData.getDataLength(), repeatCount, readPos);
            // Once the cursor reaches the declared length, the remaining output blocks are left
            // unfilled.
            if (readPos >= requestTranData.getDataLength()) {
                break;
            }
        }
        // The trailer is read at whatever cursor the loop ended on, with a fixed count of one
        // record.
        if (this.trailerBlock != null) {
            this.trailerBlock.setBlockOutputData(data, requestTranData.getDataLength(), 1, readPos);
        }
        processReceivedAfter(requestTranData);
    }

    // Header: result code, message length and text, next flag, continuation key, record count, data length
    private void parseEaiOutputData(RequestTranData requestTranData) {
        byte[] data = requestTranData.getData();
        // Bounding by the array length keeps header reads inside the buffer when the declared
        // length exceeds it.
        int dataLength = Math.min(requestTranData.getDataLength(), data.length);
        int readLen = 0 + 4;
        // At least 6 bytes are needed: a 4-byte result code and a 2-byte message length; anything
        // shorter clears the output.
        if (dataLength < readLen + 2) {
            clearOutputData();
            return;
        }
        // The result code is read but its value is discarded.
        NumUtil.getInt(data, 0);
        int msgLen = NumUtil.getShort(data, readLen);
        readLen += 2;
        // The 14 bytes are the next flag (4), continuation key (4), record count (4) and data
        // length (2); a 20-byte message therefore needs 6 + 20 + 14 = 40 bytes.
        if (msgLen < 0 || readLen + msgLen + 14 > dataLength) {
            clearOutputData();
            return;
        }
        if (msgLen > 0) {
            try {
                this.eaiMsgText = new String(data, readLen, msgLen, StringDecryptor.decryptBytesVariant05(1238437020, new byte[]{}, -1342365054, 561762952));
                TRACE.i(StringDecryptor.decryptBytesVariant09(-131979001, new byte[]{}, 613306931, 570284181, -905822925), StringDecryptor.decryptBytesVariant02(-1553467991, new byte[]{}, 235014227) + this.eaiMsgText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        readLen += msgLen;
        int isNext = NumUtil.getInt(data, readLen);
        readLen += 4;
        // Only the value 1 means more data; any other value, including 0, ends paging.
        this.m_isMoreNextData = isNext == 1;
        int contKey = NumUtil.getInt(data, readLen);
        readLen += 4;
        // Stored as decimal text, which getEaiInputData parses back into the next request's
        // header.
        this.m_strContKey = String.valueOf(contKey);
        int recCount = NumUtil.getInt(data, readLen);
        readLen += 4;
        if (recCount < 0) {
            recCount = 0;
        }
        TRACE.e(StringDecryptor.decryptBytesVariant02(-1276429822, new byte[]{}, 1554956575), StringDecryptor.decryptBytesVariant07(545477304, -797860661, 1150623313, new byte[]{}) + recCount + StringDecryptor.decryptBytesVariant06(793686746, 617502768, new byte[]{}, 515046315) + this.m_tranInfo.sTrCode);
        // The body length field is skipped; block parsing relies on each block's own sizes.
        NumUtil.getShort(data, readLen);
        int readLen2 = readLen + 2;
        for (int i = 0; i < this.m_outputBlocks.size(); i++) {
            BlockDataProc blockDataProc = (BlockDataProc) this.m_outputBlocks.get(i);
            BlockInfo blockInfo = blockDataProc.getBlockInfo();
            // Repeated blocks all take the header's record count, and every other block takes one
            // record.
            int count = blockInfo.isOccurs() ? recCount : 1;
            // Blocks receive the declared length, not the clamped dataLength used for the header
            // checks.
            readLen2 = blockDataProc.setBlockOutputData(data, requestTranData.getDataLength(), count, readLen2);
            if (readLen2 >= requestTranData.getDataLength()) {
                break;
            }
        }
        processReceivedAfter(requestTranData);
    }

    @Override
    public void cancelRealData() {
        super.cancelRealData();
    }

    /**
     * m_NextFlagField holds a block index at [1] and a field index at [2]; an out-of-range block
     * or a missing field leaves m_isMoreNextData unchanged.
     */
    public void checkNextFlag(RequestTranData requestTranData) {
        if (this.m_NextFlagField != null) {
            if (this.m_NextFlagField[1] < this.m_blocks.size()) {
                MVBlockDataProc blockDataProc = (MVBlockDataProc) this.m_blocks.get(this.m_NextFlagField[1]);
                FieldInfo fieldInfo = blockDataProc.getBlockInfo().getFieldInfo(this.m_NextFlagField[2]);
                if (fieldInfo != null) {
                    // Integer.valueOf throws NumberFormatException if the field text is not a
                    // decimal integer.
                    int idx = Integer.valueOf(blockDataProc.getFieldData(fieldInfo, 0, 0)).intValue();
                    // Either 0 or 48 ends paging; any other value turns paging on and is passed as
                    // the continuation flag after a byte cast, so values above 127 wrap.
                    if (idx == 0 || idx == 48) {
                        this.m_isMoreNextData = false;
                        return;
                    }
                    this.m_isMoreNextData = true;
                    setContFlg((byte) idx);
                }
            }
        }
    }

    @Override
    public void clearRequest() {
        super.clearRequest();
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Returning the subclass lets this class cast blocks created through this factory to
     * BlockDataProc.
     */
    public MVBlockDataProc createBlockObject() {
        return new BlockDataProc();
    }

    /**
     * First sizes the buffer, then writes each block into it in order.
     */
    public byte[] getDsoInputData() {
        byte[] bData = null;
        int dataLen = 0;
        for (int i = 0; i < this.m_inputBlocks.size(); i++) {
            BlockDataProc block = (BlockDataProc) this.m_inputBlocks.get(i);
            BlockInfo blockInfo = block.getBlockInfo();
            // Block type bit 4 marks a repeated block, sized as count × (record size + 2 bytes per
            // field) plus a 2-byte count; 3 records of 10 bytes with 4 fields give 3 × 18 + 2 =
            // 56.
            if ((blockInfo.m_nBlockType & 4) != 0) {
                dataLen += (block.getValidCount() * ((blockInfo.getRecordMemSize() + (blockInfo.getFieldCount() * 2)))) + 2;
            } else {
                dataLen += blockInfo.getRecordMemSize() + (blockInfo.getFieldCount() * 2);
                // An empty single block gets one default record so that it is always serialised.
                if (block.getValidCount() == 0) {
                    block.DefaultMemory();
                    block.setValidCount(1);
                }
            }
        }
        if (this.trailerBlock != null) {
            if (this.trailerBlock.getValidCount() == 0) {
                this.trailerBlock.DefaultMemory();
                this.trailerBlock.setValidCount(1);
            }
            dataLen += this.trailerBlock.getValidCount() * ((this.trailerBlock.getBlockInfo().getRecordMemSize() + (this.trailerBlock.getBlockInfo().getFieldCount() * 2)));
        }
        // No sized content returns null instead of an empty array.
        if (dataLen == 0) {
            return null;
        }
        byte[] abData = new byte[dataLen];
        // Unwritten positions stay as spaces (byte 32).
        MVUtil.memset(abData, 32, dataLen);
        int dataPos = 0;
        for (int i2 = 0; i2 < this.m_inputBlocks.size(); i2++) {
            BlockDataProc block2 = (BlockDataProc) this.m_inputBlocks.get(i2);
            // The count prefix is written only outside EAI mode, although the sizing above always
            // includes it.
            if (((block2.getBlockInfo().m_nBlockType & 4) != 0) && !this.eaiMode) {
                NumUtil.setShort((short) block2.getValidCount(), abData, dataPos);
                dataPos += 2;
            }
            dataPos = block2.getBlockInputData(abData, dataPos);
        }
        if ((this.trailerBlock != null) && !this.eaiMode) {
            dataPos = this.trailerBlock.getBlockInputData(abData, dataPos);
        }
        // The result is cut to the final cursor; a cursor of 0 yields null.
        if (dataPos > 0) {
            bData = new byte[dataPos];
            System.arraycopy(abData, 0, bData, 0, dataPos);
        }
        return bData;
    }

    // Header: continuation key, record count, TR code length and bytes, body length
    public byte[] getEaiInputData() {
        TRACE.i(StringDecryptor.decryptBytesVariant02(-1276429822, new byte[]{}, 1554956575), StringDecryptor.decryptBytesVariant07(47065961, 1222417921, -817625879, new byte[]{}) + this.m_tranInfo.sTrCode);
        byte[] bData = null;
        byte[] bCode;
        try {
            // An unsupported charset returns null and no request body is built.
            bCode = this.m_tranInfo.sTrCode.getBytes(StringDecryptor.decryptBytesVariant03(1352648922, -2095114253, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            return bData;
        }
        // 10 covers the continuation key (4), record count (4) and code length (2), and 2 covers
        // the body length; a 5-byte TR code gives a 17-byte header.
        int dataLen = (((0 + 10) + 2) + bCode.length) + 0;
        // Stays -1 when there is no repeated block; with several repeated blocks, the last one's
        // count is the one sent.
        int recCount = -1;
        for (int i = 0; i < this.m_inputBlocks.size(); i++) {
            BlockDataProc block = (BlockDataProc) this.m_inputBlocks.get(i);
            BlockInfo blockInfo = block.getBlockInfo();
            if ((blockInfo.m_nBlockType & 4) != 0) {
                recCount = block.getValidCount();
                // Unlike the DSO layout, no per-field 2 bytes and no count prefix are added.
                dataLen += blockInfo.getRecordMemSize() * recCount;
            } else {
                dataLen += blockInfo.getRecordMemSize();
                if (block.getValidCount() == 0) {
                    block.DefaultMemory();
                    block.setValidCount(1);
                }
            }
        }
        byte[] abData = new byte[dataLen];
        MVUtil.memset(abData, 32, dataLen);
        int dataPos = 0 + 4;
        // A first request or an empty key sends 1; otherwise the stored key is parsed, and
        // Integer.valueOf throws on non-numeric text.
        NumUtil.setInt(!this.m_isNextRequest ? 1 : this.m_strContKey.isEmpty() ? 1 : Integer.valueOf(this.m_strContKey).intValue(), abData, 0);
        NumUtil.setInt(recCount < 0 ? this.readCount : recCount, abData, dataPos);
        int dataPos2 = dataPos + 4;
        short codeLen = (short) bCode.length;
        NumUtil.setShort(codeLen, abData, dataPos2);
        int dataPos3 = dataPos2 + 2;
        System.arraycopy(bCode, 0, abData, dataPos3, codeLen);
        dataPos3 += codeLen;
        // Skips the 2-byte body length, which is filled in once the body size is known.
        int dataPos4 = dataPos3 + 2;
        for (int i2 = 0; i2 < this.m_inputBlocks.size(); i2++) {
            dataPos4 = ((BlockDataProc) this.m_inputBlocks.get(i2)).getBlockInputData(abData, dataPos4);
        }
        if (dataPos4 > 0) {
            // Body length is the number of bytes after the length field: code ending at 15, body
            // ending at 47 gives 47 - 15 - 2 = 30.
            NumUtil.setShort((short) ((dataPos4 - dataPos3) - 2), abData, dataPos3);
            bData = new byte[dataPos4];
            System.arraycopy(abData, 0, bData, 0, dataPos4);
        }
        return bData;
    }

    public String getEaiMsgText() {
        return this.eaiMsgText;
    }

    @Override
    public byte[] getInputData() {
        // Only this data mode uses the local layouts; the mode string is compared exactly, case
        // included.
        if (this.m_tranInfo.m_strDataMode.compareTo(StringDecryptor.decryptBytesVariant09(-1813508864, new byte[]{}, -2094865856, 1791830410, 507410047)) == 0) {
            if (this.eaiMode) {
                return getEaiInputData();
            }
            return getDsoInputData();
        }
        return super.getInputData();
    }

    public int getReqID() {
        return this.m_nRQID;
    }

    @Override
    public void makeRequestInfo() {
        super.makeRequestInfo();
        // Overrides the timeout the base request info would otherwise carry, with a literal 15.
        this.m_oInfoReq.setTimeOutInterval(15L);
    }

    public void netClearTranRequest() {
        NetSessionStandAlone.clearTranRequest(this);
    }

    public int netRequestData(RequestTranInfo requestTranInfo) {
        if (this.eaiMode) {
            // In EAI mode the caller's TR code and continuation flag are overwritten with fixed
            // values; Byte.parseByte throws if the flag text is not a valid byte.
            requestTranInfo.setTrCode(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1967476304, 1616135139, 326698499));
            requestTranInfo.setContFlag(Byte.parseByte(StringDecryptor.decryptBytesVariant02(180227446, new byte[]{}, 853630850)));
        }
        return NetSessionStandAlone.requestData(requestTranInfo);
    }

    @Override
    public void onMessageData(MessageDataInfo messageDataInfo) {
        super.onMessageData(messageDataInfo);
    }

    @Override
    public void onReleaseData(int nRqId) {
        super.onReleaseData(nRqId);
    }

    @Override
    public void onRequestData(RequestTranData requestTranData) {
        super.onRequestData(requestTranData);
    }

    @Override
    public void onRequestTimeout(int i) {
        super.onRequestTimeout(i);
    }

    @Override
    public void onSystemError(MessageDataInfo messageDataInfo) {
        super.onSystemError(messageDataInfo);
    }

    @Override
    public void onSystemWarning(MessageDataInfo messageDataInfo) {
        super.onSystemWarning(messageDataInfo);
    }

    @Override
    public void parseOutputData(RequestTranData requestTranData) {
        // When the message starts with '[' and the marker appears after position 0, everything up
        // to and including the marker is dropped and the rest is trimmed.
        int idx = this.m_sMsgText.indexOf(StringDecryptor.decryptBytesVariant06(-1894414609, -1161397713, new byte[]{}, -638145089));
        if (idx > 0) {
            if (this.m_sMsgText.charAt(0) == '[') {
                this.m_sMsgText = this.m_sMsgText.substring(idx + 1).trim();
            }
        }
        if (this.m_sMsgText.length() > 0) {
            if (!this.m_oInfoReq.IsNoDispMsg()) {
                TRACE.e(StringDecryptor.decryptBytesVariant02(-1276429822, new byte[]{}, 1554956575), StringDecryptor.decryptBytesVariant04(new byte[]{}, -1994394567, 2074865695, -382220761) + this.m_sMsgText + StringDecryptor.decryptBytesVariant07(-1661399867, 1960372784, 704853525, new byte[]{}) + requestTranData.getMessage() + StringDecryptor.decryptBytesVariant03(1007497839, 839295017, new byte[]{}) + requestTranData.getErrCode() + StringDecryptor.decryptBytesVariant12(1656446775, -671767119, -1806123631, 1684627110, new byte[]{}) + this.m_tranInfo.sTrCode);
            }
        }
        // Must run before the body parse, since parseEaiOutputData may overwrite it with text from
        // the body.
        this.eaiMsgText = this.eaiMode ? this.m_sMsgText : StringDecryptor.decryptBytesVariant06(1903135967, 847341838, new byte[0], -1080614241);
        if (this.m_tranInfo.m_strDataMode.compareTo(StringDecryptor.decryptBytesVariant09(-1813508864, new byte[]{}, -2094865856, 1791830410, 507410047)) == 0) {
            // A reply with no body clears earlier output instead of leaving stale blocks.
            if (requestTranData.getDataLength() > 0) {
                if (this.eaiMode) {
                    parseEaiOutputData(requestTranData);
                } else {
                    parseDsoOutputData(requestTranData);
                }
            } else {
                clearOutputData();
            }
        } else {
            super.parseOutputData(requestTranData);
        }
    }

    @Override
    public int requestData() {
        return super.requestData();
    }

    @Override
    public int requestNextData() {
        return super.requestNextData();
    }

    @Override
    public void requestRealData() {
        super.requestRealData();
    }

    public void sendDataToForm(BlockDataProc blockDataProc, byte b) {
        super.sendDataToForm(blockDataProc, b);
    }

    /**
     * Null or empty input leaves the current function code unchanged; the same rule holds for both
     * media setters below.
     */
    public void setFuncCode(String str) {
        if (str != null && str.length() > 0) {
            this.m_oInfoReq.setFuncCode(__String.tobytes(str));
        }
    }

    public void setMedia(String str) {
        if (str != null && str.length() > 0) {
            this.m_oInfoReq.setMedia(__String.tobytes(str));
        }
    }

    public void setMediaComm(String str) {
        if (str != null && str.length() > 0) {
            this.m_oInfoReq.setCommMedia(__String.tobytes(str));
        }
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    @Override
    public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
        super.setXmlInfo(tbxml, element);
        // The first block whose type has bit 8 becomes the trailer; if none has it, the earlier
        // value is kept.
        Iterator it = this.m_blocks.iterator();
        while (it.hasNext()) {
            MVBlockDataProc blockDataProc = (MVBlockDataProc) it.next();
            if ((blockDataProc.getBlockInfo().m_nBlockType & 8) != 0) {
                this.trailerBlock = (BlockDataProc) blockDataProc;
                break;
            }
        }
        // The match ignores case; since eaiMode is never set to false, a later call with another
        // destination keeps EAI mode on.
        if (this.m_tranInfo.m_strSvrDest.equalsIgnoreCase(StringDecryptor.decryptBytesVariant06(-2088906554, 220542283, new byte[]{}, 2007732214))) {
            this.eaiMode = true;
        }
    }

    @Override
    public boolean updateInputData() {
        return super.updateInputData();
    }

    public boolean updateInputData(BlockDataProc blockDataProc, UpdateDataInfo updateDataInfo) {
        return super.updateInputData(blockDataProc, updateDataInfo);
    }
}
