/*
 * Holds one sandbox's state: its key, the set of objects bound to it and a string-keyed value
 * store. Sandbox adds bound objects through addBindObject and drops the instance once unbind
 * reports the bind set empty. release clears only the value store, leaving bound objects and key
 * in place. Typed getters return null both for missing keys and for values of another type.
 */
package com.evsario.corelib.shared.sandbox;

import com.evsario.corelib.util.TRACE;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.StringDecryptor;

public class SandboxObject 
{
	/**
	 * Membership follows the bound objects' equals and hashCode, so adding an equal object twice
	 * keeps one entry.
	 */
	protected HashSet<Object> bindObjects				= new HashSet<Object>();
	protected HashMap<String, Object> objects			= new HashMap<String, Object>();
	protected String sandboxKey							= null;
	
	/**
	 * Logs a warning-level trace with the key on every construction.
	 */
	public SandboxObject(String _$sandboxKey)
	{
		this.setSandboxKey(_$sandboxKey);
		
		// ... 샌드박스 만들기
		TRACE.w(getClass().getSimpleName()
            , StringDecryptor.decryptBytesVariant04(new byte[] {}, -200243115, -1758580510, 88904920) + _$sandboxKey);
	}
	
	public boolean containsBindObject(Object bindObject)
	{
		return bindObjects.contains(bindObject);
	}

	public boolean containsKey(String objectKey)
	{
		return objects.containsKey(objectKey);
	}

	/**
	 * Protected, so only the package and subclasses bind. It returns false for null or an object
	 * already present.
	 */
	protected boolean addBindObject(Object object)
	{
		if( null == object )
		{
			return false;
		}
		
		return bindObjects.add(object);
	}

	public int getBindCount()
	{
		return bindObjects.size();
	}

	/**
	 * Null means missing key, stored null or a non-Boolean value. Callers cannot tell these apart.
	 */
	public Boolean getBoolean(String objectKey)
	{
		final Object obeject 							= getObject(objectKey);
		
		if( null == obeject )
		{
			return null;
		}
		
		if( false == (obeject instanceof Boolean) )
		{
			return null;
		}
		
		return (Boolean)obeject;
	}

	public Object getObject(String objectKey)
	{
		if( false == objects.containsKey(objectKey))
		{
			return null;
		}
		
		return objects.get(objectKey);
	}

	public String getSandboxKey()
	{
		return sandboxKey;
	}

	public String getString(String objectKey)
	{
		final Object obeject 							= getObject(objectKey);
		
		if( null == obeject )
		{
			return null;
		}
		
		if( false == (obeject instanceof String) )
		{
			return null;
		}
		
		return (String)obeject;
	}

	public void release()
	{
		objects.clear();
		
		// ... 샌드박스 해제하기
		TRACE.w(getClass().getSimpleName()
           , StringDecryptor.decryptBytesVariant05(895807526,new byte[] {},-1295532646, -2088141319) + this.sandboxKey);
	}

	/**
	 * The argument is used as a key into the value store. A missing key returns null without
	 * changing anything.
	 */
	public Object removeObject(String sandboxKey)
	{
		if( true == objects.containsKey(sandboxKey) )
		{
			return objects.remove(sandboxKey);
		}
		
		return null;
	}

	public Object setBoolean(String objectKey, Boolean _$boolean)
	{
		return objects.put(objectKey, _$boolean);
	}

	public Object setObject(String objectKey, Object object)
	{
		return objects.put(objectKey, object);
	}

	/**
	 * Null arrays throw. Empty arrays or differing lengths return false with nothing written; for
	 * example, 2 keys and 3 objects store nothing. A repeated key keeps its last value.
	 */
	public boolean setObjects(String[] objectKeys, Object[] _objects)
	{
		if( 0 >= objectKeys.length || 0 >= _objects.length )
		{
			return false;
		}
		
		if( objectKeys.length != _objects.length )
		{
			return false;
		}
		
		for( int i = 0, l = objectKeys.length; i < l; i++ )
		{
			objects.put(objectKeys[i], _objects[i]);
		}
		
		return true;
	}

	public void setSandboxKey(String sandboxKey)
	{
		this.sandboxKey									= sandboxKey;
	}

	public Object setString(String objectKey, String string)
	{
		return objects.put(objectKey, string);
	}

	public boolean setStrings(String[] objectKeys, String[] strings)
	{
		if( 0 >= objectKeys.length || 0 >= strings.length )
		{
			return false;
		}
		
		if( objectKeys.length != strings.length )
		{
			return false;
		}
		
		for( int i = 0, l = objectKeys.length; i < l; i++ )
		{
			objects.put(objectKeys[i], strings[i]);
		}
		
		return true;
	}

	/**
	 * Removing an absent object is a no-op. It returns true and clears the values whenever the set
	 * is empty afterwards, including when it was already empty.
	 */
	public boolean unbind(Object bindObject)
	{
		// ... 바인드 객체를 해제한다
		if( true == bindObjects.contains(bindObject) )
		{
			bindObjects.remove(bindObject);
		}
		
		if( 0 < bindObjects.size() )
		{
			return false;
		}
		
		release();
		
		return true;
	}
}
