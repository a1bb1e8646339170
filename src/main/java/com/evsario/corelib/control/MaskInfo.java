/*
 * Formats raw values for display according to a mask configuration, and strips that formatting off
 * again. Either setMaskInfo overload fills the flags, affixes, pattern and fixedPoint. getMaskData
 * then sends the value to the numeric formatter when numberMasked is set, and to the pattern/text
 * formatter otherwise. The numeric formatters strip leading zeros, spaces and signs, group the
 * integer part in threes, and pad or round the fraction to fixedPoint digits before adding sign,
 * prefix and suffix. Every formatter writes into the shared sBuffer scratch array and returns a
 * String built from its filled part, so each call overwrites what the previous call left there.
 */
package com.evsario.corelib.control;

import java.util.Arrays;

import com.evsario.corelib.util.Util;
import com.stealien.const_;

public class MaskInfo
{
    /**
     * In pattern, this character consumes one data character; every other pattern character is
     * copied literally into the output.
     */
    public static final char MASK = '#';
/**
 * Scratch output array shared by all formatters, 128 chars to start; only getTextMaskData enlarges
 * it, and only in its no-pattern branch.
 */
public char[]    sBuffer = new char[128];
    /**
     * Raw configuration text exactly as last passed to a setMaskInfo overload.
     */
    String          maskInfo = "";
    /**
     * Set from configuration field 0, where a value of 0 selects numeric formatting.
     */
    boolean         numberMasked = false;
    boolean         suppressZero = false;
    boolean         useGrouping = true;
    boolean         showNegative = true;
    boolean         forcePlusSign = false;
    /**
     * Fraction digits to show; 0 writes no decimal point and a negative value keeps as many
     * fraction digits as the input has.
     */
    int             fixedPoint = 0;
    /**
     * prefix, suffix and pattern stay null unless their configuration fields are non-empty, and
     * null means the feature is off for isMasked.
     */
    String          prefix = null;
    String          suffix = null;
    String          pattern = null;
    /**
     * Copies len characters of src starting at off into dst starting at pos; range errors surface
     * as index exceptions from the array or charAt.
     */
    private void copyString(char[] dst, int pos, String src, int off, int len)
    {
        for( int i = 0; i < len; i++ )
        {
            dst[i + pos] = src.charAt(i+off);
        }
    }
    /**
     * Writes fill into dst[pos] through dst[pos+len-1].
     */
    private void fillChars(char[] dst, int pos, char fill, int len)
    {
        for( int i = pos; i < pos+len; i++ )
        {
            dst[i] = fill;
        }
    }
    /**
     * Drops the scratch array; nothing in this class creates it again from null, so call this only
     * once the instance is done formatting.
     */
    public void clear()
    {
        sBuffer = null;
    }
    public int getFixedPoint()
    {
        return fixedPoint;
    }

