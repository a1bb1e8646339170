/*
 * Keeps one registry for the whole process, mapping generated keys to SandboxObject instances,
 * plus a list of listeners told when a sandbox is added or dropped. createSandbox generates a
 * unique key, registers a new SandboxObject, notifies listeners and then binds the caller's
 * object. unbind removes a bound object and, once a sandbox's bind set is empty, deletes its
 * directory, notifies listeners and drops it from the map. The key-based getters and setters
 * forward to the matching SandboxObject and return null or false for unknown keys. release tears
 * everything down and is wired to JVM shutdown and to the uncaught-exception delegate.
 */
package com.evsario.corelib.shared.sandbox;

import android.util.Base64;

import com.evsario.corelib.shared.sandbox.Interface.SandboxBindListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import net.midou.exception.UncaughtExceptionCapture;
import net.midou.file.__File;

import unnamed.StringDecryptor;

public class Sandbox 
{
	/*
     *  ---------------------------------------------------------------------------
     *	
     *	상속관계
     *	
     *	Object
     *		=> Sandbox
     *	
     *	사용되는 클래스
     *		=> SandboxObject
     *	
     *  ---------------------------------------------------------------------------	
     */
	
	/*
     *  ---------------------------------------------------------------------------
     *	
     *	Defines
     *
     *  ---------------------------------------------------------------------------
     *	
     *	static	=> 정적 멤버
     *			=> 객체 생성이 되지 않은 상태에서 사용된다.
     *			=> 메모리에 한번 만들어 지면 프로그램이 종료될때 까지 해제 되지 않는다.
     *  ---------------------------------------------------------------------------
     */
	
	/**
     *	@brief
     *		{sandboxKey : SandboxObject} 쌍
     */
	protected static HashMap<String, SandboxObject> sandboxObjects = new HashMap<String, SandboxObject>();
	
	/**
	 * Listeners receive the key through bind when createSandbox or restoreSandbox registers a
	 * sandbox. They receive it through unbind when unbind empties a sandbox or release drops all
	 * of them. Both notify loops iterate this list directly.
	 */
	protected static ArrayList<SandboxBindListener> bindListeners = new ArrayList<SandboxBindListener>();
	
	/*
     *  ---------------------------------------------------------------------------
     *	
     *	Static initializer
     *
     *  ---------------------------------------------------------------------------
     */
	static
	{
		// Both hooks call release, so it can run twice: first from the delegate, then at shutdown.
		// The second run finds an empty map and no listeners, so it only repeats the root
		// directory removal.
		UncaughtExceptionCapture.addDelegate(new UncaughtExceptionCapture.UncaughtExceptionCaptureDelegate()
		{
			@Override
			public void capture(Thread thread, Throwable exception)
				throws Exception
			{
				Sandbox.release();
			}
		});
		
		
		Thread shutdownThread =  new Thread()
		{
			@Override
			public void run()
			{
				Sandbox.release();
			}
		};
		
		// The hook is installed when Sandbox is first initialized, not at program start.
		Runtime.getRuntime().addShutdownHook(shutdownThread);
	}
	
	/*
     *  ---------------------------------------------------------------------------
     *	
     *	Accessible methods
     *
     *  ---------------------------------------------------------------------------
     */
	public static void addBindListner(SandboxBindListener listener)
	{
		// A null listener is ignored, so the notify loops never call a method on null.
		if( null != listener )
		{
			// The contains check uses equals, so each listener is notified once per event even if
			// added repeatedly.
			if( false == bindListeners.contains(listener) )
			{
				bindListeners.add(listener);
			}
		}
	}

	/**
	 * Returns false for a null object or unknown key. Otherwise it returns the HashSet add result:
	 * true only if the object was not already bound here. Listeners are not notified.
	 */
	public static boolean bind(String sandboxKey, Object bindObject)
	{
		if( null == bindObject )
		{
			return false;
		}
		
		SandboxObject sandboxObject = findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return false;
		}
		
