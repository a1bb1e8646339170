/*
 * Holds a list of (trIndex, blockIndex, fieldIndex) entries parsed from text, plus an isReal flag
 * for all of them. Entries are written as three comma-separated integers, and entries are
 * separated by ';'. The parsing is done either from a String through the split delegates or from a
 * NUL-terminated char buffer by hand. connectDataInfo hands each entry's TR and block to a
 * DataManager, and findIndex looks entries up by TR and block.
 */
package com.evsario.corelib.control;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.stealien.const_;

import java.util.ArrayList;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class TRInfo
{
	/**
	 * One parsed entry; the three setData overloads fill the same three indexes from numbers, a
	 * String or a char range.
	 */
	class TRBlockField
    {
        int trIndex;
        int blockIndex;
        int fieldIndex;
        public int getBlockIndex()
        {
            return blockIndex;
        }

        public int getFieldIndex()
        {
            return fieldIndex;
        }

        public int getTRIndex()
        {
            return trIndex;
        }

        public void setData(int trIndex, int blockIndex, int fieldIndex)
        {
            this.trIndex = trIndex;
            this.blockIndex = blockIndex;
            this.fieldIndex = fieldIndex;
        }

        public void setData(String nameID)
        {
            // Needs at least three pieces, and each must be numeric, or Integer.parseInt throws
            // NumberFormatException.
            String[] nameFields = nameID.split(const_.S2(3388));

            trIndex = Integer.parseInt(nameFields[0]);
            blockIndex = Integer.parseInt(nameFields[1]);
            fieldIndex = Integer.parseInt(nameFields[2]);
        }

        public void setData(char[] chNameID, int idx, int count)
        {
            __Memory.split(chNameID, idx, count, ',', fieldSplitter);
        }
        
        /**
         * Called once for each comma-separated piece, with its position n; an empty piece yields 0
         * instead of a parse.
         */
        __Memory.__SplitDelegate fieldSplitter = new __Memory.__SplitDelegate() {
        	@Override
        	public boolean pickup(int n, char[] buf, int idx, int sep_idx,
        			int count) {
        		switch(n){
        		case 0:
        			trIndex = (count > 0) ? __String.toint(buf, idx, count) : 0;
        			break;
        		case 1:
        			blockIndex = (count > 0) ? __String.toint(buf, idx, count) : 0;
        			break;
        		case 2:
        			fieldIndex = (count > 0) ? __String.toint(buf, idx, count) : 0;
        			break;
        		// A fourth or later piece is not stored, and the delegate returns false for it.
        		default:
        			return false;
        		}
        		return true;
        	}
        };
    }
	
	/**
	 * Stays null until an initData call adds an entry, so getDataList can return null.
	 */
	ArrayList<TRBlockField> blockFields = null;
    boolean isReal = false;
    
    // ';'로 구분된 각 항목으로 TRBlockField를 만들어 목록에 추가
    __Memory.__SplitDelegate blockSplitter = new __Memory.__SplitDelegate() {
    	@Override
    	public boolean pickup(int n, char[] buf, int idx, int sep_idx,
    			int count) {
    		TRBlockField blockField = new TRBlockField();

            // Unlike the char-buffer initData, this path keeps entries with a negative field
            // index.
            blockField.setData(buf, idx, count);
            blockFields.add(blockField);
    		return true;
    	}
    };    
    
    /**
     * initData runs before isReal is assigned, but parsing does not read the flag.
     */
    public TRInfo(char[] chNameIDs, int idx, boolean isReal)
    {
        initData(chNameIDs, idx);
        this.isReal = isReal;
    }

    public TRInfo(String nameIDs, boolean isReal)
    {
        initData(nameIDs);
        this.isReal = isReal;
    }

    public void connectDataInfo(DataManager dataManager, ICtlBase control)
    {
        if (blockFields != null)
        {
            for(int i=0; i<blockFields.size(); i++)
            {
                TRBlockField blockField = blockFields.get(i);
                // Only the TR and block indexes are passed, so there is one call per entry, and
                // entries that differ only in their field connect the same block again.
                dataManager.connectToControl(isReal, blockField.trIndex, blockField.blockIndex, control);
            }
        }
    }
    
    public TRBlockField findIndex(int iTRIndex, int iBlockIndex)
    {
    	if (blockFields != null)
        {
            for(int i=0; i<blockFields.size(); i++)
            {
            	TRBlockField blockField = blockFields.get(i);

                // Entries with a negative field index are never returned; the first match in list
                // order wins.
                if (blockField.fieldIndex >= 0 && blockField.trIndex == iTRIndex && blockField.blockIndex == iBlockIndex)
                {
                	return blockField;
                }
            }
        }
    	return null;
    }

    public ArrayList<TRBlockField> getDataList()
    {
        // Returns the list itself, so changes to it by the caller change this object.
        return blockFields;
    }

    public void initData(String nameIDs)
    {
        if (nameIDs != null)
        {
        	// Further calls append to the existing list instead of replacing it.
        	if (blockFields == null)
            {
                blockFields = new ArrayList<TRBlockField>();
            }
            
            __Memory.split(__String.tochars(nameIDs), ';', blockSplitter);
        }
    }

    public void initData(char[] chNameIDs, int idx)
    {
        // Leading spaces are skipped before the first entry.
        while (chNameIDs[idx] == ' ')
            idx++;

        // The buffer must end with a 0 char, and each entry must contain two commas, since the
        // comma scans below stop only at ','.
        while(chNameIDs[idx] != 0 && idx < chNameIDs.length)
        {
            int nFirst      = 0;
            int nSecond     = 0;
            int nThird      = 0;
            int nFourth     = 0;
            int nCommaIndex = 0;
            int nSep = 0;

            nFirst = idx;
            for (nCommaIndex = nFirst; chNameIDs[nCommaIndex] != ','; nCommaIndex++) {
                ;
            }
            int iTRIndex = Util.getInteger(chNameIDs, nFirst, nCommaIndex-nFirst);
            nSecond = nCommaIndex + 1;

            for (nCommaIndex = nSecond; chNameIDs[nCommaIndex] != ','; nCommaIndex++) {
                ;
            }
            int iBlockIndex = Util.getInteger(chNameIDs, nSecond, nCommaIndex-nSecond);
            nThird = nCommaIndex + 1;

            // The third number ends at ';' or at the end marker, so the last entry needs no
            // trailing ';'.
            for (nCommaIndex = nThird; chNameIDs[nCommaIndex] != 0 && chNameIDs[nCommaIndex] != ';'; nCommaIndex++) {
                ;
            }
            int iFieldIndex = Util.getInteger(chNameIDs, nThird, nCommaIndex-nThird);
            nFourth = nCommaIndex;

            // Example: "1,2,3;4,5,-1" adds only (1,2,3), since the second entry's field is
            // negative.
            if (iFieldIndex >= 0)
            {
                if (blockFields == null)
                {
                    blockFields = new ArrayList<TRBlockField>();
                }
                TRBlockField blockField = new TRBlockField();

                blockField.setData(iTRIndex, iBlockIndex, iFieldIndex);
                blockFields.add(blockField);
            }

            // Skips any run of ';' so that idx starts the next entry or sits on the end marker.
            for (nSep = nFourth; chNameIDs[nSep] == ';'; nSep++) {
                ;
            }
            idx = nSep;
        }
    }
};
