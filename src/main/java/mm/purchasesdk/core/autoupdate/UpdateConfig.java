package mm.purchasesdk.core.autoupdate;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import mm.purchasesdk.core.config.BaseConfig;

import org.xmlpull.v1.XmlPullParserException;

public class UpdateConfig extends BaseConfig
{
	private final String responseTag = "UpdateResponse";
	private String apkUrl;
	private String versionName;
	private String updateMessage;
	private String packageName;
	private String versionCode;
	private String downloadUrl;
	private String md5;
	
    private String fileName;
    private String title;
    private String changeLog;
    
    private static UpdateConfig instance;

    static {
        JniLib.a(UpdateConfig.class, 61);
        instance = null;
    }

    public synchronized static native UpdateConfig getInstance();
    private UpdateConfig(){}
    
	public native String getApkUrl();

	public native void setApkUrl(String apkUrl);

	/**
	 * @return the versionName
	 */
	public native String getVersionName();

	/**
	 * @param versionName the versionName to set
	 */
	public native void setVersionName(String versionName);

	/**
	 * @return the updateMessage
	 */
	public native String getUpdateMessage();

	/**
	 * @param updateMessage the updateMessage to set
	 */
	public native void setUpdateMessage(String updateMessage);

	/**
	 * @return the packageName
	 */
	public native String getPackageName();

	/**
	 * @param packageName the packageName to set
	 */
	public native void setPackageName(String packageName);

	/**
	 * @return the versionCode
	 */
	public native String getVersionCode();

	/**
	 * @param versionCode the versionCode to set
	 */
	public native void setVersionCode(String versionCode);

	/**
	 * @return the downloadUrl
	 */
	public native String getDownloadUrl();

	/**
	 * @param downloadUrl the downloadUrl to set
	 */
	public native void setDownloadUrl(String downloadUrl);

	public native String getMd5Value();

	public native void setMd5Value(String md5);

	public native String getMd5(Context context);
	
	public native void reset();
	
	@Override
	public native boolean parseXml(String content) throws XmlPullParserException,
			IOException;
	
	public native String getFileName();
	public native void setFileName(String fileName);
	public native String getTitle();
	public native void setTitle(String title);
	public native String getChangeLog();
	public native void setChangeLog(String changeLog);
}
