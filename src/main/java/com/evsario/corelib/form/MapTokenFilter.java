/*
 * Holds the shared lookup tables for the sections of a screen definition file. The TYPE_ constants
 * are index positions into FILTER_TREE, which FormFactory uses to pick elements such as map info
 * and data I/O info. getTreeIndex maps a section name back to its position.
 */
package com.evsario.corelib.form;

import unnamed.StringDecryptor;

public class MapTokenFilter {
	public static final int TYPE_MAP_INFO = 0;
	public static final int TYPE_FORM_INFO = 1;
	public static final int TYPE_CONTROL_INFO = 2;
	public static final int TYPE_SCRIPT_INFO = 3;
	public static final int TYPE_DATAIO_INFO = 4;
		
	public static final String FILTER_ROOT = StringDecryptor.decryptBytesVariant01(new byte[]{}, 642012381, 255042055);
	
	public static final int NONE = -1;
	/**
	 * This array is public and not final, so its entries and length can be replaced at runtime.
	 * The TYPE_ constants assume the order of its entries.
	 */
	public static String[] FILTER_TREE = new String[]{
	};
	public static int getTreeCount(){ return FILTER_TREE.length; }
	/**
	 * Case-insensitive linear scan that returns the first matching index, or NONE (-1) if there is
	 * none. A null treeName throws.
	 */
	public static int getTreeIndex(String treeName){
		for( int i = 0; i < getTreeCount(); i++ ){
			if( treeName.equalsIgnoreCase(getTreeName(i)) ){
				return i;
			}
		}
		return NONE;
	}
	/**
	 * No range check: an index outside 0 to getTreeCount()-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getTreeName( int treeIndex ){ return FILTER_TREE[treeIndex]; }

	public static String[] FILTER_CTL_ATTR = new String[]{
	};
	public static String[] FILTER_LAY_ATTR = new String[]{
	};
	
	
}
