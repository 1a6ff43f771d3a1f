/*
 * Turns NV21 camera frames and JPEG bytes into pixel buffers of four bytes per pixel, in blue,
 * green, red, alpha order. It also reduces an NV21 frame to its mean colour and picks a
 * power-of-two sample size for decoding. Callers allocate the output arrays, and no method resizes
 * them.
 */
package com.elsarix.extension.nativewebview.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageConversion
{

	public static final int MAX_WIDTH	= 1024;
	public static final int MAX_HEIGHT	= 1024;
	
	
	
	/**
	 * Needs yuv of at least width*height*3/2 bytes, a full luma plane followed by interleaved
	 * chroma, and rgb of width*height*4 bytes.
	 */
	public static void YUV_NV21_TO_RGB( byte[] rgb, byte[] yuv, int width, int height ) throws Exception
	{
		if( width == 0 || height == 0 )
		{
			throw new Error( "Invalid dimensions" );
		}
		
	    final int frameSize = width * height;
	    
	    int y1192, r, g, b;
	    int rgbIndex = 0;
	
	    for (int j = 0, yp = 0; j < height; j++) {
	        // Each pair of rows shares one chroma row: with width 4, rows 0 and 1 both start at
	        // index frameSize and read the same V,U bytes.
	        int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
	        for (int i = 0; i < width; i++, yp++) {
	            int y = (0xff & yuv[yp]) - 16;
	            if (y < 0) y = 0;
	            // Chroma is read on even columns only, V before U, so two neighbouring pixels
	            // share one pair.
	            if ((i & 1) == 0) {
	                v = (0xff & yuv[uvp++]) - 128;
	                u = (0xff & yuv[uvp++]) - 128;
	            }
	
	            // Channel values are fixed point scaled by 1024, and the later shift by 10 removes
	            // that scale.
	            y1192 = 1192 * y;
	            r = (y1192 + 1634 * v);
	            g = (y1192 - 832 * v - 400 * u);
	            b = (y1192 + 2066 * u);
	
	            // 262143 shifted right by 10 gives 255, so these clamps already hold each channel
	            // to 0..255.
	            if (r < 0) r = 0; else if (r > 262143) r = 262143;
	            if (g < 0) g = 0; else if (g > 262143) g = 262143;
	            if (b < 0) b = 0; else if (b > 262143) b = 262143;
	            
	            r = r >> 10;
	            g = g >> 10;
	            b = b >> 10;
	            
	            r = Math.max( 0, Math.min(r, 255) );
	            g = Math.max( 0, Math.min(g, 255) );
	            b = Math.max( 0, Math.min(b, 255) );
	            
	           	// Bytes are written as B, G, R, with alpha fixed at 255.
	           	rgb[rgbIndex++] = (byte)b;
	           	rgb[rgbIndex++] = (byte)g;
	           	rgb[rgbIndex++] = (byte)r;
	           	rgb[rgbIndex++] = (byte)255;
	        }
	    }
	}
	
	
	
	
	/**
	 * Writes the mean blue, green and red into rgb[0..2] and 1 into rgb[3], so rgb needs at least
	 * four ints.
	 */
	public static void YUV_NV21_TO_AVERAGE_RGB( int[] rgb, byte[] yuv, int width, int height ) throws Exception
	{
		if( width == 0 || height == 0 )
		{
			throw new Error( "Invalid dimensions" );
		}
		
	    final int frameSize = width * height;
	    
	    float averageRed	= 0;
	    float averageGreen	= 0;	    
	    float averageBlue	= 0;
	    
	    int y1192, r, g, b;
	
	    for (int j = 0, yp = 0; j < height; j++) {
	        int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
	        for (int i = 0; i < width; i++, yp++) {
	            int y = (0xff & yuv[yp]) - 16;
	            if (y < 0) y = 0;
	            if ((i & 1) == 0) {
	                v = (0xff & yuv[uvp++]) - 128;
	                u = (0xff & yuv[uvp++]) - 128;
	            }
	
	            y1192 = 1192 * y;
	            r = (y1192 + 1634 * v);
	            g = (y1192 - 832 * v - 400 * u);
	            b = (y1192 + 2066 * u);
	            
	            r = r >> 10;
	            g = g >> 10;
	            b = b >> 10;
	            
	            // each pixel is clamped to 0..255 before its share is added, as in YUV_NV21_TO_RGB
	            r = Math.max( 0, Math.min(r, 255) );
	            g = Math.max( 0, Math.min(g, 255) );
	            b = Math.max( 0, Math.min(b, 255) );
	            
	            // Adding each clamped value divided by frameSize sums to the mean; with four
	            // pixels of 100, each adds 25, for a total of 100.
	            averageRed		+= r / (float)frameSize;
	            averageGreen	+= g / (float)frameSize;
	            averageBlue		+= b / (float)frameSize;	            
	        }
	    }
	    
	    // Floor truncates the float mean, so 99.9 becomes 99.
	    rgb[0] = (int)Math.floor(averageBlue);
	    rgb[1] = (int)Math.floor(averageGreen);
	    rgb[2] = (int)Math.floor(averageRed);
	    rgb[3] = 1;
	}
	
	
	
	
	
	
	public static void JPEG_TO_RGB( byte[] rgb, byte[] jpegData, int dataWidth, int dataHeight, int inSampleSize ) throws Exception
	{
		// Decode the image as ARGB_8888
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = inSampleSize;
        
        try
        {
        	// Any exception, including one from a null bitmap after a failed decode, is caught
        	// below, and the method returns with rgb partly or wholly unfilled.
        	Bitmap bitmap = BitmapFactory.decodeByteArray( jpegData, 0, jpegData.length, options );
        
	        int w = bitmap.getWidth();
	        int h = bitmap.getHeight();
	        int pix = 0;
	        int rgbIndex = 0;
	        
	        for (int j = 0; j < h; ++j)
	        {
	            for (int i = 0; i < w; ++i)
	            {
	                pix = bitmap.getPixel(i, j);
	               	// getPixel gives a packed ARGB int, and taking the low byte first writes the
	               	// bytes as B, G, R, A.
	               	rgb[rgbIndex++] = (byte)(pix & 0xFF);
		           	rgb[rgbIndex++] = (byte)((pix >> 8) & 0xFF);
		           	rgb[rgbIndex++] = (byte)((pix >> 16) & 0xFF);
		           	rgb[rgbIndex++] = (byte)((pix >> 24) & 0xFF);	                            
	            }
	        }
	        
	        bitmap.recycle();
        }
        catch (Exception e) 
        {
			return;
		}
          
	}
	
	
	
	
    public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight )
    {
        // Raw height and width of image
        final int height	= options.outHeight;
        final int width		= options.outWidth;
        int inSampleSize	= 1;
 
        // Reads outWidth and outHeight as already set on options; an image within both limits
        // keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth)
        {
 
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
 
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
            {
                // Example: a 4000x3000 image with 1000x1000 requested halves to 2000x1500; 1500/1
                // > 1000 doubles the size to 2, then 1500/2 = 750 stops the loop, so 2 is
                // returned.
                inSampleSize *= 2;
            }
        }
 
        return inSampleSize;
    }
	
	
}
