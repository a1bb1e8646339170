/*
 * Allocates small mutable records, function parameters and packet core value arrays, whose values
 * start at Double.MAX_VALUE.
 */
package com.evsario.corelib.control.chart.KernelCore;

public class GlobalStructs {
    /**
     * Static nested, so it can be created without a GlobalStructs instance, through either
     * AllocFunction or AllocFunctionParam; strName starts null.
     */
    public static class $ST_FUNCTION_PARAM {
        public String          strName;
        public double          dValue;

        public $ST_FUNCTION_PARAM(){
            dValue = Double.MAX_VALUE;
        }

        public static $ST_FUNCTION_PARAM AllocFunction(){
            return new $ST_FUNCTION_PARAM();
        }
    }

    public $ST_FUNCTION_PARAM AllocFunctionParam(){
        return new $ST_FUNCTION_PARAM();
    }

    /**
     * Inner class with a private constructor, so code outside GlobalStructs gets instances through
     * AllocPacketCoreData on a GlobalStructs object.
     */
    public class $ST_PACKET_COREDATA {
        public double              dValueList[] = null;

        private $ST_PACKET_COREDATA(){
            if(dValueList == null){
                // Allocation must come before resetValuesToMax, which writes GD_PACKET_CORE_SIZE
                // slots into dValueList.
                allocValueArray();
            }
            resetValuesToMax();
        }

        private void resetValuesToMax(){
            for(int ix=0; ix<GlobalDefines.GD_PACKET_CORE_SIZE; ++ix){
                dValueList[ix]    = Double.MAX_VALUE;
            }
        }

        private void allocValueArray(){
            dValueList = new double[GlobalDefines.GD_PACKET_CORE_SIZE];
        }
    }

    public $ST_PACKET_COREDATA AllocPacketCoreData(){
        return new $ST_PACKET_COREDATA();
    }
}
