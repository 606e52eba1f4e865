/*
 * Decrypts data with the public key of the X.509 certificate held in Const.CERTIFICATE, using
 * javax.crypto Cipher with RSA. decryptString handles one input passed through Base64.decode and
 * returns text. decryptBytes splits longer input into 128-byte chunks and joins the decrypted
 * output. readAssetBytes loads an asset file into memory in full.
 */
package cn.cmgame.sdk.crypto;

import android.content.Context;

import cn.cmgame.billing.util.Const;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

/**
 * RSA加解密工具类。
 * 
 */
public class RsaUtil {	

	/**
	 * 解密时的分块长度
	 */
	private static final int BLOCK_SIZE = 128;



	public static String decryptString(Context context, String pwd) throws Exception {
		// Padding is given explicitly as PKCS1 here, while decryptBytes uses the provider's
		// default for "RSA".
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		// 使用证书中的公钥解密
		cipher.init(Cipher.DECRYPT_MODE, RsaUtil.getPublicKey(context));
		byte[] srcBytes = cipher.doFinal(Base64.decode(pwd));
		// The bytes are turned into text with the platform default charset.
		String org = new String(srcBytes);
		return org;
	}

	public static byte[] decryptBytes(Context context, byte[] content) throws Exception {
		try {
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, RsaUtil.getPublicKey(context));
			byte[] byteEn = null;
			// Trace for 300 bytes: chunks start at offsets 0, 128 and 256, with lengths 128, 128
			// and 44. Each chunk must be a complete ciphertext block for doFinal.
			int dataLength = content.length;
			int offSet = 0;
			int i = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (dataLength - offSet > 0) {
				if (dataLength - offSet > BLOCK_SIZE) {
					byteEn = cipher.doFinal(content, offSet, BLOCK_SIZE);
				} else {
					byteEn = cipher.doFinal(content, offSet, dataLength
							- offSet);
				}
				baos.write(byteEn, 0, byteEn.length);
				i++;
				offSet = i * BLOCK_SIZE;
			}
			baos.close();
			return baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a certificate or padding error, gives null rather than an
			// exception, despite the throws clause.
			return null;
		}
	}

	// 获得公钥
	private static PublicKey getPublicKey(Context context) throws Exception {
		// The certificate is parsed again on every call.
		return parseCertificatePublicKey(context, Const.CERTIFICATE);
	}

	private static PublicKey parseCertificatePublicKey(Context context,
			byte[] instr) throws Exception {
		PublicKey publicKey = null;
		ByteArrayInputStream inputStream = new ByteArrayInputStream(instr);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cert = (X509Certificate) cf
				.generateCertificate(inputStream);
		publicKey = cert.getPublicKey();
		return publicKey;
	}

	public static byte[] readAssetBytes(Context context, String assetName) {
		byte[] b = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			is = context.getAssets().open(assetName);
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int len = 0;
			// Reads in 512-byte pieces until read returns -1 at end of stream.
			while ((len = is.read(buf)) > -1)
				baos.write(buf, 0, len);
			b = baos.toByteArray();
		} catch (FileNotFoundException fnf) {
		} catch (IOException ioe) {
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}

			try {
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Null when the asset is missing or reading fails, because both exceptions are swallowed
		// before b is set.
		return b;
	}

}
