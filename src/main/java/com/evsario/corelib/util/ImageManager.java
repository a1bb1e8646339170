/*
 * Loads images as Bitmap or Drawable from four sources (assets, local files, res/raw and the SD
 * card). Each read asks the shared FileIOUtil for an InputStream and decodes it only when the
 * stream is non-null and reports available bytes. It returns null for a missing stream, an empty
 * stream or any exception. One instance is kept in a static field and reused. At construction it
 * reads the external storage state once and sets readable and writable flags, and the SD entry
 * points check the readable flag before any read. The state-drawable helpers use the Drawable
 * readers to build a two-image CtlStateDrawable from one key.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.InputStream;

import unnamed.StringDecryptor;

public class ImageManager {

	/**
	 * Mode values for the two-argument read overloads; each one-argument overload passes MUG, and
	 * the SD ones pass the literal 0, which equals MUG.
	 */
	public final static int NONE = -1;
	public final static int MUG = 0;
	public final static int TX = 1;
	
	private Context context;
	private FileIOUtil fileIO;
	
	private int mode = MUG;
	
	private boolean sdReadable = false;
	private boolean sdWritable = false;
    /**
     * Field initializers run before the constructor body, so the checks below see this value; it
     * is read only once, so both flags keep the storage state seen when the instance was made.
     */
    private String   storageState = Environment.getExternalStorageState();	
    private static ImageManager instance;
	
	/* 생성자 */
    private ImageManager(Context _ctx)
    {
    	context = _ctx;
    	
    	// One FileIOUtil, built from the same context, supplies the stream for every read below.
    	fileIO = FileIOUtil.getInstance(context);
    	
        // A match with the first string from StringDecryptor marks the SD card readable and
        // writable, a match with the second marks it readable only, and anything else neither.
        if(storageState.equals(                                      StringDecryptor.decryptBytesVariant08(new byte[]{},-1917783041,1684008553,-120621333,-607489676)        ))
        {
            sdWritable = true;
            sdReadable = true;
        }
        else if(storageState.equals(                                      StringDecryptor.decryptBytesVariant03(958925173,745099605,new byte[]{})                 ))
        {
            sdReadable = true;
            sdWritable = false;
        }
        else
        {
            sdWritable = false;
            sdReadable = false;
        }
        
        // Set here as well as in getInstance, so the static field holds this object as soon as
        // construction finishes.
        instance = this;
    }
	
	/**
	 * Creates the instance on the first call; later calls return that same object and ignore the
	 * context they are given, so the first caller's context is the one kept.
	 */
	public static ImageManager getInstance(Context context)
	{
		if( instance == null )
		{
			instance = new ImageManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Drops the last four characters of keyUID (for example "btn_ok.png" gives "btn_ok") and
	 * appends two suffixes from StringDecryptor to form the normal and selected file names. It
	 * reads both from assets and sets them as the first two drawables of a new CtlStateDrawable,
	 * with null as the third. A key shorter than four characters makes substring throw, and a file
	 * that cannot be read leaves null in its slot.
	 */
	public CtlStateDrawable getStateDrawableFromAsset(String keyUID)
	{
		String filename;
        String name = keyUID.substring(0, keyUID.length() - 4);
        String selectFilename;
        
        filename = name + 
                	                        StringDecryptor.decryptBytesVariant05(-97685906,new byte[]{},-764216667,511509941)                                          ;
        
        selectFilename = name + 
                	                        StringDecryptor.decryptBytesVariant02(808270302,new byte[]{},798695963)                                     ;
        
        Drawable normal = readDrawableFromAsset(filename);
        Drawable select = readDrawableFromAsset(selectFilename);
        
        CtlStateDrawable button = new CtlStateDrawable();
        button.setDrawable(normal, select, null);
        
        return button;
	}
	
	/**
	 * Same name derivation as getStateDrawableFromAsset, but both images come from
	 * readDrawableFromSD, so both slots are null whenever the SD card was not readable at
	 * construction.
	 */
	public CtlStateDrawable getStateDrawableFromSD(String keyUID)
	{
		String filename;
        String name = keyUID.substring(0, keyUID.length() - 4);
        String selectFilename;
        
        filename = name + 
                	                        StringDecryptor.decryptBytesVariant05(-97685906,new byte[]{},-764216667,511509941)                                          ;
        
        selectFilename = name + 
                	                        StringDecryptor.decryptBytesVariant02(808270302,new byte[]{},798695963)                                     ;

        Drawable normal = readDrawableFromSD(filename);
        Drawable select = readDrawableFromSD(selectFilename);
        
        CtlStateDrawable button = new CtlStateDrawable();
        button.setDrawable(normal, select, null);
        
        return button;
	}
	
	/**
	 * Builds a new bitmap through a Matrix rotated by deg degrees with filtering on; the result
	 * takes the rotated bounds, so a 100x50 bitmap turned 90 degrees comes back 50x100.
	 */
	public Bitmap imgRotate(int deg, Bitmap bitmap)
	{   
		Matrix m = new Matrix();
		m.postRotate(deg);     
		int nWidth = bitmap.getWidth();
		int nHeight = bitmap.getHeight();
		
		Bitmap bmpResult = Bitmap.createBitmap(bitmap,0,0,nWidth,nHeight,m,true); 
		// The source is recycled here, so the caller must stop using the bitmap it passed in and
		// keep only the returned one.
		bitmap.recycle();
		
		return bmpResult;
	}
	
	//-------------------------------------------------------------------------
    // 함수명 :  readBitmapFromAsset ( String filename)
    // 파라미터 : assets 내 파일명
    // 설명 : asset내 파일을 읽어 들여 Bitmap를 반환함
    //-------------------------------------------------------------------------
    public Bitmap readBitmapFromAsset( String filename)
    {
    	return this.readBitmapFromAsset(MUG, filename);
    }
    public Bitmap readBitmapFromAsset(int mode, String filename)
    {
        Bitmap result = null;
 
        try
        {
        	InputStream is;
            is = fileIO.getInputStreamFromAsset(filename);
           
            // A null stream, or one whose available() reports zero, gives null without decoding;
            // decodeStream itself also returns null for data it cannot decode.
            if( is != null && is.available() > 0 )
                result = BitmapFactory.decodeStream(is);
            else
                result = null;
        } 
        catch (Exception e)        {
            // Any exception from the lookup, available() or decoding is printed and reaches the
            // caller only as a null result.
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
   
    //-------------------------------------------------------------------------
    // 함수명 :  readBitmapFromLocal ( String filename)
    // 파라미터 : 로컬 파일명
    // 설명 : 로컬 파일을 읽어 들여 Bitmap를 반환함
    //-------------------------------------------------------------------------
    public Bitmap readBitmapFromLocal( String filename)
    {
    	return this.readBitmapFromLocal(MUG, filename);
    }
    public Bitmap readBitmapFromLocal(int mode, String filename)
    {
        Bitmap result = null;
        
        try
        {
        	InputStream is;
        	is = fileIO.getInputStreamFromLocal(filename);
            if( is != null && is.available() > 0 )
                result = BitmapFactory.decodeStream(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }

    //-------------------------------------------------------------------------
    // 함수명 : readBitmapFromRaw(String filename)
    // 파라미터 : raw내 파일명
    // 설명 : res/raw 내 파일을 읽어 들여 Bitmap를 반환함
    //-------------------------------------------------------------------------
    public Bitmap readBitmapFromRaw(String filename)
    {
    	return this.readBitmapFromRaw(MUG,filename);
    }
    public Bitmap readBitmapFromRaw(int mode, String filename)
    {
        Bitmap result = null;
        
        try
        {
            InputStream is;
            
        	is = fileIO.getInputStreamFromRaw(filename);
        	
            // A null stream from getInputStreamFromRaw throws NullPointerException at available();
            // the catch below turns that into a null result, the same outcome the null test gives
            // in the other readers.
            if( is.available() > 0 )
                result = BitmapFactory.decodeStream(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
   
    //-------------------------------------------------------------------------
    // 함수명 : readBitmapFromSD(String filename)
    // 파라미터 : sdcard 내 파일명
    // 설명 : sdcard 내 파일을 읽어 들여 Bitmap를 반환함
    //-------------------------------------------------------------------------
    public Bitmap readBitmapFromSD(String filename)
    {
    	// Returns null without asking FileIOUtil when the SD card was not readable at
    	// construction.
    	if( !this.sdReadable )
    		return null;
    	else
    		return readBitmapFromSD(0, filename);
    }
    public Bitmap readBitmapFromSD(int mode, String filename)
    {
        Bitmap result = null;
        
        try
        {
        	InputStream is;
        	
        	is = fileIO.getInputStreamFromSD(filename);
        	
            if( is != null && is.available() > 0 )
                result = BitmapFactory.decodeStream(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }

    
    /*일반 이미지*/
    public Drawable readDrawableFromAsset(String filename)
    {
    	return this.readDrawableFromAsset(MUG, filename);
    }
    public Drawable readDrawableFromAsset(int mode, String filename)
    {
        Drawable result = null;
 
        try
        {
        	InputStream is;
        	
        	is = fileIO.getInputStreamFromAsset(filename);
        	
            // The Drawable readers wrap the stream in a BitmapDrawable instead of returning a
            // Bitmap; the same null and zero-available rule gives a null result.
            if( is != null && is.available() > 0 )
                result = new BitmapDrawable(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
   
    public Drawable readDrawableFromLocal(String filename)
    {
    	return this.readDrawableFromLocal(MUG, filename);
    }
    public Drawable readDrawableFromLocal(int mode, String filename)
    {
        Drawable result = null;
        
        try
        {
        	InputStream is;
        	
        	is = fileIO.getInputStreamFromLocal(filename);
        	
            if( is != null && is.available() > 0 )
                result = new BitmapDrawable(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }

    public Drawable readDrawableFromRaw(String filename)
    {   
    	return this.readDrawableFromRaw(MUG, filename);
    }
    public Drawable readDrawableFromRaw(int mode, String filename)
    {   
        Drawable result = null;
        
        try
        {
            InputStream is;
            
            is = fileIO.getInputStreamFromRaw(filename);
            
            if( is != null && is.available() > 0 )
                result = new BitmapDrawable(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    public Drawable readDrawableFromSD(String filename)
    {
    	// Same SD gate as readBitmapFromSD: null when the card was not readable at construction.
    	if( !this.sdReadable )
    		return null;
    	else
    		return readDrawableFromSD(0, filename);
    }
    public Drawable readDrawableFromSD(int mode, String filename)
    {
        Drawable result = null;
        
        try
        {   
        	InputStream is;
            
        	is = fileIO.getInputStreamFromSD(filename);
        	
            if( is != null && is.available() > 0 )
                result = new BitmapDrawable(is);
            else
                result = null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
}
