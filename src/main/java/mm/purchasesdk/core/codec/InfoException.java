/*
 * Checked exception that stores its text in the public message field instead of passing it to
 * Exception, so the inherited getMessage returns null.
 */
package mm.purchasesdk.core.codec;

import com.bangcle.andjni.JniLib;

/**
 * 信息异常类
 * 
 */
public class InfoException extends Exception {
	static{JniLib.a(InfoException.class, 38);}
	private static final long serialVersionUID = 1L;
	public String message;

	public InfoException(String message) {
		this.message = message;
	}

	@Override
    public native String toString() ;

}
