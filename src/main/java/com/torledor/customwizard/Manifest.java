/*
 * Holds the custom permission name as a compile-time constant in a nested permission class.
 */
package com.torledor.customwizard;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = 
			"com.torledor.customwizard.permission.JPUSH_MESSAGE";
	}
}
