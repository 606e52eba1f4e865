/*
 * Specializes BaseConfig for the user authentication reply. The XML-reading override is native: it
 * takes the received XML string, returns a boolean and may throw XmlPullParserException or
 * IOException.
 */
package mm.purchasesdk.core.auth;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import mm.purchasesdk.core.base.BaseConfig;

/**
 * 用户身份验证信息配置
 */
public class UserAuthParser extends BaseConfig {
    /**
     * Set from getClass(), so a subclass instance records its own class name.
     */
    private final String className = this.getClass().getName();

    // 注册本地方法
    static {
        JniLib.a(UserAuthParser.class, 64);
    }

    /**
     * 读取用户身份验证返回的XML参数
     *
     * @param recvXml 接收的字符串数据
     * @return boolean
     * @throws XmlPullParserException
     * @throws IOException
     */
    @Override
    public native boolean IiiiiiiiiI_3(String recvXml) throws XmlPullParserException, IOException;
}