    /**
     * Returns data unchanged when isMasked is false, and "" for null or empty data. Exceptions
     * from numeric formatting are printed and also yield "".
     */
    public String getMaskData(String data)
    {
        if( !isMasked() ) return data;

        String s = "";
        if( null != data && !data.isEmpty() )
        {
            if( numberMasked )
            {
                try
                {
                    s = getNumberMaskData(data);
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
            else
            {
                s = getTextMaskData(data);
            }
        }
        
        return s;
    }
    
    public String getMaskInfo()
    {
        return maskInfo;
    }
    
    /**
     * Worked example with fixedPoint 2, grouping and showNegative on: "-0012345.678" gives nPrev 3
     * and ctRight 8; the integer digits "12345" become "-12,345"; "67" is copied and the dropped
     * '8' rounds the final '7' up, giving "-12,345.68". Inputs longer than 45 characters are
     * returned as given.
     */
    public String getNumberMaskData(String data) throws Exception 
    {
        if( data.length() > 45 ) return data;

        int ctRight = -1;
        int ctLen;
        int i, j;
        char c = 0;
        char sign = 0;  // 마지막으로 나온 부호 문자
        int  nPrev = 0;
        int  nSkip = 0;

        ctLen = data.length();
        for( i = 0; i < ctLen; i++ )
        {
            if( data.charAt(i) == '.' )
            {
                ctRight = i;
                break;
            }
        }
        // Skips leading zeros, spaces and signs, remembering the last sign seen. Other non-digit
        // characters are counted in nSkip. The loop stops before the last character, so "000"
        // keeps one digit: nPrev ends at 2.
        for( i = 0; i < ctLen-1; i++ )
        {
            c = data.charAt(i);
            if( c == '0' || c == ' ' )
            {
                nPrev++;
                continue;
            }
            else if( c == '+' || c == '-' )
            {
                nPrev++;
                sign = c;
                continue;
            }
            else if( (c >= '0' && c <= '9') || c == '.' )
            {
                break;
            }
            else
            {
                nSkip++;
                nPrev++;
            }
        }

        // Trims trailing spaces. i falls below zero only when nPrev is 0 and every character is a
        // space, for example " ", which yields "".
        for( i = ctLen-1; i >= nPrev; i-- )
        {
            if( data.charAt(i) != ' ' )
            {
                ctLen = i+1;
                break;
            }
        }
        
        if( i < 0 ) 
        {
            sBuffer[0] = '\0';
            return new String( sBuffer, 0, 0 );
        }
        int from = 0;
        // bMinus means a sign character is written. forcePlusSign turns any non-negative input
        // into a '+' sign. A negative value with showNegative off gets no sign.
        boolean bMinus = ( showNegative && sign == '-' );
        if( forcePlusSign && sign != '-' )  
        {
            bMinus = true;
            sign = '+';
        }

        if( null != prefix ) 
        {
            copyString( sBuffer, from, prefix, 0, prefix.length() );
            from += prefix.length();
        }
        // Copies the first nSkip characters of data verbatim after the prefix.
        if( nSkip > 0 ) 
        {
            copyString( sBuffer, from, data, 0, nSkip );
            from += nSkip;
        }
        if( bMinus ) 
        {
            sBuffer[from++] = sign;
        }
        
        int ctPoint, ctFraction;
        int ctInteger;
        boolean bRound = false;
        
        ctPoint  = fixedPoint;
        ctFraction = ( ctRight<0 ) ? 0 : ctLen - ctRight - 1; // 소숫점 이하 길이
        if( fixedPoint < 0 ) 
        {
            ctPoint = ctFraction;
        }
        // Rounding happens only when the input has more fraction digits than ctPoint. With ctPoint
        // 0 the digit checked is the last integer digit, so "12.7" becomes "13".
        if( ctPoint < ctFraction ) 
        {
            // 반올림 해야할 위치
            int nRound = ctRight + ctPoint;    
            c = data.charAt(nRound+1);
            if( c >= '5' )
            {
                c = data.charAt( ctPoint == 0 ? (nRound-1) : nRound );
                // A digit from 0 to 8 can be bumped in place later. A 9 would carry, so the whole
                // value is instead re-rendered through String.format with a format built from
                // ctPoint, and the indices are recomputed on the assumption that the result ends
                // in exactly ctPoint fraction digits.
                if( c >= '0' && c < '9' ) bRound = true;
                else 
                {
                    // 문자열을 구성하면서 끊어서 반올림.
                    data = String.format( String.format( const_.S2(3354), ctPoint), Double.valueOf(data) );
                    ctLen = data.length();
                    ctRight = ( ctPoint==0 ) ? -1 : ctLen - ctPoint - 1;
                    c = data.charAt(0);
                    if( c == '+' || c == '-' )
                    {
                        nPrev = 1;
                    }
                    else
                    {
                        nPrev = 0;
                    }
                }
            }
            ctFraction  = ctPoint;
        }

        // 정수부, 소수부 모두 있다면.
        ctInteger = ( ctRight>0 ) ? ctRight-nPrev : ctLen-nPrev;
        // The point sits right after the stripped characters, as in "0.5" where nPrev and ctRight
        // are both 1, so the integer part is written as a single '0'.
        if( ctRight == nPrev ) sBuffer[from++]  = '0';
        else 
        {
            // The first group takes 1 to 3 digits and the rest take exactly 3: seven digits give
            // j=1 and nCommas=2, producing "1,234,567".
            if( useGrouping && ctInteger > 3 ) 
            {
                // 세자리 마다 ,(comma) 넣기.
                j = ((ctInteger-1) % 3) + 1;
                int nCommas = (ctInteger-1)/3;
                copyString( sBuffer, from, data, nPrev, j );
                from += j;
                i = j;
                for( int k = 0; k < nCommas; k++ )
                {
                    sBuffer[from++] = ',';
                    copyString( sBuffer, from, data, nPrev+i, 3 );
                    from += 3;
                    i += 3;
                }
            }
            else
            {
                copyString( sBuffer, from, data, nPrev, ctInteger );
                from += ctInteger;
            }
        }
        // 정수부 다 넣음
        if( ctPoint > 0 )
        {
            // 소수점으로 시작함.
            sBuffer[from++] = '.';    
            // Copies at most ctFraction input digits; any remaining ctPoint digits are then padded
            // with zeros, so "1.5" with fixedPoint 3 gives "1.500".
            if( ctRight >= 0  )
            {
                // 정수부 끝의 소수점 패스.
                copyString( sBuffer, from, data, ctRight+1, ctFraction );
                from += ctFraction;
                ctPoint -= ctFraction;
            }
            if( ctPoint > 0 )
            {
                // 부족한 자릿수만큼 '0'을 채움.
            	fillChars( sBuffer, from, '0', ctPoint );
            	from += ctPoint;
            }
        }
        // Scans past the sign for characters other than '0' and '.'. If there are none and no
        // round-up is pending, suppressZero returns "". Otherwise the first buffered character is
        // removed, which is the sign when no prefix or skipped text precedes it, so "-0.00"
        // becomes "0.00".
        if( suppressZero || bMinus )
        {
            ctLen = ( bMinus ) ? 1 : 0;

            i = ctLen;
            while( i < from )
            {
                if( sBuffer[i] == '0' || sBuffer[i]=='.' ) 
                {
                    i++;
                }
                else
                {
                    break;
                }
            }
            if( i == from && !bRound ) 
            {
                if( suppressZero ) 
                {
                    sBuffer[0] = '\0';
                    return new String( sBuffer, 0, 0 );
                }
                else
                {
                    from--;
                    System.arraycopy( sBuffer, 1, sBuffer,  0, from );
                }
            }
        }

        if( bRound ) 
        {
            // Increments the last written character, which is the last fraction digit, or the last
            // integer digit when ctPoint is 0; it was checked to be below '9', so there is no
            // carry.
            sBuffer[from-1]++;
        }
        
        // A suffix of 24 or more characters is left off.
        if( suffix != null && suffix.length() < 24 )
        {
            copyString( sBuffer, from, suffix, 0, suffix.length() );
            from += suffix.length();
        }

        // The terminator is written for buffer readers but is excluded from the returned String.
        sBuffer[from] = '\0';
        return new String( sBuffer, 0, from );
    }

    /**
     * Follows the same steps as getNumberMaskData but without prefix, suffix, skipped text or
     * rounding. Its leading scan stops at the first character that is not a zero, space or sign.
     * Extra fraction digits are never cut: with fixedPoint 2, "1.234" stays "1.234" and "1.5"
     * becomes "1.50". fixedPoint 0 drops the fraction entirely.
     */
    public String getNumberMaskDataWithoutFix(String data) throws Exception
    {
        if( data.length() > 45 ) return data;
        int ctRight = -1;
        int ctLen;
        int i, j;
        char c = 0;
        char sign = 0;  // 마지막으로 나온 부호 문자
        int  nPrev = 0;
        ctLen = data.length();
        for( i = 0; i < ctLen; i++ )
        {
            if( data.charAt(i) == '.' )
            {
                ctRight = i;
                break;
            }
        }
        for( i = 0; i < ctLen-1; i++ )
        {
            c = data.charAt(i);
            if( c == '0' || c == ' ' )
            {
                nPrev++;
                continue;
            }
            else if( c == '+' || c == '-' )
            {
                nPrev++;
                sign = c;
                continue;
            }
            else
            {
                break;
            }
        }
        for( i = ctLen-1; i >= nPrev; i-- )
        {
            if( data.charAt(i) != ' ' )
            {
                ctLen = i+1;
                break;
            }
        }
        if( i < 0 ) 
        {
            sBuffer[0] = '\0';
            return new String( sBuffer, 0, 0 );
        }
        int from = 0;

        boolean bMinus = ( showNegative && sign == '-' );
        if( forcePlusSign && sign != '-' )  
        {
            bMinus = true;
            sign = '+';
        }

        if( bMinus ) 
        {
            sBuffer[from++] = sign;
        }
        
        int ctPoint, ctFraction;
        int ctInteger;
        
        ctPoint  = fixedPoint;
        ctFraction = ( ctRight<0 ) ? 0 : ctLen - ctRight - 1; // 소숫점 이하 길이
        if( fixedPoint < 0 ) ctPoint = ctFraction;

        // 정수부, 소수부 모두 있다면.
        ctInteger = ( ctRight>0 ) ? ctRight-nPrev : ctLen-nPrev;
        if( ctRight == nPrev ) sBuffer[from++]  = '0';
        else 
        {
            if( useGrouping && ctInteger > 3 ) 
            {
                // 세자리 마다 ,(comma) 넣기.
                j = ((ctInteger-1) % 3) + 1;
                int nCommas = (ctInteger-1)/3;
                copyString( sBuffer, from, data, nPrev, j );
                from += j;
                i = j;
                for( int k = 0; k < nCommas; k++ )
                {
                    sBuffer[from++] = ',';
                    copyString( sBuffer, from, data, nPrev+i, 3 );
                    from += 3;
                    i += 3;
                }
            }
            else
            {
                copyString( sBuffer, from, data, nPrev, ctInteger );
                from += ctInteger;
            }
        }
        // 정수부 다 넣음
        if( ctPoint > 0 )
        {
            // 소수점으로 시작함.
            sBuffer[from++] = '.';    
            if( ctRight >= 0  )
            {
                // 정수부 끝의 소수점 패스.
                copyString( sBuffer, from, data, ctRight+1, ctFraction );
                from += ctFraction;
                // ctPoint goes negative when the input fraction is longer than fixedPoint, which
                // skips the zero padding below.
                ctPoint -= ctFraction;
            }
            if( ctPoint > 0 )
            {
                // 부족한 자릿수만큼 '0'을 채움.
            	fillChars( sBuffer, from, '0', ctPoint );
            	from += ctPoint;
            }
        }
        if( suppressZero || bMinus )
        {
            ctLen = ( bMinus ) ? 1 : 0;
            i = ctLen;
            while( i < from )
            {
                if( sBuffer[i] == '0' || sBuffer[i]=='.' ) i++;
                else break;
            }
            if( i == from ) 
            {
                if( suppressZero ) 
                {
                    sBuffer[0] = '\0';
                    return new String( sBuffer, 0, 0 );
                }
                else
                {
                    from--;
                    System.arraycopy( sBuffer, 1, sBuffer,  0, from );
                }
            }
        }

        sBuffer[from] = '\0';
        return new String( sBuffer, 0, from );
    }
    
    /**
     * When fixedPoint is positive, data is first rebuilt before numeric formatting. Every
     * occurrence of one const_.S2 string is removed, the value is left-padded with another until
     * it has at least fixedPoint characters, a further string is prepended when data contains a
     * marker string, and a separator string is inserted before the last fixedPoint characters.
     * Formatting then follows getNumberMaskData without the nSkip handling.
     */
    public String getOriginalNumberMaskData(String data) {

        if( data.length() > 45 ) return data;
 
        if( fixedPoint > 0 )
        {
        	String insDotData = data.replace( const_.S2(3355), "" );
        	if( insDotData.length() < fixedPoint )
        	{
        		while( insDotData.length() < fixedPoint )
        		{
        			insDotData = const_.S2(3356) + insDotData;
        		}
        	}
        	if( data.indexOf(const_.S2(3357)) > -1 )
        	{
       			insDotData = const_.S2(3358) + insDotData;
        	}
        	
        	insDotData = insDotData.substring( 0, insDotData.length()-fixedPoint )
        			+ const_.S2(3359)
        			+ insDotData.substring( insDotData.length()-fixedPoint );
        	
        	data = insDotData;
        }
        
        int ctRight = -1;
        int ctLen;
        int i, j;
        char c = 0;
        char sign = 0;  // 마지막으로 나온 부호 문자
        int  nPrev = 0;
        
        ctLen = data.length();
        for( i = 0; i < ctLen; i++ )
        {
            if( data.charAt(i) == '.' )
            {
                ctRight = i;
                break;
            }
        }
        for( i = 0; i < ctLen-1; i++ )
        {
            c = data.charAt(i);
            if( c == '0' || c == ' ' )
            {
                nPrev++;
                continue;
            }
            else if( c == '+' || c == '-' )
            {
                nPrev++;
                sign = c;
                continue;
            }
            else
            {
                break;
            }
        }
        for( i = ctLen-1; i >= nPrev; i-- )
        {
            if( data.charAt(i) != ' ' )
            {
                ctLen = i+1;
                break;
            }
        }
        if( i < 0 ) 
        {
            sBuffer[0] = '\0';
            return new String( sBuffer, 0, 0 );
        }
        int from = 0;

        boolean bMinus = ( showNegative && sign == '-' );
        if( forcePlusSign && sign != '-' )  
        {
            bMinus = true;
            sign = '+';
        }

        if( prefix != null ) 
        {
            copyString( sBuffer, from, prefix, 0, prefix.length() );
            from += prefix.length();
        }
        if( bMinus ) 
        {
            sBuffer[from++] = sign;
        }
        
        int ctPoint, ctFraction;
        int ctInteger;
        boolean bRound = false;
        
        ctPoint  = fixedPoint;
        ctFraction = ( ctRight<0 ) ? 0 : ctLen - ctRight - 1; // 소숫점 이하 길이
        if( fixedPoint < 0 ) ctPoint = ctFraction;

        // Same rounding rule as getNumberMaskData: bump a final 0 to 8 digit in place, or
        // re-render with String.format when it is a 9.
        if( ctPoint < ctFraction ) 
        {
            // 반올림 해야할 위치
            int nRound = ctRight + ctPoint;    
            c = data.charAt(nRound+1);
            if( c >= '5' )
            {
                c = data.charAt( ctPoint == 0 ? (nRound-1) : nRound );
                if( c >= '0' && c < '9' ) bRound = true;
                else 
                {
                    // 문자열을 구성하면서 끊어서 반올림.
                    data = String.format( String.format( const_.S2(3360), ctPoint), Double.valueOf(data) );
                    ctLen = data.length();
                    ctRight = ( ctPoint==0 ) ? -1 : ctLen - ctPoint - 1;
                    c = data.charAt(0);
                    if( c == '+' || c == '-' )
                    {
                        nPrev = 1;
                    }
                    else
                    {
                        nPrev = 0;
                    }
                }
            }
            ctFraction  = ctPoint;
        }
        // 정수부, 소수부 모두 있다면.
        ctInteger = ( ctRight>0 ) ? ctRight-nPrev : ctLen-nPrev;
        if( ctRight == nPrev ) sBuffer[from++]  = '0';
        else 
        {
            if( useGrouping && ctInteger > 3 ) 
            {
                // 세자리 마다 ,(comma) 넣기.
                j = ((ctInteger-1) % 3) + 1;
                int nCommas = (ctInteger-1)/3;
                copyString( sBuffer, from, data, nPrev, j );
                from += j;
                i = j;
                for( int k = 0; k < nCommas; k++ )
                {
                    sBuffer[from++] = ',';
                    copyString( sBuffer, from, data, nPrev+i, 3 );
                    from += 3;
                    i += 3;
                }
            }
            else
            {
                copyString( sBuffer, from, data, nPrev, ctInteger );
                from += ctInteger;
            }
        }
        // 정수부 다 넣음
        if( ctPoint > 0 )
        {
            // 소수점으로 시작함.
            sBuffer[from++] = '.';    
            if( ctRight >= 0  )
            {
                // 정수부 끝의 소수점 패스.
            	if( ctPoint < ctFraction ) ctFraction = ctPoint;
                copyString( sBuffer, from, data, ctRight+1, ctFraction );
                from += ctFraction;
                ctPoint -= ctFraction;
            }
            if( ctPoint > 0 )
            {
                // 부족한 자릿수만큼 '0'을 채움.
            	fillChars( sBuffer, from, '0', ctPoint );
            	from += ctPoint;
            }
        }

        // This check starts at index 0, so a sign or prefix character stops the scan. Only output
        // made entirely of zeros and points is suppressed, and no sign is ever removed here.
        if( suppressZero && !bRound ) 
        {
        	boolean isSuppres = true;
        	for( i = 0; i < from; i++ )
        	{
        		if( sBuffer[i] == '0' || sBuffer[i] == '.');
        		else 
        		{
        			isSuppres =false;
        			break;
        		}
        	}
    		if( isSuppres ) 
    		{
    			sBuffer[0] = '\0';
    			return new String( sBuffer, 0, 0 );
    		}
        }

        if( bRound ) 
        {
            sBuffer[from-1]++;
        }

        if( suffix != null && suffix.length() < 24 )
        {
            copyString( sBuffer, from, suffix, 0, suffix.length() );
            from += suffix.length();
        }
        
        sBuffer[from] = '\0';
        return new String( sBuffer, 0, from );
    }

    /**
     * Prefix and suffix are removed as literal text, and each is removed only when s
     * is longer than it.
     */
    public String getRemoveMaskData(String s) 
    {
        
        if( prefix != null && s.length() > prefix.length() )
        {
            s = s.replace(prefix, "");
        }
        if( suffix != null && s.length() > suffix.length() )
        {
            s = s.replace(suffix, "");
        }
        // replaceAll treats both const_.S2 values as regular expressions, not as literal text.
        if( useGrouping ) s = s.replaceAll( const_.S2(3361), "" );
        if( !showNegative ) s = s.replaceAll( const_.S2(3362), "" );

        return s;
    }
    /**
     * Eight exact pattern-and-data pairs return fixed strings before any general formatting. After
     * that, the prefix, the pattern-filled or raw data and the suffix are written in that order.
     */
    public String getTextMaskData(String data)
    {
        int ctLen;
        int i, j;
        char c = 0, d;

        if( pattern != null )
        {
            if( pattern.equals(const_.S2(3363)) && data.equals(const_.S2(3364)) ) 
                return const_.S2(3365);
            if( pattern.equals(const_.S2(3366)) && data.equals(const_.S2(3367)) ) 
                return const_.S2(3368);
            if( pattern.equals(const_.S2(3369)) && data.equals(const_.S2(3370)) ) 
                return const_.S2(3371);
            if( pattern.equals(const_.S2(3372)) && data.equals(const_.S2(3373)) ) 
                return const_.S2(3374);
            if( pattern.equals(const_.S2(3375)) && data.equals(const_.S2(3376)) ) 
                return const_.S2(3377);
            if( pattern.equals(const_.S2(3378)) && data.equals(const_.S2(3379)) ) 
                return const_.S2(3380);
            if( pattern.equals(const_.S2(3381)) && data.equals(const_.S2(3382)) ) 
                return const_.S2(3383);
            if( pattern.equals(const_.S2(3384)) && data.equals(const_.S2(3385)) ) 
                return const_.S2(3386);
        }

        ctLen = data.length();
        // With suppressZero, data made only of '0' and '.' returns "", and so does empty data
        // because i equals ctLen at 0.
        if( suppressZero )
        {
            for( i = 0; i < ctLen; i++ )
            {
                c = data.charAt(i);
                if( c == '0' || c == '.' );
                else break;
            }
            if( i == ctLen )
            {
                sBuffer[0] = '\0';
                return new String( sBuffer, 0, 0 );
            }
        }
        int from = 0;
        if( prefix != null )
        {
            copyString( sBuffer, 0, prefix, 0, prefix.length() );
            from += prefix.length();
        }
        if( pattern != null )
        {
            ctLen = pattern.length();
            i = 0;  // data 의 인풋 인덱스
            // Stops as soon as data runs out, so literals after the last consumed mask are not
            // written and extra data is dropped: "###-####" with "1234567" gives "123-4567", while
            // "(###)" with "12" gives "(12".
            for( j = 0; j < ctLen  && i < data.length(); j++ ) // pattern 의 인덱스
            {
                d = pattern.charAt(j);
                if( d == MASK )
                {
                    c = data.charAt(i);
                    sBuffer[from++] = c;
                    i++;
                }
                else
                {
                    sBuffer[from++] = pattern.charAt(j);
                }
            }
        }
        else
        {
            // Room for prefix, data, suffix and the terminator, so the raw copy cannot overrun the
            // array.
            int need = from + data.length() + ( suffix != null ? suffix.length() : 0 ) + 1;
            if( need > sBuffer.length ) sBuffer = Arrays.copyOf( sBuffer, need );
            copyString( sBuffer, from, data, 0, data.length() );
            from += data.length();
        }
        if( suffix != null )
        {
            copyString( sBuffer, from, suffix, 0, suffix.length() );
            from += suffix.length();
        }
        sBuffer[from] = '\0';
        return new String( sBuffer, 0, from );
    }
    /**
     * True when any formatting is configured; getMaskData passes values through unchanged
     * otherwise.
     */
    public boolean isMasked()
    {
        return ( numberMasked || pattern != null || (prefix != null) || (suffix != null) );
    }

    public boolean isNumberMasked()
    {
        return numberMasked;
    }
    public void setFixedPoint(String fpf)
    {
        // Throws NumberFormatException for non-numeric text.
        fixedPoint = Integer.parseInt(fpf);
    }
    /**
     * Fields in order: numeric flag (0 means numeric), suppressZero (1 means on), prefix, suffix,
     * has-pattern flag, pattern, fixedPoint, grouping, showNegative and an optional forcePlusSign.
     * With fewer than nine fields, only maskInfo changes. Empty prefix, suffix or pattern fields
     * keep earlier values rather than resetting them to null.
     */
    public void setMaskInfo(String mif)
    {
        maskInfo = mif;
        String[] temp = mif.split(const_.S2(3387));
        if( temp.length < 9 ) return;
        numberMasked = (Integer.parseInt(temp[0].toString()) == 0) ? true : false;
        suppressZero = (Integer.parseInt(temp[1].toString()) == 1) ? true : false;
        if( temp[2].length()>0 )prefix = temp[2].toString();
        if( temp[3].length()>0 )suffix = temp[3].toString();
        boolean HasPattern = (Integer.parseInt(temp[4].toString()) == 0) ? false : true;
        if( HasPattern && temp[5].length()>0 ) pattern = temp[5].toString();
        fixedPoint = Integer.parseInt(temp[6].toString());
        useGrouping = (Integer.parseInt(temp[7].toString()) == 0) ? false : true;
        showNegative = (Integer.parseInt(temp[8].toString()) == 0) ? false : true;
        if( temp.length >= 10 ) forcePlusSign = (Integer.parseInt(temp[9].toString()) == 0) ? false : true;
    }
    /**
     * Parses the same field layout from comma-separated text starting at pos, after skipping
     * leading spaces. Each numeric field goes to Util.getInteger as an offset and a length. The
     * first seven fields must each end in ',', because their scans have no other stop; the later
     * fields may also end at '\0'.
     */
    public void setMaskInfo(char[] pBuffer, int pos)
    {
        int i, j;

        for( i = pos; pBuffer[i]==' '; i++ );
        for( j = i; pBuffer[j] != ','; j++ );
        numberMasked = ( Util.getInteger( pBuffer, i, j-i ) == 0 ) ? true : false;
        i = j+1;
        for( j = i; pBuffer[j] != ','; j++ );
        suppressZero = ( Util.getInteger( pBuffer, i, j-i ) == 1 ) ? true : false;
        i = j+1;
        for( j = i; pBuffer[j] != ','; j++ );
        if( i < j )
        {
            prefix = new String( pBuffer, i, j-i);
        }
        i = j+1;
        for( j = i; pBuffer[j] != ','; j++ );
        if( i < j )
        {
            suffix = new String( pBuffer, i, j-i);
        }
        i = j+1;
        for( j = i; pBuffer[j] != ','; j++ );
        boolean HasPattern = ( Util.getInteger( pBuffer, i, j-i ) == 0 ) ? false : true;
        i = j+1;
        for( j = i; pBuffer[j] != ','; j++ );
        if( i < j &&  HasPattern )
        {
            pattern = new String( pBuffer, i, j-i);
        }
        i = j+1;
        for( j = i; pBuffer[j] != ','; j++ );
        fixedPoint = Util.getInteger(pBuffer, i, j-i);
        i = j+1;
        for( j = i; pBuffer[j] != ',' && pBuffer[j] != '\0'; j++ );
        useGrouping = ( Util.getInteger( pBuffer, i, j-i ) != 0 );
        i = j+1;
        for( j = i; pBuffer[j] != ',' && pBuffer[j] != '\0'; j++ );
        showNegative = ( Util.getInteger( pBuffer, i, j-i ) != 0 );
        // forcePlusSign is read only when a ',' follows the showNegative field inside the array;
        // otherwise it keeps its previous value.
        if( pBuffer.length > j && pBuffer[j] == ',' )
        {
            i = j+1;
            for( j = i; pBuffer[j] != ',' && pBuffer[j] != '\0'; j++ );
            forcePlusSign = ( Util.getInteger( pBuffer, i, j-i ) != 0 );
        }
        // Records the consumed span, from pos up to the character that ended the last field read,
        // as the raw configuration.
        maskInfo = new String( pBuffer, pos, j - pos );
    }
}
