/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.velvoro.camera.sweet;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.velvoro.camera.sweet.permission.C2D_MESSAGE";
	}
}
