package com.pelroVo.cutpasteshape;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Host setting (robolectric.properties): with no methods of its own it takes the place of
 * Robolectric's blank-bitmap getBitmap, so the framework's own code opens the Uri and decodes
 * the picture.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
}
