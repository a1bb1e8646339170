package com.evsario.corelib.shared.ItemMaster;

import unnamed.StringDecryptor;

public class ItemCode implements IStructItemCode, Comparable<ItemCode> {
	String code; // Item Code
	String fullCode; // Full Item Code
	char codeType; // Code Type
	/**
	 * This is the same StringDecryptor call used for marketTypeCode and stockBaseCode, so all
	 * three share one default value until they are assigned.
	 */
	String engName = StringDecryptor.decryptBytesVariant09(2138863195,new byte[0], 1234191817, -1597477503,394013626); // Eng Name
	String divName; // Div Name
	String marketTypeCode = StringDecryptor.decryptBytesVariant09(2138863195,new byte[0], 1234191817, -1597477503,394013626); // Market code
	/**
	 * marketType drives the switch in getMarketTypeText, while marketTypeCode is a separate string
	 * returned unchanged by getMarketTypeCode and by the subclasses' market accessors.
	 */
	char marketType; // Market Type Code(Item Type Code)
	String stockBaseCode = StringDecryptor.decryptBytesVariant09(2138863195,new byte[0], 1234191817, -1597477503,394013626);

	public ItemCode(){
		
	}
	
	public ItemCode(String code, String divName, char marketType) {
		super();
		this.code = code;
		this.divName = divName;
		this.marketType = marketType;
	}

	@Override
	public int compareTo(ItemCode another) {
		// Compares division names through getName with String.compareTo, so ordering goes by
		// UTF-16 code unit and is case-sensitive. A null divName on either side throws
		// NullPointerException.
		String anotherName = another.getName();
		return this.getName().compareTo(anotherName);
	}

	@Override
	public String getCode() {
		return this.code;
	}

	@Override
	public char getCodeType() {
		return this.codeType;
	}

	@Override
	public String getDivName() {
		return divName;
	}

	public String getEngName() {
		return engName;
	}

	public String getFullCode() {
		return fullCode;
	}

	@Override
	public char getMarketType() {
		return this.marketType;
	}

	@Override
	public String getMarketTypeCode() {
		return this.marketTypeCode;
	}

