/*
 * Holds the parsed result of an unsubscribe reply. The XML-reading override and all accessors are
 * native.
 */
package mm.purchasesdk.core.unsubscribe;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import mm.purchasesdk.core.base.BaseConfig;

/**
 * 退订信息配置
 */
public class UnSubscribeParser extends BaseConfig {

    /**
     * Three private string fields hold values from the reply; no Java code in this class reads or
     * writes them.
     */
    private String value1;
    private String value2;
    private String value3;

    // 注册本地方法
    static {
        JniLib.a(UnSubscribeParser.class, 67);
    }

    public native String IiIIIiIiII();

    /**
     * The setter has the same name as the getter above it, with an added String parameter.
     */
    public native void IiIIIiIiII(String value);

    public native String IiIiIIiIii();

    public native void IiIiIIiIii(String value);

    /**
     * 退订XML
     *
     */
    @Override
    public native boolean IiiiiiiiiI_3(String recvXml) throws XmlPullParserException, IOException;

    public native String iIiiiiIIiI();

    public native void iIiiiiIIiI(String value);
}
