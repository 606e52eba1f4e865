/*
 * Stand-in for the packer's loader, which the packed SDK classes call in their static blocks to
 * bind their native methods. The packed bodies are not part of this repository, so this binds
 * nothing: a native method of those classes that is called fails with UnsatisfiedLinkError.
 */
package com.bangcle.andjni;

public class JniLib {

	public static void a(Class<?> cls, int index) {
	}
}
