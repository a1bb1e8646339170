/*
 * Holds a growable array of double values whose logical length is packetSize, while the backing
 * array is sized in blocks of 512 slots. Appends (Add, AddLast, AccumAdd) first ask ensureCapacity
 * whether the block count must change and then let growData copy into a larger array, so capacity,
 * blockCount and data move together. Double.MAX_VALUE marks an empty slot: getters return it for
 * out-of-range reads, the boolean constructor and AddLast can write it, and the range min/max
 * scans skip it. Stored min/max are changed only by ClearPacket, CopyPacket and the range scans
 * when asked to save.
 */
package com.evsario.corelib.control.chart.KernelCore;

import java.util.Arrays;

/**
 * Упакованный массив значений
 * 
 */
public class Packet
{
	/**
	 * Backing array; its length can exceed packetSize, and slots past packetSize may still hold
	 * older values.
	 */
	private double[] data = null;
	private int maxValueIndex;
	private int minValueIndex;
	private double maxValue;
	private double minValue;
	private int state;
	private int firstIndex;

	/**
	 * Separate counter raised only by AddRealPacketSize and reset to 0 by ClearPacket; it never
	 * changes packetSize.
	 */
	private int realPacketSize;
	/**
	 * Number of 512-slot blocks that capacity is derived from, so capacity normally equals
	 * blockCount * 512.
	 */
	private int blockCount;
	private int capacity;
	private int packetSize;

	private int startIndex;
	private int endIndex;
	private int lastIndex;
	
	/**
	 * Создание пустого пакета
	 */
	public Packet()
	{
		initFields();
	}
	
	/**
	 * Создание пакета на основе однозначения
	 * 
	 * @param value - значение
	 */
	public Packet(double value)
	{
		initFields();
		
		// One slot with capacity 1 and blockCount 0, so the first Add moves to one block:
		// ensureCapacity(2) sees 2 >= 1, sets capacity 512 and returns false, and growData copies
		// into a 512-slot array.
		data = new double[1];
		data[0] = value;
		capacity = 1;
		packetSize = 1;
		realPacketSize = 0;
	}
	
	/**
	 * Создание пакета
	 * 
	 * @param len - размер массива
	 * @param create - вставлять ли значение Double.MAX_VALUE
	 */
	public Packet(final int len, final boolean create)
	{
		initFields();
		
		if (len <= 0)
			return;
		
		// AllocPacket sets packetSize to len, so the fresh zero-filled slots already count as
		// values unless the loop below overwrites them.
		AllocPacket(len);
		
		if (!create)
			return;
		
		for (int i = 0; i < len; i++)
			this.data[i] = Double.MAX_VALUE;
	}
	
	/**
	 * Добавление значения в пакет, после сдвига пакета в левую или правую сторону
	 * (в зависимости от параметра right_shift
	 * 
	 * @param value значение
	 * @param right_shift- FALSE - вычисления и запись в массив начинаем с начала,
	 * TRUE - с конца
	 * 
	 * @return размер пакета
	 */
	public int AddShift(final double value, final boolean right_shift)
	{
		if(packetSize<=0 || data==null)
			return -1;
		
		
		// The left shift drops data[0] and writes value at the end; the right shift drops the last
		// element and writes value at index 0. packetSize does not change.
		double dcopy[]=new double[packetSize];
		System.arraycopy(data,0,dcopy,0,packetSize);
		
		if(right_shift)
			System.arraycopy(dcopy,0,data,1,packetSize-0-1);
		else
			System.arraycopy(dcopy,1,data,0,packetSize-0-1);
		
		data[right_shift ? 0 : packetSize-0-1]=value;
		
		return packetSize;
	}
	
