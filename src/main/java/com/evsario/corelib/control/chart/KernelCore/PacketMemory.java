/*
 * Stores chart data as up to nine parallel double arrays, one per field, whose rows line up by
 * index so that row i of every allocated array describes the same item. The struct type decides
 * which of the nine slots get arrays, and the arrays grow in 512-element blocks through
 * ensureCapacity, which computes the new size, followed by resize, which reallocates and copies.
 * packetSize counts the committed rows; the add methods write row packetSize and then usually
 * commit it, while the shift methods keep the count fixed and slide rows instead. Double.MAX_VALUE
 * serves as the no-data value: the getters return it when a row or slot is missing, AddLast stores
 * it when there is no previous row, and the max/min scans skip it.
 */
package com.evsario.corelib.control.chart.KernelCore;

/**
 * 패킷 데이터를 항목별 배열로 보관하는 메모리
 */
public class PacketMemory {

    /**
     * Creates the struct objects that GetBasic, GetFirstBasic, GetLastBasic and GetLastPrevBasic
     * fill and return, so each of those calls hands back a new object rather than a shared one.
     */
    GlobalStructs structFactory = null;

    /**
     * Set to 0 on initialize, reset and ClearPacket and otherwise changed only through
     * SetStartIndex; the shift methods declare locals of the same name, so they leave this field
     * untouched.
     */
    private int startIndex;
    /**
     * Index of the row most recently written by an add or insert method, or -1 after a reset; for
     * InsertBasic it is the index of the new last row, not of the inserted one.
     */
    private int endIndex;
    /**
     * Number of committed rows; every getter and updater treats rows 0..packetSize-1 as data, and
     * array cells beyond it as spare room.
     */
    private int packetSize;
    /**
     * Target length of each allocated array, kept as blockCount * 512 by allocate and
     * ensureCapacity; ClearPacket sets it to 512 while setting blockCount to 0.
     */
    private int capacity;
    /**
     * Number of 512-element blocks the arrays are sized for; ensureCapacity compares its computed
     * count with this value to decide whether a resize is needed.
     */
    private int blockCount;
    /**
     * Field whose slot AddDateValue uses for the value it stores next to the date.
     */
    private GlobalEnums.$ENPacketDataType valueType = GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE;

    /**
     * Stored by SetValidStartIndex and SetValidEndIndex and read back by their getters; initialize
     * and reset set both to -1.
     */
    private int validStartIndex;
    private int validEndIndex;

    /**
     * Nine slots indexed by GlobalEnums.ChangeDataIndex; a slot is either null or an array of at
     * least packetSize elements, and only the slots of the current struct type are allocated by
     * allocateArrays and kept by resize.
     */
    private double[][] dataLists = (double[][]) null;
    /**
     * maxIndices and minIndices, with maxValues and minValues below, cache the result of the last
     * GetMaxValue or GetMinValue call made with bApply true, one entry per slot; -1 and the
     * infinities mean that nothing has been cached.
     */
    private int[] maxIndices = null;
    private int[] minIndices = null;
    private double[] maxValues = null;
    private double[] minValues = null;

    /**
     * Decides which slots allocateArrays and resize create; changing it through
     * SetPacketStructType alone does not reallocate anything until the next resize or allocation.
     */
    private GlobalEnums.$ENPacketStructType structType;

    /**
     * Growth unit: array lengths are always rounded up to a multiple of this value, e.g. 513 rows
     * need two blocks, 1024 elements.
     */
    private final int blockSize = 512;
    /**
     * Capacity value ClearPacket leaves behind; because ClearPacket also sets blockCount to 0, the
     * next add still goes through resize.
     */
    private final int defaultPacketSize = 512;
    /**
     * Number of slots in dataLists and in the min/max caches, and the bound of every per-slot
     * loop.
     */
    private final int basicPacketSize = 9;

    /**
     * Starts with all nine slots null, zero capacity and the close-only struct type; the first add
     * finds its slot null and allocates a 512-element block.
     */
    public PacketMemory() {
        initialize(true);
    }

    /**
     * Pre-sizes the store for capacity rows, which then count as committed zero-filled rows; a
     * non-positive capacity leaves the empty state of the no-argument constructor.
     */
    public PacketMemory(int capacity) {

        initialize(true);

        if (capacity <= 0) {
            return;
        }

        allocate(capacity);
    }

    /**
     * Rounds the requested row count up to whole blocks, allocates the arrays of the current
     * struct type at that length and marks the requested number of rows as present.
     */
    private void allocate(int capacity) {

        ClearPacket();

        if (capacity <= 0) {
            return;
        }

        // Ceiling division, e.g. capacity 1000 gives 1000 / 512 = 1 with remainder 488, so one
        // more block makes 2 blocks and arrays of 1024 elements.
        int blockCount = Math.max(0, capacity / this.blockSize);
        if (capacity % this.blockSize != 0) {
            blockCount += 1;
        }

        blockCount = Math.max(1, blockCount);

        // packetSize takes the requested count, not the rounded one, so with 1000 rows asked for,
        // rows 1000..1023 stay spare.
        packetSize = capacity;
        this.blockCount = blockCount;
        this.capacity = blockCount * this.blockSize;

        // Passing -1 makes allocateArrays fall back to the capacity just computed.
        allocateArrays(-1);

    }

