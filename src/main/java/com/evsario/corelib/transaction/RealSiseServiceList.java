/*
 * Keeps a fixed set of service IDs that the static initializer fills once, at class load, with
 * twenty strings from StringDecryptor calls. Membership in that set, together with a configuration
 * flag read through ConfigUtil, decides whether real-time quotes apply. The one-argument
 * isUseRealSiseService combines the two checks.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.util.ConfigUtil;

import java.util.HashSet;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class RealSiseServiceList {

    /**
     * Shared by every static method here; nothing in this class removes an entry after loading.
     */
    private static HashSet<String> notRealSiseServices = new HashSet<>();

    static {
        // Each add is independent, and a duplicate value would only leave the set one entry
        // smaller.
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant12(-52517361, 246463807, 495051773, -1756867264, new byte[]{}));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant04(new byte[]{}, 906841238, -1278931861, 183264032));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant09(75821506, new byte[]{}, 564457714, 1752877361, -1305957888));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant05(-2087666297, new byte[]{}, -1537837795, 1751247636));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant01(new byte[]{}, 2003269078, -848139575));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant09(-101359421, new byte[]{}, -1821184578, -732576330, 1305877523));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant08(new byte[]{}, 255153407, -132911958, 1834071403, -1959693961));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant06(975297423, -1324242380, new byte[]{}, -1410981179));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant05(-451172454, new byte[]{}, 1858990184, -103620523));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant12(1041998255, 1841263791, -1954465453, -1115678976, new byte[]{}));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant06(1701989433, -1449020122, new byte[]{}, 471817236));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant02(-2035765300, new byte[]{}, -743132424));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant01(new byte[]{}, -965755533, 1091179552));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant03(-1414837497, 776430554, new byte[]{}));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant06(-425011502, -1784075591, new byte[]{}, 881917213));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant08(new byte[]{}, -676626160, -685883839, -1588926358, 2001836409));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant01(new byte[]{}, -740878612, -1486991273));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant12(1060685451, -1362759386, -825536694, -480482176, new byte[]{}));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant06(-419627216, -1605863910, new byte[]{}, 345497712));
        notRealSiseServices.add(StringDecryptor.decryptBytesVariant03(687221519, -1644062474, new byte[]{}));
    }

    /**
     * 연동되지않은 업무그룹
     */
    public static HashSet<String> getNotRealSiseServiceList() {
        // Returns the live set itself, so a caller that changes it also changes what
        // isNotRealSiseService reports.
        return notRealSiseServices;
    }

    /**
     * 실시간 시세가 연동되지 않는 업무그룹인지 판별
     */
    public static boolean isNotRealSiseService(String serviceId) {
        // Exact HashSet lookup: case and whitespace must match an entry for the result to be true.
        return notRealSiseServices.contains(serviceId);
    }

    /**
     * 설정값을 통해 현재 단말에서 실시간시세를 사용할 것인지를 알려준다.
     */
    public static boolean isUseRealSiseService(){
        // Reads a configuration value through ConfigUtil.getString with two computed arguments,
        // converts it with __String.toint, and counts any nonzero result as enabled.
        return __String.toint(ConfigUtil.getString(StringDecryptor.decryptBytesVariant06(465656449, 1266712701, new byte[]{}, -2001591725),
                StringDecryptor.decryptBytesVariant05(108247402, new byte[]{}, -2117378590, -1273165251))) != 0;
    }

    /**
     * 실시간 시세 사용 여부 또는 serviceId가 실시간 시세가 연동되지 않는 업무그룹인지를 알려준다.
     */
    public static boolean isUseRealSiseService(String serviceId){
        // True when the configuration flag is on, or when serviceId is in the set; either
        // condition alone makes it true.
        return  isUseRealSiseService()
                || isNotRealSiseService(serviceId);
    }

}