	/**
	 * Удаляет первое значение в пакете (сдвигает оставшиеся),
	 * новое значение в массиве не заменяет последнее
	 * 
	 */
	public void AddShiftLast(boolean right_shift)
	{
		if(packetSize<=0 || data==null)
			return;
		
	    // The last value is read before the shift, so it ends up written back. Example, left shift
	    // of [1,2,3]: [2,3,3]; right shift: [3,1,2].
	    double last=GetLastValue();
		
		double dcopy[]=new double[packetSize];
		System.arraycopy(data,0,dcopy,0,packetSize);
		
		if(right_shift)
			System.arraycopy(dcopy,0,data,1,packetSize-0-1);
		else
			System.arraycopy(dcopy,1,data,0,packetSize-0-1);
		
		data[right_shift ? 0 : packetSize-0-1]=last;	
	}
	/**
	 * Удаляет первое значение в пакете (сдвигает оставшиеся), последнее значение дублируется
	 */
	public int AddShiftSameLast()
	{
		if(packetSize<=0)	return -1;
		
		// AddLast grows the packet by one duplicate, then the left shift drops the first value.
		// Example: [1,2,3] becomes [1,2,3,3], then [2,3,3,3], and 4 is returned.
		AddLast();
		
		double dcopy[]=new double[packetSize];
		System.arraycopy(data,0,dcopy,0,packetSize);
		System.arraycopy(dcopy,1,data,0,packetSize-0-1);
			
		return packetSize;
	}

	private void allocData(int n)
	{
		// A non-positive n means size the array to the current capacity.
		data = new double[(n <= 0) ? capacity : n];
	}

	private void growData()
	{
		data = (data == null) ? new double[capacity] : Arrays.copyOf(data, capacity);
	}
	
	/**
	 * Returns false only when the block count changes, and in that case it has already updated
	 * capacity so the caller must call growData. Example: capacity 512 and len 513 gives 2 blocks,
	 * capacity 1024, false. With an empty packet it recomputes even below capacity, so the first
	 * Add after ClearPacket (blockCount 0, data null) gets a 512-slot array.
	 */
	private boolean ensureCapacity(int len)
	{
		if ((len >= capacity) || (packetSize == 0))
		{
			int newBlocks = len / 512;

			if ((len % 512) != 0)
				newBlocks++;

			if (blockCount == newBlocks)
				return true;

			blockCount = newBlocks;
			capacity = (blockCount * 512);

			return false;
		}

		return true;
	}

	private boolean ensureCapacityForSize()
	{
		if ((packetSize >= capacity) || (packetSize == 0))
		{
			int newBlocks = packetSize / 512;

			if ((packetSize % 512) != 0)
				newBlocks++;

			if (blockCount == newBlocks)
				return true;

			blockCount = newBlocks;
			capacity = (blockCount * 512);

			return false;
		}

		return true;
	}

	private boolean isValidIndex(int i)
	{
		// Checks against packetSize only, not against the length of data.
		return (i < 0 || i >= packetSize) ? false : true;
	}

	private void initFields()
	{
		data = null;

		maxValueIndex = -1;
		minValueIndex = -1;
		// Infinite starting values so that any real value replaces them in a comparison.
		maxValue = Double.NEGATIVE_INFINITY;
		minValue = Double.POSITIVE_INFINITY;

		state = 0;

		firstIndex = -1;
		lastIndex = -1;

		startIndex = 0;
		endIndex = -1;

		realPacketSize = 0;

		blockCount = 0;
		capacity = 0;
		packetSize = 0;
	}

	private void resetState()
	{
		DeletePacket();

		blockCount = 0;
		// Capacity 0 makes allocData create a zero-length array, which the next append grows to
		// one block.
		capacity = blockCount * 512;

		allocData(-1);

		realPacketSize = 0;
		packetSize = 0;

		firstIndex = -1;
		lastIndex = -1;

		startIndex = 0;
		endIndex = -1;
	}

	private void resetAll()
	{
		if (packetSize <= 0)
		{
			resetState();
			return;
		}

		ClearPacket();
		resetState();
	}

	/**
	 * Прибавление значения к следующей за последней ячейке пакета с увеличением размера
	 * 
	 * @param value  значение
	 */
	public void AccumAdd(final double value)
	{
		if (!ensureCapacity(packetSize + 1) || data == null)
			growData();

		endIndex = packetSize;

		// The slot is added to rather than set. It is 0 in a freshly grown array, but it keeps any
		// earlier value left past packetSize, for example after SetPacketSize lowered the count.
		data[endIndex] += value;

		packetSize++;
	}


