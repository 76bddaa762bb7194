/*
 * Request codes and short key strings shared as intent and bundle keys; senders and readers must
 * use these same constants to match.
 */
package com.pelroVo.cutpasteshape.library;

public class Constants {
	
	public final static int REQUEST_CAMERA = 0;
	public final static int REQUEST_GALLERY = 1;
	
	public final static String EXTRA_KEY_IMAGE_SOURCE = "e1";
	public final static String EXTRA_KEY_EFFECT = "e2";

	public final static String KEY_BITMAP = "a1";
	public final static String KEY_URL = "a2";
	public final static String KEY_EFFECTS_LIST = "a3";
	public final static String KEY_SOURCE_ID = "a5";

}
