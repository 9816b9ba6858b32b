/*
 * Declares one permission name as a string constant, reachable as
 * Manifest.permission.JPUSH_MESSAGE.
 */
package cn.com.torvivex.rlinfoplatform;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String JPUSH_MESSAGE =
                "cn.com.torvivex.rlinfoplatform.permission.JPUSH_MESSAGE";

    }
}