	/**
	 * Добавление значения в пакет
	 * 
	 * @param value значение
	 * 
	 * @return PacketSize - количество элементов в пакете
	 */
	public int Add(final double value)
	{
		int newSize = packetSize + 1;

		if (!ensureCapacity(newSize) || data == null)
			growData();	

		endIndex = newSize - 1;

		data[endIndex] = value;

		packetSize = newSize;

		return packetSize;
	}

	/**
	 * Добавляет к пакету последнее значение или значение MAX_VALUE
	 */
	public void AddLast()
	{
		int packetSizeNew =  packetSize + 1;

		if (!ensureCapacity(packetSizeNew) || data == null)
			growData();

		// On an empty packet the appended value is Double.MAX_VALUE, the empty-slot marker.
		double last_value = packetSize > 0 ? data[packetSize-1] : Double.MAX_VALUE;

		endIndex = packetSize;
		 
		data[endIndex] = last_value;
				
		packetSize++;
	}

	public int AddRealPacketSize()
	{
		realPacketSize = realPacketSize + 1;

		return realPacketSize;
	}

	public int AddSameLast()
	{
		int packetSizeNew = packetSize + 1;

		if (!ensureCapacity(packetSizeNew) || data == null)
			growData();

		endIndex = packetSize;
		
		double last_value = packetSize > 0 ? data[packetSize-1] : Double.MAX_VALUE;
		data[endIndex] = last_value;
		
		packetSize++;

		return packetSize;
	}

	public void AllocPacket(final int len)
	{
		// An equal length keeps the existing contents untouched.
		if (len == packetSize)
			return;

		ClearPacket();

		// Rounds up to whole blocks and uses at least one block. Example: len 1000 gives 1 + 1 = 2
		// blocks, capacity 1024; len 0 still gives 512 slots.
		int blocks = Math.max(0, len / 512);
		if (len % 512 != 0)
			blocks++;

		blocks = Math.max(1, blocks);

		packetSize = len;
		blockCount = blocks;
		capacity = blockCount * 512;

		allocData(-1);
	}

	public void ClearPacket()
	{
		try
		{
			if (data != null)
			{
				data = null;
			}

			maxValueIndex = -1;
			minValueIndex = -1;
			maxValue = Double.NEGATIVE_INFINITY;
			minValue = Double.POSITIVE_INFINITY;

		}
		catch (NullPointerException e)
		{
			System.out.println(e.getMessage());
		}

		firstIndex = -1;
		startIndex = 0;
		endIndex = -1;

		realPacketSize = 0;
		blockCount = 0;
		// Capacity stays at one block while blockCount is 0, so the next allocData(-1) or Copy
		// allocates 512 slots.
		capacity = 512;
		packetSize = 0;
	}


	public Packet Copy( double []mass, int len )
	{

		ClearPacket();

		// A negative len copies the whole of mass. A null mass or a zero len leaves the packet
		// cleared. Returns this in both cases.
		if (len < 0 && mass != null)
			len = mass.length;

		if (len > 0 && mass!=null)
		{
			allocData(Math.max(len, capacity));

			System.arraycopy(mass,0,data,0,len);
			firstIndex = 0;
			startIndex = 0;
			endIndex = lastIndex = len - 1;
			packetSize =len;
		}

		return this;
	}

	public boolean CopyPacket(final Packet packet)
	{
		ClearPacket();

		if (packet == null)
			return false;

		
		if (packet.packetSize <= 0)
			return false;
	
		// When this returns false the packet stays cleared. realPacketSize is not copied and stays
		// 0.
		allocData(Math.max(packet.packetSize, packet.capacity));
		
		if (packet.packetSize != 0)
			System.arraycopy(packet.GetPacket(), 0, data, 0, packet.packetSize);

		state = packet.state;

		lastIndex = packet.lastIndex;
		firstIndex = packet.firstIndex;

		startIndex = packet.startIndex;
		endIndex = packet.endIndex;

		maxValueIndex = packet.maxValueIndex;
		minValueIndex = packet.minValueIndex;

		maxValue = packet.maxValue;
		minValue = packet.minValue;

		blockCount = packet.blockCount;
		capacity = packet.capacity;
		packetSize = packet.packetSize;

		return true;
	}

