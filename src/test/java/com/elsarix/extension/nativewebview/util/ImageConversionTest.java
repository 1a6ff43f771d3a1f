/*
 * Checks ImageConversion under Robolectric's native graphics: an NV21 frame converted to four
 * bytes per pixel, the average of a frame, a JPEG decode, and the choice of a sample size. The
 * JPEG test pins the byte order as blue, green, red, alpha.
 */
package com.elsarix.extension.nativewebview.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageConversionTest
{
	/** A 2x2 frame: Y 235 on the top row, 16 on the bottom, one V/U pair V 255, U 128 */
	private static final byte[] FRAME = { (byte)235, (byte)235, 16, 16, (byte)255, (byte)128 };

	@Test
	public void nv21FrameGivesBgraPixels() throws Exception
	{
		byte[] rgb = new byte[16];
		// The whole 2x2 frame has one V/U pair, so the expected pixels differ only by row,
		// following Y.
		ImageConversion.YUV_NV21_TO_RGB( rgb, FRAME, 2, 2 );
		byte[] top = { (byte)254, (byte)151, (byte)255, (byte)255 };
		byte[] bottom = { 0, 0, (byte)202, (byte)255 };
		assertArrayEquals( top, Arrays.copyOfRange( rgb, 0, 4 ) );
		assertArrayEquals( top, Arrays.copyOfRange( rgb, 4, 8 ) );
		assertArrayEquals( bottom, Arrays.copyOfRange( rgb, 8, 12 ) );
		assertArrayEquals( bottom, Arrays.copyOfRange( rgb, 12, 16 ) );
		// A zero width is expected to raise an Error, not an exception.
		assertThrows( Error.class, () -> ImageConversion.YUV_NV21_TO_RGB( rgb, FRAME, 0, 2 ) );
	}

	@Test
	public void averageOfClippedFrameStaysWithin255() throws Exception
	{
		int[] rgb = new int[4];
		byte[] yuv = { (byte)235, (byte)235, (byte)235, (byte)235, (byte)255, (byte)128 };
		ImageConversion.YUV_NV21_TO_AVERAGE_RGB( rgb, yuv, 2, 2 );
		// All four Y values are 235, so the first three values match the top pixel of the NV21
		// test.
		assertArrayEquals( new int[] { 254, 151, 255, 1 }, rgb );
	}

	@Test
	public void jpegDecodesToBgraAndUndecodableBytesLeaveRgb() throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap( 4, 4, Bitmap.Config.ARGB_8888 );
		bitmap.eraseColor( Color.rgb( 200, 100, 50 ) );
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// JPEG encoding is lossy, so the loop below allows each channel to differ from the source
		// by up to 3.
		bitmap.compress( Bitmap.CompressFormat.JPEG, 100, jpeg );

		byte[] rgb = new byte[64];
		ImageConversion.JPEG_TO_RGB( rgb, jpeg.toByteArray(), 4, 4, 1 );
		for (int i = 0; i < rgb.length; i += 4)
		{
			assertTrue( Math.abs( (rgb[i] & 0xFF) - 50 ) <= 3 );
			assertTrue( Math.abs( (rgb[i + 1] & 0xFF) - 100 ) <= 3 );
			assertTrue( Math.abs( (rgb[i + 2] & 0xFF) - 200 ) <= 3 );
			assertEquals( (byte)255, rgb[i + 3] );
		}

		byte[] untouched = new byte[64];
		Arrays.fill( untouched, (byte)7 );
		byte[] kept = untouched.clone();
		// Three bytes that are not a JPEG must leave the target array exactly as it was.
		ImageConversion.JPEG_TO_RGB( kept, new byte[] { 1, 2, 3 }, 4, 4, 1 );
		assertArrayEquals( untouched, kept );
	}

	@Test
	public void sampleSizeIsLargestPowerOfTwoAboveRequest()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 100;
		options.outHeight = 100;
		// An image smaller than the request keeps sample size 1, while an 8000 square against a
		// request of 1000 is expected to give 4.
		assertEquals( 1, ImageConversion.calculateInSampleSize( options, 1000, 1000 ) );
		options.outWidth = 8000;
		options.outHeight = 8000;
		assertEquals( 4, ImageConversion.calculateInSampleSize( options, 1000, 1000 ) );
	}
}
