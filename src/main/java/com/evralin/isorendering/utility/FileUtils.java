/*
 * Keeps an application Context in a lazily created singleton and uses its assets to read text
 * files and to decode images into raw pixel TextureDescriptions. It also turns a JSON string of
 * placeholder values into a map for a localization lookup. initInstance must run before
 * readFileContent or readImageData, because both go through getInstance, which throws otherwise.
 * Failed reads produce empty results instead of exceptions.
 */
package com.evralin.isorendering.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FileUtils {
	
	private Context context;
	
	public Context getContext() {
		return context;
	}
	
	
	/**
	 * Shared instance; only initInstance creates it, and only setContext can later replace its
	 * context.
	 */
	private static FileUtils _instance = null;

	/**
	 * Only the first call's context is stored; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static final FileUtils initInstance(Context context) {
		if (_instance == null)
			_instance = new FileUtils(context);

		return _instance;
	}

	public static final FileUtils getInstance() {
		if (_instance == null)
			throw new RuntimeException(
					"You have to initialize the FileUtils with FileUtils.initInstance() before calling ConnectionHandler.getInstance()!!");

		return _instance;
	}
	
	private FileUtils(Context context)
	{
		this.context = context;
	}
	
	public void setContext(Context newContext)
	{
		this.context = newContext;
	}
	
	/**
	 * Copies each top-level JSON key, with its value's toString, into the parameter map passed to
	 * the lookup; if the string does not convert to an object, the lookup gets an empty map.
	 */
	public static String getLocalizedString(String key, String jsonObject)
	{
		Map<String, String> v = new HashMap<String, String>();
		
		JSONObject json = DatabaseUtils.convertToJSONObject(jsonObject);
		
		if(json != null) {
			Iterator<?> keysItr = json.keys();
			while(keysItr.hasNext()) {
			    String tempKey = keysItr.next().toString();
			    Object value = json.opt(tempKey);
			    
			    // Nested objects and arrays are passed on as their JSON text.
			    v.put(tempKey, value.toString());
			}
		}
		return Loca.getString(key, v);
	}
	
	/**
	 * Returns the asset as text with every line ending normalized to a single "\n", so non-empty
	 * output always ends with a newline; on an IOException it returns whatever was read so far,
	 * possibly an empty string.
	 */
	public static String readFileContent(String relPath)
	{
		StringBuilder buff = new StringBuilder();
		
		InputStream is = null;
		InputStreamReader ir = null;
		BufferedReader br = null;
		
		try {
			is = FileUtils.getInstance().getContext().getResources().getAssets().open(relPath);
			ir = new InputStreamReader(is);
			br = new BufferedReader(ir);
			
			String line;
            while (( line = br.readLine()) != null) {
                buff.append(line + "\n");
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally 
		{
			// Errors raised while closing are swallowed, so they never hide the content already
			// read.
			try {
				if (ir != null)
					ir.close();
				if (is != null)
					is.close();
				if (br != null)
					br.close();
			} catch (Exception e2) {
				e2.getMessage();
			}
		}
		
		return buff.toString();
	}
	
	/**
	 * A missing or undecodable asset yields width 0, height 0 and an empty data array.
	 */
	public static TextureDescription readImageData(String relPath)
	{
		InputStream istr;
		Bitmap bitmap = null;
		
		try {
			istr = FileUtils.getInstance().getContext().getResources().getAssets().open(relPath);
			
			try
			{
				bitmap = BitmapFactory.decodeStream(istr);
			}
			finally
			{
				if (istr != null)
					istr.close();
			}
			
		} catch (IOException e) {
				// an empty texture description is returned
		}
		
		TextureDescription textureDescription = new TextureDescription();
		if (bitmap != null) {
			textureDescription.width = bitmap.getWidth();
			textureDescription.height = bitmap.getHeight();

			// rowBytes times height covers every pixel row, e.g. a 64x32 bitmap with 4 bytes per
			// pixel needs 256 * 32 = 8192 bytes.
			final int dataSize = bitmap.getRowBytes() * bitmap.getHeight();
			final ByteBuffer byteBuffer = ByteBuffer.allocate(dataSize);
			bitmap.copyPixelsToBuffer(byteBuffer);
			bitmap.recycle();
			textureDescription.data = byteBuffer.array();
		}
		
		return textureDescription;
	}

}
