/*
 * Supplies local millisecond time, that time folded to an unsigned 32-bit value, or a new IM
 * message's timestamp.
 */
package renromex.core.impl.utils;

import com.tencent.imsdk.TIMMessage;

import java.math.BigInteger;

public class TimeUtil {

    private final static String TAG = "TimeUtil";

    /**
     * AVSDK 时间戳
     */
    public static long getAVSDKTimeStamp() {
        long time = System.currentTimeMillis();
        // A mask with all 64 bits set keeps every bit, so this equals currentTimeMillis.
        time = time & ~0L;

        return time;
    }

    /**
     * AVSDK 时间戳 V2：取毫秒时间的低 32 位，按无符号数返回
     */
    public static long getAVSDKTimestampV2() {
        int timestamp = (int) System.currentTimeMillis();

        long returns = timestamp & ~0;
        BigInteger bigInteger = BigInteger.valueOf(returns);

        // A negative int means bit 31 was set; adding 2^32 restores the unsigned value, e.g. -1
        // becomes 4294967295.
        if (timestamp < 0) {
            bigInteger = bigInteger.add(BigInteger.ZERO.flipBit(32));
        }
        return bigInteger.longValue();
    }

    /**
     * 腾讯云的 IM 服务器时间
     */
    public static long getServerTimestamp() {
        TIMMessage timMessage = new TIMMessage();

        return timMessage.timestamp();
    }
}
