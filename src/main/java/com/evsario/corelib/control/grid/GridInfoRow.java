/*
 * Parses row layout attributes. setXMLAttribute splits a comma-separated value into an Integer
 * array, where a piece with count zero or less becomes 0, and passes it to one of four InfoLayout
 * setters chosen by name, with index 0 for setVSize and setHSize. For any other name the value is
 * parsed and then discarded.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.stealien.const_;

import java.util.ArrayList;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class GridInfoRow extends InfoLayout{
	public GridInfoRow(CtlGrid parent){
		setParent(parent);
	}



	@Override
	public void setXMLAttribute(String name, String value) {
		if(name != null){
			final ArrayList<Integer> arl = new ArrayList<Integer>();
			arl.ensureCapacity(10);
			
			__Memory.split(value.toCharArray(), ',', new __Memory.__SplitDelegate() {
				@Override
				public boolean pickup(int depth, char[] src, int off, int len,
						int count) {
					arl.add((count<=0?0:__String.toint(src, off, count)));
					return true;
				}
			});	
			arl.trimToSize();
			Integer[] vss = new Integer[arl.size()];
			arl.toArray(vss);

			
			if(name.equals(const_.S2(4219))){
				setVSize(0, vss);
			}else if(name.equals(const_.S2(4220))){
				setHSize(0, vss);
			}else if(name.equals(const_.S2(4221))){
				setVVis(vss);
			}else if(name.equals(const_.S2(4222))){
				setHVis(vss);
			}
			
		}
	}
}
