/*
 * Integer login outcome codes from 0 to 4, where only SUCCESS (1) means the login worked.
 */
package cn.cmgame.billing.api;

public class LoginResult {
    /**
     * 登录失败
     */
    public static final int FAILED = 0;
    /**
     * 登录成功
     */
    public static final int SUCCESS = 1;
    /**
     * 没有SIM卡
     */
    public static final int NO_SIMCARD = 2;
    /**
     * 没有权限
     */
    public static final int NO_PERMISSION = 3;
    /**
     * Android6.0运行时权限未授予
     */
    public static final int NO_PERMISSION_6_0 = 4;
}