	public void DeletePacket()
	{
		try
		{	
			if (data != null)
				data = null;		
		}
		catch (NullPointerException e)
		{
			System.out.println(e.getMessage());
		}

	}

	public int GetEndIndex()
	{
		return endIndex;
	}

	public double GetFirstValue()
	{
		if (packetSize <= 0 || data==null)
			return Double.MAX_VALUE;

		return data[0];
	}

	public double GetLastFromIndexValue(final int from_index)
	{
		if (packetSize < from_index || packetSize <= 0 || data==null)
			return Double.MAX_VALUE;

		// from_index 1 reads the last value. Example: packetSize 5 and from_index 2 read data[3].
		return data[packetSize-from_index];
	}

	public double GetLastPrePrevValue()
	{
		if (packetSize <= 2 || data==null)
			return Double.MAX_VALUE;

		return data[packetSize-3];
	}

	public double GetLastPrevValue()
	{
		if (packetSize <= 1 || data==null)
			return Double.MAX_VALUE;

		return data[packetSize-2];
	}
	
	public double GetLastValue()
	{
		if (packetSize <= 0 || data==null)
			return Double.MAX_VALUE;

		return data[packetSize-1];
	}

	public long GetLongValue(final int i)
	{
		if (!isValidIndex(i) || data==null)
			return Long.MAX_VALUE;

		// The cast drops the fractional part toward zero, so 2.9 becomes 2.
		return (long) data[i];
	}

	public double GetMaxMinValueIndex(double mi, double ma, int maxMinValueIndex, int nbPeriod)
	{
		double maxValueF = maxValue;

		double minValueF = minValue;

		int maxVI = maxValueIndex;
		int minVI = minValueIndex;

		// The result is the stored max minus the stored min; the arguments are not read. With
		// nothing stored it is negative infinity minus positive infinity, which is negative
		// infinity.
		return maxValueF - minValueF;
	}

	public double GetMaxValue()
	{
		return maxValue;
	}

	public double GetMaxValue(final int startI, final int endI, final boolean saveMax)
	{
		// The range is inclusive. When endI < startI, or every value in it is Double.MAX_VALUE,
		// the result stays negative infinity.
		if (startI < 0 | packetSize <= 0 | endI >= packetSize)
			return Double.NEGATIVE_INFINITY;

		double value;
		double max = Double.NEGATIVE_INFINITY;

		int not_dummy = 1;

		int index = startI;

		while (index <= endI)
		{
			value = data[index];

			// Empty slots are skipped. Example: over [MAX_VALUE, 4, 7] the result is 7.
			if (value != Double.MAX_VALUE)
			{
				if (not_dummy == 1)
				{
					not_dummy = 0;
					max = value;
				}
				else
				{
					max = Math.max(max, value);
				}
			}

			index++;
		}

		if (saveMax)
			maxValue = max;

		return max;
	}

	public int GetMaxValueIndex()
	{
		return maxValueIndex;
	}

	public double GetMinValue()
	{
		return minValue;
	}

	public double GetMinValue(final int startI, final int endI, final boolean saveMin)
	{
		// Mirrors GetMaxValue: the range is inclusive, empty slots are skipped, and an empty
		// result stays positive infinity.
		if (startI < 0 | packetSize <= 0 || endI >= packetSize)
			return Double.POSITIVE_INFINITY;

		double value;
		double min = Double.POSITIVE_INFINITY;

		int not_dummy = 1;

		int index = startI;

		while (index <= endI)
		{
			value = data[index];

			if (value != Double.MAX_VALUE)
			{
				if (not_dummy == 1)
				{
					not_dummy = 0;
					min = value;
				}
				else
				{
					min = Math.min(min, value);
				}
			}

			index++;
		}

		if (saveMin)
			minValue = min;

		return min;
	}
	

