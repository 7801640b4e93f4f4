/*
 * Encrypts a string with an RSA public key built from a Base64 modulus and exponent, and returns
 * the ciphertext as Base64 on one line. Any decoding, key or cipher failure is thrown to the
 * caller.
 */
package com.fensaro.vanguard.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAAlgoConst {

	public static String doRSAEncreption(String Plaintext, String modulusString, String exponentString)
			throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException,
			Exception {
		byte[] modulusBase64 = modulusString.getBytes("UTF-8");
		byte[] modulusBytes = Base64.decode(modulusBase64, Base64.DEFAULT);
		byte[] exponentBase64 = exponentString.getBytes("UTF-8");
		byte[] exponentBytes = Base64.decode(exponentBase64, Base64.DEFAULT);
		// Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 or above does not make
		// the modulus negative.
		BigInteger modulus = new BigInteger(1, modulusBytes);
		BigInteger exponent = new BigInteger(1, exponentBytes);
		RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, exponent);
		KeyFactory fact = KeyFactory.getInstance("RSA");
		PublicKey pubKey = fact.generatePublic(rsaPublicKeySpec);
		// getBytes uses the platform default charset. With PKCS#1 v1.5 padding the input may be at
		// most the key size in bytes minus 11, so 245 bytes for a 2048-bit key; longer input
		// throws IllegalBlockSizeException.
		byte[] cipherData = encryptWithPublicKey(Plaintext.getBytes(), pubKey);
		String returnString = Base64.encodeToString(cipherData, Base64.NO_WRAP);
		return returnString;
	}
	private static byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	} 
 
}
