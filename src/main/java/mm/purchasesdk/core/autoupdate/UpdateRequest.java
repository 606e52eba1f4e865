/*
 * Builds an update request on top of SignedRequestBase. Private helpers choose strings by Android
 * SDK level, saved preference flags, architecture text, OS bit width and channel prefix.
 * writeXmlTag adds one element to an XmlSerializer and warns the user through MessageHelper when
 * the value is empty. The signature text, file helper access and bit width come from native
 * methods.
 */
package mm.purchasesdk.core.autoupdate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bangcle.andjni.JniLib;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

import mm.purchasesdk.core.autoupdate.files.FileHelper;
import mm.purchasesdk.core.codec.SignedRequestBase;
import mm.purchasesdk.core.product.ProductInfoManager;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.ui.MessageHelper;
import mm.purchasesdk.ui.PurchaseViewManager;

/**
 * 更新请求类
 */
public class UpdateRequest extends SignedRequestBase {
	static {JniLib.a(UpdateRequest.class, 42);
	System.loadLibrary("");
}
	private final String platformTag;

	private FileHelper fileHelper;
	
	/**
	 * 构造签名文本
	 * 
	 * @param context
	 *            上下文对象
	 * @return 签名文本
	 */
	@Override
    public native String buildSignature(Context context, String programId,
			String osId);
	
	/**
	 * Chooses a result by three tests in order: the postfix, SDK_INT of at least 21, and a
	 * case-insensitive version match. Inside a matched version, a chain of ternaries returns on
	 * the first preference flag equal to 1, in the order written, and otherwise returns the
	 * chain's last value. Every key looked up must be in the map, because comparing the Integer
	 * with 1 unboxes it and a missing key throws NullPointerException.
	 */
	private String resolveUpdateStatus(Context context,String version,String postFix)
	{
		Map< String , Integer> preference = UpdateService.loadPreferences(context);
		for(Map.Entry<String,Integer> entry : preference.entrySet()) 
		{
			Logger.logWarn("", new StringBuilder(PurchaseViewManager.decodeString("")).append(entry.getKey()).append(ProductInfoManager.decodeString("")).append(entry.getValue()).toString());
		}
		
		// 根据后缀、系统版本和偏好设置选择结果
		if (!postFix.equals(PurchaseViewManager.decodeString("")) && (Build.VERSION.SDK_INT >= 21 ))
			{
				// On SDK 21 and above, only a postfix equal to this second value reaches the
				// version checks; any other postfix falls through to the default at the end.
				if (postFix.equals(ProductInfoManager.decodeString("")) && (Build.VERSION.SDK_INT >= 21 ))
				{
					// Every version test is case-insensitive, and a null version throws
					// NullPointerException inside compareToIgnoreCase.
					if (PurchaseViewManager.decodeString("").compareToIgnoreCase(version) == 0)
					{
						return preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							ProductInfoManager.decodeString("") ;
					}
					if (PurchaseViewManager.decodeString("").compareToIgnoreCase(version) == 0)
					{
						return preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							ProductInfoManager.decodeString("") ;
					}
					if (PurchaseViewManager.decodeString("").compareToIgnoreCase(version) == 0)
					{
						return preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							preference.get(ProductInfoManager.decodeString("")) == 1 ? PurchaseViewManager.decodeString("") :
							ProductInfoManager.decodeString("") ;
					}
				}
			}
		else
		{
			// Taken when the postfix equals the first tested value or SDK_INT is below 21; the
			// flag chains here are shorter than in the branch above.
			if (ProductInfoManager.decodeString("").compareToIgnoreCase(version) == 0)
			{
				return preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					PurchaseViewManager.decodeString("") ;
			}
			if (ProductInfoManager.decodeString("").compareToIgnoreCase(version) == 0)
			{
				return preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					PurchaseViewManager.decodeString("") ;
			}
			if (ProductInfoManager.decodeString("").compareToIgnoreCase(version) == 0)
			{
				return preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					preference.get(PurchaseViewManager.decodeString("")) == 1 ? ProductInfoManager.decodeString("") :
					PurchaseViewManager.decodeString("") ;
			}
		}
		// Reached when no version block matched, or when on SDK 21 and above the postfix matched
		// neither tested value.
		Logger.logDebug("", PurchaseViewManager.decodeString(""));
		return ProductInfoManager.decodeString("") ;
	}
	
	/**
	 * Returns the second result only when arch contains the tested substring and getOSBits reports
	 * 64. For example, a bit width of 32 gives the first result whatever arch holds.
	 */
	private String resolveArchitecture(String arch)
	{
		int sign = getOSBits();
		Logger.logError("", new StringBuilder(PurchaseViewManager.decodeString("")).append(sign).toString());
		
		if (! arch.contains(ProductInfoManager.decodeString("")) || (sign != 64))
			return ProductInfoManager.decodeString("") ;
		return PurchaseViewManager.decodeString("") ;
	}
	
	/**
	 * Prefixes are tested in order and the first match returns, so an input that starts with more
	 * than one of them takes the earliest. No match gives the final default, and a null mtk throws
	 * NullPointerException.
	 */
	private String resolveChannel(String mtk)
	{
		if (mtk.startsWith(PurchaseViewManager.decodeString("")))
			return ProductInfoManager.decodeString("") ;
		if (mtk.startsWith(PurchaseViewManager.decodeString("")))
			return ProductInfoManager.decodeString("") ;
		if (mtk.startsWith(PurchaseViewManager.decodeString("")))
			return ProductInfoManager.decodeString("") ;
		return PurchaseViewManager.decodeString("") ;
	}
	
	/**
	 * Writes the element with an empty namespace. An empty or null value only triggers a message
	 * whose key is built around the tag name; the method does not return early and still writes
	 * the element.
	 */
	private void writeXmlTag(Context context,XmlSerializer serializer, String tag, String value) throws IOException
	{
		String cacheKey = new StringBuilder(PurchaseViewManager.decodeString("")).append(tag).append(ProductInfoManager.decodeString("")).toString();
		
		if (TextUtils.isEmpty(value))
		{
			MessageHelper.showMessage(context, cacheKey);
		}
		
		serializer.startTag("", tag);
		serializer.text(value);
		serializer.endTag("", tag);
	}
	
	/**
	 * 构造函数
	 * 
	 */
	public UpdateRequest() {
		// platformTag is final, so this is its only assignment.
		platformTag = "";
	}

	public native FileHelper getFileHelper() ;

	public native void setFileHelper(FileHelper fileHelper);
	
	/**
	 * resolveArchitecture compares this value with 64.
	 */
	public native int getOSBits() ;
}