    /**
     * Switches the struct type and rebuilds the store empty: reset reallocates the slots of the
     * new type with zero length, and any committed rows are discarded first through ClearPacket.
     */
    private void changeStructType(GlobalEnums.$ENPacketStructType newType) {

        structType = newType;

        // With no rows there is nothing for ClearPacket to clear, so only reset runs.
        if (packetSize <= 0) {
            reset();
            return;
        }

        ClearPacket();
        reset();
    }

    /**
     * Returns true when the current arrays can already hold capacity rows and false after it has
     * raised blockCount and this.capacity, in which case the caller must call
     * resize(this.capacity, true) to actually reallocate. An empty store always recomputes, so the
     * first add after reset or ClearPacket (blockCount 0) gets one block.
     */
    private boolean ensureCapacity(int capacity) {

        if (capacity >= this.capacity || packetSize == 0) {
            int blockCount = (capacity / this.blockSize);
            if (capacity % this.blockSize != 0) {
                blockCount += 1;
            }

            // A request that exactly fills the current blocks, e.g. 512 rows with one block, needs
            // no new arrays, since indices 0..511 already fit.
            if (this.blockCount == blockCount) {
                return true;
            }

            // Example: with 512 rows in one block, adding the 513th requests 513, giving 2 blocks
            // and capacity 1024, and the false result triggers the resize.
            this.blockCount = blockCount;
            this.capacity = this.blockCount * blockSize;
            return false;
        }
        return true;
    }

    /**
     * Same block calculation as ensureCapacity but driven by the current packetSize instead of a
     * requested count; it returns false after updating blockCount and capacity when the block
     * count differs.
     */
    private boolean ensureCapacityForPacketSize() {

        if (packetSize >= capacity || this.packetSize == 0) {
            int blockCount = (this.packetSize / blockSize);
            if (this.packetSize % this.blockSize != 0) {
                blockCount += 1;
            }

            if (this.blockCount == blockCount) {
                return true;
            }

            this.blockCount = blockCount;
            this.capacity = this.blockCount * blockSize;
            return false;
        }
        return true;
    }

    /**
     * Creates the factory and the four min/max caches when doInit is true, then always replaces
     * dataLists with nine null slots and resets caches, indices and sizes; with doInit false the
     * caches must already exist, because the reset loop writes them unconditionally.
     */
    private void initialize(boolean doInit) {

        if (doInit) {
            // Initialize internal varibles
            structFactory = new GlobalStructs();

            structType = GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_CLOSE;
            if (maxIndices == null) {
                maxIndices = new int[9];
            }

            // MinIndice 배열 할당
            if (minIndices == null) {
                minIndices = new int[9];
            }

            // MaxValue 배열 할당
            if (maxValues == null) {
                maxValues = new double[9];
            }

            // MinValue 배열 할당
            if (minValues == null) {
                minValues = new double[9];
            }

        }

        // All slots start null here, so no arrays exist until allocate or the first add creates
        // them.
        dataLists = new double[9][];

        // Reset min/max state
        for (int i = 0; i < basicPacketSize; i++) {
            maxIndices[i] = -1;
            minIndices[i] = -1;
            maxValues[i] = Double.NEGATIVE_INFINITY;
            minValues[i] = Double.POSITIVE_INFINITY;
        }

        // -1 for the end indices means no row has been written yet, while startIndex starts at 0.
        validStartIndex = validEndIndex = -1;
        startIndex = 0;
        endIndex = -1;

        blockCount = 0;

        capacity = 0;
        packetSize = 0;
    }

    /**
     * Drops every slot and reallocates the struct type's slots with length 0, because capacity is
     * 0 at the point allocateArrays runs; the first add then sees packetSize >= length and grows.
     */
    private void reset() {
        releaseArrays();
        blockCount = 0;
        capacity = blockCount * blockSize;

        // Must follow the capacity update, since allocateArrays(-1) takes its length from
        // this.capacity.
        allocateArrays(-1);

        packetSize = 0;
        validStartIndex = validEndIndex = -1;
        startIndex = 0;
        endIndex = -1;
    }

