/*
 * Rewrites the integer field i of an a reader, handing h readers to their own o() call instead.
 * When i is 0 it is first filled in through a.access$5700. Then 12, 13 and 14 become 8, 9 and 10,
 * and any other value raises IllegalStateException.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class b extends u_2 {
	private static final String[] z = {
		decode(""), decode(""), decode(""), decode("")
	};

	// Reverses the XOR obfuscation of a string literal using a five-value key
	private static String decode(String encoded) {
		// Each char is XORed with a key picked by its index mod 5. For example, index 7 gives 7 %
		// 5 = 2, so the key is 27. The result is interned.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 63;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		return new String(chars).intern();
	}

	@Override
	public final void a(a jsonReader) {
		if (jsonReader instanceof h) {
			h h = (h) jsonReader;
			h.o();
		} else {
			int i = jsonReader.i;

			if (i == 0) {
				i = a.access$5700(jsonReader);
			}

			if (i == 13) {
				jsonReader.i = 9;
			} else if (i == 12) {
				jsonReader.i = 8;
			} else if (i == 14) {
				jsonReader.i = 10;
			} else {
				throw new IllegalStateException(new StringBuilder(z[1])
					.append(jsonReader.f()).append(z[0]).append(a.access$5800(jsonReader))
					.append(z[2])
					.append(jsonReader.u())
					.append(z[3])
					.append(jsonReader.q())
					.toString());
			}
		}
	}
}
