/*
 * Overrides one BaseParser method natively: it takes a response string, returns a boolean and may
 * throw XML pull-parser or I/O exceptions.
 */
package mm.purchasesdk.core.sms;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import mm.purchasesdk.core.protocol.BaseParser;

import org.xmlpull.v1.XmlPullParserException;

public class SmsParser extends BaseParser {
	@Override
	public native boolean IiiiiiiiiI_3(String response)
			throws XmlPullParserException, IOException;

	static {
		JniLib.a(SmsParser.class, 96);
	}
}