	public int GetMinValueIndex()
	{
		return minValueIndex;
	}

	public double[] GetPacket()
	{
		// Returns the backing array itself, whose length is usually larger than packetSize;
		// callers should read only up to GetPacketSize().
		return data;
	}
	
	public int GetPacketSize()
	{
		return packetSize;
	}

	public double GetReverseValue(final int i)
	{
		if (i < 0 || i >= packetSize || packetSize <= 0 || data==null)
			return Double.MAX_VALUE;

		// i counts from the end: i = 0 is the last value.
		return data[packetSize - 1 - i];
	}

	public int GetStartIndex()
	{
		return startIndex;
	}
	
	public double GetValue(final int index)
	{
		if (!isValidIndex(index) || data == null)
			return Double.MAX_VALUE;

		return data[index];
	}
	
	public void ReAllocPacket(final int len, final boolean save)
	{
		if (len <= 0)
		{
			ClearPacket();
			return;
		}

		if (len == packetSize)
			return;

		// Without save, or on an empty packet, AllocPacket drops the contents and sets packetSize
		// to len. With save, packetSize keeps its old value, cut to len, and capacity becomes len.
		if (!save || packetSize == 0)
		{
			AllocPacket(len);
			return;
		}

		double[] newData = new double[len];

		// Copies the shorter of the old array length and len, so growing leaves zeros after the
		// old data.
		System.arraycopy(data, 0, newData, 0, Math.min(data.length, len));

		DeletePacket();

		data = newData;
		capacity = len;
		// Floor division, so this value and capacity (len) do not keep the 512-block relation.
		blockCount = len / 512;
		packetSize = Math.min(packetSize, len);

	}

	public void SetEndIndex(final int i)
	{
		endIndex = i;
	}

	public boolean SetLastPrevValue(final double value)
	{
		if (packetSize <= 1 || data==null)
			return false;

		data[packetSize-2] = value;
		
		return true;
	}

	public boolean SetLastValue(final double value)
	{
		if (packetSize <= 0 || data==null)
			return false;

		data[packetSize-1] = value;
		
		return true;
	}

	public void SetPacketSize(final int _packetSize)
	{
		// Changes only the count; data, capacity and blockCount are not touched, and every bounds
		// check afterwards uses the new value.
		packetSize = _packetSize;
	}

	public void SetStartIndex(final int i)
	{
		startIndex = i;
	}

	public boolean SetValue(final int index, final double value)
	{
		if (!isValidIndex(index) || data == null)
			return false;

		data[index] = value;

		return true;
	}
	
	public boolean Update(final double value)
	{
		if (packetSize <= 0 || data==null)
			return false;

		data[packetSize-1] = value;

		return true;
	}

	public boolean Update(final int index, final double value)
	{
		if (!isValidIndex(index) || data == null)
			return false;

		data[index] = value;

		return true;
	}

	public boolean UpdateAdd(final double value)
	{
		if (packetSize <= 0 || data==null)
			return false;

		data[packetSize-1] += value;


		return true;
	}

	public boolean UpdateAdd(final int index, final double value)
	{
		if (!isValidIndex(index) || data == null)
			return false;

		data[index] += value;

		return true;
	}

	public boolean UpdateAll(final double value)
	{
		if (packetSize <= 0 || data==null)
			return false;

		for (int i = 0; i < packetSize; i++)
			data[i] = value;

		return true;
	}

	public boolean UpdatePrev(final double value)
	{
		if (packetSize <= 1 || data==null)
			return false;

		data[packetSize-2] = value;

		return true;
	}

	public boolean UpdateSum( final double value, final int _startIndex )
	{
		if (packetSize <= 0 || data==null)
			return false;

		// A negative _startIndex adds to the last value; otherwise the value is added to that
		// index.
		if(_startIndex<0)
		   data[packetSize-1]+= value;
		else
			data[_startIndex]+=value;

		return true;
	}

}