	@Override
	public String getMarketTypeText() {
		// Upper-case letters, lower-case letters, digits and the symbols '@' and '!' are matched
		// as separate cases, so 'K' and 'k' go to different branches.
		switch (this.marketType) {
		case 'X':
			return StringDecryptor.decryptBytesVariant12(2025081827,-1868636126,1719010137,-1768589005, new byte[] {});
		case 'k':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, 480499920, 1513453300);
		case '1':
			return StringDecryptor.decryptBytesVariant03(1644522193,-874351435, new byte[] {});
		case '2':
			return StringDecryptor.decryptBytesVariant04(new byte[] {}, -349830302,1913310723, -433321692);
		case '3':
			return StringDecryptor.decryptBytesVariant12(-1309877234,-1635137831,1613674434,-442212139, new byte[] {});
		case '4':
			return StringDecryptor.decryptBytesVariant09(-381560434,new byte[] {}, 477393852, 1202913811,1638231086);
		case '5':
			return StringDecryptor.decryptBytesVariant06(-1839115991,653662077, new byte[] {},-1828116923);
		case '6':
			return StringDecryptor.decryptBytesVariant06(536220795,-1955432193, new byte[] {},1089770154);
		case '7':
			return StringDecryptor.decryptBytesVariant03(-1990120649,-638905134, new byte[] {});
		case '8':
			return StringDecryptor.decryptBytesVariant07(738543026,-433647658,-1539674203, new byte[] {});
		case '9':
			return StringDecryptor.decryptBytesVariant11(-78749393,-565641490,-223079481, new byte[] {},-1005973645);
		case 'B':
			return StringDecryptor.decryptBytesVariant06(-1711241789,-1316905982, new byte[] {},-135055795);
		case 'C':
			return StringDecryptor.decryptBytesVariant10(-1232526089,-1028643276, new byte[] {},757739607,-1462560956);
		case 'D':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, -2004916725,-1964630929);
		case 'E':
			return StringDecryptor.decryptBytesVariant05(-1745796322,new byte[] {},-703236842,1185241843);
		case 'F':
			return StringDecryptor.decryptBytesVariant03(729967991,-302289844, new byte[] {});
		case 'G':
			return StringDecryptor.decryptBytesVariant06(-650485027,503553346, new byte[] {},-819644675);
		case 'H':
			return StringDecryptor.decryptBytesVariant04(new byte[] {}, -635443992,1683717723, -1753754916);
		case 'I':
			return StringDecryptor.decryptBytesVariant10(1566542004,1235346819, new byte[] {},513896086,554739804);
		case 'J':
			return StringDecryptor.decryptBytesVariant12(-1634192545,918205419,1397076429,-1229545643, new byte[] {});
		case 'K':
			return StringDecryptor.decryptBytesVariant04(new byte[] {}, -632071258,-556589931, -1363518570);
		case 'L':
			return StringDecryptor.decryptBytesVariant11(1626408563,-992964867,-879813963, new byte[] {},-258852427);
		case 'M':
			return StringDecryptor.decryptBytesVariant12(2001672745,1843563077,-1679503074,302541938, new byte[] {});
		case 'N':
			return StringDecryptor.decryptBytesVariant09(-26408438,new byte[] {}, 36042097, -1458874902,1929668544);
		case 'O':
			return StringDecryptor.decryptBytesVariant11(816713341,1531635082,-1788608577, new byte[] {},-444064863);
		case 'P':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, 230559835, 1871931677);
		case 'Q':
			return StringDecryptor.decryptBytesVariant06(1417701828,2124193351, new byte[] {},-2095943959);
		case 'R':
			return StringDecryptor.decryptBytesVariant05(-735222094,new byte[] {},186880478, -923346185);
		case 'S':
			return StringDecryptor.decryptBytesVariant05(-1764843684,new byte[] {},-534108382,1983782612);
		case 'U':
			return StringDecryptor.decryptBytesVariant03(1423856494,-807454442, new byte[] {});
		case 'V':
			return StringDecryptor.decryptBytesVariant09(-1611733567,new byte[] {}, 1870392511, -1293812262,-15377746);
		case 'W':
			return StringDecryptor.decryptBytesVariant05(-471932597,new byte[] {},1962617744,-1722617695);
		case 'Z':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, 890688872,-203387530);
		case '@':
			return StringDecryptor.decryptBytesVariant03(1859629173,-987277214, new byte[] {});
		case '!':
			return StringDecryptor.decryptBytesVariant11(1155774827,-218689780,-923830556, new byte[] {},1959604968);
		case 'e':
			return StringDecryptor.decryptBytesVariant10(1884181577,1228681722, new byte[] {}, 1805462003,1371182074);
		case 'f':
			return StringDecryptor.decryptBytesVariant12(-1438655042,45616867,1248683302,1374986636, new byte[] {});
		case 'g':
			return StringDecryptor.decryptBytesVariant06(608901126,-1985534420, new byte[] {},-1682498597);
		case 'h':
			return StringDecryptor.decryptBytesVariant12(20789652,1142165926,1785508755,-901421793, new byte[] {});
		case 'i':
			return StringDecryptor.decryptBytesVariant02(1533856646, new byte[] {}, -745384359);
		case 'j':
			return StringDecryptor.decryptBytesVariant12(901944687,-1421887910,-848135209,-282430274, new byte[] {});
		case 'l':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, -259210482, 1277881781);
		case 'm':
			return StringDecryptor.decryptBytesVariant10(-1125333552,1813177490, new byte[] {}, 949558007,-790753052);
		case 'n':
			return StringDecryptor.decryptBytesVariant08(new byte[] {}, -1977547305, -523620635, -50990082, -510779701);
		case 'o':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, -2010554556, 543131706);
		case 'p':
			return StringDecryptor.decryptBytesVariant04(new byte[] {}, 2127155790,175120305, -739095482);
		case 'q':
			return StringDecryptor.decryptBytesVariant05(700161521,new byte[] {},1052835082,-1445565489);
		case 'r':
			return StringDecryptor.decryptBytesVariant07(-1007791524,-1257616626,-1011218854, new byte[] {});
		case 's':
			return StringDecryptor.decryptBytesVariant02(-309886233, new byte[] {}, -63731649);
		case 't':
			return StringDecryptor.decryptBytesVariant11(-1381008308,1519798809,1247976463, new byte[] {},-928933017);
		case 'u':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, -788281066,-975940805);
		case 'v':
			return StringDecryptor.decryptBytesVariant04(new byte[] {}, -2127323267,415738454, -1902789007);
		case 'w':
			return StringDecryptor.decryptBytesVariant06(-1593555773,-1898603625, new byte[] {},-1373481160);
		case 'x':
			return StringDecryptor.decryptBytesVariant04(new byte[] {}, -902980745,1762915092, 63246096);
		case 'y':
			return StringDecryptor.decryptBytesVariant10(-1455869297,1375400951, new byte[] {}, 1373154520,-1463507427);
		case 'z':
			return StringDecryptor.decryptBytesVariant01(new byte[] {}, -305607670,-1658259599);
		default:
			return String.valueOf(this.marketType);
		}
	}

	@Override
	public String getName() {
		// Returns divName, the same value as getDivName; compareTo relies on this for ordering.
		return this.divName;
	}

	public String getStockBaseCode() {
		return this.stockBaseCode;
	}
}