    /**
     * Reallocates the struct type's arrays at the given length; with keepRef true and rows present
     * the old contents are copied over, otherwise fresh zero-filled arrays replace them. A
     * non-positive length clears the store, and a length equal to packetSize changes nothing.
     */
    private void resize(int capacity, boolean keepRef) {

        if (capacity <= 0) {
            ClearPacket();
            return;
        }

        // Compares against the row count, not the array length.
        if (capacity == packetSize) {
            return;
        }

        // Copying applies only when rows exist; an empty store takes the fresh-allocation branch
        // below.
        if (keepRef && packetSize != 0) {
            // Close
            if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_CLOSE) {
                double[] newArray = new double[capacity];
                double[] oldArray = dataLists[4];

                // Each copy moves the whole old array, so the new length must be at least the old
                // one; callers pass the grown capacity from ensureCapacity.
                System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);

                // Release must come after the copies: releaseArrays nulls all nine slots, and the
                // old arrays survive only through the local references.
                releaseArrays();

                dataLists[4] = newArray;
            } // Date/Close
            else if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE) {
                double[] newDateArray = new double[capacity];
                double[] newCloseArray = new double[capacity];

                double[] oldDateArray = dataLists[0];
                double[] oldCloseArray = dataLists[4];

                System.arraycopy(oldDateArray, 0, newDateArray, 0, oldDateArray.length);
                System.arraycopy(oldCloseArray, 0, newCloseArray, 0, oldCloseArray.length);

                releaseArrays();

                dataLists[0] = newDateArray;
                dataLists[4] = newCloseArray;
            } // Date/Close/Volume
            else if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE_VOLUME) {
                double[] newDateArray = new double[capacity];
                double[] newCloseArray = new double[capacity];
                double[] newVolumeArray = new double[capacity];

                double[] oldDateArray = dataLists[0];
                double[] oldCloseArray = dataLists[4];
                double[] oldVolumeArray = dataLists[5];

                System.arraycopy(oldDateArray, 0, newDateArray, 0, oldDateArray.length);
                System.arraycopy(oldCloseArray, 0, newCloseArray, 0, oldCloseArray.length);
                System.arraycopy(oldVolumeArray, 0, newVolumeArray, 0, oldVolumeArray.length);

                releaseArrays();

                dataLists[0] = newDateArray;
                dataLists[4] = newCloseArray;
                dataLists[5] = newVolumeArray;
            } // Date/Open/High/Low/Close
            else if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C
                    || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V
                    || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A
                    || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I
                    || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                double[] newDateArray = new double[capacity];
                double[] newCloseArray = new double[capacity];
                double[] newOpenArray = new double[capacity];
                double[] newHighArray = new double[capacity];
                double[] newLowArray = new double[capacity];

                // The optional fields start null and are created only for the struct types that
                // include them, matching the cumulative order volume, slot 6, slot 7 and slot 8.
                double[] newVolumeArray = null;
                double[] newAdjustArray = null;
                double[] newInterestArray = null;
                double[] newValueArray = null;

                double[] oldDateArray = dataLists[0];
                double[] oldCloseArray = dataLists[4];
                double[] oldOpenArray = dataLists[1];
                double[] oldHighArray = dataLists[2];
                double[] oldLowArray = dataLists[3];

                System.arraycopy(oldDateArray, 0, newDateArray, 0, oldDateArray.length);
                System.arraycopy(oldCloseArray, 0, newCloseArray, 0, oldCloseArray.length);
                System.arraycopy(oldOpenArray, 0, newOpenArray, 0, oldOpenArray.length);
                System.arraycopy(oldHighArray, 0, newHighArray, 0, oldHighArray.length);
                System.arraycopy(oldLowArray, 0, newLowArray, 0, oldLowArray.length);

                // Allocate arrays and copy data from old array
                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    newVolumeArray = new double[capacity];
                    double[] oldVolumeArray = dataLists[5];

                    System.arraycopy(oldVolumeArray, 0, newVolumeArray, 0, oldVolumeArray.length);
                }

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    newAdjustArray = new double[capacity];
                    double[] oldAmountArray = dataLists[6];

                    System.arraycopy(oldAmountArray, 0, newAdjustArray, 0, oldAmountArray.length);

                }

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    newInterestArray = new double[capacity];
                    double[] oldInterestArray = dataLists[7];

                    System.arraycopy(oldInterestArray, 0, newInterestArray, 0, oldInterestArray.length);

                }

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    newValueArray = new double[capacity];
                    double[] oldValueArray = dataLists[8];

                    System.arraycopy(oldValueArray, 0, newValueArray, 0, oldValueArray.length);
                }

                // Slots outside the struct type are cleared here and not reinstalled, so after a
                // copying resize only the type's own fields remain allocated.
                releaseArrays();

                dataLists[0] = newDateArray;
                dataLists[4] = newCloseArray;
                dataLists[1] = newOpenArray;
                dataLists[2] = newHighArray;
                dataLists[3] = newLowArray;

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    dataLists[5] = newVolumeArray;
                }

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    dataLists[6] = newAdjustArray;
                }

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    dataLists[7] = newInterestArray;
                }

                if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                    dataLists[8] = newValueArray;
                }
            }
        } else {
            // Fresh arrays of the requested length are created, so any data still in the slots is
            // discarded.
            releaseArrays();
            allocateArrays(capacity);
        }
    }

    /**
     * Creates zero-filled arrays for the slots the struct type uses, without touching the others:
     * close only uses slot 4, date/close adds slot 0, date/close/volume adds slot 5, and the OHLC
     * family uses slots 0 to 4 plus each optional slot its type adds in order 5, 6, 7, 8.
     */
    private void allocateArrays(int capacity) {
        int length = capacity;

        // A non-positive argument means use this.capacity, which is how allocate and reset call
        // it.
        if (length <= 0) {
            length = this.capacity;
        }

        // Close
        if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_CLOSE) {
            dataLists[4] = new double[length];
        } // Date/Close
        else if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE) {
            dataLists[0] = new double[length];
            dataLists[4] = new double[length];
        } // Date/Close/Volume
        else if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE_VOLUME) {
            dataLists[0] = new double[length];
            dataLists[4] = new double[length];
            dataLists[5] = new double[length];
        } // Date/Open/High/Low/Close
        else if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C
                || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V
                || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A
                || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I
                || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
            dataLists[0] = new double[length];
            dataLists[1] = new double[length];
            dataLists[2] = new double[length];
            dataLists[3] = new double[length];
            dataLists[4] = new double[length];

            // Allocate the optional arrays of the struct type
            if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                dataLists[5] = new double[length];
            }

            if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I
                    || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                dataLists[6] = new double[length];
            }

            if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I || structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                dataLists[7] = new double[length];
            }

            if (structType == GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL) {
                dataLists[8] = new double[length];
            }
        }
    }

    /**
     * Sets every slot of dataLists to null, returning early when dataLists itself is null.
     */
    private void releaseArrays() {

        try {
            if (dataLists == null) {
                return;
            }

            // Release
            for (int i = 0; i < basicPacketSize; i++) {

                if (dataLists[i] != null) {
                    dataLists[i] = null;
                }
            }
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Writes value into row packetSize of one field and commits the row only when bAllocate is
     * true; with false the value goes into the same pending row, so several fields can be written
     * and the last call, with true, commits them. Returns the row count after the call.
     */
    public int Add(GlobalEnums.$ENPacketDataType packDataType, double value, boolean bAllocate) {
        int size = packetSize + 1;
        // Growth is checked when committing, when the slot is missing, or when the pending row
        // lies past the slot's end; each case funnels into the same ensureCapacity and resize
        // pair.
        if (bAllocate || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null
                || packetSize >= dataLists[GlobalEnums.ChangeDataIndex(packDataType)].length) {
            if (!ensureCapacity(size)) {
                resize(capacity, true);
            }
        }

        // endIndex points at the row just written even when it is not committed.
        endIndex = packetSize;
        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][endIndex] = value;

        if (bAllocate) {
            packetSize++;
        }
        return packetSize;
    }

    /**
     * Appends one full row: each allocated slot receives the matching entry of data.dValueList,
     * and entries for slots without arrays are ignored. Returns the new row count.
     */
    public int AddBasic(GlobalStructs.$ST_PACKET_COREDATA data) {
        int size = packetSize + 1;

        if (!ensureCapacity(size)) {
            resize(capacity, true);
        }

        endIndex = packetSize;
        // The loop relies on dValueList being indexed by the same slot numbers as dataLists.
        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] != null) {
                dataLists[i][endIndex] = data.dValueList[i];
            }
        }

        packetSize++;

        return packetSize;
    }

    /**
     * Writes the date and the valueType (close) field into the same new row, then commits it.
     */
    public int AddDateValue(double dateValue, double value) {
        int size = packetSize + 1;

        if (!ensureCapacity(size)) {
            resize(capacity, true);
        }

        endIndex = packetSize;
        dataLists[GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME)][endIndex] = dateValue;

        // The value lands in valueType's slot, which must be allocated along with the date slot
        // for the current struct type.
        dataLists[GlobalEnums.ChangeDataIndex(valueType)][endIndex] = value;

        packetSize++;

        return packetSize;
    }

    /**
     * Appends a row to one field that repeats that field's previous value, committing only when
     * bAllocate is true; on an empty store the new row gets Double.MAX_VALUE, the value the scans
     * treat as no data.
     */
    public void AddLast(GlobalEnums.$ENPacketDataType packDataType, boolean bAllocate) {
        int size = packetSize + 1;

        if (bAllocate || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null
                || packetSize >= dataLists[GlobalEnums.ChangeDataIndex(packDataType)].length) {
            if (!ensureCapacity(size)) {
                resize(capacity, true);
            }
        }

        // Example: with rows [10, 12] the new row becomes 12; with no rows it becomes
        // Double.MAX_VALUE.
        double lastValue = Double.MAX_VALUE;
        if (packetSize > 0) {
            lastValue = dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1];
        }

        endIndex = packetSize;
        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][endIndex] = lastValue;

        // As in Add, leaving the row uncommitted lets further writes target the same index.
        if (bAllocate) {
            packetSize++;
        }
    }

    /**
     * Appends a committed row that copies the previous row in every allocated slot, or
     * Double.MAX_VALUE in every slot when the store is empty.
     */
    public void AddLastBasic() {
        int size = packetSize + 1;

        if (!ensureCapacity(size)) {
            resize(capacity, true);
        }

        endIndex = packetSize;
        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] != null) {
                double lastValue = Double.MAX_VALUE;
                if (packetSize > 0) {
                    lastValue = dataLists[i][packetSize - 1];
                }

                dataLists[i][endIndex] = lastValue;
            }
        }

        packetSize++;
    }

    /**
     * Same write as AddLast, repeating the field's previous value or storing Double.MAX_VALUE when
     * empty, but also returns the row count after the call.
     */
    public int AddSameLast(GlobalEnums.$ENPacketDataType packDataType, boolean bAllocate) {
        int size = packetSize + 1;

        if (bAllocate || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null
                || packetSize >= dataLists[GlobalEnums.ChangeDataIndex(packDataType)].length) {
            if (!ensureCapacity(size)) {
                resize(capacity, true);
            }
        }

        endIndex = packetSize;

        double lastValue = Double.MAX_VALUE;
        if (packetSize > 0) {
            lastValue = dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1];
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][endIndex] = lastValue;

        if (bAllocate) {
            packetSize++;
        }

        return packetSize;
    }

    /**
     * Keeps the item count fixed and puts value at the first index when bInsertFirst, else at the
     * last. Returns -1 when empty or when the slot is not allocated.
     */
    public int AddShift(GlobalEnums.$ENPacketDataType packDataType, double value, boolean bInsertFirst) {

        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return -1;
        }

        // Locals shadowing the fields, so the stored startIndex and endIndex are left unchanged by
        // shifting.
        int startIndex = 0;
        int endIndex = packetSize;

        // Shift items by one
        double[] tmpArray = new double[packetSize];
        System.arraycopy(dataLists[GlobalEnums.ChangeDataIndex(packDataType)], 0, tmpArray, 0, packetSize);
        // Example with rows [a, b, c, d]: inserting first gives [v, a, b, c], dropping d;
        // otherwise the result is [b, c, d, v], dropping a.
        if (bInsertFirst) {
            System.arraycopy(tmpArray, startIndex, dataLists[GlobalEnums.ChangeDataIndex(packDataType)], 1, endIndex - startIndex - 1);
        } else {
            System.arraycopy(tmpArray, startIndex + 1, dataLists[GlobalEnums.ChangeDataIndex(packDataType)], 0, endIndex - startIndex - 1);
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][bInsertFirst ? 0 : packetSize - 1] = value;

        return packetSize;
    }

    /**
     * Slides every allocated slot by one row while keeping the count, then refills the freed end
     * with a copy of the last row taken before the shift; does nothing on an empty store.
     */
    public void AddShiftLastBasic(boolean bInsertFirst) {

        if (packetSize <= 0) {
            return;
        }

        // Must be taken before any slot shifts, since an insert-first shift overwrites the last
        // row.
        GlobalStructs.$ST_PACKET_COREDATA lastData = this.GetLastBasic();

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] != null) {
                int startIndex = 0;
                int endIndex = packetSize;

                // Shift items by one
                double[] tmpArray = new double[packetSize];
                System.arraycopy(dataLists[i], 0, tmpArray, 0, packetSize);
                // Example with [a, b, c, d]: inserting first yields [d, a, b, c], a rotation;
                // otherwise [b, c, d, d], duplicating the last row.
                if (bInsertFirst) {
                    System.arraycopy(tmpArray, startIndex, dataLists[i], 1, endIndex - startIndex - 1);
                } else {
                    System.arraycopy(tmpArray, startIndex + 1, dataLists[i], 0, endIndex - startIndex - 1);
                }

                dataLists[i][bInsertFirst ? 0 : packetSize - 1] = lastData.dValueList[i];
            }
        }
    }

    /**
     * Shifts every allocated slot by one and stores dataObject in the first row when bInsertFirst,
     * else in the last. Returns packetSize unchanged, and does nothing when empty.
     */
    public int AddShiftBasic(GlobalStructs.$ST_PACKET_COREDATA dataObject, boolean bInsertFirst) {

        if (packetSize <= 0) {
            return packetSize;
        }

        // Slots without arrays are skipped, so their entries in dataObject are ignored.
        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] != null) {
                int startIndex = 0;
                int endIndex = packetSize;

                // Shift items by one
                double[] tmpArray = new double[packetSize];

                System.arraycopy(dataLists[i], 0, tmpArray, 0, packetSize);
                if (bInsertFirst) {
                    System.arraycopy(tmpArray, startIndex, dataLists[i], 1, endIndex - startIndex - 1);
                } else {
                    System.arraycopy(tmpArray, startIndex + 1, dataLists[i], 0, endIndex - startIndex - 1);
                }

                // Example with rows [a, b, c] and new row n: inserting first gives [n, a, b],
                // otherwise [b, c, n].
                dataLists[i][bInsertFirst ? 0 : packetSize - 1] = dataObject.dValueList[i];
            }

        }

        return packetSize;
    }

    /**
     * Drops all field arrays, clears the min/max caches and zeroes the row count, so the next add
     * allocates new arrays; an empty store returns at once, keeping its arrays and caches as they
     * are.
     */
    public void ClearPacket() {

        // This early return means a store pre-sized by the constructor with no committed rows
        // still holds its arrays.
        if (packetSize <= 0) {
            return;
        }

        // Clear all inner arrays
        try {
            for (int i = 0; i < basicPacketSize; i++) {
                if (dataLists[i] != null) {
                    dataLists[i] = null;
                }

                maxIndices[i] = -1;
                minIndices[i] = -1;
                maxValues[i] = Double.NEGATIVE_INFINITY;
                minValues[i] = Double.POSITIVE_INFINITY;
            }


        } catch (NullPointerException ex) {
            System.out.println(ex.getMessage());
        }

        validStartIndex = -1;
        startIndex = 0;
        endIndex = -1;

        blockCount = 0;
        // capacity becomes 512 while blockCount is 0, so ensureCapacity on the next add computes
        // one block, sees a different count and triggers the allocating resize.
        capacity = defaultPacketSize;
        packetSize = 0;
    }

    /**
     * Copies row itemIndex of every allocated slot into a new struct from the factory; slots
     * without arrays keep whatever value the factory gave them, and an index outside the committed
     * rows yields null.
     */
    public GlobalStructs.$ST_PACKET_COREDATA GetBasic(int itemIndex) {

        if (itemIndex < 0 || itemIndex >= packetSize) {
            return null;
        }

        GlobalStructs.$ST_PACKET_COREDATA dataObject = structFactory.AllocPacketCoreData();

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataObject.dValueList[i] = dataLists[i][itemIndex];
        }

        return dataObject;
    }

    public int GetEndIndex() {
        return endIndex;
    }

    /**
     * Returns a new struct holding row 0 of each allocated slot, or null when the store has no
     * rows.
     */
    public GlobalStructs.$ST_PACKET_COREDATA GetFirstBasic() {

        if (packetSize <= 0) {
            return null;
        }

        GlobalStructs.$ST_PACKET_COREDATA dataObject = structFactory.AllocPacketCoreData();

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataObject.dValueList[i] = dataLists[i][0];
        }

        return dataObject;
    }

    /**
     * Hands back slot 0's array itself, so writes through it change the store; it may be null when
     * the struct type does not use slot 0, and its length is the capacity, not packetSize.
     */
    public double[] GetFirstDataList() {
        return dataLists[0];
    }

    /**
     * Returns row 0 of the field, or Double.MAX_VALUE when the store is empty or the field has no
     * array.
     */
    public double GetFirstValue(GlobalEnums.$ENPacketDataType packDataType) {

        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return Double.MAX_VALUE;
        }

        return dataLists[GlobalEnums.ChangeDataIndex(packDataType)][0];
    }

    /**
     * Returns a new struct holding the last committed row, index packetSize - 1, of each allocated
     * slot, or null when empty.
     */
    public GlobalStructs.$ST_PACKET_COREDATA GetLastBasic() {

        if (packetSize <= 0) {
            return null;
        }

        GlobalStructs.$ST_PACKET_COREDATA dataObject = structFactory.AllocPacketCoreData();

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataObject.dValueList[i] = dataLists[i][packetSize - 1];
        }

        return dataObject;
    }

    /**
     * Needs at least two rows, because it reads index packetSize - 2; with fewer it returns null.
     */
    public GlobalStructs.$ST_PACKET_COREDATA GetLastPrevBasic() {

        if (packetSize <= 1) {
            return null;
        }

        GlobalStructs.$ST_PACKET_COREDATA dataObject = structFactory.AllocPacketCoreData();

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataObject.dValueList[i] = dataLists[i][packetSize - 2];
        }

        return dataObject;
    }

    /**
     * Reads index packetSize - 2 of one field, returning Double.MAX_VALUE with fewer than two rows
     * or an unallocated field.
     */
    public double GetLastPrevValue(GlobalEnums.$ENPacketDataType packDataType) {

        if (packetSize <= 1 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return Double.MAX_VALUE;
        }

        return dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 2];
    }

    /**
     * Reads the last committed row of one field, returning Double.MAX_VALUE when empty or when the
     * field has no array.
     */
    public double GetLastValue(GlobalEnums.$ENPacketDataType packDataType) {

        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return Double.MAX_VALUE;
        }

        return dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1];
    }

    /**
     * Returns the index cached by the last GetMaxValue call with bApply true for this field, or -1
     * if none has been cached since the last reset.
     */
    public final int GetMaxIndex(GlobalEnums.$ENPacketDataType packDataType) {
        return maxIndices[GlobalEnums.ChangeDataIndex(packDataType)];
    }

    /**
     * Scans rows startIndex..endIndex inclusive of one field for the largest value, skipping
     * Double.MAX_VALUE entries, and caches index and value when bApply is true. A negative
     * startIndex, an empty store or an endIndex past the last row returns negative infinity
     * without scanning.
     */
    public double GetMaxValue(int startIndex, int endIndex, GlobalEnums.$ENPacketDataType packDataType, boolean bApply) {
        if (startIndex < 0 || packetSize <= 0 || endIndex >= packetSize) {
            return Double.NEGATIVE_INFINITY;
        }

        // A negative endIndex means scan to the last row, e.g. (0, -1) over 4 rows scans 0..3.
        if (endIndex < 0) {
            endIndex = packetSize - 1;
        }

        double maxValue = Double.NEGATIVE_INFINITY;
        int maxIndex = -1;
        boolean bSearchLoop = false;
        double tempValue = (double) 0;
        int dataIndex = GlobalEnums.ChangeDataIndex(packDataType);

        for (int ii = startIndex; ii <= endIndex; ii++) {
            tempValue = dataLists[dataIndex][ii];

            // No-data rows are skipped, e.g. [3, MAX_VALUE, 7, 5] yields 7 at index 2; if every
            // row is skipped the result stays negative infinity with index -1.
            if (tempValue == Double.MAX_VALUE)
                continue;

            if (bSearchLoop == false) {
                bSearchLoop = true;

                maxIndex = ii;
                maxValue = tempValue;
            } else if (tempValue > maxValue) {
                maxIndex = ii;
                maxValue = tempValue;
            }
        }

        // Caching also happens when nothing was found, storing -1 and negative infinity.
        if (bApply) {
            maxIndices[dataIndex] = maxIndex;
            maxValues[dataIndex] = maxValue;
        }

        return maxValue;
    }

    /**
     * Returns the cached maximum from the last applying scan, or negative infinity if none.
     */
    public final double GetMaxValue(GlobalEnums.$ENPacketDataType packDataType) {
        return maxValues[GlobalEnums.ChangeDataIndex(packDataType)];
    }

    public final int GetMinIndex(GlobalEnums.$ENPacketDataType packDataType) {
        return minIndices[GlobalEnums.ChangeDataIndex(packDataType)];
    }

    /**
     * Scans rows startIndex..endIndex inclusive of one field for the smallest value, skipping
     * Double.MAX_VALUE entries and caching the result when bApply is true; invalid bounds or an
     * empty store return positive infinity.
     */
    public double GetMinValue(int startIndex, int endIndex, GlobalEnums.$ENPacketDataType packDataType, boolean bApply) {

        if (startIndex < 0 || packetSize <= 0 || endIndex >= packetSize) {
            return Double.POSITIVE_INFINITY;
        }

        if (endIndex < 0) {
            endIndex = packetSize - 1;
        }

        double minValue = Double.POSITIVE_INFINITY;
        int minIndex = -1;
        boolean bSearchLoop = false;
        double tempValue = (double) 0;
        int dataIndex = GlobalEnums.ChangeDataIndex(packDataType);

        for (int ii = startIndex; ii <= endIndex; ii++) {
            tempValue = dataLists[dataIndex][ii];

            if (tempValue == Double.MAX_VALUE) {
                continue;
            }

            if (bSearchLoop == false) {
                bSearchLoop = true;
                // A first usable value of 0 records its index but does not seed the minimum, e.g.
                // [0, 4, 2] gives 4 at index 1, then 2 at index 2; a later 0, as in [4, 0], is
                // taken normally and yields 0.
                if (tempValue != 0) {
                    minValue = tempValue;
                }
                minIndex = ii;
            } else {
                if (tempValue < minValue) {
                    minIndex = ii;
                    minValue = tempValue;
                }
            }
        }

        // The cache can hold an index with positive infinity, e.g. for the single row [0] it
        // stores index 0 and positive infinity.
        if (bApply) {
            minIndices[dataIndex] = minIndex;
            minValues[dataIndex] = minValue;
        }

        return minValue;
    }

    public final double GetMinValue(GlobalEnums.$ENPacketDataType packDataType) {
        return minValues[GlobalEnums.ChangeDataIndex(packDataType)];
    }

    /**
     * Returns the field's array itself, of capacity length, or null when unallocated; any
     * exception from the slot lookup is printed and null is returned.
     */
    public double[] GetPacket(GlobalEnums.$ENPacketDataType packDataType) {
        double[] arrays = null;
        try {
            arrays = dataLists[GlobalEnums.ChangeDataIndex(packDataType)];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrays;
    }

    public final int GetPacketSize() {
        return packetSize;
    }

    /**
     * Returns -1 instead of the row count when the field has no array, letting callers test
     * whether a field is in use.
     */
    public final int GetPacketSize(GlobalEnums.$ENPacketDataType packDataType) {
        return (dataLists[GlobalEnums.ChangeDataIndex(packDataType)] != null) ? packetSize : -1;
    }

    public GlobalEnums.$ENPacketStructType GetPacketStructType() {
        return structType;
    }

    public int GetStartIndex() {
        return startIndex;
    }

    public int GetValidEndIndex() {
        return validEndIndex;
    }

    public int GetValidStartIndex() {
        return validStartIndex;
    }

    /**
     * Reads any index of the array without checking it against packetSize, so indices past the
     * last committed row return spare cells; an index outside the array raises an exception that
     * is printed, after which Double.MAX_VALUE is returned.
     */
    public double GetValue(GlobalEnums.$ENPacketDataType packDataType, int index) {

        try {
            return dataLists[GlobalEnums.ChangeDataIndex(packDataType)][index];

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return Double.MAX_VALUE;
    }

    /**
     * Inserts a full row at itemIndex, moving later rows one place down; itemIndex equal to
     * packetSize appends through AddBasic, and anything outside 0..packetSize returns false.
     */
    public boolean InsertBasic(int itemIndex, GlobalStructs.$ST_PACKET_COREDATA data) {

        if (itemIndex < 0 || itemIndex > packetSize) {
            return false;
        } else if (itemIndex == packetSize) {
            AddBasic(data);
            return true;
        }

        int size = packetSize + 1;

        // Growth must come first, because the shift writes into index packetSize, one past the
        // current last row.
        if (!ensureCapacity(size)) {
            resize(capacity, true);
        }

        // Example with rows [a, b, c] and insert at 1: System.arraycopy copies the overlapping
        // tail as if through a temporary, giving [a, b, b, c], then the new row fills index 1 to
        // give [a, x, b, c].
        for (int j = 0; j < basicPacketSize; j++) {
            if (dataLists[j] != null) {
                // Move the tail one slot back to make room for the new item
                System.arraycopy(dataLists[j], itemIndex, dataLists[j], itemIndex + 1, packetSize - itemIndex);
                dataLists[j][itemIndex] = data.dValueList[j];
            }
        }

        // endIndex becomes the index of the new last row, while packetSize takes the new count.
        endIndex = packetSize;
        packetSize = size;

        return true;
    }

    /**
     * True only for committed rows, 0..packetSize-1; spare cells beyond them count as invalid.
     */
    boolean isValidIndex(int index) {
        if (index < 0 || index >= packetSize) {
            return false;
        }
        return true;
    }

    public void SetEndIndex(int newEndIndex) {
        endIndex = newEndIndex;
    }

    /**
     * Changes the row count without touching the arrays, so the new value must not exceed the
     * allocated length, or later reads and writes at packetSize - 1 go out of bounds.
     */
    public void SetPacketSize(int newSize) {
        packetSize = newSize;
    }

    /**
     * Only records the type; arrays are reshaped to it the next time resize or allocateArrays
     * runs.
     */
    public void SetPacketStructType(GlobalEnums.$ENPacketStructType type) {
        structType = type;
    }

    public void SetStartIndex(int newStartIndex) {
        startIndex = newStartIndex;
    }

    public void SetValidEndIndex(int endIndex) {
        validEndIndex = endIndex;
    }

    public void SetValidStartIndex(int startIndex) {
        validStartIndex = startIndex;
    }

    /**
     * Overwrites one committed row of one field; returns false for an index outside the committed
     * rows or an unallocated field.
     */
    public boolean Update(int itemIndex, GlobalEnums.$ENPacketDataType packDataType, double value) {

        if (!isValidIndex(itemIndex) || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return false;
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][itemIndex] = value;
        return true;
    }

    /**
     * Overwrites the last committed row, packetSize - 1, of one field; false when empty or
     * unallocated.
     */
    public boolean Update(GlobalEnums.$ENPacketDataType packDataType, double value) {
        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return false;
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1] = value;
        return true;
    }

    /**
     * Adds value to one committed row of one field instead of replacing it, e.g. 5 plus 2 gives 7.
     */
    public boolean UpdateAdd(int itemIndex, GlobalEnums.$ENPacketDataType packDataType, double value) {
        if (!isValidIndex(itemIndex) || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return false;
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][itemIndex] += value;

        return true;
    }

    /**
     * Adds value to the last committed row of one field; false when empty or unallocated.
     */
    public boolean UpdateAdd(GlobalEnums.$ENPacketDataType packDataType, double value) {
        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return false;
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1] += value;
        return true;
    }

    /**
     * Sets every committed row of the field to value; spare cells past packetSize keep their
     * contents.
     */
    public boolean UpdateAll(GlobalEnums.$ENPacketDataType packDataType, double value) {

        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return false;
        }

        for (int ii = 0; ii < packetSize; ii++) {
            dataLists[GlobalEnums.ChangeDataIndex(packDataType)][ii] = value;
        }

        return true;

    }

    /**
     * Overwrites row itemIndex of every allocated slot from data.dValueList, skipping slots
     * without arrays; false when the index is outside the committed rows.
     */
    public boolean UpdateBasic(int itemIndex, GlobalStructs.$ST_PACKET_COREDATA data) {

        if (itemIndex < 0 || itemIndex >= packetSize) {
            return false;
        }

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataLists[i][itemIndex] = data.dValueList[i];
        }

        return true;
    }

    /**
     * Overwrites the last committed row of every allocated slot; false on an empty store.
     */
    public boolean UpdateBasic(GlobalStructs.$ST_PACKET_COREDATA data) {

        if (packetSize <= 0) {
            return false;
        }

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataLists[i][packetSize - 1] = data.dValueList[i];
        }

        return true;
    }

    /**
     * Overwrites row packetSize - 2 of one field, so at least two rows must exist.
     */
    public boolean UpdatePrev(GlobalEnums.$ENPacketDataType packDataType, double value) {

        if (packetSize <= 1 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return false;
        }

        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 2] = value;
        return true;
    }

    /**
     * Overwrites row packetSize - 2 of every allocated slot from data; false with fewer than two
     * rows.
     */
    public boolean UpdatePrevBasic(GlobalStructs.$ST_PACKET_COREDATA data) {

        if (packetSize <= 1) {
            return false;
        }

        for (int i = 0; i < basicPacketSize; i++) {
            if (dataLists[i] == null) {
                continue;
            }

            dataLists[i][packetSize - 2] = data.dValueList[i];
        }

        return true;
    }

    /**
     * Adds value to one row and returns the new total, e.g. 10 plus 3 returns 13; Double.MAX_VALUE
     * signals an empty store or an unallocated field.
     */
    public double UpdateSum(GlobalEnums.$ENPacketDataType packDataType, double value, int itemIndex) {
        if (packetSize <= 0 || dataLists[GlobalEnums.ChangeDataIndex(packDataType)] == null) {
            return Double.MAX_VALUE;
        }

        // A negative itemIndex targets the last committed row; a non-negative one is used as given
        // and must lie inside the array.
        if (itemIndex < 0) {
            dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1] += value;
            return dataLists[GlobalEnums.ChangeDataIndex(packDataType)][packetSize - 1];
        }
        dataLists[GlobalEnums.ChangeDataIndex(packDataType)][itemIndex] += value;
        return dataLists[GlobalEnums.ChangeDataIndex(packDataType)][itemIndex];
    }

}