		return sandboxObject.addBindObject(bindObject);
	}
	
	public static void callBindListner(String sandboxKey)
	{
		for( SandboxBindListener listener : bindListeners )
		{
			listener.bind(sandboxKey);
		}
	}

	public static void callUnbindListner(String sandboxKey)
	{
		for( SandboxBindListener listener : bindListeners )
		{
			listener.unbind(sandboxKey);
		}
	}

	public static void clearBindListner()
	{
		bindListeners.clear();
	}
	
	/**
	 * Scans every registered sandbox and stops at the first one whose bind set contains the
	 * object.
	 */
	public static boolean containsBindObject(Object bindObject)
	{
		Set<String> keys = sandboxObjects.keySet();
		
		for( String key : keys )
		{
			SandboxObject sandboxObject = Sandbox.findSandbox(key);
			
			if( null == sandboxObject )
			{
				continue;
			}
			
			if( true == sandboxObject.containsBindObject(bindObject) )
			{
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean containsBindObject(String sandboxKey, Object bindObject)
	{
		SandboxObject sandboxObject = findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return false;
		}
		
		return sandboxObject.containsBindObject(bindObject);
	}

	public static boolean containsSandboxKey(String sandboxKey)
	{
		return sandboxObjects.containsKey(sandboxKey);
	}

	public static boolean containsSandboxObject(SandboxObject sandboxObject)
	{
		return sandboxObjects.containsValue(sandboxObject);
	}

	/**
	 * A null prefix or object returns null and registers nothing.
	 */
	public static String createSandbox(String prefixKey, Object bindObject)
	{
		if( null == prefixKey || null == bindObject )
		{
			return null;
		}
		
		// ... 샌드박스 만들기
		String potentialSandboxKey 					= generateSandboxKey(prefixKey);
		// The order is: register the sandbox, notify listeners, then bind. During the listener
		// callbacks the sandbox already exists with a bind count of zero.
		SandboxObject sandboxObject					= new SandboxObject(potentialSandboxKey);
		
		// ... 샌드박스 등록하기
		sandboxObjects.put(potentialSandboxKey, sandboxObject);
		
		// ... 샌드박스가 만들어졌다고 리스너들에게 알린다.
		callBindListner(potentialSandboxKey);
		
		// ... 리스너들이 처리를 모두 끝낸 후 정상적으로 바인딩 하기
		Sandbox.bind(potentialSandboxKey, bindObject);
		
		// The key is returned even if the bind call after the listeners returned false, for
		// example because a listener had already bound the same object.
		return potentialSandboxKey;
	}

	/**
	 * Re-registers an existing SandboxObject under its own key. It is rejected if either argument
	 * is null, if it has no bound objects, or if its stored key differs from the argument. A put
	 * replaces any sandbox already under that key.
	 */
	protected static boolean restoreSandbox(String sandboxKey, SandboxObject sandboxObject)
	{
		if( null == sandboxKey || null == sandboxObject )
		{
			return false;
		}
		
		if( 0 >= sandboxObject.getBindCount())
		{
			return false;
		}
		
		if( false == sandboxObject.getSandboxKey().equals(sandboxKey))
		{
			return false;
		}
		
		// ... Add sandbox object
		sandboxObjects.put(sandboxKey, sandboxObject);
		
		// ... 리스너들에게 알린다.
		callBindListner(sandboxKey);
		
		// The map is checked again after listeners ran, so the result is false if a listener
		// removed or replaced the entry during its bind callback.
		if( true == sandboxObjects.containsKey(sandboxKey) && true == sandboxObjects.containsValue(sandboxObject) )
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Builds prefix + separator + timestamp + separator + random, where the random part is 0 to
	 * 99,999,999. For example, prefix "user" and random 4821937 give "user", separator, timestamp,
	 * separator, "4821937". Only registered keys count as collisions.
	 */
	protected static String generateSandboxKey(String prefixKey)
	{
		int randomValue									= (int) (Math.random() * 100000000);
		
		String sandboxKey								= null;
		String generatedInitialSandboxKey				= null;
		String potentialSandboxKey						= null;
		
		sandboxKey										= prefixKey
														+ StringDecryptor.decryptBytesVariant03(-1974099399,856779115, new byte[] {(byte) 0x9A})
														+ createTimestamp()
														+ StringDecryptor.decryptBytesVariant03(-1974099399,856779115, new byte[] {(byte) 0x9A})
														+ randomValue;
		
		generatedInitialSandboxKey						= sandboxKey;
		
		potentialSandboxKey								= generatedInitialSandboxKey;

		// ... 존재하는 지 검사하기
		while( true )
		{
			boolean conclusionStatement					= false;
			
			// ... 존재하는가?
			conclusionStatement							= Sandbox.containsSandboxKey(potentialSandboxKey);
			
			if( false == conclusionStatement )
			{
				break;
			}
			
			// The loop runs at most once: either the key is free and it breaks, or a fresh
			// timestamp and random value are tried through recursion.
			return generateSandboxKey(prefixKey);
		}
		
		return potentialSandboxKey;
	}

	/**
	 * Encodes the key's bytes as URL-safe Base64 and appends the same separator, timestamp and
	 * random suffix that generateSandboxKey uses. It never returns null.
	 */
	protected static String encodeSandboxKey(String _$primaryKey)
	{
		byte[] buffer									= null;
		String encodedString							= null;
		
		try
		{
			// A null key throws here and is caught, leaving buffer null. An exception from the
			// charset lookup has the same effect, so the fallback branch builds the name.
			buffer										= _$primaryKey.getBytes(StringDecryptor.decryptBytesVariant07(-26779153, 973607065, -1788455780, new byte[] {}));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if( null != buffer )
		{
			// ... 인코딩
			encodedString								= Base64.encodeToString(buffer, Base64.URL_SAFE);
			
			// URL_SAFE is passed without NO_WRAP, so the encoded text ends with a newline before
			// the suffix is added.
			int randomValue								= (int) (Math.random() * 100000000);
			
			encodedString								= encodedString 
														+ StringDecryptor.decryptBytesVariant03(-1974099399,856779115, new byte[] {(byte) 0x9A})
														+ createTimestamp()
														+ StringDecryptor.decryptBytesVariant03(-1974099399,856779115, new byte[] {(byte) 0x9A})
														+ randomValue;
			
			return encodedString;
		}
		
		int randomValue									= (int) (Math.random() * 100000000);
		
		// The fallback name replaces the encoded part and first separator with another
		// StringDecryptor result, then adds timestamp, separator and random value.
		encodedString									= StringDecryptor.decryptBytesVariant11(100786745, 1709419511, -1328268429, new byte[] {}, 231353412)
														+ createTimestamp()
														+ StringDecryptor.decryptBytesVariant03(-1974099399,856779115, new byte[] {(byte) 0x9A})
														+ randomValue;

		// ... 실패시 비정상적인 이름 생산하기
		return encodedString;
	}

	/**
	 * A null key is accepted by HashMap. An unknown key returns null, which every forwarding
	 * method checks.
	 */
	protected static SandboxObject findSandbox(String sandboxKey)
	{
		return sandboxObjects.get(sandboxKey);
	}

	/**
	 * Passes day of year (1 to 366), hour of day (0 to 23), minute, second and millisecond of the
	 * current local time, in that order, to String.format. The format string comes from
	 * StringDecryptor.
	 */
	protected static String createTimestamp()
	{
		Calendar rightNow								= Calendar.getInstance();
		int yearDay										= rightNow.get(Calendar.DAY_OF_YEAR);
	
		int eightAmDay									= rightNow.get(Calendar.HOUR_OF_DAY);
		int twelvePmDay									= rightNow.get(Calendar.MINUTE);
	
		int sixPmDay									= rightNow.get(Calendar.SECOND);
		int fourPmDay									= rightNow.get(Calendar.MILLISECOND);
	
		String szFinal									= String.format
		(
			StringDecryptor.decryptBytesVariant09(-1232378318,new byte[] {}, -1130247090, -177270032, 1444626545)
			, yearDay
			, eightAmDay
			, twelvePmDay
			, sixPmDay
			, fourPmDay
		);
		return szFinal;
	}

	protected static SandboxObject removeSandbox(String sandboxKey)
	{
		return sandboxObjects.remove(sandboxKey);
	}

	/**
	 * Resolves the root path through __File and returns whatever removeDirectory reports. release
	 * ignores the result.
	 */
	protected static boolean removeRootDirectory()
	{
		// ... 샌드박스 루트 폴더 지우기
		String absoluteRootDirectory					= __File.fromVirtualPathToAbsolutePath
 		(
			StringDecryptor.decryptBytesVariant07(1435636842, 27267927, 1403985732, new byte[] {})
			
		);
		return __File.removeDirectory(absoluteRootDirectory);
	}

	/**
	 * Resolves the same root with the given name as a second path argument. unbind passes the
	 * sandbox key as that name.
	 */
	protected static boolean removeSandboxDirectory(String sandboxDirectory)
	{
		// ... 샌드박스 지우기
		String absoluteRootDirectory					= __File.fromVirtualPathToAbsolutePath
		(
			StringDecryptor.decryptBytesVariant07(1435636842, 27267927, 1403985732, new byte[] {})
			, sandboxDirectory
		);
		return __File.removeDirectory(absoluteRootDirectory);
	}
	
	/**
	 * Null covers an unknown sandbox, a missing object key and a stored null alike.
	 */
	public static Object getObject(String sandboxKey, String objectKey)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return null;
		}
		
		return sandboxObject.getObject(objectKey);
	}

	/**
	 * Also returns null when the stored value is not a String.
	 */
	public static String getString(String sandboxKey, String objectKey)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return null;
		}
		
		return sandboxObject.getString(objectKey);
	}
	
	/**
	 * For each sandbox it clears its values and then sends unbind to listeners. After that it
	 * empties the map, drops all listeners and removes the root directory, so listeners must be
	 * re-added for sandboxes created later.
	 */
	public static void release()
	{
		Set<String> keys								= sandboxObjects.keySet();
		
		// The loop walks the live key set. An unbind listener that creates or removes sandboxes
		// here would change the map during iteration and trigger a
		// ConcurrentModificationException.
		for( String key : keys )
		{
			SandboxObject sandboxObject					= findSandbox(key);
			
			if( null != sandboxObject )
			{
				sandboxObject.release();
				
				// ... 바인딩 리스너들에 전달한다.
				callUnbindListner(key);
			}
		}
		
		sandboxObjects.clear();
		
		clearBindListner();
		
		/*
		 * 전체 데이터를 삭제하면 디렉토리를 제거한다.
		 */
		removeRootDirectory();
	}
	
	/**
	 * Removal uses equals, and an unknown listener is ignored.
	 */
	public static void removeBindListner(SandboxBindListener listener)
	{
		bindListeners.remove(listener);
	}

	/**
	 * Returns the removed value, or null when the sandbox or object key is missing.
	 */
	public static Object removeObject(String sandboxKey, String objectKey)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return null;
		}
		
		return sandboxObject.removeObject(objectKey);
	}

	/**
	 * Returns the value previously stored under the key, or null when there was none or the
	 * sandbox is unknown.
	 */
	public static Object setObject(String sandboxKey, String objectKey, Object object)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return null;
		}
		
		return sandboxObject.setObject(objectKey, object);
	}

	/**
	 * False for an unknown sandbox. Otherwise SandboxObject.setObjects decides, rejecting empty or
	 * mismatched arrays.
	 */
	public static boolean setObjects(String sandboxKey, String[] objectKeys, Object[] objects)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return false;
		}
		
		return sandboxObject.setObjects(objectKeys, objects);
	}

	public static Object setString(String sandboxKey, String objectKey, String string)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return null;
		}
		
		return sandboxObject.setString(objectKey, string);
	}

	public static boolean setStrings(String sandboxKey, String[] stringKeys, String[] strings)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return false;
		}
		
		return sandboxObject.setStrings(stringKeys, strings);
	}

	/**
	 * Removes the object from every sandbox that holds it and drops any sandbox this leaves empty.
	 */
	public static void unbind(Object bindObject)
	{
		// unbind(key, object) can remove map entries, so the loop works on a copy of the map.
		// Iterating the live key set would throw ConcurrentModificationException.
		HashMap<String, SandboxObject> cancellationCollection	= new HashMap<String, SandboxObject>();
		
		// ... 복사하기
		cancellationCollection.putAll(sandboxObjects);
		
		// ... 모든 키를 뽑아온다.
		Set<String> keys								= cancellationCollection.keySet();
		
		for( String key : keys )
		{
			unbind(key, bindObject);
		}
		
		// ... 컬렉션 정리
		cancellationCollection.clear();
	}

	/**
	 * An unknown key returns true, treating the sandbox as already gone.
	 */
	public static boolean unbind(String sandboxKey, Object bindObject)
	{
		SandboxObject sandboxObject						= findSandbox(sandboxKey);
		
		if( null == sandboxObject )
		{
			return true;
		}
		
		// SandboxObject.unbind returns true whenever the bind set ends up empty. This includes a
		// sandbox that had zero bound objects, as during createSandbox's listener callbacks, so
		// such a sandbox is torn down even when the object was never bound.
		if( true == sandboxObject.unbind(bindObject) )
		{
			// ... 디렉토리와 객체를 날린다.
			removeSandboxDirectory(sandboxKey);
			
			// ... 바인딩 리스너들에 전달한다.
			callUnbindListner(sandboxKey);
			
			// The directory is deleted and listeners are notified before the entry is removed, so
			// findSandbox still finds it during the unbind callbacks, though its values are
			// already cleared.
			SandboxObject removedSandboxObject			= removeSandbox(sandboxKey);
			
			if( null != removedSandboxObject )
			{
				// SandboxObject does not override hashCode, so this compares identity hash codes
				// of the removed and looked-up instances.
				if( removedSandboxObject.hashCode() == sandboxObject.hashCode() )
				{
					return true;
				}
			}
		}
		
		// Also reached when other objects stay bound, so the sandbox and its data remain.
		return false;
	}
}
